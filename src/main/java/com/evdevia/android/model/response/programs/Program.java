/*
 * Describes one program as Gson reads it from JSON, covering images, counts, author and producer
 * names, tag, release date and subscription state. Two image keys are mapped: program_image, which
 * is marked deprecated, and image_url, which is exposed through the getImgageUrl and setImgageUrl
 * pair. subscribed is a primitive boolean, so an absent key reads as false. The numeric fields are
 * boxed and stay null when their keys are absent.
 */
package com.evdevia.android.model.response.programs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Program {
    @Deprecated
    @SerializedName("program_image")
    @Expose
    private String programImage;

    @SerializedName("image_url")
    @Expose
    private String imgageUrl;

    @SerializedName("program_id")
    @Expose
    private Integer programId;

    @SerializedName("author_name")
    @Expose
    private String authorName;

    @SerializedName("episode_count")
    @Expose
    private Integer episodeCount;

    /**
     * Primitive: a missing subscribed key leaves false, which cannot be told apart from an
     * explicit false.
     */
    @SerializedName("subscribed")
    @Expose
    private boolean subscribed;

    @SerializedName("subscription_count")
    @Expose
    private Integer subscriptionCount;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The JSON key is tag, not program_tag, and it is mapped onto programTag.
     */
    @SerializedName("tag")
    @Expose
    private String programTag;

    @SerializedName("program_producer_name")
    @Expose
    private String programProducerName;

    /**
     * Kept as the string from the response, without parsing.
     */
    @SerializedName("program_release_date")
    @Expose
    private String programReleaseDate;

    @SerializedName("program_title")
    @Expose
    private String programTitle;


    public String getAuthorName() {
        return authorName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getEpisodeCount() {
        return episodeCount;
    }

    /**
     * Returns the image_url value. getProgramImage returns the separate program_image value, and
     * the two are never combined here.
     */
    public String getImgageUrl() {
        return imgageUrl;
    }

    public Integer getProgramId() {
        return programId;
    }

    public String getProgramImage() {
        return programImage;
    }

    public String getProgramProducerName() {
        return programProducerName;
    }

    public String getProgramReleaseDate() {
        return programReleaseDate;
    }

    public String getProgramTag() {
        return programTag;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public Integer getSubscriptionCount() {
        return subscriptionCount;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEpisodeCount(Integer episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setImgageUrl(String imgageUrl) {
        this.imgageUrl = imgageUrl;
    }

    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    public void setProgramImage(String programImage) {
        this.programImage = programImage;
    }

    public void setProgramProducerName(String programProducerName) {
        this.programProducerName = programProducerName;
    }

    public void setProgramReleaseDate(String programReleaseDate) {
        this.programReleaseDate = programReleaseDate;
    }

    public void setProgramTag(String programTag) {
        this.programTag = programTag;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setSubscriptionCount(Integer subscriptionCount) {
        this.subscriptionCount = subscriptionCount;
    }
}
