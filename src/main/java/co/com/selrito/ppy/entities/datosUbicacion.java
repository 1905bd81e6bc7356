/*
 * Holds one saved address as four strings that Moshi fills from the keys in the annotations, with
 * getters for reading them. It has no constructor of its own. A key missing from the reply leaves
 * its field null. Serializable lets it be put in an Intent or Bundle extra.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Saved address of the user; tipo_direccion tells home (CASA) or work (TRABAJO).
 */
public class datosUbicacion implements Serializable {

    @Json(name = "id_ubicacion") String id_ubicacion;

    @Json(name = "nombre") String nombre;

    @Json(name = "direccion") String direccion;

    @Json(name = "tipo_direccion") String tipo_direccion;

    public String getId_ubicacion() {
        return id_ubicacion;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getTipo_direccion() {
        return tipo_direccion;
    }
}
