/*
 * Carries a user's id, name, email address, avatar, producer id and onboarding, validation and
 * producer flags through plain getters and setters.
 */
package com.evdevia.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EvdeviaUser {

    /**
     * Only id is marked with Expose. If Gson is built to exclude fields lacking that mark, every
     * other field here is skipped when reading or writing JSON; otherwise all fields map by their
     * Java names.
     */
    @Expose
    @SerializedName("id")
    private int id;
    private String avatar;
    private boolean beenOnboarding;
    private boolean beenValidate;
    private String emailAddress;
    private boolean isProducer;
    private String name;
    private int producerId;

    public String getAvatar() {
        return this.avatar;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getProducerId() {
        return this.producerId;
    }

    public boolean isBeenOnboarding() {
        return this.beenOnboarding;
    }

    public boolean isBeenValidate() {
        return this.beenValidate;
    }

    public boolean isProducer() {
        return this.isProducer;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBeenOnboarding(boolean beenOnboarding) {
        this.beenOnboarding = beenOnboarding;
    }

    public void setBeenValidate(boolean beenValidate) {
        this.beenValidate = beenValidate;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Named setProducer, but it writes isProducer, the field returned by isProducer().
     */
    public void setProducer(boolean isProducer) {
        this.isProducer = isProducer;
    }

    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }
}
