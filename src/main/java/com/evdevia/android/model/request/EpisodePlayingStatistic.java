/*
 * Gson-mapped record of one listening span for an episode: episode and program ids, a date string,
 * an hour, and start and end seconds. Each instance stamps a creation time in milliseconds when it
 * is constructed, either directly or through Builder.build, and getKey turns that stamp into its
 * string key. Values are filled either by setters after the no-argument constructor or by chaining
 * Builder methods before build.
 */
package com.evdevia.android.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodePlayingStatistic {

    @Expose
    @SerializedName("ep_id")
    private int epId;

    // creation time, used as the key and never sent as JSON
    @Expose(deserialize = false, serialize = false)
    private Long created;

    @Expose
    @SerializedName("listen_date")
    private String listenDate;

    @Expose
    @SerializedName("listen_end_sec")
    private int listenEndSec;

    @Expose
    @SerializedName("listen_hour")
    private int listenHour;

    @Expose
    @SerializedName("listen_start_sec")
    private int listenStartSec;

    @Expose
    @SerializedName("p_id")
    private int pId;


    public int getEpId() {
        return epId;
    }

    /**
     * Returns the decimal string of the creation stamp, so a stamp of 12345 gives "12345"; two
     * instances constructed in the same millisecond get equal keys.
     */
    public String getKey() {
        return String.valueOf(created);
    }

    public String getListenDate() {
        return listenDate;
    }

    public int getListenEndSec() {
        return listenEndSec;
    }

    public int getListenHour() {
        return listenHour;
    }

    public int getListenStartSec() {
        return listenStartSec;
    }

    public int getPId() {
        return pId;
    }

    public void setEpId(int epId) {
        this.epId = epId;
    }

    public void setListenDate(String listenDate) {
        this.listenDate = listenDate;
    }

    public void setListenEndSec(int listenEndSec) {
        this.listenEndSec = listenEndSec;
    }

    public void setListenHour(int listenHour) {
        this.listenHour = listenHour;
    }

    public void setListenStartSec(int listenStartSec) {
        this.listenStartSec = listenStartSec;
    }

    public void setPId(int pId) {
        this.pId = pId;
    }

    /**
     * Stamps the creation time in milliseconds, so getKey reflects when this object was
     * constructed.
     */
    public EpisodePlayingStatistic() {
        created = System.currentTimeMillis();
    }

    /**
     * Copies every builder value. The stamp is taken here at build time, not when the Builder was
     * created, so one Builder built twice yields two instances, each with its own stamp.
     */
    private EpisodePlayingStatistic(Builder builder) {
        epId = builder.epId;
        pId = builder.pId;
        setListenEndSec(builder.listenEndSec);
        setListenStartSec(builder.listenStartSec);
        setListenHour(builder.listenHour);
        setListenDate(builder.listenDate);
        created = System.currentTimeMillis();
    }

    /**
     * Unset int fields stay 0 and an unset listenDate stays null, and those defaults are carried
     * into the built instance.
     */
    public static final class Builder {
        private int epId;
        private int pId;
        private int listenEndSec;
        private int listenStartSec;
        private int listenHour;
        private String listenDate;


        public Builder() {
        }

        public EpisodePlayingStatistic build() {
            return new EpisodePlayingStatistic(this);
        }

        public Builder epId(int val) {
            epId = val;
            return this;
        }

        public Builder listenDate(String val) {
            listenDate = val;
            return this;
        }

        public Builder listenEndSec(int val) {
            listenEndSec = val;
            return this;
        }

        public Builder listenHour(int val) {
            listenHour = val;
            return this;
        }

        public Builder listenStartSec(int val) {
            listenStartSec = val;
            return this;
        }

        public Builder pId(int val) {
            pId = val;
            return this;
        }
    }
}
