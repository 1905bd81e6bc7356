/*
 * Holds one branch as Moshi reads it from JSON: its id, name, coordinates, delivery terms, opening
 * hours, rating, contact, image and accepted payment methods, each bound to the key in its @Json
 * annotation. Every value, including coordinates, times and money, is kept as a String with no
 * parsing or checks. The class implements Serializable, so an instance can be passed where Java
 * serialization is used.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Serializable with only String fields, so every field takes part in default Java serialization.
 */
public class datosSuc implements Serializable {


    @Json(name = "id_sucapp") String id_sucapp;

    @Json(name = "nom_suc") String nom_suc;

    /**
     * Latitude and longitude stay as strings; callers must parse both before any distance or map
     * use, and either is null if its key is absent.
     */
    @Json(name = "lat") String lat;

    @Json(name = "lng")String lng;

    @Json(name = "condicion_envio") String condicion_envio;

    /**
     * Delivery cost is text here, while pagos holds a field with the same key typed as int.
     */
    @Json(name = "costo_envio") String costo_envio;

    @Json(name = "pedido_minimo") String pedido_minimo;

    /**
     * Opening and closing times are plain strings; nothing here compares them with the current
     * time or with estado_horario.
     */
    @Json(name = "hora_apertura") String hora_apertura;

    @Json(name = "hora_cierre")String hora_cierre;

    @Json(name = "estado_horario")String estado_horario;

    /**
     * Rating is stored as text, so sorting by it needs parsing first.
     */
    @Json(name = "calificacion")String calificacion;

    @Json(name = "telefono")String telefono;

    @Json(name = "img_suc")String img_suc;

    @Json(name = "cantidad_pago")String cantidad_pago;

    /**
     * These five payment fields use the same keys as metodosPago, so a branch carries its own copy
     * of the payment values rather than a nested metodosPago object.
     */
    @Json(name = "datafono")String datafono;

    @Json(name = "bono")String bono;

    @Json(name = "sodexo")String sodexo;

    @Json(name = "tcredito")String tcredito;

    @Json(name = "contado")String contado;


    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCantidad_pago() {
        return cantidad_pago;
    }

    public void setCantidad_pago(String cantidad_pago) {
        this.cantidad_pago = cantidad_pago;
    }

    public String getImg_suc() {
        return img_suc;
    }

    public void setImg_suc(String img_suc) {
        this.img_suc = img_suc;
    }

    public String getContado() {
        return contado;
    }

    public void setContado(String contado) {
        this.contado = contado;
    }

    public String getTcredito() {
        return tcredito;
    }

    public void setTcredito(String tcredito) {
        this.tcredito = tcredito;
    }

    public String getSodexo() {
        return sodexo;
    }

    public void setSodexo(String sodexo) {
        this.sodexo = sodexo;
    }

    public String getBono() {
        return bono;
    }

    public void setBono(String bono) {
        this.bono = bono;
    }

    public String getDatafono() {
        return datafono;
    }

    public void setDatafono(String datafono) {
        this.datafono = datafono;
    }

    public String getPedido_minimo() {
        return pedido_minimo;
    }

    public void setPedido_minimo(String pedido_minimo) {
        this.pedido_minimo = pedido_minimo;
    }

    public String getCosto_envio() {
        return costo_envio;
    }

    public void setCosto_envio(String costo_envio) {
        this.costo_envio = costo_envio;
    }

    public String getCondicion_envio() {
        return condicion_envio;
    }

    public void setCondicion_envio(String condicion_envio) {
        this.condicion_envio = condicion_envio;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(String calificacion) {
        this.calificacion = calificacion;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getNom_suc() {
        return nom_suc;
    }

    public void setNom_suc(String nom_suc) {
        this.nom_suc = nom_suc;
    }

    public String getHora_apertura() {
        return hora_apertura;
    }

    public void setHora_apertura(String hora_apertura) {
        this.hora_apertura = hora_apertura;
    }

    public String getHora_cierre() {
        return hora_cierre;
    }

    public void setHora_cierre(String hora_cierre) {
        this.hora_cierre = hora_cierre;
    }

    public String getEstado_horario() {
        return estado_horario;
    }

    public void setEstado_horario(String estado_horario) {
        this.estado_horario = estado_horario;
    }

    public String getId_sucapp() {
        return id_sucapp;
    }

    public void setId_sucapp(String id_sucapp) {
        this.id_sucapp = id_sucapp;
    }
}
