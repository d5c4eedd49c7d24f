/*
 * Holds a response whose "episode_list" object is a page of EpisodeItem results with four integer
 * paging fields, plus a status code. Only the inner EpisodeListBean is Parcelable, so it, not the
 * outer wrapper, can be written to a Parcel.
 */
package com.evdevia.android.model.response.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdevia.android.model.parcelable.EpisodeItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopularEpisodeListResponseBean {

    @SerializedName("episode_list")
    private EpisodeListBean episodeList;

    /**
     * The key must be exactly "Status" under Gson's default naming; when it is missing, the value
     * is 0.
     */
    private int Status;

    public EpisodeListBean getEpisodeList() {
        return episodeList;
    }

    public int getStatus() {
        return Status;
    }

    public void setEpisodeList(EpisodeListBean episodeList) {
        this.episodeList = episodeList;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public static class EpisodeListBean implements Parcelable {
        private int start;
        private int offset;
        private int limit;
        private int next;
        private ArrayList<EpisodeItem> results;

        public int getLimit() {
            return limit;
        }

        public int getNext() {
            return next;
        }

        public int getOffset() {
            return offset;
        }

        public ArrayList<EpisodeItem> getResults() {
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

        public void setResults(ArrayList<EpisodeItem> results) {
            this.results = results;
        }

        public void setStart(int start) {
            this.start = start;
        }

        /**
         * Reads the values in exactly the order writeToParcel writes them: four ints, then the
         * typed list. Changing the order or a field on only one side would shift every later
         * value.
         */
        protected EpisodeListBean(Parcel in) {
            start = in.readInt();
            offset = in.readInt();
            limit = in.readInt();
            next = in.readInt();
            results = in.createTypedArrayList(EpisodeItem.CREATOR);
        }

        /**
         * The Parcelable framework uses this to rebuild instances and arrays of them from a
         * Parcel.
         */
        public static final Creator<EpisodeListBean> CREATOR = new Creator<EpisodeListBean>() {
            @Override
            public EpisodeListBean createFromParcel(Parcel in) {
                return new EpisodeListBean(in);
            }

            @Override
            public EpisodeListBean[] newArray(int size) {
                return new EpisodeListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returning 0 declares that no file descriptors are carried.
            return 0;
        }

        /**
         * The flags argument is not consulted; every call writes the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(start);
            dest.writeInt(offset);
            dest.writeInt(limit);
            dest.writeInt(next);
            dest.writeTypedList(results);
        }
    }

}
