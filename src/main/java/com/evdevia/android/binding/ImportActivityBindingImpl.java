/*
 * Binds the import screen. The constructor maps the layout into a 9-slot array, hands the views to
 * the base binding, creates three click listeners with source ids 1 to 3 and marks everything
 * dirty. executeBindings attaches the listeners to the three option views. onClicked then routes
 * each tap by source id to a method of the current activity. Dirty flags in a long, guarded by
 * synchronized(this), track what still needs binding.
 */
package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.R;
import com.evdevia.android.activity.opml.ImportActivity;
import com.evdevia.android.generated.callback.ClickListener;

public class ImportActivityBindingImpl extends ImportActivityBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views fill slots 4 to 8. Slots 0 to 3 hold the root and the three option
        // views, which the constructor reads by index.
        sViewsWithIds.put(R.id.mini_player, 4);
        sViewsWithIds.put(R.id.iv_placeholder, 5);
        sViewsWithIds.put(R.id.root_view, 6);
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public ImportActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }
    private ImportActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (bindings[4] != null) ? MiniPlayerBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // mapBindings located these views by their tags, which are cleared now that the views are
        // stored.
        this.topOptionView.setTag(null);
        this.middleOptionView.setTag(null);
        this.bottomOptionView.setTag(null);
        setRootTag(root);
        // In onClicked, source id 1 calls openPodcastImport, 3 calls openOtherImport and 2 calls
        // the remaining handler.
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable ImportActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x1 marks the activity as changed. executeBindings only looks at 0x2, because the
            // listeners read mActivity when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        // Only the activity id is accepted, and any other id returns false.
        boolean variableSet = true;
        if (com.evdevia.android.BR.activity == variableId) {
            setActivity((com.evdevia.android.activity.opml.ImportActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone tells executeBindings to attach all three listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        ImportActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        // With no activity, the tap is dropped, and an unknown source id passes through the switch
        // with no effect.
        if (activityJavaLangObjectNull) {




            switch(sourceId) {
                case 3: {
                    activity.openOtherImport();
                    break;
                }
                case 1: {
                    activity.openPodcastImport();
                    break;
                }
                case 2: {
                    activity.openCastboxImport();
                    break;
                }
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock, so a concurrent change sets a new bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Trace: the top option gets source 2, the middle option source 3 and the bottom
            // option source 1. So the bottom option starts the podcast import and the middle one
            // calls openOtherImport.
            this.topOptionView.setOnClickListener(mCallback2);
            this.middleOptionView.setOnClickListener(mCallback3);
            this.bottomOptionView.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
