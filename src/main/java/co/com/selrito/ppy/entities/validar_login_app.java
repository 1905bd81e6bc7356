package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

/**
 * Reply of login and of the address and rating calls; user is filled by the login calls.
 */
public class validar_login_app {

    @Json(name = "status") String status;

    /**
     * Stays null when a reply has no "user" key.
     */
    @Json(name = "user") user user;

    public String getStatus() {
        return status;
    }

    public user getUser() {
        return user;
    }
}
