/*
 * Models a paged list of programs read by Gson. The top object holds a status and a program_list
 * object, and that object carries paging numbers and a results array of program entries. Callers
 * go from getProgramList() to getResults() to reach each entry. Nothing here checks that either
 * level is present, so a reply without program_list or results gives null at that step.
 */
package com.evdevia.android.model.response.hots;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularProgramListResponseBean {

    @SerializedName("program_list")
    private ProgramListBean programList;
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
     * Holds the paging fields exactly as received; this class does no arithmetic between them.
     */
    public static class ProgramListBean {

        /**
         * Like the other int fields below, this reads 0 when its key is absent, so a real 0 cannot
         * be told apart from a missing value.
         */
        private int limit;
        private int next;
        private int offset;
        private int start;
        /**
         * Has no initializer, so getResults() returns null rather than an empty list when results
         * is absent.
         */
        private List<PopulraProgramListBean> results;

        public int getLimit() {
            return limit;
        }

        public int getNext() {
            return next;
        }

        public int getOffset() {
            return offset;
        }

        public int getStart() {
            return start;
        }

        public List<PopulraProgramListBean> getResults() {
            return results;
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

        public void setStart(int start) {
            this.start = start;
        }

        public void setResults(List<PopulraProgramListBean> results) {
            this.results = results;
        }

        public static class PopulraProgramListBean {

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
            /**
             * Primitive, so a missing subscribed key reads as false.
             */
            private boolean subscribed;
            private String tag;

            public String getCategory() {
                return category;
            }

            public String getDescription() {
                return description;
            }

            /**
             * Trims whitespace around the URL, and returns null when image_url was
             * absent or null.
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

            public String getTag() {
                return tag;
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

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
