/*
 * Gson target for a category response: the category and tag strings, an integer status, a list of
 * category names, and one program page object. The page object carries the paging integers start,
 * limit, next and offset, together with the program entries of that page. Each entry holds a
 * program id and title, category, description, image URL, listen count, tag and a subscribed flag.
 * Unannotated fields are matched by their own names, so the JSON keys must equal them exactly.
 */
package com.evdevia.android.model.response.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResBean {

    private String category;
    /**
     * Despite the key program_list, this maps one JSON object, not an array; an array at this key
     * makes Gson fail to parse.
     */
    @SerializedName("program_list")
    private ProgramListBean programList;
    private String tag;
    /**
     * The field name is capitalized, so without an annotation Gson reads it from the key Status; a
     * missing key leaves 0.
     */
    private int Status;
    /**
     * A list of plain strings, unlike the id-and-name objects that GetBoardResBean and
     * DynamicCategoryResBean read under the same key.
     */
    @SerializedName("category_list")
    private List<String> categoryList;

    public String getCategory() {
        return category;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public ProgramListBean getProgramList() {
        return programList;
    }

    public int getStatus() {
        return Status;
    }

    public String getTag() {
        return tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setProgramList(ProgramListBean programList) {
        this.programList = programList;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The numeric paging fields default to 0 when absent, so a response without next cannot be
     * told apart from one whose next is 0.
     */
    public static class ProgramListBean {

        private int start;
        private int limit;
        private int next;
        private int offset;
        /**
         * Stays null, rather than empty, when the key results is missing.
         */
        private List<ResultsBean> results;

        public int getLimit() {
            return limit;
        }

        public int getNext() {
            return next;
        }

        public int getOffset() {
            return offset;
        }

        public List<ResultsBean> getResults() {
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

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public static class ResultsBean {

            /**
             * Only program_id, program_title, image_url and listen_count need annotations; the
             * other keys match the field names.
             */
            @SerializedName("program_id")
            private int programId;
            private String category;
            @SerializedName("program_title")
            private String programTitle;
            private String description;
            @SerializedName("image_url")
            private String imageUrl;
            @SerializedName("listen_count")
            private int listenCount;
            private String tag;
            /**
             * A flag absent from the JSON reads as false, the boolean default.
             */
            private boolean subscribed;

            public String getCategory() {
                return category;
            }

            public String getDescription() {
                return description;
            }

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

            public String getTag() {
                return tag;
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

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }


}
