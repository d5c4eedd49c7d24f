/*
 * Holds one episode entry read by Gson from JSON. Each field is bound to a snake_case key through
 * @SerializedName and marked with @Expose, so it is kept when Gson is set to include only exposed
 * fields. Objects are filled by Gson reflection or by the setters, and the getters return the
 * stored values unchanged; nothing is computed or checked. Every field is a wrapper type or a
 * reference, so a key missing from the JSON leaves its field null rather than 0 or false.
 */
package com.evdevia.android.model.response.search;

import com.evdevia.android.model.parcelable.Emoji;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodeList {

    @Expose
    @SerializedName("description")
    private String description;
    /**
     * duration is kept as the raw string from the JSON; nothing here parses it into a number.
     */
    @Expose
    @SerializedName("duration")
    private String duration;
    /**
     * Not initialized, so a response without an "emojis" key makes getEmojis return null, not an
     * empty list.
     */
    @Expose
    @SerializedName("emojis")
    private List<Emoji> emojis;
    @Expose
    @SerializedName("episode_data_url")
    private String episodeDataUrl;
    /**
     * Integer rather than int: an absent episode_id stays null, and unboxing getEpisodeId() into
     * an int then throws NullPointerException.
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
     * listened and subscribed are Boolean, so callers must check for null before using them in a
     * condition, or unboxing throws.
     */
    @Expose
    @SerializedName("listened")
    private Boolean listened;
    /**
     * Like episodeId, programId may be null when its key is missing.
     */
    @Expose
    @SerializedName("program_id")
    private Integer programId;
    @Expose
    @SerializedName("program_title")
    private String programTitle;
    /**
     * Like duration, the release date stays a string in whatever form the server sends it.
     */
    @Expose
    @SerializedName("release_date")
    private String releaseDate;
    @Expose
    @SerializedName("subscribed")
    private Boolean subscribed;

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @return
     *     The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 
     * @return
     *     The emojis
     */
    public List<Emoji> getEmojis() {
        // Returns the list itself, not a copy, so changes made through the result show up in this
        // object.
        return emojis;
    }

    /**
     * 
     * @return
     *     The episodeDataUrl
     */
    public String getEpisodeDataUrl() {
        return episodeDataUrl;
    }

    /**
     * 
     * @return
     *     The episodeId
     */
    public Integer getEpisodeId() {
        return episodeId;
    }

    /**
     * 
     * @return
     *     The episodeTitle
     */
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @return
     *     The listened
     */
    public Boolean getListened() {
        return listened;
    }

    /**
     * 
     * @return
     *     The programId
     */
    public Integer getProgramId() {
        return programId;
    }

    /**
     * 
     * @return
     *     The programTitle
     */
    public String getProgramTitle() {
        return programTitle;
    }

    /**
     * 
     * @return
     *     The releaseDate
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * 
     * @return
     *     The subscribed
     */
    public Boolean getSubscribed() {
        return subscribed;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @param duration
     *     The duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * 
     * @param emojis
     *     The emojis
     */
    public void setEmojis(List<Emoji> emojis) {
        // Stores the given reference as is; null is accepted and later returned by getEmojis.
        this.emojis = emojis;
    }

    /**
     * 
     * @param episodeDataUrl
     *     The episode_data_url
     */
    public void setEpisodeDataUrl(String episodeDataUrl) {
        this.episodeDataUrl = episodeDataUrl;
    }

    /**
     * 
     * @param episodeId
     *     The episode_id
     */
    public void setEpisodeId(Integer episodeId) {
        this.episodeId = episodeId;
    }

    /**
     * 
     * @param episodeTitle
     *     The episode_title
     */
    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 
     * @param listened
     *     The listened
     */
    public void setListened(Boolean listened) {
        this.listened = listened;
    }

    /**
     * 
     * @param programId
     *     The program_id
     */
    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    /**
     * 
     * @param programTitle
     *     The program_title
     */
    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    /**
     * 
     * @param releaseDate
     *     The release_date
     */
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * 
     * @param subscribed
     *     The subscribed
     */
    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

}
