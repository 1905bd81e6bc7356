/*
 * Carries the user's record as seven strings that Moshi fills from the keys named in each @Json
 * annotation. The record is read only through the getters. A key missing from the reply leaves its
 * field null. Numeric-looking values such as cedula, movil and descuento stay text, so callers
 * must parse them before doing arithmetic.
 */
package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

/**
 * User data as the server sends it; descuento is the employee discount percentage as text.
 */
public class user {

    @Json(name = "nombre") String nombre;

    @Json(name = "apellido") String apellido;

    @Json(name = "cedula") String cedula;

    @Json(name = "contrasena") String contrasena;

    @Json(name = "correo") String correo;

    @Json(name = "movil") String movil;

    @Json(name = "descuento") String descuento;

    public String getNombre() {
        return nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public String getCedula() {
        return cedula;
    }

    public String getContrasena() {
        return contrasena;
    }

    public String getCorreo() {
        return correo;
    }

    public String getMovil() {
        return movil;
    }

    public String getDescuento() {
        return descuento;
    }
}
