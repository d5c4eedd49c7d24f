/*
 * Abstract base for an import section layout with a button, a main title, a section title and
 * description, and rows for free and updated counts. It stores only the button and holds one
 * bindable import fragment in mGroup. A subclass implements setGroup to store that fragment and
 * decide what to refresh.
 */
package com.evdevia.android.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

abstract public class OpmlSectionBinding extends ViewDataBinding {
    /**
     * The button must be non-null, and it is the only view stored.
     */
    protected OpmlSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,@NonNull com.google.android.material.button.MaterialButton button
        , android.widget.ImageView ivFreeClass
        , android.widget.ImageView ivUpdatedClass
        , android.widget.TextView tvFreeCount
        , android.widget.TextView tvFreeLabel
        , android.widget.TextView tvSectionDesc
        , android.widget.TextView tvSectionTitle
        , android.widget.TextView tvUpdatedCount
        , android.widget.TextView tvUpdatedLabel
        , android.widget.TextView tvMainTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    // variables
    protected com.evdevia.android.activity.opml.ImportPodcastFragment mGroup;
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    /**
     * Subclasses store the fragment in mGroup, and null is accepted.
     */
    public abstract void setGroup(@Nullable com.evdevia.android.activity.opml.ImportPodcastFragment Group);

}
