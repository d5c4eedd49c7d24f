// Stand-in for the Facebook SDK's GraphRequest ("me" request only), which can't be had here.
// The profile it answers with (id, name, email, picture) is the sign-in settings' account
// (com.evdevia.stub.StubSettings); a request without a token answers null.
package com.facebook;

import android.os.Bundle;

import com.evdevia.stub.StubSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final o.d_2 callback;
    private Bundle parameters = new Bundle();

    GraphRequest(AccessToken token, o.d_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new o(token, (json, response) -> callback.onCompleted(json, response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** executeAsync: the answer is delivered on the main thread. */
    public void j() {
        // Unlike the SDK, no network request is made: the answer is built at once on the calling
        // thread, and only its delivery is posted.
        final JSONObject me = me();
        StubSettings.post(() -> callback.a(me, new r()));
    }

    private JSONObject me() {
        if (token == null || token.u() == null || token.u().isEmpty()) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name,email,picture");
        try {
            JSONObject me = new JSONObject();
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "id":
                        // The id is not a real account id but the absolute value of the token's
                        // String hash, widened to long first so that even Integer.MIN_VALUE comes
                        // out positive; a hash of -5 gives "5".
                        me.put("id", String.valueOf(Math.abs((long) token.u().hashCode())));
                        break;
                    case "name":
                        me.put("name", StubSettings.name());
                        break;
                    case "email":
                        me.put("email", StubSettings.email());
                        break;
                    case "picture":
                        me.put("picture", new JSONObject().put("data", new JSONObject().put("url", StubSettings.photo())));
                        break;
                    default:
                        break;
                }
            }
            return me;
        } catch (JSONException e) {
            return null;
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
