/*
 * Gson fills the two private fields by reflection from the keys "Status" and "data". A key missing
 * from the answer leaves status at 0 and data at null, so an absent status never equals 1.
 */
package com.evdevia.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper of the answers of the older endpoints. Status is 1 when the server did the work; the
 * payload sits under "data" (for register-device-id/ it is the user id as a string).
 */
public class APIResult<T> {

    @SerializedName("Status")
    private int status;

    @SerializedName("data")
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
