/*
 * Lists the user's subscribed programs as vertical rows with cover image, category tag, title,
 * description and listen count, and routes taps on them. A tap on the tag logs the category and
 * opens SearchActivity for that category. Taps on the image, more icon, title or description log
 * the program id under a key picked from the tapped view and open ProgramSingleActivity. Glide
 * loads each cover in convert and clears that request in onViewRecycled, and Glide's memory and
 * disk caches are wiped whenever a row leaves the window.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.subscribe.SubscribeResBean;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.NoScrollLayoutManager;
import com.evdevia.android.util.view.ProgramTagView;
import com.evdevia.android.util.view.SubscribeView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class MySubscribeListAdapter extends BaseBrvahCustomAdapter<SubscribeResBean> {

    public MySubscribeListAdapter(int layoutResId, List<SubscribeResBean> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Picks the tracking key from the tapped view's id; any id without a case falls back to TITLE.
     */
    private EventKeyProvider getTrackingKey(View view) {
        switch(view.getId()) {
            case R.id.episode_img:
                return PageEvent.MySubscriptionEvent.IMAGE;
            case R.id.episode_title:
                return PageEvent.MySubscriptionEvent.TITLE;
            case R.id.episode_description:
                return PageEvent.MySubscriptionEvent.P_DESCRIPTION;
            case R.id.popular_program_item_more:
                return PageEvent.MySubscriptionEvent.DETAIL;
            default:
                return PageEvent.MySubscriptionEvent.TITLE;
        }
    }

    private void openProgram(SubscribeResBean bean) {
        // Only the id and title travel to ProgramSingleActivity, as a parcelable extra keyed by
        // the ProgramItem class name, so the receiver must read it with that same key.
        ProgramItem programData = new ProgramItem.Builder().id(bean.getProgramId()).title(bean.getProgramTitle()).build();
        Intent i = new Intent(context, ProgramSingleActivity.class);
        i.putExtra(ProgramItem.class.getName(), programData);
        context.startActivity(i);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new NoScrollLayoutManager(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setFocusable(false);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeResBean item) {

        ImageView programImage = helper.getView(R.id.program_img);
        SubscribeView subscribeView = helper.getView(R.id.program_subscribe_status);
        // Hidden on every bind, so no row in this list shows the subscribe control, reused rows
        // included.
        subscribeView.setVisibility(View.GONE);
        ProgramTagView programTagView = helper.getView(R.id.program_tag);
        TextView title = helper.getView(R.id.program_title);
        TextView description = helper.getView(R.id.program_description);
        TextView playTimes = helper.getView(R.id.popular_program_play_times);
        ImageView imageViewPlayTimes = helper.getView(R.id.popular_program_item_more);
        programTagView.bindTag(item.getCategory());

        title.setText(item.getProgramTitle());
        description.setText(item.getProgramDescription());
        // Appends the localized play_times suffix to the raw count, e.g. a count of 120 gives
        // "120" followed by that suffix.
        playTimes.setText(item.getListenCount() + context.getString(R.string.play_times));

        DebouncedClickListener clickListener;
        // The default drawable shows while the image loads and stays if the load fails.
        GlideRequestFactory.getGlideRequests(context)
                .asDrawable()
                .load(item.getProgramImage())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(programImage);

        programTagView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder builder = JsonBuilder.create();
                builder.putString(PageEvent.ParamKey.CATEGORY.getKey(), item.getCategory());
                JSONObject params = builder.toJson();
                /// 3.Send event to Tracking Path
                d.a.a.a.a().I(PageEvent.MySubscriptionEvent.CATEGORY.getKey(), params);
                final Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The category goes to SearchActivity in a Bundle under the program_tag key.
                bundle.putString("program_tag", item.getCategory());
                intent.putExtras(bundle);
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
        // One listener serves four views; the program id and destination are the same for each,
        // and only the event key differs, chosen by getTrackingKey from the view that was tapped.
        clickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder builder = JsonBuilder.create();
                builder.putInt(PageEvent.ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject params = builder.toJson();
                /// 3.Send event to Tracking Path
                d.a.a.a.a().I(getTrackingKey(v).getKey(), params);

                openProgram(item);
            }
        };
        programImage.setOnClickListener(clickListener);
        imageViewPlayTimes.setOnClickListener(clickListener);
        title.setOnClickListener(clickListener);
        description.setOnClickListener(clickListener);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears Glide's whole memory cache, not just this row's image, each time any row
        // detaches.
        Glide.get(holder.getView(R.id.program_img).getContext()).clearMemory();
        // Disk cache clearing runs on a background thread through AsyncTask.execute because Glide
        // only allows clearDiskCache off the main thread.
        AsyncTask.execute(() -> {
            GlideRequestFactory.getGlide(holder.getView(R.id.program_img).getContext()).clearDiskCache();
        });
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        // Cancels any pending load into the recycled ImageView so a late result cannot land in a
        // row that now shows another program.
        GlideRequestFactory.getGlideRequests(context).clear((View) holder.getView(R.id.program_img));
    }
}
