/*
 * Binds the onboarding layout. The constructor maps its views into an 8-slot array, stores them,
 * creates two click listeners and marks everything dirty, and executeBindings then attaches the
 * listeners. Taps arrive in onClicked, which reads the current activity and calls its skip or
 * finish handler according to the source id. A long of dirty flags, guarded by synchronized(this),
 * records what still needs binding.
 */
package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.R;
import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.generated.callback.ClickListener;
import com.evdevia.android.viewmodel2.BoardingViewModel;

public class BoardingActivityBindingImpl extends BoardingActivityBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill fixed slots 3 to 7 of the bindings array. Slots 0 to 2 hold the
        // root and the two buttons, which the constructor reads by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedscroll, 3);
        sViewsWithIds.put(R.id.tv_onboard_title, 4);
        sViewsWithIds.put(R.id.tv_onboard_sub_title, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
        sViewsWithIds.put(R.id.iv_placeholder, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public BoardingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, one slot for each index from 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }
    private BoardingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // mapBindings uses these tags to find the bound views, and they are cleared once the views
        // are stored.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 come back in onClicked: 1 goes to onSkipClick and 2 to onFinishClick.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        // Sets the flag that makes the first executeBindings attach the click listeners.
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable BoardingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed. executeBindings only acts on 0x4, because the
            // listeners read mActivity at click time, not at bind time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BoardingViewModel ViewModel) {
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
        if (com.evdevia.android.BR.activity == variableId) {
            setActivity((com.evdevia.android.activity.intro.BoardingActivity) variable);
        }
        else if (com.evdevia.android.BR.viewModel == variableId) {
            setViewModel((com.evdevia.android.viewmodel2.BoardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops any pending 0x1 bit. 0x4 alone is enough for
            // executeBindings to attach both listeners again.
            mDirtyFlags = 0x4L;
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
        BoardingActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        // With no activity set, every click is ignored, and an unknown source id also does
        // nothing.
        if (activityJavaLangObjectNull) {




            switch(sourceId) {
                case 1: {
                    activity.onSkipClick();
                    break;
                }
                case 2: {
                    activity.onFinishClick();
                    break;
                }
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the lock, so a change made during binding sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Trace after construction: the flags are 0x4, so the primary button gets mCallback2
            // (finish) and the secondary button gets mCallback1 (skip).
            this.primaryButton.setOnClickListener(mCallback2);
            this.secondaryButton.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
