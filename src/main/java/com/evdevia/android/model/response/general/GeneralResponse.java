/*
 * Holds a reply with two text fields, detail and Status, which Gson fills from the JSON keys of
 * those names.
 */
package com.evdevia.android.model.response.general;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralResponse {

    @Expose
    @SerializedName("detail")
    private String detail;
    /**
     * The key is the capitalised "Status". The field is a String, so a numeric status arrives as
     * its text form.
     */
    @Expose
    @SerializedName("Status")
    private String status;

    public String getDetail() {
        return detail;
    }

    public String getStatus() {
        return status;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints status before detail. For example, status "ok" with a null detail gives
        // GeneralResponse{status='ok', detail='null'}.
        return "GeneralResponse{" +
                "status='" + status + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
