package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

/**
 * Street type, such as CALLE with its abbreviation CL.; Gson stores lists of it under "tDirs" by field name.
 */
public class direcciones_app {

    @Json(name = "id") String id;

    @Json(name = "descripcion") String descripcion;

    @Json(name = "abreviatura") String abreviatura;

    public direcciones_app(String id, String descripcion, String abreviatura) {
        this.id = id;
        this.descripcion = descripcion;
        this.abreviatura = abreviatura;
    }

    public String getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getAbreviatura() {
        return abreviatura;
    }
}
