/*
 * Top-level search response read by Gson, pairing a list of program entries with a list of episode
 * entries. Both lists start empty, so a missing key leaves an empty list, while the setters may
 * still store null.
 */
package com.evdevia.android.model.response.search;

import com.evdevia.android.model.response.program.detail.EpisodeList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Search {

    @Expose
    @SerializedName("program_list")
    private List<ProgramList> programList = new ArrayList<ProgramList>();
    /**
     * EpisodeList here is the type imported from the program.detail package, not the EpisodeList
     * class of this package.
     */
    @Expose
    @SerializedName("episode_list")
    private List<EpisodeList> episodeList = new ArrayList<EpisodeList>();

    /**
     * 
     * @return
     *     The episodeList
     */
    public List<EpisodeList> getEpisodeList() {return episodeList;}

    /**
     *
     * @return
     *     The programList
     */
    public List<ProgramList> getProgramList() {return programList;}

    /**
     * 
     * @param episodeList
     *     The episode_list
     */
    public void setEpisodeList(List<EpisodeList> episodeList) {
        this.episodeList = episodeList;
    }

    /**
     *
     * @param programList
     *     The program_list
     */
    public void setProgramList(List<ProgramList> programList) {
        this.programList = programList;
    }

}
