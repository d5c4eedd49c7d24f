/*
 * Binds an import row so that its button calls the import method on the fragment held in mItem.
 * The button gets a single ClickCallback listener on a full refresh. The fragment is read only
 * when a click arrives, so setItem changes the target without any view update. Bit 0x1 marks a new
 * item and 0x2 a full refresh, and executeBindings acts only on 0x2.
 */
package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.R;

public class OpmlItemBindingImpl extends OpmlItemBinding implements com.evdevia.android.generated.callback.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 2 because slot 0 is the root and slot 1 is the button, which is found by
        // its binding tag rather than by id.
        sViewsWithIds.put(R.id.iv_item2_class, 2);
        sViewsWithIds.put(R.id.iv_item4_class, 3);
        sViewsWithIds.put(R.id.tv_main_title, 4);
        sViewsWithIds.put(R.id.tv_item1_id, 5);
        sViewsWithIds.put(R.id.tv_item1_title, 6);
        sViewsWithIds.put(R.id.tv_item2_id, 7);
        sViewsWithIds.put(R.id.tv_item2_title, 8);
        sViewsWithIds.put(R.id.tv_item3_id, 9);
        sViewsWithIds.put(R.id.tv_item3_title, 10);
        sViewsWithIds.put(R.id.tv_item4_id, 11);
        sViewsWithIds.put(R.id.tv_item4_title, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public OpmlItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has thirteen slots: the root, the button and the eleven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private OpmlItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the lookup tags on the button and the root now that both are held.
        this.button.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.evdevia.android.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so this is what gets the click
                // listener installed.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false and leaves mItem unchanged.
        if (com.evdevia.android.BR.item == variableId) {
            setItem((com.evdevia.android.activity.opml.ImportCastboxFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdevia.android.activity.opml.ImportCastboxFragment Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings does not test it, so no view changes. The
            // next click simply sees the new fragment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // item
        com.evdevia.android.activity.opml.ImportCastboxFragment item = this.mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // A click before any item is set, or after the item is set to null, does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.importFromCastbox();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together leaves any bit set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setItem the bits are 0x1, and 0x1 & 0x2 is 0, so the listener is not
        // set again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
