/*
 * Gson model of a Graph profile reply: each @SerializedName key fills the field beside it, and the
 * getters return it unchanged. A key missing from the JSON leaves its field null.
 */
package com.evdevia.android.model.response.general.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Facebook Graph "me" answer for the fields name, email and picture.
 */
public class FacebookUserInfo {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("picture")
    private Picture picture;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Picture getPicture() {
        return picture;
    }

}
