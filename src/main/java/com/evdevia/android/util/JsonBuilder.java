/*
 * A fluent wrapper that builds an org.json JSONObject one key at a time.
 */
package com.evdevia.android.util;

import org.json.JSONObject;

public class JsonBuilder {

    private JSONObject json;

    private JsonBuilder() {
        json = new JSONObject();
    }

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder putInt(String key, int val) {
        // Exceptions from put are swallowed, so a rejected key, such as a null one, leaves the
        // object unchanged and the chain carries on.
        try {
            json.put(key, val);
        } catch (Exception ex) {
        }

        return this;
    }

    public JsonBuilder putString(String key, String val) {
        try {
            json.put(key, val);
        } catch (Exception ex) {
        }

        return this;
    }

    /**
     * Returns the live object held by the builder, so later puts on this builder show up in it.
     */
    public JSONObject toJson() {
        return json;
    }
}
