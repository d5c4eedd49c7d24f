/*
 * Shows ranked programs as rows, each with a 1-based rank from its adapter position, a tag, title,
 * description, listen count, cover image and a subscribe button. The subscribe button runs through
 * a ProgramActivitySubscribeController built on every bind, with this adapter as its IntCallback.
 * When a subscription succeeds, onItemSelected marks the item subscribed and rebinds that row.
 * Tapping the tag opens SearchActivity filtered by the tag. Tapping the image, title, description
 * or more button goes through one shared listener that picks an event key by view id and opens
 * ProgramSingleActivity. Each tap first builds a JSON payload and passes it, with its key, to
 * d.a.a.a.a().I.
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
import com.evdevia.android.model.response.rank.ProgramRankListResponseBean;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.IntCallback;
import com.evdevia.android.util.view.NoScrollLayoutManager;
import com.evdevia.android.util.view.ProgramActivitySubscribeController;
import com.evdevia.android.util.view.ProgramTagView;
import com.evdevia.android.util.view.SubscribeView;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * The order of the list passed in is the rank shown, because convert numbers rows from their
 * adapter position, not from a field of the item.
 */
public class ProgramRankingAdapter extends BaseBrvahCustomAdapter<ProgramRankListResponseBean.ProgramListBean.SingleRankBean> implements IntCallback {
    private static final String TAG = ProgramRankingAdapter.class.getSimpleName();

    public ProgramRankingAdapter(int layoutResId, List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * The subscribe controller calls this with the layout position captured in convert. setData
     * puts the same item back at that index, and in BRVAH that notifies the row, so convert runs
     * again and builds a controller with isSubscribed true.
     */
    @Override
    public void onItemSelected(int position) {
        getItem(position).setSubscribed(true);
        setData(position, getItem(position));
    }

    /**
     * Turns off focus and nested scrolling for the list, so it does not take focus and does not
     * pass scroll deltas to a nested-scrolling parent.
     */
    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new NoScrollLayoutManager(this.context));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramRankListResponseBean.ProgramListBean.SingleRankBean item) {
        ImageView imageView = helper.getView(R.id.program_img);
        SubscribeView subscribeView = helper.getView(R.id.program_subscribe_status);
        ProgramTagView programTagView = helper.getView(R.id.program_tag);
        TextView title = helper.getView(R.id.program_title);
        TextView description = helper.getView(R.id.program_description);
        TextView dialog_title = helper.getView(R.id.popular_program_play_times);
        ImageView moreButton = helper.getView(R.id.popular_program_item_more);
        TextView tv_rank = helper.getView(R.id.rank_tv);
        // Adding before concatenating gives a 1-based rank. Position 0 shows "1" and position 4
        // shows "5"; the trailing + "" then turns the int sum into text.
        tv_rank.setText(helper.getAdapterPosition() + 1 + "");
        programTagView.bindTag(item.getProgramTag());
        subscribeView.asSubscribeView();
        // A new controller is built for every bind, so a recycled row never keeps the previous
        // item's subscribed flag or program id.
        ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder click = ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder.create();
        click.setButton(subscribeView);
        click.setSubscribed(item.isSubscribed());
        click.setSource(TAG);
        click.setContext(context);
        click.setProgramId(item.getProgramId());

        ProgramActivitySubscribeController controller = click.build();
        // refreshButton draws the current state first. The layout position and this adapter,
        // passed as the callback, let onItemSelected find the right row later.
        controller.refreshButton();
        controller.bindClickListener(helper.getLayoutPosition(), this);

        title.setText(item.getProgramTitle());
        description.setText(item.getDescription());
        // The raw count is joined directly to the play_times string. A count of 1200 shows as
        // "1200" followed by that string, with no formatting.
        dialog_title.setText(item.getListenCount() + context.getString(R.string.play_times));
        // The same default drawable is shown while loading and when the load fails.
        GlideRequestFactory.getGlideRequests(context).asDrawable()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(imageView);
        programTagView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //埋點資訊加入category
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.CATEGORY.getKey(), item.getProgramTag());
                JSONObject data = jsonBuilder.toJson();

                d.a.a.a.a().I(PageEvent.RankingProgramEvent.CATEGORY.getKey(), data);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // SearchActivity receives the tag under the key program_tag.
                bundle.putString("program_tag", item.getProgramTag());
                intent.putExtras(bundle);
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
        // Four views share this one listener instance. getClickType tells them apart by the id of
        // the clicked view, so each view reports its own event key.
        DebouncedClickListener pageListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //埋點資訊加入pid
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject data = jsonBuilder.toJson();
                EventKeyProvider evKey = getClickType(v);
                d.a.a.a.a().I(evKey.getKey(), data);
                openProgram(item);
            }
        };
        imageView.setOnClickListener(pageListener);
        moreButton.setOnClickListener(pageListener);
        title.setOnClickListener(pageListener);
        description.setOnClickListener(pageListener);
    }

    /**
     * Maps a clicked view id to a ranking event key. The image, title, description and more button
     * each have their own key. Any other id falls back to TITLE, the same key the title view uses.
     */
    private EventKeyProvider getClickType(View v) {

        EventKeyProvider type;
        switch (v.getId()) {
            case R.id.program_img:
                type = PageEvent.RankingProgramEvent.IMAGE;
                break;
            case R.id.program_title:
                type = PageEvent.RankingProgramEvent.TITLE;
                break;
            case R.id.program_description:
                type = PageEvent.RankingProgramEvent.P_DESCRIPTION;
                break;
            case R.id.popular_program_item_more:
                type = PageEvent.RankingProgramEvent.DETAIL;
                break;
            default:
                type = PageEvent.RankingProgramEvent.TITLE;
        }
        return type;
    }

    /**
     * Sends only the program id and title, wrapped in a ProgramItem and stored under the
     * ProgramItem class name as the extra key.
     */
    private void openProgram(final ProgramRankListResponseBean.ProgramListBean.SingleRankBean item) {
        ProgramItem programItem = new ProgramItem.Builder().id(item.getProgramId()).title(item.getProgramTitle()).build();
        Intent intent = new Intent(context, ProgramSingleActivity.class);
        intent.putExtra(ProgramItem.class.getName(), programItem);
        context.startActivity(intent);
    }


}
