/*
 * Carries keyword, page and pageSize for a search request. Unlike the other params it stays
 * mutable after build: its public setters let a caller reuse one object, for example raising page
 * from 1 to 2 to ask for the next page, before calling ApiRequester.request again.
 */
package com.evdevia.android.util.network.request.param;

import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.network.request.RequestParam;
import com.evdevia.android.util.network.request.RequestType;

public class SearchParam implements RequestParam {

    private String keyword;
    private int page;
    private int pageSize;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * A change made after ApiRequester built its Observable does not reach that Observable, since
     * the getters are read while building it.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int val) {
        pageSize = val;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Builder values never set arrive as a null keyword and a page and pageSize of 0, all passed
     * on unchecked.
     */
    private SearchParam(Builder builder) {
        setType(builder.type);
        setCallback(builder.callback);
        setKeyword(builder.keyword);
        setPage(builder.page);
        setPageSize(builder.pageSize);
    }

    // The callback is not kept.
    public void setCallback(RequestCallback callback) {
    }

    // The type is not kept.
    public void setType(RequestType type) {
    }

    public static final class Builder {
        private RequestType type;
        private RequestCallback callback;
        private String keyword;
        private int page;
        private int pageSize;

        public Builder() {
        }

        public Builder setCallback(RequestCallback val) {
            callback = val;
            return this;
        }

        /**
         * Returns a new SearchParam on each call, so params built from one Builder share no state.
         */
        public SearchParam build() {
            return new SearchParam(this);
        }

        public Builder setPage(int val) {
            page = val;
            return this;
        }

        public Builder setPageSize(int val) {
            pageSize = val;
            return this;
        }

        public Builder setKeyword(String val) {
            keyword = val;
            return this;
        }

        public Builder setType(RequestType type) {
            this.type = type;
            return this;
        }
    }
}
