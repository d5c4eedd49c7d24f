/*
 * Holds the discovery response that Gson fills from JSON: an outer status code and four sections.
 * Three sections wrap a "results" list of item beans, and the fourth is a list of tag groups.
 * @SerializedName maps snake_case keys onto camelCase fields, and unannotated fields take their
 * own names under Gson's default naming. The episode, popular-program and ranked-program items
 * trim their image URL on read, while SingleTagBean returns it as stored. SingleTagBean can also
 * be built in code through its nested Builder, which copies its own fields into a fresh bean on
 * build().
 */
package com.evdevia.android.model.response.discovery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Discovery {

    /**
     * Each section stays null when its JSON key is absent, so callers must check before calling
     * getResults().
     */
    @SerializedName("popular_episode")
    private PopularEpisodeBean popularEpisode;
    @SerializedName("popular_program")
    private PopularProgramBean popularProgram;
    /**
     * Under Gson's default naming the key must be exactly "Status"; key matching is
     * case-sensitive, so a lowercase "status" leaves this at 0, the same value it has when the key
     * is missing.
     */
    private int Status;

    @SerializedName("rank_program")
    private RankProgramBean rankProgram;

    /**
     * With no annotation the key is "category". At this level it holds a list of CategoryBean,
     * while inside DiscoveryEpsBean the same key is a plain string.
     */
    private List<CategoryBean> category;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; the
     * result is null when the key was absent.
     */
    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public RankProgramBean getRankProgram() {
        return rankProgram;
    }

    public void setRankProgram(RankProgramBean rankProgram) {
        this.rankProgram = rankProgram;
    }

    public PopularEpisodeBean getPopularEpisode() {

        return popularEpisode;
    }

    public void setPopularEpisode(PopularEpisodeBean popularEpisode) {
        this.popularEpisode = popularEpisode;
    }

    public PopularProgramBean getPopularProgram() {
        return popularProgram;
    }

    public void setPopularProgram(PopularProgramBean popularProgram) {
        this.popularProgram = popularProgram;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Wraps the "results" array found under "popular_episode"; each element becomes one
     * DiscoveryEpsBean.
     */
    public static class PopularEpisodeBean {
        private List<DiscoveryEpsBean> results;

        public List<DiscoveryEpsBean> getResults() {
            return results;
        }

        public void setResults(List<DiscoveryEpsBean> results) {
            this.results = results;
        }

        public static class DiscoveryEpsBean {
            private String category;
            @SerializedName("episode_title")
            private String episodeTitle;
            /**
             * An absent program_id or episode_id leaves the int at 0, so 0 cannot be told apart
             * from a missing id.
             */
            @SerializedName("program_id")
            private int programId;
            /**
             * The JSON key "tag" lands in programTag, so searching the JSON for "programTag" finds
             * nothing.
             */
            @SerializedName("tag")
            private String programTag;
            @SerializedName("program_title")
            private String programTitle;
            @SerializedName("data_uri")
            private String dataUri;
            @SerializedName("episode_id")
            private int episodeId;
            @SerializedName("image_url")
            private String imageUrl;

            public String getCategory() {
                return category;
            }

            public String getDataUri() {
                return dataUri;
            }

            public int getEpisodeId() {
                return episodeId;
            }

            public String getEpisodeTitle() {
                return episodeTitle;
            }

            /**
             * trim() strips surrounding whitespace from the stored URL; null is returned when
             * image_url was absent or null. The setter stores the value untrimmed.
             */
            public String getImageUrl() {
                return imageUrl == null ? null : imageUrl.trim();
            }

            public int getProgramId() {
                return programId;
            }

            public String getProgramTag() {
                return programTag;
            }

            public String getProgramTitle() {
                return programTitle;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setDataUri(String dataUri) {
                this.dataUri = dataUri;
            }

            public void setEpisodeId(int episodeId) {
                this.episodeId = episodeId;
            }

            public void setEpisodeTitle(String episodeTitle) {
                this.episodeTitle = episodeTitle;
            }

            /**
             * Stores the raw value; only the getter trims. After setImageUrl(" a.png "),
             * getImageUrl() gives "a.png".
             */
            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setProgramId(int programId) {
                this.programId = programId;
            }

            public void setProgramTag(String programTag) {
                this.programTag = programTag;
            }

            public void setProgramTitle(String programTitle) {
                this.programTitle = programTitle;
            }

        }
    }

    /**
     * Wraps the "results" array under "popular_program"; each element becomes one
     * DiscoveryProgramBean.
     */
    public static class PopularProgramBean {
        private List<DiscoveryProgramBean> results;

        public List<DiscoveryProgramBean> getResults() {
            return results;
        }

        public void setResults(List<DiscoveryProgramBean> results) {
            this.results = results;
        }

        /**
         * Has the same keys and fields as DiscoveryRankBean, yet the two are distinct types, so
         * one cannot be passed where the other is expected without copying field by field.
         */
        public static class DiscoveryProgramBean {
            /**
             * listen_count defaults to 0 when absent.
             */
            @SerializedName("listen_count")
            private int listenCount;
            private String category;
            @SerializedName("tag")
            private String programTag;
            @SerializedName("program_id")
            private int programId;
            @SerializedName("program_title")
            private String programTitle;
            /**
             * Mapped from the key "subscribed"; false when absent, so a missing key reads as not
             * subscribed.
             */
            private boolean subscribed;
            @SerializedName("image_url")
            private String imageUrl;

            public String getCategory() {
                return category;
            }

            /**
             * Same trim rule as episodes: a null image_url gives null.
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

            public String getProgramTag() {
                return programTag;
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

            public void setProgramTag(String programTag) {
                this.programTag = programTag;
            }

            public void setProgramTitle(String programTitle) {
                this.programTitle = programTitle;
            }

            public void setSubscribed(boolean subscribed) {
                this.subscribed = subscribed;
            }
        }
    }

    /**
     * Wraps the "results" array under "rank_program"; each element becomes one DiscoveryRankBean.
     */
    public static class RankProgramBean {

        private List<DiscoveryRankBean> results;

        public List<DiscoveryRankBean> getResults() {
            return results;
        }

        public void setResults(List<DiscoveryRankBean> results) {
            this.results = results;
        }

        public static class DiscoveryRankBean {
            @SerializedName("listen_count")
            private int listenCount;
            /**
             * Plain string from the "category" key of each ranked item, unrelated to Discovery's
             * list-valued category field.
             */
            private String category;
            @SerializedName("tag")
            private String programTag;
            @SerializedName("program_id")
            private int programId;
            @SerializedName("program_title")
            private String programTitle;
            private boolean subscribed;
            @SerializedName("image_url")
            private String imageUrl;

            public String getCategory() {
                return category;
            }

            /**
             * Null if image_url was missing; whitespace around a present URL is removed.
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

            public String getProgramTag() {
                return programTag;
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

            public void setProgramTag(String programTag) {
                this.programTag = programTag;
            }

            public void setProgramTitle(String programTitle) {
                this.programTitle = programTitle;
            }

            public void setSubscribed(boolean subscribed) {
                this.subscribed = subscribed;
            }

        }
    }

    /**
     * One element of Discovery's "category" array: a tag string with the programs listed under it
     * in "content".
     */
    public static class CategoryBean {

        private String tag;
        /**
         * Null when "content" is absent, and an empty list when the JSON array is empty.
         */
        private List<SingleTagBean> content;

        public List<SingleTagBean> getContent() {
            return content;
        }

        public String getTag() {
            return tag;
        }

        public void setContent(List<SingleTagBean> content) {
            this.content = content;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Unlike the other item beans, this one has no category or tag field; its grouping comes
         * only from the enclosing CategoryBean.
         */
        public static class SingleTagBean {
            @SerializedName("program_id")
            private int programId;
            @SerializedName("program_title")
            private String programTitle;
            private boolean subscribed;
            @SerializedName("author_name")
            private String authorName;
            @SerializedName("image_url")
            private String imageUrl;

            public String getAuthorName() {
                return authorName;
            }

            /**
             * Returns the value as stored, surrounding whitespace included, unlike the trimming
             * getters of the three other item beans.
             */
            public String getImageUrl() {
                return imageUrl;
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

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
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

            /**
             * Assembles a SingleTagBean in code rather than from JSON. Its private constructor
             * means aSingleCategoryBean() is the only way to obtain one.
             */
            public static final class Builder {
                private int program_id;
                private String program_title;
                private boolean subscribed;
                private String author_name;
                private String image_url;

                private Builder() {
                }

                public static Builder aSingleCategoryBean() {
                    return new Builder();
                }

                /**
                 * Creates a new bean on every call, so one builder can yield several independent
                 * beans. Fields never set through a with-method stay 0, false or null. Each setter
                 * touches one field, so their order here does not matter.
                 */
                public SingleTagBean build() {
                    SingleTagBean singleCategoryBean = new SingleTagBean();
                    singleCategoryBean.setProgramTitle(program_title);
                    singleCategoryBean.setSubscribed(subscribed);
                    singleCategoryBean.setImageUrl(image_url);
                    singleCategoryBean.setAuthorName(author_name);
                    singleCategoryBean.setProgramId(program_id);
                    return singleCategoryBean;
                }

                /**
                 * Each with-method returns this for chaining. For example,
                 * aSingleCategoryBean().withProgram_id(7).withProgram_title("A").build() gives a
                 * bean with id 7, title "A", subscribed false, and null author and image.
                 */
                public Builder withAuthor_name(String author_name) {
                    this.author_name = author_name;
                    return this;
                }

                public Builder withImage_url(String image_url) {
                    this.image_url = image_url;
                    return this;
                }

                public Builder withProgram_id(int program_id) {
                    this.program_id = program_id;
                    return this;
                }

                public Builder withProgram_title(String program_title) {
                    this.program_title = program_title;
                    return this;
                }

                public Builder withSubscribed(boolean subscribed) {
                    this.subscribed = subscribed;
                    return this;
                }
            }
        }
    }
}
