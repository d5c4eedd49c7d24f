/*
 * Abstract base for an import row layout with a button, a main title and four numbered items. It
 * keeps only the button as a field. It also holds one bindable import fragment in mItem, whose
 * setter a subclass implements.
 */
package com.evdevia.android.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

abstract public class OpmlItemBinding extends ViewDataBinding {
    /**
     * The button must be non-null, and it is the one view stored.
     */
    protected OpmlItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,@NonNull com.google.android.material.button.MaterialButton button
        , android.widget.ImageView ivItem2Class
        , android.widget.ImageView ivItem4Class
        , android.widget.TextView tvItem1Id
        , android.widget.TextView tvItem1Title
        , android.widget.TextView tvItem2Id
        , android.widget.TextView tvItem2Title
        , android.widget.TextView tvItem3Id
        , android.widget.TextView tvItem3Title
        , android.widget.TextView tvItem4Id
        , android.widget.TextView tvItem4Title
        , android.widget.TextView tvMainTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    // variables
    protected com.evdevia.android.activity.opml.ImportCastboxFragment mItem;
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    /**
     * Subclasses store the fragment in mItem, and null is accepted.
     */
    public abstract void setItem(@Nullable com.evdevia.android.activity.opml.ImportCastboxFragment Item);

}
