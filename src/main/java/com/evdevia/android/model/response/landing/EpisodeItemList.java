/*
 * Describes one episode inside a landing collection, read by Gson from keys such as episode_id,
 * episode_title and release_date. Values are stored as given, except the image, which its getter
 * trims. Duration and release_date stay as text and are not parsed here. The fields match those of
 * Selection, but here listened is a primitive and the image is trimmed, so code moving data
 * between the two classes must allow for both differences.
 */
package com.evdevia.android.model.response.landing;

import com.evdevia.android.model.parcelable.Emoji;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodeItemList {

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
     * Boxed, so an absent episode_id stays null, and unboxing it into an int would throw a
     * NullPointerException.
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
     * Primitive, so a missing listened key and an explicit false both read as false.
     */
    @Expose
    @SerializedName("listened")
    private boolean listened;
    @Expose
    @SerializedName("program_id")
    private Integer programId;
    @Expose
    @SerializedName("program_title")
    private String programTitle;
    @Expose
    @SerializedName("release_date")
    private String releaseDate;
    @Expose
    @SerializedName("subscribed")
    private Boolean subscribed;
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
     * Trims a set value, so "  a.png " gives "a.png". A null image is passed through as null.
     */
    public String getImage() {
        return image != null ? image.trim() : image;
    }

    public boolean getListened() {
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

    /**
     * Both this method and isSubscribed return the same boxed field, which is null when subscribed
     * was absent.
     */
    public Boolean getSubscribed() {
        return subscribed;
    }

    public Boolean isSubscribed() {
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

    /**
     * Stores the value untrimmed; trimming happens only when the image is read.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setListened(boolean listened) {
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
