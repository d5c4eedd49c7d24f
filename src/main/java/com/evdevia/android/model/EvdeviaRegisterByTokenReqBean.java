/*
 * Holds a status code and a detail object that Gson reads and writes by field. The status field
 * maps to the JSON key Status, and each detail field maps to its snake_case key. The detail id is
 * reached through getIdX and setIdX but still travels under the key id.
 */
package com.evdevia.android.model;

import com.google.gson.annotations.SerializedName;

public class EvdeviaRegisterByTokenReqBean {
    /**
     * This field has no SerializedName, so under Gson's default naming it uses the key detail.
     */
    private DetailBean detail;

    @SerializedName("Status")
    private int status;

    public static class DetailBean {

        @SerializedName("been_onboarding")
        private boolean beenOnboarding;

        @SerializedName("been_validate")
        private boolean beenValidate;

        @SerializedName("id")
        private int id;

        @SerializedName("is_producer")
        private boolean isProducer;

        @SerializedName("token")
        private String token;

        public boolean isBeenOnboarding() {
            return beenOnboarding;
        }

        public boolean isBeenValidate() {
            return beenValidate;
        }

        public boolean isIsProducer() {
            return isProducer;
        }

        /**
         * Returns the value stored under the JSON key id.
         */
        public int getIdX() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public void setBeenOnboarding(boolean beenOnboarding) {
            this.beenOnboarding = beenOnboarding;
        }

        public void setBeenValidate(boolean beenValidate) {
            this.beenValidate = beenValidate;
        }

        public void setIsProducer(boolean isProducer) {
            this.isProducer = isProducer;
        }

        /**
         * Writes the field serialized as id.
         */
        public void setIdX(int idX) {
            this.id = idX;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public DetailBean getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
