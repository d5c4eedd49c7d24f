/*
 * Gson model for a subscribed program that holds a subset of the keys SubscribeResBean reads,
 * without category, listen count or description.
 */
package com.evdevia.android.model.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

  @SerializedName("program_id")
  @Expose
  private Integer programId;
  @SerializedName("program_image")
  @Expose
  private String programImage;
  @SerializedName("program_producer_name")
  @Expose
  private String programProducerName;
  @SerializedName("program_release_date")
  @Expose
  private String programReleaseDate;
  @SerializedName("program_title")
  @Expose
  private String programTitle;

  /**
   * No args constructor for use in serialization
   */
  public Subscription() {
  }

  public Integer getProgramId() {
    return programId;
  }

  public String getProgramImage() {
    return programImage;
  }

  public String getProgramProducerName() {
    return programProducerName;
  }

  public String getProgramReleaseDate() {
    return programReleaseDate;
  }

  public String getProgramTitle() {
    return programTitle;
  }

  public void setProgramId(Integer programId) {
    this.programId = programId;
  }

  public void setProgramImage(String programImage) {
    this.programImage = programImage;
  }

  public void setProgramProducerName(String programProducerName) {
    this.programProducerName = programProducerName;
  }

  public void setProgramReleaseDate(String programReleaseDate) {
    this.programReleaseDate = programReleaseDate;
  }

  public void setProgramTitle(String programTitle) {
    this.programTitle = programTitle;
  }
}
