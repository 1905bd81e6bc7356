package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

/**
 * Country read by Moshi; the flag is an image URL.
 */
public class pais {

    /**
     * A missing id_pais reads as 0, not null, since the field is an int.
     */
    @Json(name = "id_pais") int id_pais;

    @Json(name = "nom_pais") String nom_pais;

    @Json(name = "bandera_pais") String bandera_pais;

    public int getId_pais() {
        return id_pais;
    }

    public String getNom_pais() {
        return nom_pais;
    }

    public String getBandera_pais() {
        return bandera_pais;
    }
}
