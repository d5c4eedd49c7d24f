/*
 * Holds a ranked-program list response as Gson maps it: a Status int and a program_list object.
 * That object carries the paging numbers limit, next, offset and start, plus a results list of
 * SingleRankBean entries. Each entry gives a program's id, title, description, tag, image URL,
 * listen count and subscription flag. Primitive fields default to 0 or false when their keys are
 * missing. A missing results key leaves the list null, and iterating it then throws
 * NullPointerException.
 */
package com.evdevia.android.model.response.rank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramRankListResponseBean {

    @SerializedName("program_list")
    private ProgramListBean programList;
    /**
     * Unannotated and capitalized, so under Gson's default naming the field name Status is itself
     * the JSON key. Renaming the field to status would stop it matching.
     */
    private int Status;

    public ProgramListBean getProgramList() {
        return programList;
    }

    public int getStatus() {
        return Status;
    }

    public void setProgramList(ProgramListBean programList) {
        this.programList = programList;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * limit, next, offset and start are copied as sent, and nothing here checks them against each
     * other or against the size of results.
     */
    public static class ProgramListBean {

        private int limit;
        private int next;
        private int offset;
        private int start;
        /**
         * Null when the results key is absent. The getter returns the stored list itself, not a
         * copy.
         */
        private List<SingleRankBean> results;

        public int getLimit() {
            return limit;
        }

        public int getNext() {
            return next;
        }

        public int getOffset() {
            return offset;
        }

        public List<SingleRankBean> getResults() {
            return results;
        }

        public int getStart() {
            return start;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setResults(List<SingleRankBean> results) {
            this.results = results;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public static class SingleRankBean {

            private String description;
            @SerializedName("image_url")
            private String imageUrl;
            /**
             * Primitive: a missing listen_count reads as 0.
             */
            @SerializedName("listen_count")
            private int listenCount;
            @SerializedName("program_id")
            private int programId;
            /**
             * The key is tag, stored under the name programTag.
             */
            @SerializedName("tag")
            private String programTag;
            @SerializedName("program_title")
            private String programTitle;
            /**
             * Unannotated, so it is matched by its field name, and a missing key means false.
             * description is matched by its field name in the same way.
             */
            private boolean subscribed;

            public String getDescription() {
                return description;
            }

            /**
             * Trims whitespace. A missing image_url leaves the field null, and so is the result.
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
}
