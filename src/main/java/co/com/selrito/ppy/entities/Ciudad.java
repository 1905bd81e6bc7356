package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

/**
 * City of a country, read by Moshi.
 */
public class Ciudad {

    /**
     * Moshi fills these by JSON name. A missing "id" leaves 0, and a missing "nombre" leaves null.
     */
    @Json(name = "id") int id;

    @Json(name = "nombre") String nombre;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }
}
