/*
 * Feeds a horizontal carousel of recommended programs that snaps one card at a time.
 * setupRecyclerView sets up the horizontal layout, edge spacing, a PagerSnapHelper and a
 * SnapScrollListener carrying the feed scroll event key. convert sets each card's width through
 * LayoutUtils and binds the title, category tag, formatted play count, cover image and a subscribe
 * button. That button's controller calls back onItemSelected to mark the item subscribed and
 * rebind it. Image and title taps open ProgramSingleActivity; a tag tap opens SearchActivity with
 * the category. Each tap first passes a JSON payload and a feed event key to d.a.a.a.a().I.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.feed.FeedResBean;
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

import java.util.List;

import org.json.JSONObject;

/**
 * Items are FeedProgram entries. This adapter is handed to each subscribe controller as its
 * IntCallback.
 */
public class RecommendProgramAdapter extends BaseBrvahCustomAdapter<FeedResBean.ProgramListBean.FeedProgram> implements IntCallback {
    private static final String TAG = RecommendProgramAdapter.class.getSimpleName();

    public RecommendProgramAdapter(int layoutResId, List<FeedResBean.ProgramListBean.FeedProgram> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Reached through the subscribe controller with the position bound in convert. Setting the
     * flag and then calling setData with the same item makes BRVAH rebind that card, so the button
     * is redrawn as subscribed.
     */
    @Override
    public void onItemSelected(int position) {

        getItem(position).setSubscribed(true);
        setData(position, getItem(position));
    }

    /**
     * Every call adds another EdgeSpacingDecoration and another SnapScrollListener, so this should
     * run only once for each RecyclerView.
     */
    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        final SnapHelper pagerSnapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        // the snap helper refuses to attach while another fling listener is set
        recyclerView.setOnFlingListener(null);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration());
        // Attaching happens after the fling listener is cleared above, so a fling settles with one
        // card aligned.
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // The scroll listener is given the same snap helper instance, along with the feed SCROLL
        // event key.
        recyclerView.addOnScrollListener(new SnapScrollListener(pagerSnapHelper, PageEvent.FeedEvent.FeedProgramEvent.SCROLL));

    }

    @Override
    protected void convert(BaseViewHolder helper, FeedResBean.ProgramListBean.FeedProgram item) {
        // The click listeners below read this final alias, which is the same object as item.
        final FeedResBean.ProgramListBean.FeedProgram program = item;
        final int columnSize = 3;
        // The width comes only from the context, the column count 3 and 64, so every card in the
        // carousel gets the same width whatever its item is.
        int itemWidth = LayoutUtils.calculateItemWidth(context, columnSize, 64);

        ConstraintLayout root = helper.getView(R.id.root_layout);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // The root's existing layout params are changed in place, so recycled cards are resized
        // too on each bind.
        params.width = itemWidth;

        ImageView imageView = helper.getView(R.id.popular_program_img);
        SubscribeView subscribeView = helper.getView(R.id.program_subscribe_status);
        ProgramTagView tagView = helper.getView(R.id.popular_program_tag);

        TextView title = helper.getView(R.id.popular_eps_program_title);
        TextView dialog_title = helper.getView(R.id.popular_program_play_times);
        subscribeView.asSubscribeView();
        ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder click = ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder.create();
        click.setButton(subscribeView);
        click.setSubscribed(item.isSubscribed());
        click.setSource(TAG);
        click.setContext(context);
        click.setProgramId(item.getProgramId());

        // As in the ranking adapter, a controller is rebuilt on every bind. It is drawn with
        // refreshButton and then wired with the layout position and this adapter.
        ProgramActivitySubscribeController controller = click.build();
        controller.refreshButton();
        controller.bindClickListener(helper.getLayoutPosition(), this);

        // The tag view shows the item's category here, and the tag tap below searches by that same
        // value.
        tagView.bindTag(item.getCategory());
        title.setText(item.getProgramTitle());
        // The listen count goes through PlayTimesFormatter with the context, not plain
        // concatenation.
        dialog_title.setText(PlayTimesFormatter.formatPlayTimes(item.getListenCount(), context));
        GlideRequestFactory.getGlideRequests(context).asDrawable()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(imageView);
        // The image and title listeners do the same thing and differ only in the event key they
        // report: IMAGE or TITLE.
        imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //埋點資訊加入pid
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), program.getProgramId());
                JSONObject data = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.FeedEvent.FeedProgramEvent.IMAGE.getKey(), data);
                ProgramItem programItem = new ProgramItem.Builder().id(program.getProgramId()).title(program.getProgramTitle()).build();
                Intent intent = new Intent(context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                context.startActivity(intent);
            }
        });
        title.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //埋點資訊加入pid
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), program.getProgramId());
                JSONObject data = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.FeedEvent.FeedProgramEvent.TITLE.getKey(), data);
                ProgramItem programItem = new ProgramItem.Builder().id(program.getProgramId()).title(program.getProgramTitle()).build();
                Intent intent = new Intent(context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                context.startActivity(intent);
            }
        });
        tagView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //埋點資訊加入category
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.CATEGORY.getKey(), program.getCategory());
                JSONObject data = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.FeedEvent.FeedProgramEvent.CATEOGRY.getKey(), data);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // SearchActivity receives the category under the key program_tag, the same key the
                // ranking adapter uses for its tag.
                bundle.putString("program_tag", program.getCategory());
                intent.putExtras(bundle);
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
