/*
 * Models a program-detail JSON response that Gson fills field by field: program metadata plus an
 * embedded list of EpisodeList entries. The episode list starts as an empty ArrayList, so when
 * episode_list is absent callers get an empty list rather than null. The count and the other boxed
 * fields stay null in the same case. episodesCount is read from its own key and is not computed
 * from the list size, so the two can differ.
 */
package com.evdevia.android.model.response.program.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetail {

    /**
     * The initializer runs because Gson builds this class through its default constructor. An
     * explicit null in the JSON, or a call to setEpisodeList(null), still replaces the list with
     * null.
     */
    @Expose
    @SerializedName("episode_list")
    private List<EpisodeList> episodeList = new ArrayList<EpisodeList>();
    /**
     * Boxed, so a missing episodes_count gives null, not 0, and it should be compared or unboxed
     * only after a null check.
     */
    @Expose
    @SerializedName("episodes_count")
    private Integer episodesCount;
    @Expose
    @SerializedName("program_author_name")
    private String programAuthorName;
    @Expose
    @SerializedName("program_description")
    private String programDescription;
    @Expose
    @SerializedName("program_id")
    private Integer programId;
    @Expose
    @SerializedName("program_image")
    private String programImage;
    @Expose
    @SerializedName("program_title")
    private String programTitle;
    /**
     * Boolean rather than boolean, so it can hold three states: true, false, or null when the key
     * is absent.
     */
    @Expose
    @SerializedName("subscribed")
    private Boolean subscribed;
    @Expose
    @SerializedName("subscription_count")
    private Integer subscriptionCount;

    /**
     * @return The episodeList
     */
    public List<EpisodeList> getEpisodeList() {
        // Hands out the live list, so adding or removing items edits this object's state.
        return episodeList;
    }

    /**
     * @return The episodesCount
     */
    public Integer getEpisodesCount() {
        return episodesCount;
    }

    /**
     * @return The programAuthorName
     */
    public String getProgramAuthorName() {
        return programAuthorName;
    }

    /**
     * @return The programDescription
     */
    public String getProgramDescription() {
        return programDescription;
    }

    /**
     * @return The programId
     */
    public Integer getProgramId() {
        return programId;
    }

    /**
     * @return The programImage
     */
    public String getProgramImage() {
        return programImage;
    }

    /**
     * @return The programTitle
     */
    public String getProgramTitle() {
        return programTitle;
    }

    /**
     * @return The subscribed
     */
    public Boolean getSubscribed() {
        return subscribed;
    }

    /**
     * @return The subscriptionCount
     */
    public Integer getSubscriptionCount() {
        return subscriptionCount;
    }

    /**
     * @param episodeList The episode_list
     */
    public void setEpisodeList(List<EpisodeList> episodeList) {
        // Stores the given reference as is, and passing null replaces the empty-list default.
        this.episodeList = episodeList;
    }

    /**
     * @param episodesCount The episodes_count
     */
    public void setEpisodesCount(Integer episodesCount) {
        this.episodesCount = episodesCount;
    }

    /**
     * @param programAuthorName The program_author_name
     */
    public void setProgramAuthorName(String programAuthorName) {
        this.programAuthorName = programAuthorName;
    }

    /**
     * @param programDescription The program_description
     */
    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    /**
     * @param programId The program_id
     */
    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    /**
     * @param programImage The program_image
     */
    public void setProgramImage(String programImage) {
        this.programImage = programImage;
    }

    /**
     * @param programTitle The program_title
     */
    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    /**
     * @param subscribed The subscribed
     */
    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * @param subscriptionCount The subscription_count
     */
    public void setSubscriptionCount(Integer subscriptionCount) {
        this.subscriptionCount = subscriptionCount;
    }

}
