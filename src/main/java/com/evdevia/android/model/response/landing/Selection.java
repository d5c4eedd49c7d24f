/*
 * Describes one selected episode on the landing reply, read by Gson from the same keys as
 * EpisodeItemList. Every getter returns its field unchanged, so unlike EpisodeItemList the image
 * is not trimmed and listened is a boxed Boolean that can be null. Text values such as duration
 * and release_date are kept as received.
 */
package com.evdevia.android.model.response.landing;

import com.evdevia.android.model.parcelable.Emoji;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Selection {

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("episode_data_url")
    private String episodeDataUrl;
    /**
     * Boxed like programId, so a missing key gives null, and unboxing either field into an int
     * throws a NullPointerException.
     */
    @Expose
    @SerializedName("episode_id")
    private Integer episodeId;
    @Expose
    @SerializedName("episode_title")
    private String episodeTitle;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Boxed, so it can hold three states: true, false, or null when the listened key was absent.
     */
    @Expose
    @SerializedName("listened")
    private Boolean listened;
    @Expose
    @SerializedName("program_id")
    private Integer programId;
    @Expose
    @SerializedName("program_title")
    private String programTitle;
    @Expose
    @SerializedName("release_date")
    private String releaseDate;
    /**
     * Null when the key is absent. Callers testing it in a condition must check for null first,
     * since unboxing null throws.
     */
    @Expose
    @SerializedName("subscribed")
    private Boolean subscribed;
    /**
     * Gson builds the Emoji entries from the emojis array; the list is null when the key is
     * missing.
     */
    @Expose
    @SerializedName("emojis")
    private List<Emoji> emojis;

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }

    public String getEpisodeDataUrl() {
        return episodeDataUrl;
    }

    public Integer getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    /**
     * Returns the raw value, so surrounding spaces are kept: "  a.png " stays as it is, where
     * EpisodeItemList.getImage would give "a.png".
     */
    public String getImage() {
        return image;
    }

    public Boolean getListened() {
        return listened;
    }

    public Integer getProgramId() {
        return programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
    }

    public void setEpisodeDataUrl(String episodeDataUrl) {
        this.episodeDataUrl = episodeDataUrl;
    }

    public void setEpisodeId(Integer episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setListened(Boolean listened) {
        this.listened = listened;
    }

    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

}
