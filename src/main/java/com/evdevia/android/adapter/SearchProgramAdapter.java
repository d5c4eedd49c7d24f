/*
 * Binds program search results into rows that show a category tag, a subscribe button, a title, a
 * description, a play count and a cover image. Each bind builds a fresh subscribe controller from
 * the row's current subscribed flag and passes the adapter itself as the callback. A successful
 * subscribe calls back into onItemSelected, which flips the item's flag and stores it again so the
 * row redraws. Tapping the tag logs a category event and opens a search by that category. Tapping
 * the image, title, description or detail icon logs an event keyed by the tapped view and opens
 * the program page.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.evdevia.android.model.response.search.SearhBean;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.tracking.events.PageEvent.SearchEvent.SearchProgramEvent;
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

public class SearchProgramAdapter extends BaseBrvahCustomAdapter<SearhBean.ProgramResults.SearchProgram> implements IntCallback {

    private static final String TAG = SearchProgramAdapter.class.getSimpleName();

    public SearchProgramAdapter(int layoutResId, List<SearhBean.ProgramResults.SearchProgram> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Maps the tapped view's id to the analytics key for that view. Any id not listed falls back
     * to the TITLE key.
     */
    private EventKeyProvider getKeyForView(View v) {
        switch (v.getId()) {
            case R.id.program_img:
                return SearchProgramEvent.IMAGE;
            case R.id.program_title:
                return SearchProgramEvent.TITLE;
            case R.id.program_description:
                return SearchProgramEvent.P_DESCRIPTION;
            case R.id.popular_program_item_more:
                return SearchProgramEvent.DETAIL;
        }
        return SearchProgramEvent.TITLE;
    }

    /**
     * Only the id and title go into the ProgramItem. The extra is stored under ProgramItem's fully
     * qualified class name, so the receiving screen has to read that same key.
     */
    private void openProgram(SearhBean.ProgramResults.SearchProgram program) {

        ProgramItem programItem = new ProgramItem.Builder()
                .id(program.getProgramId())
                .title(program.getProgramTitle())
                .build();

        Intent mIntent = new Intent(context, ProgramSingleActivity.class);
        mIntent.putExtra(ProgramItem.class.getName(), programItem);
        context.startActivity(mIntent);
    }

    /**
     * Called through IntCallback with the layout position that bindClickListener captured when the
     * row was bound. The item is marked subscribed first, and setData then writes it back at the
     * same index, which in the adapter library refreshes that row so convert redraws the button.
     */
    @Override
    public void onItemSelected(int position) {
        getItem(position).setSubscribed(true);
        setData(position, getItem(position));
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new NoScrollLayoutManager(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turning off focus and nested scrolling lets the list sit inside a scrolling parent
        // without grabbing focus or scrolling on its own.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearhBean.ProgramResults.SearchProgram program) {
        SelectableRoundedImageView pic = (SelectableRoundedImageView) helper.getView(R.id.program_img);//頻道圖
        SubscribeView subscribeButton = (SubscribeView) helper.getView(R.id.program_subscribe_status);//頻道訂閱按鈕
        ProgramTagView programTag = helper.getView(R.id.program_tag);
        TextView title = helper.getView(R.id.program_title);
        TextView epsDescription = helper.getView(R.id.program_description);
        TextView listenCount = helper.getView(R.id.popular_program_play_times);
        ImageView detailButton = helper.getView(R.id.popular_program_item_more);

        programTag.bindTag(program.getCategory());
        subscribeButton.asSubscribeView();

        // A new controller is built on every bind, seeded from the item's current isSubscribed
        // value, so a recycled view never keeps the previous row's subscribe state.
        final ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder subscribeBuilder = ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder.create();
        subscribeBuilder.setButton(subscribeButton);
        subscribeBuilder.setSubscribed(program.isSubscribed());
        subscribeBuilder.setSource(TAG);
        subscribeBuilder.setContext(context);
        subscribeBuilder.setProgramId(program.getProgramId());

        final ProgramActivitySubscribeController subscribeController = subscribeBuilder.build();
        // refreshButton draws the seeded state before the click handler is attached. The handler
        // reports back to this adapter using the position as it was at bind time.
        subscribeController.refreshButton();
        subscribeController.bindClickListener(helper.getLayoutPosition(), this);

        title.setText(program.getProgramTitle());
        epsDescription.setText(program.getDescription());
        // The count is joined straight to a string resource. A count of 120 shows as "120"
        // followed by that resource's text, with no separator added.
        listenCount.setText(program.getListenCount() + context.getString(R.string.play_times));

        // The same default drawable is used as both the placeholder and the error image, so a
        // slow, missing or failing URL still shows a cover.
        GlideRequestFactory.getGlideRequests(context).asDrawable().load(program.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(pic);

        // The category is logged under the CATEGORY param, then passed to SearchActivity as the
        // "program_tag" extra so the search opens filtered by that tag.
        programTag.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                final JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(ParamKey.CATEGORY.getKey(), program.getCategory());
                final JSONObject category = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(SearchProgramEvent.CATEGORY.getKey(), category);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("program_tag", program.getCategory());
                intent.putExtras(bundle);
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);


            }
        });

        //點清單頁
        DebouncedClickListener openClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                final JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(ParamKey.P_ID.getKey(), program.getProgramId());
                final JSONObject onOpen = jsonBuilder.toJson();
                // The event key depends on which view fired. A tap on the description logs
                // P_DESCRIPTION and a tap on the detail icon logs DETAIL, each with the program id
                // as P_ID.
                AnalyticsTrackerProvider.getInstance().logEvent(getKeyForView(v).getKey(), onOpen);

                openProgram(program);
            }
        };

        // Four views share one listener, so they all navigate the same way and differ only in the
        // analytics key from getKeyForView.
        pic.setOnClickListener(openClickListener);
        detailButton.setOnClickListener(openClickListener);
        title.setOnClickListener(openClickListener);
        epsDescription.setOnClickListener(openClickListener);

    }
}
