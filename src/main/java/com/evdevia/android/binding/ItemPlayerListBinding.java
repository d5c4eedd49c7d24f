/*
 * Binds a list-item layout to the superclass fields and routes the button's clicks to the bound
 * ImportPodcastFragment. The layout holds a root, a button, two image views and seven text views.
 * The constructor maps eleven view slots, builds one ClickListener with source id 1 and calls
 * invalidateAll, so the first executeBindings attaches that listener. mDirtyFlags, guarded by
 * synchronized(this), records pending work: setGroup sets bit 1 and invalidateAll sets bit 2. A
 * click reads mGroup at that moment and calls importFromPodcast only when a group is set.
 */
package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.R;
import com.evdevia.android.activity.opml.ImportPodcastFragment;
import com.evdevia.android.generated.callback.ClickListener;
import com.google.android.material.button.MaterialButton;

public class ItemPlayerListBinding extends OpmlSectionBinding implements ClickListener.ClickCallback {

    public ItemPlayerListBinding(DataBindingComponent component, View view) {
        // Eleven slots are filled. Slots 2 to 10 are found through the id table at the bottom.
        // Slot 0 (the root) and slot 1 (the button) are not in that table, and the constructor
        // clears the tags of both.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }
    private ItemPlayerListBinding(DataBindingComponent component, View view, Object[] arr) {
        // Slots reach the superclass in its parameter order, not slot order: slot 4, the
        // tv_main_title view, is passed last, after slots 5 to 10.
        super(component, view, 0, (MaterialButton) arr[1], (ImageView) arr[2], (ImageView) arr[3], (TextView) arr[5], (TextView) arr[6], (TextView) arr[7], (TextView) arr[8], (TextView) arr[9], (TextView) arr[10], (TextView) arr[4]);
        this.button.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) arr[0];
        this.mRoot = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        // One listener serves the only clickable view, and onClicked ignores the source id it
        // carries.
        this.mCallback = new ClickListener(this, 1);
        // Sets bit 2, the only bit executeBindings acts on; without this call the button would
        // never get its click listener.
        invalidateAll();
    }

    @Override
    public void setGroup(ImportPodcastFragment group) {
        this.mGroup = group;
        // Marks bit 1. executeBindings does not act on this bit, and clicks need no rebind because
        // onClicked reads mGroup when it runs.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; nothing is lost because only
            // bit 2 is acted on.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit set by setGroup or invalidateAll has not yet been consumed by
            // executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the group variable is accepted; any other id leaves the state unchanged and returns
        // false.
        if (com.evdevia.android.BR.group == variableId) {
            setGroup((com.evdevia.android.activity.opml.ImportPodcastFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.evdevia.android.generated.callback.ClickListener.ClickCallback
    public final void onClicked(int sourceId, View view) {
        // Copied to a local so the null check and the call use the same reference even if setGroup
        // runs between them; with no group set, the click does nothing.
        ImportPodcastFragment importPodcastFragment = this.mGroup;
        boolean r = importPodcastFragment != null;
        if (r) {
            importPodcastFragment.importFromPodcast();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock, so flags raised after
            // this point stay pending for the next pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only a full invalidation reattaches the listener; setGroup alone leaves the existing one
        // in place.
        if ((j & 2) != 0) {
            this.button.setOnClickListener(this.mCallback);
        }
    }
    private final View.OnClickListener mCallback;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array built by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_item2_class, 2);
        sViewsWithIds.put(R.id.iv_item3_class, 3);
        sViewsWithIds.put(R.id.tv_main_title, 4);
        sViewsWithIds.put(R.id.tv_item1_id, 5);
        sViewsWithIds.put(R.id.tv_item1_title, 6);
        sViewsWithIds.put(R.id.tv_item2_id, 7);
        sViewsWithIds.put(R.id.tv_item2_title, 8);
        sViewsWithIds.put(R.id.tv_item3_id, 9);
        sViewsWithIds.put(R.id.tv_item3_title, 10);
    }
}
