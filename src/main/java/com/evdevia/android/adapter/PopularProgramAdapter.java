/*
 * Lists popular programs with image, tag, title, description, listen count and a subscribe button,
 * and serves as the IntCallback that marks a row subscribed. For each row, convert builds a
 * ProgramActivitySubscribeController from the row's button, subscribed flag and program id, has it
 * draw the button, and hands it the row position and this adapter as callback. onItemSelected, the
 * callback method, sets the item's subscribed flag and rebinds that row through setData. Tag taps
 * log the tag and open SearchActivity, while taps on the image, more icon, title or description
 * log the program id and open ProgramSingleActivity.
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
import com.evdevia.android.model.response.hots.PopularProgramListResponseBean;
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

public class PopularProgramAdapter extends BaseBrvahCustomAdapter<PopularProgramListResponseBean.ProgramListBean.PopulraProgramListBean> implements IntCallback {
    private static final String TAG = PopularProgramAdapter.class.getSimpleName();

    public PopularProgramAdapter(int layoutResId, List<PopularProgramListResponseBean.ProgramListBean.PopulraProgramListBean> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Picks the tracking key from the tapped view's id; any id without a case falls back to TITLE.
     */
    private EventKeyProvider getTrackingKey(View view) {
        switch(view.getId()) {
            case R.id.program_img:
                return PageEvent.PopularProgramEvent.IMAGE;
            case R.id.episode_title:
                return PageEvent.PopularProgramEvent.TITLE;
            case R.id.program_description:
                return PageEvent.PopularProgramEvent.P_DESCRIPTION;
            case R.id.popular_program_item_more:
                return PageEvent.PopularProgramEvent.DETAIL;
            default:
                return PageEvent.PopularProgramEvent.TITLE;
        }
    }

    private void openProgram(PopularProgramListResponseBean.ProgramListBean.PopulraProgramListBean bean) {
        // Only the id and title travel to ProgramSingleActivity, as a parcelable extra keyed by
        // the ProgramItem class name.
        ProgramItem programData = new ProgramItem.Builder().id(bean.getProgramId()).title(bean.getProgramTitle()).build();
        Intent i = new Intent(context, ProgramSingleActivity.class);
        i.putExtra(ProgramItem.class.getName(), programData);
        context.startActivity(i);
    }

    @Override
    public void onItemSelected(int paramInt) {
        // The index is an adapter data index. The item is changed in place and written back with
        // setData at the same index, which rebinds that row.
        PopularProgramListResponseBean.ProgramListBean.PopulraProgramListBean episode = getItem(paramInt);
        // Only sets true; nothing in this adapter sets the flag back to false.
        episode.setSubscribed(true);
        setData(paramInt, episode);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new NoScrollLayoutManager(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularProgramListResponseBean.ProgramListBean.PopulraProgramListBean item) {

        ImageView programImage = helper.getView(R.id.program_img);
        SubscribeView subscribeView = helper.getView(R.id.program_subscribe_status);
        ProgramTagView programTagView = helper.getView(R.id.program_tag);
        TextView title = helper.getView(R.id.program_title);
        TextView description = helper.getView(R.id.program_description);
        TextView playTimes = helper.getView(R.id.popular_program_play_times);
        ImageView imageViewPlayTimes = helper.getView(R.id.popular_program_item_more);
        programTagView.bindTag(item.getCategory());
        // Resets the reused button to its subscribe style before the controller applies this
        // item's state.
        subscribeView.asSubscribeView();

        ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder builder = ProgramActivitySubscribeController.ProgramActivitySubscribeBuilder.create();
        builder.setButton(subscribeView);
        // The state comes from the item, so after onItemSelected sets the flag, the rebind draws
        // the button as subscribed.
        builder.setSubscribed(item.isSubscribed());
        builder.setSource(TAG);
        builder.setContext(context);
        builder.setProgramId(item.getProgramId());

        ProgramActivitySubscribeController controller = builder.build();
        controller.refreshButton();
        // The position captured here is from bind time; the controller gets it together with this
        // adapter as the IntCallback.
        controller.bindClickListener(helper.getLayoutPosition(), this);


        title.setText(item.getProgramTitle());
        description.setText(item.getDescription());
        playTimes.setText(item.getListenCount() + context.getString(R.string.play_times));

        DebouncedClickListener clickListener;
        // The default drawable shows while the image loads and stays if the load fails.
        GlideRequestFactory.getGlideRequests(context)
                .asDrawable()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(programImage);

        programTagView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder builder = JsonBuilder.create();
                // Both the event parameter and the search extra use the item's tag value.
                builder.putString(PageEvent.ParamKey.CATEGORY.getKey(), item.getTag());
                JSONObject params = builder.toJson();
                /// 3.Send event to Tracking Path
                d.a.a.a.a().I(PageEvent.PopularProgramEvent.CATEGORY.getKey(), params);
                final Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The tag goes to SearchActivity in a Bundle under the program_tag key.
                bundle.putString("program_tag", item.getTag());
                intent.putExtras(bundle);
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
        // One listener serves four views; the program id and destination are the same for each,
        // and only the event key differs, chosen by getTrackingKey from the tapped view.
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
}
