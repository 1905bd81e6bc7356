// Stand-in for the Facebook SDK (sign-in service, not rebuilt here): the response of a graph request.
package com.facebook;

import org.json.JSONObject;

/**
 * Only toString here; the SDK's response also offers getJSONObject and getError.
 */
public class GraphResponse {

    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + object + "}";
    }
}
