// Stand-in for the Facebook SDK (sign-in service, not rebuilt here): the me-request answers the
// token's account (first_name, last_name, email) on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /** Kept, but every answer holds the same three fields. */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Always an object here; the SDK passes null on failure, with the error in the response.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("first_name", token.firstName);
                    object.put("last_name", token.lastName);
                    object.put("email", token.email);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }
}
