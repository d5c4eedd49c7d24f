/*
 * Models the JSON body of a listen-later episode list for Gson: a top-level status and detail,
 * plus a paged EpisodeListBean whose results hold one SingleListenLaterBean per episode. Each
 * episode entry can become an EpisodeItem through its builder. It can also travel between Android
 * components as a Parcelable, and there writeToParcel and the Parcel constructor must keep the
 * same field order. Gson matches the snake_case keys named in the annotations, and fields without
 * an annotation use their own names.
 */
package com.evdevia.android.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdevia.android.model.parcelable.EpisodeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListenLaterResBean {

  private String detail;
  @SerializedName("episode_list")
  private EpisodeListBean episodeList;
  /**
   * The JSON key is capitalised and Gson matches it case-sensitively, so a lowercase status key
   * would leave this at 0.
   */
  @SerializedName("Status")
  private int status;

  public String getDetail() {
    return detail;
  }

  public EpisodeListBean getEpisodeList() {
    return episodeList;
  }

  public int getStatus() {
    return status;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public void setEpisodeList(EpisodeListBean episodeList) {
    this.episodeList = episodeList;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * Paging window of the returned episodes. Limit and offset are taken from the response as given
   * and stay 0 when absent.
   */
  public static class EpisodeListBean {

    private int limit;
    private int offset;
    /**
     * Null when the response has no results key, so callers must check before iterating.
     */
    private List<SingleListenLaterBean> results;

    public int getLimit() {
      return limit;
    }

    public int getOffset() {
      return offset;
    }

    public List<SingleListenLaterBean> getResults() {
      return results;
    }

    public void setLimit(int limit) {
      this.limit = limit;
    }

    public void setOffset(int offset) {
      this.offset = offset;
    }

    public void setResults(List<SingleListenLaterBean> results) {
      this.results = results;
    }

    /**
     * Holds both a text duration and durationSecond, and both lastActiveTime and
     * lastActiveTimeSecond. Gson fills each from its own key, and nothing here converts one into
     * the other.
     */
    public static class SingleListenLaterBean implements Parcelable {

      private String description;
      private String modified;
      @SerializedName("message_count")
      private int messageCount;
      @SerializedName("last_active_time_second")
      private int lastActiveTimeSecond;
      @SerializedName("data_uri")
      private String dataUri;
      @SerializedName("release_date")
      private String releaseDate;
      @SerializedName("image_url")
      private String imageUrl;
      @SerializedName("program_id")
      private int programId;
      @SerializedName("duration_second")
      private int durationSecond;
      @SerializedName("episode_id")
      private int episodeId;
      private String duration;
      @SerializedName("last_active_time")
      private String lastActiveTime;
      @SerializedName("listen_count")
      private int listenCount;
      @SerializedName("release_timestamp")
      private int releaseTimestamp;
      @SerializedName("program_title")
      private String programTitle;
      @SerializedName("episode_title")
      private String episodeTitle;

      /**
       * Used by Gson and by callers that fill the object through setters. Every int stays 0 and
       * every String stays null until set.
       */
      public SingleListenLaterBean() {
      }

      public String getDataUri() {
        return dataUri;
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

      public String getImageUrl() {
        return imageUrl;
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

      public String getModified() {
        return modified;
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

      public void setModified(String modified) {
        this.modified = modified;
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
       * Copies fields one to one into a new EpisodeItem, with imageUrl going to the imgUrl setter.
       * durationSecond and modified are not passed to the builder.
       */
      public EpisodeItem toEpisodeItem() {
        return new EpisodeItem.Builder().dataUri(dataUri).description(description).listenCount(listenCount)
            .imgUrl(imageUrl).programId(programId).programTitle(programTitle).episodeId(episodeId)
            .duration(duration).lastActiveTime(lastActiveTime).lastActiveTimeSecond(lastActiveTimeSecond)
            .messageCount(messageCount).releaseDate(releaseDate).releaseTimestamp(releaseTimestamp)
            .episodeTitle(episodeTitle).build();
      }

      /**
       * No file descriptors are written, so no content flags are reported.
       */
      @Override public int describeContents() {
        return 0;
      }

      /**
       * Strings and ints go out in a fixed order that the Parcel constructor reads back by
       * position. Adding, removing or swapping a field on only one side shifts every later value
       * and scrambles the object.
       */
      @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.dataUri);
        dest.writeInt(this.listenCount);
        dest.writeInt(this.programId);
        dest.writeInt(this.episodeId);
        dest.writeString(this.duration);
        dest.writeInt(this.lastActiveTimeSecond);
        dest.writeInt(this.durationSecond);
        dest.writeString(this.programTitle);
        dest.writeInt(this.releaseTimestamp);
        dest.writeInt(this.messageCount);
        dest.writeString(this.releaseDate);
        dest.writeString(this.modified);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.imageUrl);
        dest.writeString(this.lastActiveTime);
      }

      /**
       * Read order must mirror writeToParcel exactly. readString returns null where writeString
       * wrote null, so null Strings survive the round trip.
       */
      protected SingleListenLaterBean(Parcel in) {
        this.description = in.readString();
        this.dataUri = in.readString();
        this.listenCount = in.readInt();
        this.programId = in.readInt();
        this.episodeId = in.readInt();
        this.duration = in.readString();
        this.lastActiveTimeSecond = in.readInt();
        this.durationSecond = in.readInt();
        this.programTitle = in.readString();
        this.releaseTimestamp = in.readInt();
        this.messageCount = in.readInt();
        this.releaseDate = in.readString();
        this.modified = in.readString();
        this.episodeTitle = in.readString();
        this.imageUrl = in.readString();
        this.lastActiveTime = in.readString();
      }

      /**
       * Android finds this field by the name CREATOR through reflection when unparcelling, so it
       * must stay public, static and named as it is.
       */
      public static final Parcelable.Creator<SingleListenLaterBean> CREATOR =
          new Parcelable.Creator<SingleListenLaterBean>() {
            @Override public SingleListenLaterBean createFromParcel(Parcel source) {
              return new SingleListenLaterBean(source);
            }

            // Supplies a typed array for parcelling arrays of this class; its elements start as
            // null.
            @Override public SingleListenLaterBean[] newArray(int size) {
              return new SingleListenLaterBean[size];
            }
          };
    }
  }
}
