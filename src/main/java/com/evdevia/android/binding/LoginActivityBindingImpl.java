/*
 * Drives the login screen from a login view model and the login activity. The view model's loading
 * LiveData is observed in slot 0. While it holds true, the progress bar shows and the three
 * sign-in buttons stop being clickable. All four buttons share one ClickCallback, onClicked, which
 * forwards each click by source id to whichever activity is set at click time. Bits in mDirtyFlags
 * mark what changed: 0x1 the loading value, 0x2 the view model, 0x4 the activity and 0x8 a full
 * refresh.
 */
package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.evdevia.android.R;

public class LoginActivityBindingImpl extends LoginActivityBinding implements com.evdevia.android.generated.callback.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. The other slots of the eight-slot array are filled
        // from binding tags.
        sViewsWithIds.put(R.id.iv_logo2, 6);
        sViewsWithIds.put(R.id.tv_subscr_msg, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot, which holds the loading LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            , (com.evdevia.android.util.view.HoverableImageButton) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.progressBar.setTag(null);
        this.backButton.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.evdevia.android.generated.callback.ClickListener(this, 4);
        mCallback1 = new com.evdevia.android.generated.callback.ClickListener(this, 1);
        mCallback3 = new com.evdevia.android.generated.callback.ClickListener(this, 3);
        mCallback2 = new com.evdevia.android.generated.callback.ClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone reaches both branches of executeBindings, because the masks 0xb and
                // 0x8 both include it.
                mDirtyFlags = 0x8L;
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
        // An unknown variable id returns false with no side effects.
        if (com.evdevia.android.BR.activity == variableId) {
            setActivity((com.evdevia.android.activity.login.LoginActivity) variable);
        }
        else if (com.evdevia.android.BR.viewModel == variableId) {
            setViewModel((com.evdevia.android.viewmodel2.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.evdevia.android.activity.login.LoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No branch in executeBindings tests 0x4, because the click callbacks read mActivity
            // when a click arrives rather than at bind time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.evdevia.android.viewmodel2.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model triggers the 0xb branch, which reads its loading LiveData again and
            // moves the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so a change reported for any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the LiveData sets bit 0x1 and returns true, which tells the
            // base class that a rebind is needed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // callback impls
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // activity
        com.evdevia.android.activity.login.LoginActivity activity = this.mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        // While no activity is set, a click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            // Example: the primary button carries the callback built with id 3, so its click
            // reaches case 3.
            switch(sourceId) {
                case 1: {
                    activity.onFacebookLoginClick();
                    break;
                }
                case 2: {
                    activity.onGoogleLoginClick();
                    break;
                }
                case 3: {
                    activity.onAppleLoginClick();
                    break;
                }
                case 4: {
                    activity.onCancelClick();
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared together, so a LiveData change during this pass sets a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.evdevia.android.viewmodel2.LoginViewModel viewModel = this.mViewModel;
        // viewModel.loadingLiveData
        LiveData<Boolean> viewModelLoadingLiveData = null;
        // viewModel.loadingLiveData.getValue()
        java.lang.Boolean viewModelLoadingLiveDataGetValue = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingLiveData.getValue())
        boolean viewModelLoadingLiveDataGetValueBooleanUnbox = false;
        // !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingLiveData.getValue())
        boolean viewModelLoadingLiveDataGetValueBooleanUnboxNot = false;
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingLiveData.getValue()) ? View.VISIBLE : View.GONE
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLiveDataGetValueBooleanUnboxVIEWVISIBLEVIEWGONE = 0;

        // 0xb is 0x1 | 0x2 | 0x8, so a new loading value, a new view model or a full refresh each
        // recompute the loading state.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingLiveData
                    viewModelLoadingLiveData = viewModel.getLoadingLiveData();
                }

                    // This is called even with null, so the previous LiveData stops being observed
                    // when the view model or its LiveData is gone.
                    updateLiveDataRegistration(0, viewModelLoadingLiveData);

                // safeUnbox turns a null value into false, so a missing view model or an unset
                // LiveData counts as not loading.
                if (viewModelLoadingLiveData != null) {
                    // read viewModel.loadingLiveData.getValue()
                    viewModelLoadingLiveDataGetValue = viewModelLoadingLiveData.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingLiveData.getValue())
                    viewModelLoadingLiveDataGetValueBooleanUnbox = ViewDataBinding.safeUnbox(viewModelLoadingLiveDataGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelLoadingLiveDataGetValueBooleanUnbox) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                if((dirtyFlags & 0xbL) != 0) {
                    if(viewModelLoadingLiveDataGetValueBooleanUnbox) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingLiveData.getValue())
                    viewModelLoadingLiveDataGetValueBooleanUnboxNot = !viewModelLoadingLiveDataGetValueBooleanUnbox;
                // the progress bar is only shown while loading
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLiveDataGetValueBooleanUnboxVIEWVISIBLEVIEWGONE = ((viewModelLoadingLiveDataGetValueBooleanUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a loading value of true makes the not-loading flag false. The three buttons
        // then keep their listeners but become unclickable, and the progress bar becomes VISIBLE.
        // A value of false or null reverses both.
        if ((dirtyFlags & 0xbL) != 0) {
            // buttons are clickable only while not loading
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.primaryButton, mCallback3, viewModelLoadingLiveDataGetValueBooleanUnboxNot);
            // Each button gets the callback whose id reaches its handler: id 1 for the secondary
            // button and id 2 for the tertiary button.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.secondaryButton, mCallback1, viewModelLoadingLiveDataGetValueBooleanUnboxNot);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.tertiaryButton, mCallback2, viewModelLoadingLiveDataGetValueBooleanUnboxNot);
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingLiveDataGetValueBooleanUnboxVIEWVISIBLEVIEWGONE);
        }
        // The back button's listener never changes, so it is set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
