package com.evdevia.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.R;

/**
 * Dirty bits: 0x1 item, 0x2 full refresh.
 */
public class OpmlItemBindingImpl extends OpmlItemBinding implements com.evdevia.android.generated.callback.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.g_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1, the button, has no id entry, so it is the only child whose tag is cleared.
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

    public OpmlItemBindingImpl(@Nullable androidx.databinding.d_2 bindingComponent, @NonNull View root) {
        // 13 = the root at index 0 plus views 1 to 12.
        this(bindingComponent, root, ViewDataBinding.v(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private OpmlItemBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
        // tvMainTitle is at index 4 but passed last, following the superclass parameter order.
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
        this.button.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        D(root);
        // listeners
        mCallback = new com.evdevia.android.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Bit 0x1 is in no mask of k(): the click reads mItem when it happens, so nothing needs
     * rebinding.
     */
    @Override
    public void setItem(@Nullable com.evdevia.android.activity.opml.ImportCastboxFragment Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        b(4);
        super.A();
    }

    @Override
    protected boolean w(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // item
        com.evdevia.android.activity.opml.ImportCastboxFragment item = this.mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // With no item set, the click does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.importFromCastbox();
        }
    }

    @Override
    protected void k() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
