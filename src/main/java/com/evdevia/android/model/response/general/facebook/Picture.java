/*
 * Gson fills data from the "data" key, and getData returns it as is; a reply without that key
 * gives null.
 */
package com.evdevia.android.model.response.general.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "picture" object of a Facebook profile; the image itself sits under "data".
 */
public class Picture {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

}
