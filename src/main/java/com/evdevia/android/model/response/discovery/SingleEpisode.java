/*
 * Holds a response with one EpisodeItem under "episode_detail" and a page of EpisodeItem objects
 * under "episode_list", plus a status code. Its nested EpisodeListBean has the same paging fields
 * as PopularEpisodeListResponseBean.EpisodeListBean, but it is a separate, non-Parcelable type
 * that holds a List rather than an ArrayList.
 */
package com.evdevia.android.model.response.discovery;

import com.evdevia.android.model.parcelable.EpisodeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleEpisode {

    /**
     * Filled only from a key spelled exactly "Status" under Gson's default naming; 0 when absent.
     */
    private int Status;
    @SerializedName("episode_detail")
    private EpisodeItem episodeDetail;
    @SerializedName("episode_list")
    private EpisodeListBean episodeList;

    public EpisodeItem getEpisodeDetail() {
        return episodeDetail;
    }

    public EpisodeListBean getEpisodeList() {
        return episodeList;
    }

    public int getStatus() {
        return Status;
    }

    public void setEpisodeDetail(EpisodeItem episodeDetail) {
        this.episodeDetail = episodeDetail;
    }

    public void setEpisodeList(EpisodeListBean episode_list) {
        this.episodeList = episode_list;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * The simple name matches the other EpisodeListBean in this package. Code outside this class
     * must qualify it as SingleEpisode.EpisodeListBean to pick this one.
     */
    public static class EpisodeListBean {
        private int start;
        private int offset;
        private int limit;
        private int next;
        /**
         * Null when "results" is absent. getResults() returns this same list, so changes made
         * through it alter this object.
         */
        private List<EpisodeItem> results;

        public int getLimit() {
            return limit;
        }

        public int getNext() {
            return next;
        }

        public int getOffset() {
            return offset;
        }

        public List<EpisodeItem> getResults() {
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

        public void setResults(List<EpisodeItem> results) {
            this.results = results;
        }

        public void setStart(int start) {
            this.start = start;
        }

    }
}
