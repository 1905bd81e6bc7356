/*
 * Holds one dish, menu option or combo as Moshi reads it from JSON, with each @Json name giving
 * the key a field is bound to and unannotated fields keyed by their own names. Every amount, id
 * and flag is kept as a String, so callers parse prices and quantities themselves. A dish can
 * carry its add-ons in adicionales, which reuses this same type, so a selection nests as a tree.
 * The one boolean, checked, starts false.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

import java.util.List;

public class datosPlato {

    @Json(name = "cantidad") String cantidad;

    /**
     * Bound to the key precios_unitario, which is a different key from precio_unitario below, so
     * the two fields are read and written separately.
     */
    @Json(name = "precios_unitario") String precios_unitario;

    /**
     * The field name differs from its JSON key, so Moshi reads and writes it as combo, not
     * nom_combo.
     */
    @Json(name = "combo") String nom_combo;

    @Json(name = "id_combo") String id_combo;

    /**
     * Named def because default is a reserved word in Java, while the annotation keeps the JSON
     * key as default.
     */
    @Json(name = "default") String def;

    @Json(name = "flagcombo") String flagcombo;

    @Json(name = "precio_unitario") String precio_unitario;

    String observaciones;

    /**
     * Add-ons are stored as the same type, so each entry may have its own adicionales and nest
     * further; it stays null unless JSON, the constructor or a setter fills it.
     */
    List<datosPlato> adicionales;

    @Json(name = "desc_app") String desc_app;

    @Json(name = "precio_app") String precio_app;

    @Json(name = "nom_menu") String nom_menu;

    @Json(name = "id_opcion") String id_opcion;

    @Json(name = "tipo_opcion") String tipo_opcion;

    @Json(name = "estado") String estado;

    /**
     * Not annotated, so it is read and written under the key checked; it defaults to false, which
     * a JSON object lacking that key leaves unchanged.
     */
    boolean checked = false;

    @Json(name = "id_plato") String id_plato;

    @Json(name = "nombre") String nombre;

    @Json(name = "precio") String precio;

    @Json(name = "descripcion") String descripcion;

    @Json(name = "descuento") String descuento;

    @Json(name = "moneda") String moneda;

    @Json(name = "img_plato") String img_plato;

    @Json(name = "img_banner") String img_banner;

    @Json(name = "cantidades_app") String cantidades_app;

    public String getFlagcombo() {
        return flagcombo;
    }

    public void setFlagcombo(String flagcombo) {
        this.flagcombo = flagcombo;
    }

    public String getPrecio_app() {
        return precio_app;
    }

    public void setPrecio_app(String precio_app) {
        this.precio_app = precio_app;
    }

    public String getNom_menu() {
        return nom_menu;
    }

    public void setNom_menu(String nom_menu) {
        this.nom_menu = nom_menu;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getCantidad() {
        return cantidad;
    }

    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }

    public String getPrecios_unitario() {
        return precios_unitario;
    }

    public void setPrecios_unitario(String precios_unitario) {
        this.precios_unitario = precios_unitario;
    }

    public String getNom_combo() {
        return nom_combo;
    }

    public void setNom_combo(String nom_combo) {
        this.nom_combo = nom_combo;
    }

    public String getId_combo() {
        return id_combo;
    }

    public void setId_combo(String id_combo) {
        this.id_combo = id_combo;
    }

    /**
     * Returns the stored list itself, so changes made through it change this dish.
     */
    public List<datosPlato> getAdicionales() {
        return adicionales;
    }

    public void setAdicionales(List<datosPlato> adicionales) {
        this.adicionales = adicionales;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Leaves every reference field null and checked false.
     */
    public datosPlato(){}
    /**
     * Fills only the ten listed fields; the combo, option, unit-price, discount, state and notes
     * fields stay null until their setters run. The list passed in is stored as given, not copied.
     */
    public datosPlato(String id_plato, String nombre, String precio, String descripcion, String moneda, String img_plato,
                      String nom_menu, String cantidades_app, String img_banner,
                      List<datosPlato> adicionales) {
        this.id_plato = id_plato;
        this.nombre = nombre;
        this.precio = precio;
        this.descripcion = descripcion;
        this.moneda = moneda;
        this.img_plato = img_plato;
        this.nom_menu = nom_menu;
        this.cantidades_app = cantidades_app;
        this.img_banner = img_banner;
        this.adicionales = adicionales;

    }

    public String getId_plato() {
        return id_plato;
    }

    public void setId_plato(String id_plato) {
        this.id_plato = id_plato;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescuento() {
        return descuento;
    }

    public void setDescuento(String descuento) {
        this.descuento = descuento;
    }

    public String getImg_plato() {
        return img_plato;
    }

    public void setImg_plato(String img_plato) {
        this.img_plato = img_plato;
    }

    public String getImg_banner() {
        return img_banner;
    }

    public void setImg_banner(String img_banner) {
        this.img_banner = img_banner;
    }

    public String getCantidades_app() {
        return cantidades_app;
    }

    public void setCantidades_app(String cantidades_app) {
        this.cantidades_app = cantidades_app;
    }

    public String getId_opcion() {
        return id_opcion;
    }

    public void setId_opcion(String id_opcion) {
        this.id_opcion = id_opcion;
    }

    public String getTipo_opcion() {
        return tipo_opcion;
    }

    public void setTipo_opcion(String tipo_opcion) {
        this.tipo_opcion = tipo_opcion;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getPrecio_unitario() {
        return precio_unitario;
    }

    public void setPrecio_unitario(String precio_unitario) {
        this.precio_unitario = precio_unitario;
    }

    public String getDesc_app() {
        return desc_app;
    }

    public void setDesc_app(String desc_app) {
        this.desc_app = desc_app;
    }



}
