/*
 * Shows a message count next to an icon. Tapping it logs a tracking event and opens
 * EpisodeSingleActivity for the episode with the move_to_msg extra set. initView binds the fields,
 * and bind then sets both the count and the click target, so bind must come after construction.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;

public class MsgCountView extends ConstraintLayout {
    @BindView(R.id.iv_msg_count)
    ImageView ivMsgCount;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.cl_msg_count_layout)
    ConstraintLayout clMsgCountLayout;

    private Context context;

    public MsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Ignores rapid repeats, logs the given event key with the episode id under E_ID, then starts
     * EpisodeSingleActivity with eps_id set to the id and move_to_msg set to true.
     */
    private void onCountClick(int id, EventKeyProvider clickKey, View view) {
        if (ClickDebouncer.isRapidClick()) return;
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), id);
        d.a.a.a.a().I(clickKey.getKey(), jsonBuilder.toJson());
        Intent intent = new Intent();
        intent.putExtra("eps_id", id);
        intent.putExtra("move_to_msg", true);
        intent.setClass(context, EpisodeSingleActivity.class);
        context.startActivity(intent);
    }

    private void bindClick(int id, EventKeyProvider clickKey) {
        // Each call replaces the layout's click listener, so a reused view always opens the
        // episode from its most recent bind.
        clMsgCountLayout.setOnClickListener(view -> onCountClick(id, clickKey, view));
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.message_count_view, this, true);
        ButterKnife.bind(view);

    }

    /**
     * Zero shows an empty label instead of "0"; any other value, including a negative one, is
     * shown as its number.
     */
    private void setCount(int count) {
        if (count == 0)
            tvMsgCount.setText("");
        else
            tvMsgCount.setText(String.valueOf(count));
    }

    public void bind(int count, int eid, EventKeyProvider clickKey) {
        bindClick(eid, clickKey);
        setCount(count);
    }
}
