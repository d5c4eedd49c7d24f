package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.model.db.entity.CategoryEntity;
import com.evdevia.android.model.response.GetBoardResBean;

/**
 * Dirty bits: 0x1 listener, 0x2 boardCategory, 0x4 entity, 0x8 full refresh.
 */
public class CategoryItemBindingImpl extends CategoryItemBinding  {

    @Nullable
    private static final ViewDataBinding.g_2 sIncludes = null;
    /**
     * There is no id map, so all four views, root included, are reached by index. The count of 4
     * covers indices 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public CategoryItemBindingImpl(@Nullable androidx.databinding.d_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.v(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CategoryItemBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // All four views are bound, so every tag is cleared, the root included.
        this.checkBox.setTag(null);
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        D(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        A();
    }

    @Override
    public boolean s() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOnCheckedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        b(7);
        super.A();
    }
    @Override
    public void setBoardCategory(@Nullable GetBoardResBean.BoardCategoryListBean BoardCategory) {
        this.mBoardCategory = BoardCategory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        b(5);
        super.A();
    }
    @Override
    public void setEntity(@Nullable CategoryEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        b(3);
        super.A();
    }

    @Override
    protected boolean w(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void k() {
        long dirtyFlags = 0;
        // Copy and clear under the lock; bits set during this pass wait for the next one.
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

        // 0xa = 0x2 | 0x8: the title is re-read only when boardCategory changes or on a full
        // refresh. A null boardCategory leaves the name null.
        if ((dirtyFlags & 0xaL) != 0) {

                if (boardCategory != null) {
                    // read boardCategory.getName()
                    boardCategoryGetName = boardCategory.getName();
                }
        }
        // 0xc = 0x4 | 0x8: the icon URL comes from the entity; a null entity gives a null URL.
        if ((dirtyFlags & 0xcL) != 0) {

                if (entity != null) {
                    // read entity.getOnboardingUrl()
                    entityGetOnboardingUrl = entity.getOnboardingUrl();
                }
        }
        // 0x9 = 0x1 | 0x8: setting only the entity or board category never touches the checkBox
        // listener.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.h.a.a(this.checkBox, listener, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.evdevia.android.util.view.BindingAdaptersKt.load(this.icon, entityGetOnboardingUrl);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.h.b_2.b(this.title, boardCategoryGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
