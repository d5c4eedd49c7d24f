/*
 * Shows ranked programs in a single horizontal row that snaps page by page, with cells laid out
 * like the popular-program grid. Each bind builds a ProgramActivitySubscribeController from the
 * item's subscribed flag and passes it the cell position and this adapter. When the controller
 * calls onItemSelected, the item is marked subscribed and rebound, so later binds keep that state.
 * The cover and title open ProgramSingleActivity and the tag opens SearchActivity, and each tap
 * first logs a DiscoveryRankingEvent through d.a.a.a.a().I.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evdevia.android.R;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.discovery.Discovery;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.SnapScrollListener;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EdgeSpacingDecoration;
import com.evdevia.android.util.view.IntCallback;
import com.evdevia.android.util.view.PlayTimesFormatter;
import com.evdevia.android.util.view.ProgramActivitySubscribeController;
import com.evdevia.android.util.view.ProgramTagView;
import com.evdevia.android.util.view.SubscribeView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

import org.json.JSONObject;

public class DiscoveryRankingAdapter extends BaseBrvahCustomAdapter<Discovery.RankProgramBean.DiscoveryRankBean> implements IntCallback {


    private static final String TAG = DiscoveryRankingAdapter.class.getSimpleName();

    public DiscoveryRankingAdapter(int layoutResId, List<Discovery.RankProgramBean.DiscoveryRankBean> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Receives the position that convert passed to bindClickListener. Setting subscribed on the
     * stored item makes the next convert build the controller as subscribed, and setData refreshes
     * that row.
     */
    @Override
    public void onItemSelected(int position) {
        getItem(position).setSubscribed(true);
        setData(position, getItem(position));
    }

    @Override
    public void setupRecyclerView(final RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        // A single row, unlike the two-row popular-program grid. EdgeSpacingDecoration supplies
        // the spacing between cells.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration());
        final SnapHelper helper = new androidx.recyclerview.widget.PagerSnapHelper();
        // An existing OnFlingListener would make attachToRecyclerView throw IllegalStateException,
        // so it is cleared first.
        recyclerView.setOnFlingListener(null);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new SnapScrollListener(helper, PageEvent.DiscoveryEvent.DiscoveryRankingEvent.SCOLL));

    }

    @Override
    protected void convert(BaseViewHolder holder, Discovery.RankProgramBean.DiscoveryRankBean item) {

        // Same width call as the popular-program grid. Only the width is set, and the height comes
        // from the layout.
        int width = LayoutUtils.calculateItemWidth(context, 3, 32 * 2);

        ConstraintLayout popularProgramLayout = holder.getView(R.id.root_layout);
        popularProgramLayout.getLayoutParams().width = width;

        SelectableRoundedImageView img = holder.getView(R.id.popular_program_img);
        SubscribeView subscribeView = holder.getView(R.id.program_subscribe_status);
        ProgramTagView tagView = holder.getView(R.id.popular_program_tag);

        TextView titleTv = holder.getView(R.id.popular_eps_program_title);
        TextView playTV = holder.getView(R.id.popular_program_play_times);

        // Subscribe mode is set before the controller gets the button.
        subscribeView.asSubscribeView();

        ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder builder = ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder.create();
        builder.setButton(subscribeView);
        builder.setSubscribed(item.isSubscribed());
        builder.setSource(TAG);
        builder.setContext(context);
        builder.setProgramId(item.getProgramId());
        ProgramActivitySubscribeController subscribeController = builder.build();
        // Draws the button from isSubscribed before any click is wired, so a reused view shows
        // this item's state rather than the previous one's.
        subscribeController.refreshButton();
        // The position captured here is what the controller hands back to onItemSelected.
        subscribeController.bindClickListener(holder.getLayoutPosition(), this);


        //bind tag
        tagView.bindTag(item.getCategory());
        //fill data
        titleTv.setText(item.getProgramTitle());
        // The listen count is formatted with the context for display.
        playTV.setText(PlayTimesFormatter.formatPlayTimes(item.getListenCount(), context));
        GlideRequestFactory.getGlideRequests(context).asBitmap()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(img);
        img.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder builder = JsonBuilder.create();
                // Logs IMAGE with the program id, and the title handler below logs TITLE with the
                // same id. Both then open the same program screen.
                builder.putInt(PageEvent.ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject object = builder.toJson();
                d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryRankingEvent.IMAGE.getKey(), object);
                //goto next page
                ProgramItem programItem = new ProgramItem.Builder()
                        .id(item.getProgramId())
                        .title(item.getProgramTitle())
                        .build();

                // The parcel holds just the id and title and travels under ProgramItem's class
                // name.
                Intent programIntent = new Intent(context, ProgramSingleActivity.class);
                programIntent.putExtra(ProgramItem.class.getName(), programItem);
                DiscoveryRankingAdapter.this.context.startActivity(programIntent);

            }
        });
        titleTv.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        JsonBuilder builder = JsonBuilder.create();
                        builder.putInt(PageEvent.ParamKey.P_ID.getKey(), item.getProgramId());
                        JSONObject object = builder.toJson();
                        d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryRankingEvent.TITLE.getKey(), object);
                        //goto next page
                        ProgramItem programItem = new ProgramItem.Builder()
                                .id(item.getProgramId())
                                .title(item.getProgramTitle())
                                .build();

                        Intent programIntent = new Intent(context, ProgramSingleActivity.class);
                        programIntent.putExtra(ProgramItem.class.getName(), programItem);
                        DiscoveryRankingAdapter.this.context.startActivity(programIntent);

                    }
                });
        tagView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        JsonBuilder builder = JsonBuilder.create();
                        // Uses the bean's program tag rather than the category shown in the tag
                        // view, both in the CATEGORY payload and in the "program_tag" extra for
                        // SearchActivity.
                        builder.putString(PageEvent.ParamKey.CATEGORY.getKey(), item.getProgramTag());
                        JSONObject object = builder.toJson();
                        d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryRankingEvent.CATEGORY.getKey(), object);
                        Intent tagItent = new Intent();
                        Bundle tagBundle = new Bundle();
                        tagBundle.putString("program_tag", item.getProgramTag());
                        tagItent.putExtras(tagBundle);
                        tagItent.setClass(context, SearchActivity.class);
                        DiscoveryRankingAdapter.this.context.startActivity(tagItent);
                    }
                });
    }
}
