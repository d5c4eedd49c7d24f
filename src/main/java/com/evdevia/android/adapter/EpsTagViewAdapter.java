/*
 * Renders a list of tag strings as "#tag" items that wrap across rows. Tapping an item records an
 * analytics event carrying the tag. It then opens SearchActivity with the raw tag in the extras
 * under "eps_tag". setupRecyclerView installs the flexbox layout manager after the base setup.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

import org.json.JSONObject;

public class EpsTagViewAdapter extends BaseBrvahCustomAdapter<String> {

    public EpsTagViewAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * The tracking event is sent before the activity starts, using the context held by the base
     * adapter.
     */
    private void onTagClick(String value, View view) {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putString(PageEvent.ParamKey.TAG.getKey(), value);
        JSONObject clickParams = jsonBuilder.toJson();
        d.a.a.a
                .a()
                .I(PageEvent.EpisodeEvent.E_TAG.getKey(), clickParams);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("eps_tag", value);
        intent.setClass(context, SearchActivity.class);
        intent.putExtras(bundle);
        ContextCompat.startActivity(context, intent, null);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        // ROW with WRAP lets tags flow along a line and continue on the next line when they run
        // out of width.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(4);
        recyclerView.setLayoutManager(flexboxLayoutManager);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ConstraintLayout tagView = helper.getView(R.id.cl_tagview);
        TextView tagText = helper.getView(R.id.tag_text);
        // Only the displayed text gets the prefix: an item "music" shows "#music", while the click
        // passes "music".
        tagText.setText("#" + item);
        // The listener is set on every bind, replacing the previous one on a reused view so the
        // click always uses the current item.
        tagView.setOnClickListener(v -> {
            onTagClick(item, v);
        });
    }
}
