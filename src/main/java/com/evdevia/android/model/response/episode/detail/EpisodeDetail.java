/*
 * Holds the detail of one episode as Gson parses it from JSON. Each field is bound to a snake_case
 * key through @SerializedName and marked @Expose, and is read or written only through the plain
 * getters and setters. The class has no logic and no shared state: callers fill it by
 * deserialization or setters and read it back. Numbers and flags use boxed types, so a key missing
 * from the JSON leaves them null rather than 0 or false.
 */
package com.evdevia.android.model.response.episode.detail;

import com.evdevia.android.model.parcelable.Emoji;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodeDetail {

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Kept as the text received, with no conversion to seconds; the feed beans carry a separate
     * numeric duration_second, but this class has none.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    /**
     * Each element is parsed as an Emoji; the list is null, not empty, when the key is absent.
     */
    @SerializedName("emojis")
    @Expose
    private List<Emoji> emojis;

    @SerializedName("episode_data_url")
    @Expose
    private String episodeDataUrl;

    @SerializedName("episode_id")
    @Expose
    private Integer episodeId;

    @SerializedName("episode_title")
    @Expose
    private String episodeTitle;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Boxed Boolean: unboxing it, as in if (detail.getListened()), throws NullPointerException
     * when the JSON had no listened key. The same holds for subscribed and for the Integer ids.
     */
    @SerializedName("listened")
    @Expose
    private Boolean listened;

    @SerializedName("program_id")
    @Expose
    private Integer programId;

    @SerializedName("program_title")
    @Expose
    private String programTitle;

    @SerializedName("release_date")
    @Expose
    private String releaseDate;

    @SerializedName("subscribed")
    @Expose
    private Boolean subscribed;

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
