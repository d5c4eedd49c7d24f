/*
 * Fills a category row from its three inputs using a bit set of pending changes. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears the bits under the same lock and pushes only the affected values into the views. Bit
 * 0x1 is the listener, 0x2 the board category, 0x4 the entity and 0x8 a full refresh. The checkbox
 * follows 0x1, the title follows 0x2 and the icon follows 0x4, and each of them also follows 0x8.
 */
package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.model.db.entity.CategoryEntity;
import com.evdevia.android.model.response.GetBoardResBean;

public class CategoryItemBindingImpl extends CategoryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public CategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views into an array. With no id table they are found through
        // the layout's binding tags, and index 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used for lookup now that each view is held in a field.
        this.checkBox.setTag(null);
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings writes every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them, because 0x8 alone already selects
                // every branch in executeBindings: each mask there includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a generic variable id to its typed setter. An unknown id returns false and
        // changes nothing, while a value of the wrong type fails the cast.
        if (com.evdevia.android.BR.entity == variableId) {
            setEntity((com.evdevia.android.model.db.entity.CategoryEntity) variable);
        }
        else if (com.evdevia.android.BR.boardCategory == variableId) {
            setBoardCategory((com.evdevia.android.model.response.GetBoardResBean.BoardCategoryListBean) variable);
        }
        else if (com.evdevia.android.BR.listener == variableId) {
            setOnCheckedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnCheckedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Only the listener bit is set, so the next executeBindings reinstalls the checkbox
            // listener and leaves the title and icon alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setBoardCategory(@Nullable GetBoardResBean.BoardCategoryListBean BoardCategory) {
        this.mBoardCategory = BoardCategory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setEntity(@Nullable CategoryEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits together, so a setter called during the view updates sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listener
        android.widget.CompoundButton.OnCheckedChangeListener listener = mListener;
        // boardCategory
        GetBoardResBean.BoardCategoryListBean boardCategory = mBoardCategory;
        // entity
        CategoryEntity entity = mEntity;
        // boardCategory.getName()
        java.lang.String boardCategoryGetName = null;
        // entity.getOnboardingUrl()
        java.lang.String entityGetOnboardingUrl = null;

        // 0xa is 0x2 | 0x8. Example: after only setBoardCategory the bits are 0x2, so this branch
        // runs while the icon branch (0xc) and the listener branch (0x9) do not.
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null board category the name stays null and the title is given null text.
                if (boardCategory != null) {
                    // read boardCategory.getName()
                    boardCategoryGetName = boardCategory.getName();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                if (entity != null) {
                    // read entity.getOnboardingUrl()
                    entityGetOnboardingUrl = entity.getOnboardingUrl();
                }
        }
        // 0x9 is 0x1 | 0x8. The null third argument means no two-way change listener is added, so
        // only mListener receives check changes.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, listener, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is 0x4 | 0x8. A null entity passes a null URL to load.
            com.evdevia.android.util.view.BindingAdaptersKt.load(this.icon, entityGetOnboardingUrl);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, boardCategoryGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
