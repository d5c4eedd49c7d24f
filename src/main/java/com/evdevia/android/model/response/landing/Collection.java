/*
 * Groups a titled collection of episodes, which Gson reads from collections_id, collections_title
 * and episode_item_list.
 */
package com.evdevia.android.model.response.landing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Collection {

    /**
     * Kept as a String, so no numeric parsing of the id happens here.
     */
    @Expose
    @SerializedName("collections_id")
    private String collectionsId;
    @Expose
    @SerializedName("collections_title")
    private String collectionsTitle;
    /**
     * Starts as an empty list, so when Gson builds the object through the no-argument constructor
     * and the key is missing, callers get an empty list rather than null. setEpisodeItemList can
     * still put null here.
     */
    @Expose
    @SerializedName("episode_item_list")
    private List<EpisodeItemList> episodeItemList = new ArrayList<>();

    public String getCollectionsId() {
        return collectionsId;
    }

    public String getCollectionsTitle() {
        return collectionsTitle;
    }

    public List<EpisodeItemList> getEpisodeItemList() {
        return episodeItemList;
    }

    public void setCollectionsId(String collectionsId) {
        this.collectionsId = collectionsId;
    }

    public void setCollectionsTitle(String collectionsTitle) {
        this.collectionsTitle = collectionsTitle;
    }

    public void setEpisodeItemList(List<EpisodeItemList> episodeItemList) {
        this.episodeItemList = episodeItemList;
    }

}
