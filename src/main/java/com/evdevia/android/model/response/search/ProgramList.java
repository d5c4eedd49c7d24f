/*
 * Carries one program entry from a search JSON response, with each field bound to a snake_case key
 * by @SerializedName and kept under @Expose-only Gson settings. Gson or the setters fill the
 * fields, and the getters hand them back unchanged with no checks or conversion. Every field is a
 * reference type, so a missing key reads back as null.
 */
package com.evdevia.android.model.response.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramList {

    /**
     * Integer, so an absent program_id is null, and unboxing it into an int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("program_id")
    private Integer programId;
    /**
     * The image is held as a plain string; unlike the getters of SearhBean.EpsResults.SearchEps,
     * nothing here trims it.
     */
    @Expose
    @SerializedName("program_image")
    private String programImage;
    @Expose
    @SerializedName("program_producer_name")
    private String programProducerName;
    /**
     * The release date stays a raw string and is not parsed into a date type.
     */
    @Expose
    @SerializedName("program_release_date")
    private String programReleaseDate;
    @Expose
    @SerializedName("program_title")
    private String programTitle;

    /**
     * 
     * @return
     *     The programId
     */
    public Integer getProgramId() {
        return programId;
    }

    /**
     * 
     * @return
     *     The programImage
     */
    public String getProgramImage() {
        return programImage;
    }

    /**
     * 
     * @return
     *     The programProducerName
     */
    public String getProgramProducerName() {
        return programProducerName;
    }

    /**
     * 
     * @return
     *     The programReleaseDate
     */
    public String getProgramReleaseDate() {
        return programReleaseDate;
    }

    /**
     * 
     * @return
     *     The programTitle
     */
    public String getProgramTitle() {
        return programTitle;
    }

    /**
     * 
     * @param programId
     *     The program_id
     */
    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    /**
     * 
     * @param programImage
     *     The program_image
     */
    public void setProgramImage(String programImage) {
        this.programImage = programImage;
    }

    /**
     * 
     * @param programProducerName
     *     The program_producer_name
     */
    public void setProgramProducerName(String programProducerName) {
        this.programProducerName = programProducerName;
    }

    /**
     * 
     * @param programReleaseDate
     *     The program_release_date
     */
    public void setProgramReleaseDate(String programReleaseDate) {
        this.programReleaseDate = programReleaseDate;
    }

    /**
     * 
     * @param programTitle
     *     The program_title
     */
    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

}
