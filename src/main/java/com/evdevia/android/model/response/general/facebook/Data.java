/*
 * Maps a JSON object with is_silhouette and url keys onto two fields through Gson, each with a
 * plain getter and setter.
 */
package com.evdevia.android.model.response.general.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Boxed Boolean, so it stays null when the key is absent instead of defaulting to false.
     */
    @Expose
    @SerializedName("is_silhouette")
    private Boolean isSilhouette;
    @Expose
    @SerializedName("url")
    private String url;

    public Boolean getIsSilhouette() {
        return isSilhouette;
    }

    public String getUrl() {
        return url;
    }

    public void setIsSilhouette(Boolean isSilhouette) {
        this.isSilhouette = isSilhouette;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
