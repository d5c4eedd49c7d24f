/*
 * Gson model for one subscribed program in a response, mapping snake_case JSON keys onto fields
 * read and written through plain accessors. Only getProgramImage changes the stored value on the
 * way out.
 */
package com.evdevia.android.model.response.subscribe;

import com.google.gson.annotations.SerializedName;

public class SubscribeResBean {

  private String category;
  /**
   * A primitive int, so an absent or null listen_count leaves it at 0, and 0 cannot be told apart
   * from missing.
   */
  @SerializedName("listen_count")
  private int listenCount;
  @SerializedName("program_description")
  private String programDescription;
  /**
   * Likewise 0 when program_id is missing, whereas Subscription keeps the same key as a nullable
   * Integer.
   */
  @SerializedName("program_id")
  private int programId;
  @SerializedName("program_image")
  private String programImage;
  @SerializedName("program_producer_name")
  private String programProducerName;
  @SerializedName("program_release_date")
  private String programReleaseDate;
  @SerializedName("program_title")
  private String programTitle;

  public String getCategory() {
    return category;
  }

  public int getListenCount() {
    return listenCount;
  }

  public String getProgramDescription() {
    return programDescription;
  }

  public int getProgramId() {
    return programId;
  }

  public String getProgramImage() {
    // Trims surrounding whitespace on every call, and returns null when program_image was absent
    // or null.
    return programImage == null ? null : programImage.trim();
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

  public void setCategory(String category) {
    this.category = category;
  }

  public void setListenCount(int listenCount) {
    this.listenCount = listenCount;
  }

  public void setProgramDescription(String programDescription) {
    this.programDescription = programDescription;
  }

  public void setProgramId(int programId) {
    this.programId = programId;
  }

  /**
   * Stores the raw value. Trimming happens only when it is read back through getProgramImage, so
   * the field itself may still hold surrounding whitespace.
   */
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
