/*
 * Holds a player response that Gson parses from JSON. The episode_list array becomes a list of
 * EpisodeItem objects, and the capitalized Status key fills an int that stays 0 when the key is
 * absent.
 */
package com.evdevia.android.model.response.player;

import com.evdevia.android.model.parcelable.EpisodeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpsDetailsResBean {

    @SerializedName("episode_list")
    private List<EpisodeItem> episodeList;
    @SerializedName("Status")
    private int status;

    public List<EpisodeItem> getEpisodeList() {
        return episodeList;
    }

    public int getStatus() {
        return status;
    }

    public void setEpisodeList(List<EpisodeItem> episodeList) {
        this.episodeList = episodeList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
