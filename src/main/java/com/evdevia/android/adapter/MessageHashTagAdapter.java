/*
 * Shows a horizontal row of preset message hash tags, and on a tap logs the tapped tag and
 * publishes the matching ViewMessage through a StatusViewModel shared with the hosting
 * EpisodeSingleActivity. The constructor builds a lookup from each localized tag string to its
 * ViewMessage. convert binds each tag's text and click handler, and onHashTagClicked does the
 * logging and the lookup. setupRecyclerView must be called to give the list its horizontal layout
 * and attach this adapter.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.state.ViewMessage;
import com.evdevia.android.viewmodel2.StatusViewModel;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageHashTagAdapter extends BaseBrvahCustomAdapter<String> {
    /**
     * Keys are the localized strings from resources, so a lookup only hits when a displayed item
     * equals one of them exactly. If two resources hold the same text, the later put overwrites
     * the earlier entry.
     */
    private Map<String, ViewMessage> tagMap = new HashMap<>();
    private final StatusViewModel eventViewModel;

    public MessageHashTagAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data, context);
        // Scopes the view model to the hosting activity so both share one status. Any Context that
        // is not an EpisodeSingleActivity makes this cast throw ClassCastException.
        eventViewModel = ViewModelProviders.of(((EpisodeSingleActivity)context))
                .get(StatusViewModel.class);
        tagMap.put(context.getString(R.string.msg_hash_tag_awesome), ViewMessage.HASH_TAG_AWESOME);
        tagMap.put(context.getString(R.string.msg_hash_tag_so_happy), ViewMessage.HASH_TAG_SO_HAPPY);
        tagMap.put(context.getString(R.string.msg_hash_tag_like_your_program_so_much), ViewMessage.HASH_TAG_SO_MUCH);
        tagMap.put(context.getString(R.string.msg_hash_tag_looking_foward_to_next_episode), ViewMessage.HASH_TAG_NEXT_EPS);
        tagMap.put(context.getString(R.string.msg_hash_tag_it_is_wonderful), ViewMessage.HASH_TAG_WONDERFUL);
    }

    private void onHashTagClicked(String tag, View view) {
        JsonBuilder builder = JsonBuilder.create();
        builder.putString(PageEvent.ParamKey.TAG.getKey(), tag);
        JSONObject params = builder.toJson();
        /// 3.Send event to Tracking Path
        d.a.a.a.a().I(PageEvent.EpisodeMessageEvent.MESSAGE_TAG.getKey(), params);
        // A tag with no entry in tagMap is still logged, but nothing is published because get
        // returns null.
        ViewMessage viewMessage = tagMap.get(tag);
        if(viewMessage != null) {
            eventViewModel.getStatus().setValue(viewMessage);
        }
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        // Lays the tags out left to right in a single horizontally scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ConstraintLayout containerLayout = helper.getView(R.id.cl_msg_hash_tag);
        TextView tagTxtVIew = helper.getView(R.id.tab_text);
        tagTxtVIew.setText(item);
        // The lambda captures this item, so each bind of a recycled holder replaces the listener
        // with one for the holder's new text.
        containerLayout.setOnClickListener((v) -> onHashTagClicked(item, v));
    }
}
