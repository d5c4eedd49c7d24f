/*
 * Contract for objects whose identifier is a String that can be read and replaced.
 */
package com.evdevia.android.model;

public interface StringIdentifiable {
    String getId();

    void setId(String id);
}
