/*
 * Binds one program row in a category list: cover image, tag, title, description, play count and a
 * subscribe button, and wires taps to analytics plus navigation. Tapping the tag logs an event and
 * opens SearchActivity with that tag. Tapping the image, title, description or more icon logs an
 * event keyed by the tapped view and opens ProgramSingleActivity. The subscribe button is driven
 * by a controller built on each bind, which is handed this adapter as its IntCallback, so
 * onItemSelected can flip the row to subscribed and rebind it.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.evdevia.android.model.response.category.CategoryResBean;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent.CategoryEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.IntCallback;
import com.evdevia.android.util.view.NoScrollLayoutManager;
import com.evdevia.android.util.view.ProgramActivitySubscribeController;
import com.evdevia.android.util.view.ProgramTagView;
import com.evdevia.android.util.view.SubscribeView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

import org.json.JSONObject;

import analytics.tracking.core.AnalyticsTrackerProvider;

public class CategoryListAdapter extends BaseBrvahCustomAdapter<CategoryResBean.ProgramListBean.ResultsBean>
        implements IntCallback {

    /**
     * Simple class name, used both as the log tag and as the source passed to the subscribe
     * controller.
     */
    private static final String TAG = CategoryListAdapter.class.getSimpleName();

    public CategoryListAdapter(int layoutResId, List<CategoryResBean.ProgramListBean.ResultsBean> data,
                               Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Runs on every bind, including rebinds of recycled rows, so every view and listener is set
     * again here rather than left over from a previous item; the listeners capture this call's
     * item.
     */
    @Override
    protected void convert(BaseViewHolder helper, CategoryResBean.ProgramListBean.ResultsBean item) {

        SelectableRoundedImageView programImg = helper.getView(R.id.program_img);
        SubscribeView programSubscribeStatus = helper.getView(R.id.program_subscribe_status);
        ProgramTagView programTag = helper.getView(R.id.program_tag);
        TextView programTitle = helper.getView(R.id.program_title);
        TextView programDescription = helper.getView(R.id.program_description);
        TextView popularProgramPlayTimes = helper.getView(R.id.popular_program_play_times);
        ImageView programItemMore = helper.getView(R.id.popular_program_item_more);

        programTag.bindTag(item.getCategory());

        item.getCategory();
        programSubscribeStatus.asSubscribeView();
        // A fresh controller is built on each bind from the current item's subscribed flag, so the
        // button always follows the data list; after onItemSelected sets the flag and rebinds,
        // this rebuild shows the subscribed state.
        ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder programActivitySubscribeBuilder
                = ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder.create();

        programActivitySubscribeBuilder.setButton(programSubscribeStatus);
        programActivitySubscribeBuilder.setSubscribed(item.isSubscribed());
        programActivitySubscribeBuilder.setSource(TAG);
        programActivitySubscribeBuilder.setCategory(item.getCategory());
        programActivitySubscribeBuilder.setContext(context);
        programActivitySubscribeBuilder.setProgramId(item.getProgramId());

        ProgramActivitySubscribeController programActivitySubscribeController =
                programActivitySubscribeBuilder.build();
        programActivitySubscribeController.refreshButton();
        // Hands over the row's layout position and this adapter as the IntCallback; that position
        // is what onItemSelected receives and uses as an index into the data list.
        programActivitySubscribeController.bindClickListener(helper.getLayoutPosition(), this);

        programTitle.setText(item.getProgramTitle());
        programDescription.setText(item.getDescription());
        // The count is concatenated straight onto the play_times string with no separator, e.g. a
        // count of 1200 shows as "1200" followed directly by that string.
        popularProgramPlayTimes.setText(item.getListenCount() + context.getString(R.string.play_times));

        // The same default drawable shows while the image loads and if the load fails.
        GlideRequestFactory.getGlideRequests(context)
                .asDrawable()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(programImg);

        // Tapping the tag opens a search for that tag
        programTag.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                // The param named CATEGORY carries the item's tag here, not getCategory(),
                // together with the program id.
                jsonBuilder.putString(ParamKey.CATEGORY.getKey(), item.getTag());
                jsonBuilder.putInt(ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject jsonObject = jsonBuilder.toJson();
                // For this listener the tapped view is the tag, which resolveClickTarget maps to
                // CategoryEvent.CATEGORY.
                AnalyticsTrackerProvider.getInstance().logEvent(resolveClickTarget(v).getKey(), jsonObject);
                Log.d(TAG, "onClick: " + resolveClickTarget(v).getKey());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // SearchActivity receives the tag under the extra key "program_tag", so that key
                // must match what the activity reads.
                bundle.putString("program_tag", item.getTag());
                intent.putExtras(bundle);
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });

        // One listener instance serves four views, and resolveClickTarget tells them apart by id.
        // A tap on the more icon logs CategoryEvent.MORE, while a tap on the description logs
        // P_DESCRIPTION, both with the same tag and id params, and all four open the same program
        // page.
        DebouncedClickListener onClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(ParamKey.CATEGORY.getKey(), item.getTag());
                jsonBuilder.putInt(ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject jsonObject = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(resolveClickTarget(v).getKey(), jsonObject);
                openProgram(item);
            }
        };

        programImg.setOnClickListener(onClickListener);
        programItemMore.setOnClickListener(onClickListener);
        programTitle.setOnClickListener(onClickListener);
        programDescription.setOnClickListener(onClickListener);
    }

    // Marks the item at the given position as subscribed and rebinds it
    @Override
    public void onItemSelected(int adapterPosition) {
        // Mutates the stored item in place; setData puts it back at the same index and notifies a
        // change, so convert runs again and rebuilds the controller with the subscribed flag set.
        // The position must be a valid index into the data list.
        getItem(adapterPosition).setSubscribed(true);
        setData(adapterPosition, getItem(adapterPosition));
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new NoScrollLayoutManager(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Focus and nested scrolling are turned off, so an enclosing scrolling container handles
        // scrolling instead of this list.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Maps a view id to its analytics event key; any id not listed falls back to P_TITLE.
     */
    private EventKeyProvider resolveClickTarget(View v) {
        switch (v.getId()) {
            case R.id.popular_program_item_more:
                return CategoryEvent.MORE;
            case R.id.program_description:
                return CategoryEvent.P_DESCRIPTION;
            case R.id.program_img:
                return CategoryEvent.IMAGE;
            case R.id.program_tag:
                return CategoryEvent.CATEGORY;
            case R.id.program_title:
                return CategoryEvent.P_TITLE;
            default:
                return CategoryEvent.P_TITLE;
        }
    }

    /**
     * Only the program id and title go into the ProgramItem, which is passed to
     * ProgramSingleActivity under the ProgramItem class name as the extra key.
     */
    private void openProgram(CategoryResBean.ProgramListBean.ResultsBean item) {
        ProgramItem programItem = new ProgramItem.Builder()
                .id(item.getProgramId()).title(item.getProgramTitle()).build();
        Intent intent = new Intent(context, ProgramSingleActivity.class);
        intent.putExtra(ProgramItem.class.getName(), programItem);
        context.startActivity(intent);
    }
}
