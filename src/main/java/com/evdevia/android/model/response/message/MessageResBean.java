/*
 * Models a reply that lists messages posted on an episode. The top object holds a numeric Status
 * and an episode_list object, whose results array holds the messages. Gson fills every level, and
 * callers go through getEpisodeList(), then getResults(), then read each MessageBean; either step
 * can yield null when its key is missing. Flags for likes, reports and pinning arrive as
 * primitives, so an absent flag reads as false.
 */
package com.evdevia.android.model.response.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResBean {

    @SerializedName("episode_list")
    private EpisodeListBean episodeList;
    /**
     * Mapped from the capitalised "Status" key; an absent key reads as 0.
     */
    @SerializedName("Status")
    private int status;

    public EpisodeListBean getEpisodeList() {
        return episodeList;
    }

    public int getStatus() {
        return status;
    }

    public void setEpisodeList(EpisodeListBean episodeList) {
        this.episodeList = episodeList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class EpisodeListBean {

        /**
         * Has no initializer, so a missing results key leaves null rather than an empty list.
         */
        private List<MessageBean> results;
        public List<MessageBean> getResults() {
            return results;
        }

        public void setResults(List<MessageBean> results) {
            this.results = results;
        }

        public static class MessageBean {

            /**
             * Primitive, so false covers both an explicit false and a missing been_like key.
             */
            @SerializedName("been_like")
            private boolean beenLike;
            @SerializedName("episode_id")
            private int episodeId;
            private String body;
            private String created;
            @SerializedName("image_url")
            private String imageUrl;
            /**
             * Because the field is named isReport, its accessors are isIsReport and setIsReport;
             * isPin follows the same pattern.
             */
            @SerializedName("is_report")
            private boolean isReport;
            /**
             * Stored as received and never changed by this class, so a local change to the count
             * has to go through setLikeCount.
             */
            @SerializedName("like_count")
            private int likeCount;
            /**
             * Primitive, so a missing message_id reads as 0.
             */
            @SerializedName("message_id")
            private int messageId;
            @SerializedName("nick_name")
            private String nickName;
            @SerializedName("is_pin")
            private boolean isPin;
            /**
             * Declared as Object, so Gson picks the Java type from the JSON value: a String for
             * text, a number type for a number, or null. Callers must check the type before using
             * it.
             */
            @SerializedName("pin_time")
            private Object pinTime;
            @SerializedName("producer_like")
            private boolean producerLike;
            @SerializedName("producer_image_url")
            private String producerImageUrl;

            /**
             * Trims the producer image URL, or gives null when producer_image_url is absent or null,
             * unlike getImageUrl, which returns the raw value untrimmed.
             */
            public String getProducerImageUrl() {
                return producerImageUrl == null ? null : producerImageUrl.trim();
            }

            public boolean isProducerLike() {
                return producerLike;
            }

            public void setProducerLike(boolean producerLike) {
                this.producerLike = producerLike;
            }

            public void setProducerImageUrl(String producerImageUrl) {
                this.producerImageUrl = producerImageUrl;
            }

            public boolean isBeenLike() {
                return beenLike;
            }

            public void setBeenLike(boolean beenLike) {
                this.beenLike = beenLike;
            }

            public int getEpisodeId() {
                return episodeId;
            }

            public void setEpisodeId(int episodeId) {
                this.episodeId = episodeId;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public boolean isIsReport() {
                return isReport;
            }

            public void setIsReport(boolean isReport) {
                this.isReport = isReport;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getMessageId() {
                return messageId;
            }

            public void setMessageId(int messageId) {
                this.messageId = messageId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public boolean isIsPin() {
                return isPin;
            }

            public void setIsPin(boolean isPin) {
                this.isPin = isPin;
            }

            public Object getPinTime() {
                return pinTime;
            }

            public void setPinTime(Object pinTime) {
                this.pinTime = pinTime;
            }
        }
    }
}
