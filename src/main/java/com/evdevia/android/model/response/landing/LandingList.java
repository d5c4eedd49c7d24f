/*
 * Represents the top level of a landing reply. Gson fills a list of Collection objects from
 * collections and a list of Selection objects from selections, and callers read each list through
 * its getter.
 */
package com.evdevia.android.model.response.landing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LandingList {

    /**
     * Both lists start empty, so a reply missing either key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("collections")
    private List<Collection> collections = new ArrayList<>();
    @Expose
    @SerializedName("selections")
    private List<Selection> selections = new ArrayList<>();

    public List<Collection> getCollections() {
        return collections;
    }

    public List<Selection> getSelections() {
        return selections;
    }

    public void setCollections(List<Collection> collections) {
        this.collections = collections;
    }

    public void setSelections(List<Selection> selections) {
        this.selections = selections;
    }
}
