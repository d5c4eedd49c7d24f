/*
 * Gson request body holding one preformatted id string, serialized under the key favorite_list.
 */
package com.evdevia.android.model.request;

import com.google.gson.annotations.SerializedName;

public class BoardingReqBody {

    @SerializedName("favorite_list")
    private String favoriteList;

    public BoardingReqBody(String idListStr) {
        this.favoriteList = idListStr;
    }
}
