/*
 * Base type for a category list row binding. It exposes the row's checkbox, root layout, icon and
 * title views as final fields and holds three bindable inputs: a checked-change listener, a board
 * category and a category entity. A subclass implements the three setters, which store into the
 * protected fields and decide how the views are refreshed.
 */
package com.evdevia.android.binding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.model.db.entity.CategoryEntity;
import com.evdevia.android.model.response.GetBoardResBean;

public abstract class CategoryItemBinding extends ViewDataBinding {
    // fields
    public final android.widget.CheckBox checkBox;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final com.google.android.material.imageview.ShapeableImageView icon;
    public final android.widget.TextView title;
    // variables
    protected android.widget.CompoundButton.OnCheckedChangeListener mListener;
    protected GetBoardResBean.BoardCategoryListBean mBoardCategory;
    protected CategoryEntity mEntity;

    /**
     * Takes the four views already found in the inflated layout and passes the local field count
     * on to ViewDataBinding unchanged.
     */
    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkBox
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.google.android.material.imageview.ShapeableImageView icon
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
    }
    /**
     * Subclasses store the entity in mEntity, and null is accepted.
     */
    public abstract void setEntity(@Nullable CategoryEntity Entity);

    public abstract void setBoardCategory(@Nullable GetBoardResBean.BoardCategoryListBean BoardCategory);

    /**
     * Subclasses store the listener in mListener, and null is accepted.
     */
    public abstract void setOnCheckedListener(@Nullable CompoundButton.OnCheckedChangeListener Listener);

}
