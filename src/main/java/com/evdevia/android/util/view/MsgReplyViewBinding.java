/*
 * Binds the views of EvdeviaMsgReplyView. The constructor looks up six required child views by id
 * through the Finder and assigns them to the target's fields, and unbind sets those fields to null
 * again. findRequiredViewAsType fails when a view is missing or has the wrong type, and the field
 * name passed in identifies it in the error message. The binder holds the target until unbind,
 * which may run only once.
 */
package com.evdevia.android.util.view;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class MsgReplyViewBinding<T extends EvdeviaMsgReplyView> implements Unbinder {
    /**
     * Set to null by unbind; while it is non-null, the target's fields are still bound.
     */
    protected T target;

    public MsgReplyViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.rvReplyHashtag = finder.findRequiredViewAsType(source, R.id.rv_reply_hashtag, "field 'rvReplyHashtag'", RecyclerView.class);
        target.etInputMessage = finder.findRequiredViewAsType(source, R.id.et_input_message, "field 'etInputMessage'", EditText.class);
        target.tvInputWordsCount = finder.findRequiredViewAsType(source, R.id.tv_input_words_count, "field 'tvInputWordsCount'", TextView.class);
        target.tvLimitWordsCount = finder.findRequiredViewAsType(source, R.id.tv_limit_words_count, "field 'tvLimitWordsCount'", TextView.class);
        target.messageEmptyLl = finder.findRequiredViewAsType(source, R.id.ll_message_empty_layout, "field 'messageEmptyLl'", LinearLayout.class);
        target.btnSendMessage = finder.findRequiredViewAsType(source, R.id.btn_send_message, "field 'btnSendMessage'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, so the owner must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvReplyHashtag = null;
        target.etInputMessage = null;
        target.tvInputWordsCount = null;
        target.tvLimitWordsCount = null;
        target.messageEmptyLl = null;
        // With the fields cleared, the target no longer holds references to these views.
        target.btnSendMessage = null;

        this.target = null;
    }
}
