/*
 * Wraps a single-program JSON response with three parts: a Status code, a program_detail object
 * parsed into the nested ProgramDetailBean, and an episode_list object typed with
 * SingleEpisode.EpisodeListBean from the discovery package. ProgramDetailBean uses primitives for
 * its id, counts and subscription flag, so absent keys read as 0 or false. Its toProgramItem
 * method turns the parsed detail into a ProgramItem.
 */
package com.evdevia.android.model.response.programs;

import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.discovery.SingleEpisode;
import com.google.gson.annotations.SerializedName;

public class SingleProgram {

    /**
     * Its type comes from the discovery response model, so a change to that class also changes how
     * this key is parsed.
     */
    @SerializedName("episode_list")
    private SingleEpisode.EpisodeListBean episodeList;
    @SerializedName("program_detail")
    private ProgramDetailBean programDetail;
    /**
     * The capital S matches the Status key exactly, because Gson key matching is case-sensitive.
     */
    @SerializedName("Status")
    private int status;

    public SingleEpisode.EpisodeListBean getEpisodeList() {
        return episodeList;
    }

    public ProgramDetailBean getProgramDetail() {
        return programDetail;
    }

    public int getStatus() {
        return status;
    }

    public void setEpisodeList(SingleEpisode.EpisodeListBean episodeList) {
        this.episodeList = episodeList;
    }

    public void setProgramDetail(ProgramDetailBean programDetail) {
        this.programDetail = programDetail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * episode_list并不属于此model部分
     */
    public static class ProgramDetailBean {

        @SerializedName("author_name")
        private String authorName;
        /**
         * Has no annotation, so under Gson's default naming the field name category is the key.
         * The same holds for description, subscribed and tag.
         */
        private String category;
        private String description;
        /**
         * Primitive int: a missing episode_count reads as 0, the same value as an explicit zero.
         */
        @SerializedName("episode_count")
        private int episodeCount;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("program_id")
        private int programId;
        @SerializedName("program_title")
        private String programTitle;
        private boolean subscribed;
        @SerializedName("subscription_count")
        private int subscriptionCount;
        private String tag;

        public String getAuthorName() {
            return authorName;
        }

        public String getCategory() {
            return category;
        }

        public String getDescription() {
            return description;
        }

        public int getEpisodeCount() {
            return episodeCount;
        }

        /**
         * Trims surrounding whitespace. When image_url was absent the field is null, and so is the
         * result.
         */
        public String getImageUrl() {
            return imageUrl == null ? null : imageUrl.trim();
        }

        public int getProgramId() {
            return programId;
        }

        public String getProgramTitle() {
            return programTitle;
        }

        public int getSubscriptionCount() {
            return subscriptionCount;
        }

        public String getTag() {
            return tag;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEpisodeCount(int episodeCount) {
            this.episodeCount = episodeCount;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public void setProgramTitle(String programTitle) {
            this.programTitle = programTitle;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }

        public void setSubscriptionCount(int subscriptionCount) {
            this.subscriptionCount = subscriptionCount;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Copies every field into a ProgramItem.Builder, reading the fields directly rather than
         * through the getters. As a result, imageUrl is passed as stored, without the trim that
         * getImageUrl applies. Primitive values go in as parsed: for example, a response with no
         * episode_count passes numOfEpisodes(0).
         */
        public ProgramItem toProgramItem() {
            return new ProgramItem.Builder()
                    .title(programTitle)
                    .description(description)
                    .id(programId)
                    .imageUrl(imageUrl)
                    .producer(authorName)
                    .subscribed(subscribed)
                    .numOfEpisodes(episodeCount)
                    .numOfFans(subscriptionCount)
                    .tag(tag)
                    .category(category)
                    .build();
        }
    }
}
