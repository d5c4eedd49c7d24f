/*
 * Models a search response read by Gson. Episode hits come under "episode_list" and program hits
 * under "program_dict", each wrapped in an object holding limit, offset and a results list, next
 * to a numeric "Status". The nested static classes mirror that nesting, so Gson fills the whole
 * tree in one pass. SearchEps can turn itself into an EpisodeItem through that class's builder;
 * SearchProgram has no such conversion. No field here carries @Expose, so a Gson instance set to
 * include only exposed fields would skip them all.
 */
package com.evdevia.android.model.response.search;

import com.evdevia.android.model.parcelable.EpisodeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearhBean {


    /**
     * Not initialized, so when "episode_list" is absent getEpisodeList returns null, and callers
     * must check it before reading results.
     */
    @SerializedName("episode_list")
    private EpsResults episodeList;
    @SerializedName("program_dict")
    private ProgramResults programList;
    /**
     * The key is the capitalized "Status"; as an int, a missing key reads as 0.
     */
    @SerializedName("Status")
    private int status;

    public EpsResults getEpisodeList() {
        return episodeList;
    }

    public ProgramResults getProgramList() {
        return programList;
    }

    public int getStatus() {
        return status;
    }

    public void setEpisodeList(EpsResults episodeList) {
        this.episodeList = episodeList;
    }

    public void setProgramList(ProgramResults programList) {
        this.programList = programList;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public static class EpsResults {

        private int limit;
        private int offset;
        /**
         * Null when the "results" key is missing; an empty JSON array gives an empty list.
         */
        private List<SearchEps> results;

        public int getLimit() {
            return limit;
        }

        public int getOffset() {
            return offset;
        }

        public List<SearchEps> getResults() {
            return results;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        /**
         * Keeps the passed list reference, not a copy.
         */
        public void setResults(List<SearchEps> results) {
            this.results = results;
        }

        /**
         * One episode hit. description and duration match keys of their own names, and the numeric
         * and boolean fields are primitives, so absent keys become 0 or false instead of null.
         */
        public static class SearchEps {
            @SerializedName("data_uri")
            private String dataUri;
            private String description;
            /**
             * duration keeps the server's string form, while durationSecond holds a separate int
             * value read from "duration_second".
             */
            private String duration;
            @SerializedName("duration_second")
            private int durationSecond;
            /**
             * Unlike the Integer id in the search package's EpisodeList, a missing episode_id
             * reads here as 0, which cannot be told apart from a real id of 0.
             */
            @SerializedName("episode_id")
            private int episodeId;
            @SerializedName("episode_title")
            private String episodeTitle;
            @SerializedName("has_listen_later")
            private boolean hasListenLater;
            @SerializedName("image_url")
            private String imageUrl;
            @SerializedName("last_active_time")
            private String lastActiveTime;
            @SerializedName("last_active_time_second")
            private int lastActiveTimeSecond;
            @SerializedName("listen_count")
            private int listenCount;
            @SerializedName("message_count")
            private int messageCount;
            @SerializedName("program_id")
            private int programId;
            @SerializedName("program_title")
            private String programTitle;
            @SerializedName("release_date")
            private String releaseDate;
            /**
             * A 32-bit int; Gson fails with an exception on a JSON number outside the int range
             * rather than truncating it.
             */
            @SerializedName("release_timestamp")
            private int releaseTimestamp;

            /**
             * Trims leading and trailing whitespace on every read, while the setter keeps the raw
             * value; returns null when dataUri is null.
             */
            public String getDataUri() {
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
             * Like getDataUri: trimmed on read, and returns null when imageUrl is null.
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
             * Goes through the trimming getters, so a null dataUri or imageUrl is passed on as null.
             * durationSecond, hasListenLater, lastActiveTime and lastActiveTimeSecond are not
             * passed to the builder.
             */
            public EpisodeItem toEpsodeItem(){
               // episodeId, programId, listenCount, messageCount and releaseTimestamp are
               // primitives, so a hit whose JSON lacked one of them yields an EpisodeItem carrying
               // 0 for it.
               return EpisodeItem.Builder.anEpisodeItem().dataUri(getDataUri())
                        .description(getDescription())
                        .duration(getDuration())
                        .episodeId(getEpisodeId())
                        .episodeTitle(getEpisodeTitle())
                        .imgUrl(getImageUrl())
                        .listenCount(getListenCount())
                        .messageCount(getMessageCount())
                        .programId(getProgramId())
                        .programTitle(getProgramTitle())
                        .releaseDate(getReleaseDate())
                        .releaseTimestamp(getReleaseTimestamp())
                        .build();
            }
        }
    }

    /**
     * Same shape as EpsResults but for program hits; Gson fills it from the "program_dict" object,
     * with limit and offset at 0 when absent.
     */
    public static class ProgramResults {
        private int limit;
        private int offset;
        private List<SearchProgram> results;

        public int getLimit() {
            return limit;
        }

        public int getOffset() {
            return offset;
        }

        public List<SearchProgram> getResults() {
            return results;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setResults(List<SearchProgram> results) {
            this.results = results;
        }

        /**
         * One program hit. category, description and subscribed map to keys of their own names;
         * listenCount and programId default to 0, and subscribed to false, when their keys are
         * absent.
         */
        public static class SearchProgram {
            private String category;
            private String description;
            @SerializedName("image_url")
            private String imageUrl;
            @SerializedName("listen_count")
            private int listenCount;
            @SerializedName("program_id")
            private int programId;
            @SerializedName("program_title")
            private String programTitle;
            private boolean subscribed;

            public String getCategory() {
                return category;
            }

            public String getDescription() {
                return description;
            }

            /**
             * Unlike SearchEps.getImageUrl, this returns the value untrimmed.
             */
            public String getImageUrl() {
                return imageUrl;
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

            public void setDescription(String description) {
                this.description = description;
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
