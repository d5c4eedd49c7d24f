/*
 * Binds the six-item list layout, which has no variables. It finds its views once and otherwise
 * only tracks a pending-refresh bit. The static id table gives each child view a fixed slot,
 * mapBindings fills an eighteen-slot array from it, and the constructor hands those slots to the
 * base in the base's parameter order. invalidateAll marks bit 0x1, and executeBindings clears it
 * without changing any view.
 */
package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.R;

public class ListItemsBindingImpl extends ListItemsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because slot 0 is the root layout. The image views take slots
        // 1–4, the main title slot 5, and the item id and title pairs slots 6–17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item2_class, 1);
        sViewsWithIds.put(R.id.iv_item3_class, 2);
        sViewsWithIds.put(R.id.iv_item4_class, 3);
        sViewsWithIds.put(R.id.iv_item6_class, 4);
        sViewsWithIds.put(R.id.tv_main_title, 5);
        sViewsWithIds.put(R.id.tv_item1_id, 6);
        sViewsWithIds.put(R.id.tv_item1_title, 7);
        sViewsWithIds.put(R.id.tv_item2_id, 8);
        sViewsWithIds.put(R.id.tv_item2_title, 9);
        sViewsWithIds.put(R.id.tv_item3_id, 10);
        sViewsWithIds.put(R.id.tv_item3_title, 11);
        sViewsWithIds.put(R.id.tv_item4_id, 12);
        sViewsWithIds.put(R.id.tv_item4_title, 13);
        sViewsWithIds.put(R.id.tv_item5_id, 14);
        sViewsWithIds.put(R.id.tv_item5_title, 15);
        sViewsWithIds.put(R.id.tv_item6_id, 16);
        sViewsWithIds.put(R.id.tv_item6_title, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eighteen slots: the root plus the seventeen ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ListItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in numeric order. The main title in slot 5 goes last because the
        // base constructor takes it after the item views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root, and clearing its tag drops the marker used during lookup.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any set bit makes hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, clearing the flags completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
