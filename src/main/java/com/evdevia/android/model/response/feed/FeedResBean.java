/*
 * Models the feed response as Gson parses it: a top-level object with an episode list, a program
 * list and a numeric status read from the capitalized key Status. Episodes sit under
 * episode_list.results as FeedEps, and programs sit under program_list.results as FeedProgram.
 * FeedEps does more than plain field access: its URL getters trim whitespace on each read, and
 * toEpisodeItem turns one entry into the EpisodeItem model. Instances share no state.
 */
package com.evdevia.android.model.response.feed;

import com.evdevia.android.model.parcelable.EpisodeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedResBean {

    @SerializedName("episode_list")
    private EpisodeListBean episodeList;
    @SerializedName("program_list")
    private ProgramListBean programList;
    /**
     * The key is the capitalized Status. Because this is a primitive int, a missing key reads as
     * 0, which callers cannot tell apart from a real status of 0.
     */
    @SerializedName("Status")
    private int status;

    public EpisodeListBean getEpisodeList() {
        return episodeList;
    }

    public ProgramListBean getProgramList() {
        return programList;
    }

    public int getStatus() {
        return status;
    }

    public void setEpisodeList(EpisodeListBean episodeList) {
        this.episodeList = episodeList;
    }

    public void setProgramList(ProgramListBean programList) {
        this.programList = programList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class EpisodeListBean {

        /**
         * A primitive int, so it reads as 0 when the key is absent.
         */
        private int limit;
        /**
         * Null, not an empty list, when the JSON omits results, so check for null before
         * iterating.
         */
        private List<FeedEps> results;

        public int getLimit() {
            return limit;
        }

        public List<FeedEps> getResults() {
            return results;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setResults(List<FeedEps> results) {
            this.results = results;
        }

        /**
         * One episode entry. Numeric and boolean fields are primitives, so absent keys become 0 or
         * false, while text fields stay null. Several values come in pairs, a text form and a
         * seconds form (duration and duration_second, last_active_time and
         * last_active_time_second), and Gson fills each half independently from its own key.
         */
        public static class FeedEps {

            @SerializedName("data_uri")
            private String dataUri;
            private String description;
            private String duration;
            @SerializedName("duration_second") private int durationSecond;
            @SerializedName("episode_id") private int episodeId;
            @SerializedName("episode_title") private String episodeTitle;
            @SerializedName("has_listen_later") private boolean hasListenLater;
            @SerializedName("image_url") private String imageUrl;
            @SerializedName("last_active_time") private String lastActiveTime;
            @SerializedName("last_active_time_second") private int lastActiveTimeSecond;
            /**
             * Plain int counts taken as sent; a missing key reads as 0.
             */
            @SerializedName("listen_count") private int listenCount;
            @SerializedName("message_count") private int messageCount;
            @SerializedName("program_id") private int programId;
            @SerializedName("program_title") private String programTitle;
            @SerializedName("release_date") private String releaseDate;
            /**
             * Held as an int exactly as the server sends it; nothing here converts it to
             * milliseconds or to a Date.
             */
            @SerializedName("release_timestamp") private int releaseTimestamp;

            /**
             * Trims surrounding whitespace on every call; a null field gives null.
             */
            public String getDataUri() {
                // The stored field itself is never changed, so this getter returns a trimmed copy
                // while toEpisodeItem, which reads the field directly, sees the raw value.
                return dataUri == null ? null : dataUri.trim();
            }

            public String getDescription() {
                return description;
            }

            public String getDuration() {
                return duration;
            }

            public int getDurationSecond() {
                return durationSecond;
            }

            public int getEpisodeId() {
                return episodeId;
            }

            public String getEpisodeTitle() {
                return episodeTitle;
            }

            /**
             * Same rule as getDataUri: a null imageUrl gives null.
             */
            public String getImageUrl() {
                return imageUrl == null ? null : imageUrl.trim();
            }

            public String getLastActiveTime() {
                return lastActiveTime;
            }

            public int getLastActiveTimeSecond() {
                return lastActiveTimeSecond;
            }

            public int getListenCount() {
                return listenCount;
            }

            public int getMessageCount() {
                return messageCount;
            }

            public int getProgramId() {
                return programId;
            }

            public String getProgramTitle() {
                return programTitle;
            }

            public String getReleaseDate() {
                return releaseDate;
            }

            public int getReleaseTimestamp() {
                return releaseTimestamp;
            }

            /**
             * Gson fills this from has_listen_later by field, so the is-prefixed getter name has
             * no bearing on the JSON key.
             */
            public boolean isHasListenLater() {
                return hasListenLater;
            }

            public void setDataUri(String dataUri) {
                this.dataUri = dataUri;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setDurationSecond(int durationSecond) {
                this.durationSecond = durationSecond;
            }

            public void setEpisodeId(int episodeId) {
                this.episodeId = episodeId;
            }

            public void setEpisodeTitle(String episodeTitle) {
                this.episodeTitle = episodeTitle;
            }

            public void setHasListenLater(boolean hasListenLater) {
                this.hasListenLater = hasListenLater;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setLastActiveTime(String lastActiveTime) {
                this.lastActiveTime = lastActiveTime;
            }

            public void setLastActiveTimeSecond(int lastActiveTimeSecond) {
                this.lastActiveTimeSecond = lastActiveTimeSecond;
            }

            public void setListenCount(int listenCount) {
                this.listenCount = listenCount;
            }

            public void setMessageCount(int messageCount) {
                this.messageCount = messageCount;
            }

            public void setProgramId(int programId) {
                this.programId = programId;
            }

            public void setProgramTitle(String programTitle) {
                this.programTitle = programTitle;
            }

            public void setReleaseDate(String releaseDate) {
                this.releaseDate = releaseDate;
            }

            public void setReleaseTimestamp(int releaseTimestamp) {
                this.releaseTimestamp = releaseTimestamp;
            }

            /**
             * Builds an EpisodeItem from the raw fields rather than the getters, so dataUri and
             * imageUrl are passed untrimmed. Eleven values are copied. durationSecond,
             * hasListenLater, listenCount, releaseDate and releaseTimestamp are not passed to the
             * builder.
             */
            public EpisodeItem toEpisodeItem() {
                return new EpisodeItem.Builder()
                        .episodeId(episodeId)
                        .programId(programId)
                        .programTitle(programTitle)
                        .episodeTitle(episodeTitle)
                        .imgUrl(imageUrl)
                        .dataUri(dataUri)
                        .lastActiveTime(lastActiveTime)
                        .lastActiveTimeSecond(lastActiveTimeSecond)
                        .messageCount(messageCount)
                        .duration(duration)
                        .description(description)
                        .build();
            }
        }
    }

    /**
     * Holds just the results array of program_list; the array is null when the key is absent.
     */
    public static class ProgramListBean {
        private List<FeedProgram> results;

        public List<FeedProgram> getResults() {
            return results;
        }

        public void setResults(List<FeedProgram> results) {
            this.results = results;
        }

        public static class FeedProgram {

            private String category;
            @SerializedName("image_url") private String imageUrl;
            @SerializedName("listen_count") private int listenCount;
            @SerializedName("program_id") private int programId;
            @SerializedName("program_title") private String programTitle;
            private boolean subscribed;

            public String getCategory() {
                return category;
            }

            /**
             * Trims on every call; a null imageUrl gives null, as in FeedEps.
             */
            public String getImageUrl() {
                return imageUrl == null ? null : imageUrl.trim();
            }

            public int getListenCount() {
                return listenCount;
            }

            public int getProgramId() {
                return programId;
            }

            public String getProgramTitle() {
                return programTitle;
            }

            public boolean isSubscribed() {
                return subscribed;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setListenCount(int listenCount) {
                this.listenCount = listenCount;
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
        }
    }
}
