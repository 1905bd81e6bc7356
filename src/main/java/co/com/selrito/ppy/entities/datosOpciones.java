/*
 * An option entry filled from JSON by Moshi using the @Json names, with id, two description
 * strings, a guide value and lists of dishes and combos. Either list stays null when its key is
 * missing, so callers should check before iterating.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

import java.util.List;

public class datosOpciones {

    @Json(name = "id")
    String id;

    @Json(name = "descripcion")
    String descripcion;

    /**
     * Separate from descripcion; each comes from its own key and neither falls back to the other.
     */
    @Json(name = "desc_app")
    String desc_app;

    @Json(name = "guia")
    String guia;

    @Json(name = "platos")
    List<datosPlato> platos;

    @Json(name = "combos")
    List<datosCombo> combos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public List<datosPlato> getPlatos() {
        return platos;
    }

    public void setPlatos(List<datosPlato> platos) {
        this.platos = platos;
    }

    public List<datosCombo> getCombos() {
        return combos;
    }

    public void setCombos(List<datosCombo> combos) {
        this.combos = combos;
    }

    public String getGuia() {
        return guia;
    }

    public void setGuia(String guia) {
        this.guia = guia;
    }

    public String getDesc_app() {
        return desc_app;
    }

    public void setDesc_app(String desc_app) {
        this.desc_app = desc_app;
    }
}
