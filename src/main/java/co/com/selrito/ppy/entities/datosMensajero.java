package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

/**
 * Courier of an order; an empty id means none is assigned.
 */
public class datosMensajero {

    /**
     * Kept as text. A missing key leaves null, not the empty string that marks no courier.
     */
    @Json(name = "id") String id;

    @Json(name = "nombres") String nombres;

    @Json(name = "apellidos") String apellidos;

    @Json(name = "img_usuario") String img_usuario;

    public String getId() {
        return id;
    }

    public String getNombres() {
        return nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public String getImg_usuario() {
        return img_usuario;
    }
}
