/*
 * One entry of an order history, filled from JSON by Moshi using each field's @Json name and read
 * through plain getters and setters. Amounts, rating, date and coordinates arrive as strings, so
 * any arithmetic or parsing falls to the caller. Nested lists hold the order's dishes (datosPlato)
 * and courier records (datosMensajero).
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

import java.util.List;

public class datosHistorialPedidos {

    @Json(name = "estado")
    String estado;

    @Json(name = "id_pedido")
    String id_pedido;

    @Json(name = "restaurantes_nombre")
    String restaurantes_nombre;

    /**
     * The shipping cost, total and total with shipping are separate strings; nothing here checks
     * that they add up.
     */
    @Json(name = "cost_envio")
    String cost_envio;

    @Json(name = "total")
    String total;

    @Json(name = "total_con_envio")
    String total_con_envio;

    /**
     * Same datosPlato type that platosAdapter displays; null when the key is absent.
     */
    @Json(name = "platos")
    List<datosPlato> platos;

    /**
     * Kept exactly as received; no date parsing happens in this class.
     */
    @Json(name = "AU_Fecha")
    String AU_Fecha;

    /**
     * idGuia and numguia come from two distinct keys and are stored apart.
     */
    @Json(name = "idGuia")
    String idGuia;

    @Json(name = "numguia")
    String numguia;

    /**
     * A list, so callers must check size before reading a courier entry.
     */
    @Json(name = "mensajero")
    List<datosMensajero> mensajero;

    /**
     * Rating and comment are plain strings with no range check.
     */
    @Json(name = "calificacion")
    String calificacion;

    @Json(name = "comentario")
    String comentario;

    @Json(name = "CoorOringen")
    String CoorOringen;

    @Json(name = "CoorDestino")
    String CoorDestino;

    public List<datosMensajero> getMensajero() {
        return mensajero;
    }

    public String getCoorOringen() {
        return CoorOringen;
    }

    public void setCoorOringen(String coorOringen) {
        CoorOringen = coorOringen;
    }

    public String getCoorDestino() {
        return CoorDestino;
    }

    public void setCoorDestino(String coorDestino) {
        CoorDestino = coorDestino;
    }

    public void setMensajero(List<datosMensajero> mensajero) {
        this.mensajero = mensajero;
    }

    public String getAU_Fecha() {
        return AU_Fecha;
    }

    public void setAU_Fecha(String AU_Fecha) {
        this.AU_Fecha = AU_Fecha;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getId_pedido() {
        return id_pedido;
    }

    public void setId_pedido(String id_pedido) {
        this.id_pedido = id_pedido;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(String calificacion) {
        this.calificacion = calificacion;
    }

    public String getNumguia() {
        return numguia;
    }

    public void setNumguia(String numguia) {
        this.numguia = numguia;
    }

    public String getRestaurantes_nombre() {
        return restaurantes_nombre;
    }

    public void setRestaurantes_nombre(String restaurantes_nombre) {
        this.restaurantes_nombre = restaurantes_nombre;
    }

    public String getCost_envio() {
        return cost_envio;
    }

    public void setCost_envio(String cost_envio) {
        this.cost_envio = cost_envio;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_con_envio() {
        return total_con_envio;
    }

    public void setTotal_con_envio(String total_con_envio) {
        this.total_con_envio = total_con_envio;
    }

    public List<datosPlato> getPlatos() {
        return platos;
    }

    public void setPlatos(List<datosPlato> platos) {
        this.platos = platos;
    }

    public String getIdGuia() {
        return idGuia;
    }

    public void setIdGuia(String idGuia) {
        this.idGuia = idGuia;
    }
}
