/*
 * Binds search-result episodes, each with its own play controller, progress bar, cover, titles,
 * duration, release date, popularity and a more menu. On every bind it converts all current
 * results into EpisodeItems, so each controller gets the whole result list as its episodes. Each
 * controller is kept in playerMap under the row's layout position, and whatever controller was
 * there before is released. onViewRecycled releases the progress bar and disposes a live player
 * subscription. Taps forward to the play button, open ProgramSingleActivity or
 * EpisodeSingleActivity, or show an EpisodeMoreDialog; each navigation or dialog first passes a
 * JSON payload and event key to d.a.a.a.a().I.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.dialog.EpisodeMoreDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.search.SearhBean;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.TimeFormatter;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.EvdeviaProgressBar;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EpisodePlayController;
import com.evdevia.android.util.view.MsgCountView;
import com.evdevia.android.util.view.PairCallback;
import com.evdevia.android.util.view.RankPopularityView;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchEpsAdapter extends BaseBrvahCustomAdapter<SearhBean.EpsResults.SearchEps> {

    public static final String TAG = SearchEpsAdapter.class.getSimpleName();
    /**
     * All more dialogs share this listener. Only the first value is used, as a string resource id
     * for a short toast; extra is ignored.
     */
    private PairCallback toastListener = new PairCallback() {
        @Override
        public void onValuesChanged(int message, int extra) {
            Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Keyed by layout position, with at most one controller for each position, because convert
     * releases the controller that a new put replaces.
     */
    private HashMap<Integer, EpisodePlayController> playerMap = new HashMap<>();

    public SearchEpsAdapter(int layoutResId, List<SearhBean.EpsResults.SearchEps> data, Context context) {
        super(layoutResId, data, context);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearhBean.EpsResults.SearchEps item) {

        ImageView imageView = helper.getView(R.id.episode_img);
        AudioPlayView button = helper.getView(R.id.episode_play);
        final TextView programTitle = helper.getView(R.id.episode_program_title);
        TextView title = helper.getView(R.id.episode_title);
        TextView description = helper.getView(R.id.episode_description);
        TextView releaseDate = helper.getView(R.id.episode_release_date);
        RankPopularityView popularityView = helper.getView(R.id.iv_number_of_popularity);
        TextView duration = helper.getView(R.id.episode_duration);
        ImageView moreButton = helper.getView(R.id.episode_item_more);
        EvdeviaProgressBar pb_progress = helper.getView(R.id.pb_progress);
        MsgCountView msgCountView = helper.getView(R.id.msg_count_view);

        //player setting
        List<EpisodeItem> list = new ArrayList<>();
        // The full list is rebuilt for each row bound. Binding 50 results once each means 2,500
        // toEpsodeItem conversions.
        for (SearhBean.EpsResults.SearchEps scheduleDetailsBean : getData()) {
            list.add(scheduleDetailsBean.toEpsodeItem());
        }
        EpisodePlayController.Builder builder = new EpisodePlayController.Builder();
        builder.episodeId(item.getEpisodeId());
        builder.sourceName(TAG);
        builder.sourcePosition(helper.getLayoutPosition());
        builder.episodes(list);
        builder.context(context);
        EpisodePlayController controller = builder.build();
        // HashMap.put returns the controller this position held before, if any, so a rebind of the
        // same position releases the old one before the new one registers.
        EpisodePlayController previous = playerMap.put(helper.getLayoutPosition(), controller);
        if (previous != null) {
            previous.release();
        }
        controller.registerListener();
        button.asController();
        controller.setButton(button);
        controller.bindClickListener();
        controller.requestPlayState();//預設關閉播放
        //填值,填到對應ID中
        GlideRequestFactory.getGlideRequests(context).asDrawable()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(imageView);
        programTitle.setText(item.getProgramTitle());
        programTitle.setText(item.getProgramTitle());
        title.setText(item.getEpisodeTitle());
        description.setText(item.getDescription());
        // The duration is converted to minutes by TimeFormatter and joined to the
        // eps_duration_mins string.
        duration.setText(TimeFormatter.parseToMinutes(item.getDuration()) + context.getString(R.string.eps_duration_mins));
        releaseDate.setText(item.getReleaseDate());
        popularityView.applyRankPopularity(item.getListenCount());
        // The progress bar only displays: it is disabled, its max is the episode length in seconds
        // and its progress is the last active second. For example, 600 and 150 show it a quarter
        // full.
        pb_progress.setEpisode(item.toEpsodeItem());
        pb_progress.setEnabled(false);
        pb_progress.setMax(item.getDurationSecond());
        pb_progress.setProgress(item.getLastActiveTimeSecond());

        msgCountView.bind(item.getMessageCount(), item.getEpisodeId(), PageEvent.SearchEvent.SearchEpisodeEvent.MSG_COUNT);
        // The count view is bound with the message count, the episode id and an event key, then
        // hidden with GONE, so it takes up no space.
        msgCountView.setVisibility(View.GONE);

        moreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //埋點資訊加入eid
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), item.getEpisodeId());
                JSONObject data = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.SearchEvent.SearchEpisodeEvent.MORE.getKey(), data);
                EpisodeMoreDialog moreDialog = new EpisodeMoreDialog();
                moreDialog.setAdapterName(TAG);
                Bundle args = new Bundle();
                moreDialog.setResultToaster(toastListener);
                // The position is read when the button is clicked, not when the row was bound. It
                // is stored under the key postion, and the same position selects the EpisodeItem
                // passed as eps_item.
                args.putInt("postion", helper.getLayoutPosition());
                args.putParcelable("eps_item", getData().get(helper.getLayoutPosition()).toEpsodeItem());
                moreDialog.setArguments(args);
                // The context must be an AppCompatActivity here, or the cast throws
                // ClassCastException before the dialog is shown.
                moreDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "moreDialog");
            }
        });

        imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The button is looked up again by its id and clicked in code, so an image tap
                // follows the same controller path as pressing play.
                helper.getView(button.getId()).callOnClick();
            }
        });

        programTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject data = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.SearchEvent.SearchEpisodeEvent.P_TITILE.getKey(), data);
                ProgramItem programItem = new ProgramItem.Builder().id(item.getProgramId()).title(item.getProgramTitle()).build();
                Intent intent = new Intent(context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                context.startActivity(intent);
            }
        });

        DebouncedClickListener pageListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), item.getEpisodeId());
                JSONObject data = jsonBuilder.toJson();
                EventKeyProvider evKey = getClickType(v);
                d.a.a.a.a().I(evKey.getKey(), data);
                Intent intent = new Intent();
                // EpisodeSingleActivity receives only the episode id, under eps_id.
                intent.putExtra("eps_id", item.getEpisodeId());
                intent.setClass(context, EpisodeSingleActivity.class);
                context.startActivity(intent);

            }
        };

        title.setOnClickListener(pageListener);
        description.setOnClickListener(pageListener);
    }


    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        int position = holder.getLayoutPosition();
        EvdeviaProgressBar pb_progress = holder.getView(R.id.pb_progress);
        if (pb_progress != null) {
            pb_progress.release();
        }
        // A player is disposed and its map entry removed only when its Disposable is still live.
        // An already disposed player keeps its entry until the next put at this position releases
        // it.
        if (playerMap.get(position) != null && playerMap.size() > 0) {
            Disposable disposable = playerMap.get(position).getPlayer();
            if (disposable == null) {
                return;
            }
            if (!disposable.isDisposed()) {
                disposable.dispose();
                playerMap.remove(position);
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Only the episode title id maps to E_TITILE. The description view, and any other id, falls
     * back to E_DESCRIPTION.
     */
    private EventKeyProvider getClickType(View v) {

        EventKeyProvider type;
        switch (v.getId()) {
            case R.id.episode_title:
                type = PageEvent.SearchEvent.SearchEpisodeEvent.E_TITILE;
                break;
            default:
                type = PageEvent.SearchEvent.SearchEpisodeEvent.E_DESCRIPTION;
        }
        return type;
    }
}
