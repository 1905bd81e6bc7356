package co.com.selrito.ppy.entities;

import com.squareup.moshi.Json;

/**
 * Reply of sign-up and profile update; response carries the message to show.
 */
public class crea_modifica_app {

    /**
     * Every field stays null when its key is missing from the reply.
     */
    @Json(name = "result") String result;

    @Json(name = "response") String response;

    @Json(name = "status") String status;

    /**
     * Null in replies that have no "user" object.
     */
    @Json(name = "user") user user;

    public String getResult() {
        return result;
    }

    public String getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public user getUser() {
        return user;
    }
}
