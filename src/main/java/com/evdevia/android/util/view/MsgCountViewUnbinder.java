/*
 * Copies three required child views, found by id through ButterKnife's Finder, into a
 * MsgCountView's fields when constructed, and sets them back to null on unbind; a second unbind
 * throws.
 */
package com.evdevia.android.util.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class MsgCountViewUnbinder<T extends MsgCountView> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws when an id is missing or has the wrong type, so the fields
     * after a failing lookup stay unset.
     */
    public MsgCountViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.ivMsgCount =
            finder.findRequiredViewAsType(source, R.id.iv_msg_count, "field 'ivMsgCount'", ImageView.class);
        target.tvMsgCount =
            finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
        target.clMsgCountLayout =
            finder.findRequiredViewAsType(source, R.id.cl_msg_count_layout, "field 'clMsgCountLayout'",
                     ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.ivMsgCount = null;
        target.tvMsgCount = null;
        target.clMsgCountLayout = null;
        // Nulling target marks the binding as released, and the check at the top of unbind depends
        // on it.
        this.target = null;
    }
}
