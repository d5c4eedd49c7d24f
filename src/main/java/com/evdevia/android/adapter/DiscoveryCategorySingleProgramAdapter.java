/*
 * Binds the horizontal, snapping row of program cards nested inside one discovery category row.
 * Each card shows a cover, title, author and subscribe button; tapping the cover or title logs an
 * event with the program id and opens ProgramSingleActivity. setupRecyclerView runs on every
 * parent bind, possibly with a recycled RecyclerView. It therefore first strips the scroll
 * listeners, snap helper and spacing decoration left by an earlier bind before adding new ones.
 * The caller sets categoryName, and all cards share it as the subscribe category.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.discovery.Discovery;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.SnapScrollListener;
import com.evdevia.android.util.tracking.events.PageEvent.DiscoveryEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EdgeSpacingDecoration;
import com.evdevia.android.util.view.IntCallback;
import com.evdevia.android.util.view.NoScrollLayoutManager;
import com.evdevia.android.util.view.ProgramActivitySubscribeController;
import com.evdevia.android.util.view.SubscribeView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

import org.json.JSONObject;

import analytics.tracking.core.AnalyticsTrackerProvider;

public class DiscoveryCategorySingleProgramAdapter extends BaseBrvahCustomAdapter<Discovery.CategoryBean.SingleTagBean>
        implements IntCallback {

    public static final String TAG = DiscoveryCategorySingleProgramAdapter.class.getSimpleName();

    /**
     * One name for the whole row, set by the parent adapter; it stays null until setCategoryName
     * is called, and every card passes it to the subscribe controller.
     */
    private String categoryName;

    public DiscoveryCategorySingleProgramAdapter(int layoutResId, List<Discovery.CategoryBean.SingleTagBean> data, Context context) {
        super(layoutResId, data, context);
    }

    // Marks the item at the given position as subscribed and rebinds it
    @Override
    public void onItemSelected(int adapterPosition) {
        // Flips the stored item to subscribed, and setData stores it back at the same index with a
        // change notification, so convert rebuilds the controller in the subscribed state. The
        // position must index the data list.
        getItem(adapterPosition).setSubscribed(true);
        setData(adapterPosition, getItem(adapterPosition));
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        // Drops every scroll listener from earlier binds, so the SnapScrollListener added below is
        // the only one and scrolls are not reported twice.
        recyclerView.clearOnScrollListeners();
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new NoScrollLayoutManager(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Snap the horizontal list to items and report scrolls
        SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws if a fling listener is already set. A recycled
        // row may still carry the previous snap helper, so it is detached first.
        RecyclerView.OnFlingListener previousFlingListener = recyclerView.getOnFlingListener();
        if (previousFlingListener instanceof SnapHelper) {
            ((SnapHelper) previousFlingListener).attachToRecyclerView(null);
        }
        // This also clears a fling listener that is not a SnapHelper, which attachToRecyclerView
        // would otherwise reject in the same way.
        recyclerView.setOnFlingListener(null);
        // Walks backwards so that removing an entry does not shift the ones still to visit. With
        // [spacing, other, spacing] it removes index 2, keeps 1 and removes 0, leaving one spacing
        // decoration after the add below.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof EdgeSpacingDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(new EdgeSpacingDecoration());
        snapHelper.attachToRecyclerView(recyclerView);
        // Scrolls are reported under DiscoveryCategoryEvent.SCOLL through the snap helper attached
        // just above.
        recyclerView.addOnScrollListener(new SnapScrollListener(snapHelper, DiscoveryEvent.DiscoveryCategoryEvent.SCOLL));
    }

    @Override
    protected void convert(BaseViewHolder helper, final Discovery.CategoryBean.SingleTagBean item) {

        // Every card gets the width LayoutUtils computes from the context with the arguments 3 and
        // 64, written into the root layout params before the rest is bound.
        int width = LayoutUtils.calculateItemWidth(context, 3, 64);

        ConstraintLayout constraintLayout = helper.getView(R.id.root_layout);
        constraintLayout.getLayoutParams().width = width;

        SelectableRoundedImageView categoryProgramImg = helper.getView(R.id.category_program_img);
        SubscribeView categoryProgramSubscribeStatus = helper.getView(R.id.category_program_subscribe_status);
        TextView categoryProgramTitle = helper.getView(R.id.category_program_title);
        TextView categoryProducer = helper.getView(R.id.category_porgram_producer);

        categoryProgramSubscribeStatus.asSubscribeView();
        ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder programActivitySubscribeBuilder
                = ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder.create();
        programActivitySubscribeBuilder.setButton(categoryProgramSubscribeStatus);
        programActivitySubscribeBuilder.setSubscribed(item.isSubscribed());
        programActivitySubscribeBuilder.setSource(TAG);
        // Uses the row-wide categoryName rather than a value taken from the item.
        programActivitySubscribeBuilder.setCategory(categoryName);
        programActivitySubscribeBuilder.setContext(context);
        programActivitySubscribeBuilder.setProgramId(item.getProgramId());
        ProgramActivitySubscribeController programActivitySubscribeController = programActivitySubscribeBuilder.build();
        programActivitySubscribeController.refreshButton();
        // Gives the controller this card's layout position and this adapter as the IntCallback;
        // onItemSelected uses that position as its index.
        programActivitySubscribeController.bindClickListener(helper.getLayoutPosition(), this);
        categoryProgramTitle.setText(item.getProgramTitle());
        categoryProducer.setText(item.getAuthorName());
        // The same default drawable shows while the cover loads and if the load fails.
        GlideRequestFactory.getGlideRequests(context)
                .asDrawable()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(categoryProgramImg);

        // The cover and title listeners do the same work; only the logged event key differs,
        // picked from the tapped view's id.
        categoryProgramImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                // Only the program id is logged; the category name is not in these params.
                jsonBuilder.putInt(ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject jsonObject = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(resolveClickTarget(v).getKey(), jsonObject);

                // Only id and title are put into the ProgramItem, passed under the ProgramItem
                // class name as the extra key.
                ProgramItem programItem = new ProgramItem.Builder().id(item.getProgramId()).title(item.getProgramTitle()).build();
                Intent intent = new Intent(context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                context.startActivity(intent);
            }
        });

        categoryProgramTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject jsonObject = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(resolveClickTarget(v).getKey(), jsonObject);

                ProgramItem programItem = new ProgramItem.Builder().id(item.getProgramId()).title(item.getProgramTitle()).build();
                Intent intent = new Intent(context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Any id other than the cover falls back to P_TITLE, which is also the title's own key.
     */
    private EventKeyProvider resolveClickTarget(View v) {
        switch (v.getId()) {
            case R.id.category_program_img:
                return DiscoveryEvent.DiscoveryCategoryEvent.IMAGE;
            case R.id.category_program_title:
                return DiscoveryEvent.DiscoveryCategoryEvent.P_TITLE;
            default:
                return DiscoveryEvent.DiscoveryCategoryEvent.P_TITLE;
        }
    }

    /**
     * Call this before the row's cards bind; otherwise they pass null as the subscribe category.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
