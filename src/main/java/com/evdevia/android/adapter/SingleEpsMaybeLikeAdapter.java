/*
 * Binds a list of recommended episodes, giving each row its own play controller, a progress bar,
 * metadata and several click targets. Each bind stores the new controller in playerMap under the
 * row's layout position and releases any controller already held for that position. When a view is
 * recycled, its progress bar is released and its controller's player subscription is disposed.
 * releasePlayers tears down every remaining controller at once. Clicks open a more-options dialog,
 * start playback through the play button, or go to the program or episode page, logging an
 * analytics event first.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.dialog.EpisodeMoreDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.TimeFormatter;
import com.evdevia.android.util.tracking.events.PageEvent.EpisodeMoreEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.EvdeviaProgressBar;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EpisodePlayController;
import com.evdevia.android.util.view.MsgCountView;
import com.evdevia.android.util.view.PairCallback;
import com.evdevia.android.util.view.RankPopularityView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import analytics.tracking.core.AnalyticsTrackerProvider;

public class SingleEpsMaybeLikeAdapter extends BaseBrvahCustomAdapter<EpisodeItem> {
    public static final String TAG = SingleEpsMaybeLikeAdapter.class.getSimpleName();
    /**
     * Toasts the string for messageResId that the more-options dialog reports. It always uses
     * Toast.LENGTH_SHORT.
     */
    private PairCallback errorListener = new PairCallback() {
        @Override
        public void onValuesChanged(int messageResId, int duration) {
            Toast.makeText(context, context.getString(messageResId), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Holds one live play controller per layout position, so a controller can be found and
     * released when its row is rebound or recycled.
     */
    private HashMap<Integer, EpisodePlayController> playerMap = new HashMap<>();

    public SingleEpsMaybeLikeAdapter(int layoutResId, List<EpisodeItem> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * A tap on the episode title maps to E_TITILE, and a tap on any other view maps to
     * E_DESCRIPTION.
     */
    private EventKeyProvider getKeyForView(View v) {
        if (v.getId() == R.id.episode_title)
            return EpisodeMoreEvent.E_TITILE;
        else
            return EpisodeMoreEvent.E_DESCRIPTION;
    }

    /**
     * Runs only when the map holds entries. It calls release on every controller and then replaces
     * the map with null, while an empty map is left in place.
     */
    public void releasePlayers() {
        if (playerMap != null && playerMap.size() > 0) {
            for (int key : playerMap.keySet()) {
                playerMap.get(key).release();
            }
            playerMap = null;
        }
    }

    //播放/訂閱
    @Override
    protected void convert(final BaseViewHolder holder, final EpisodeItem item) {
        SelectableRoundedImageView pic = holder.getView(R.id.episode_img);//頻道圖
        final AudioPlayView playButton = holder.getView(R.id.episode_play);//收聽/暫停按鈕(播放狀態為停止)
        TextView epsProgramTitle = holder.getView(R.id.episode_program_title);
        TextView epsTitle = holder.getView(R.id.episode_title);//單集名
        TextView epsDescription = holder.getView(R.id.episode_description);//單集描述
        TextView epsReleaseDate = holder.getView(R.id.episode_release_date);//單集發布時間
        RankPopularityView epsListenCount = holder.getView(R.id.iv_number_of_popularity);//單集熱度
        TextView epsDuration = holder.getView(R.id.episode_duration);//單集時間
        ImageView epsItemMore = holder.getView(R.id.episode_item_more);
        EvdeviaProgressBar processBar = holder.getView(R.id.pb_progress);//單集進度條
        MsgCountView msgCountView = holder.getView(R.id.msg_count_view);

        // Only the row at the last index gets a white content background, and the other rows keep
        // the layout's own background.
        if (holder.getLayoutPosition() == items.size() - 1) {
            ConstraintLayout clEpisodeContent = holder.getView(R.id.cl_episode_content);
            clEpisodeContent.setBackgroundResource(R.color.white);
        }

        // Along with the episode id, the builder receives the whole data list and this row's
        // position, and it uses TAG as the source name.
        final EpisodePlayController.Builder builder = new EpisodePlayController.Builder();
        builder.episodeId(item.getEpisodeId());
        builder.sourceName(SingleEpsMaybeLikeAdapter.TAG);
        builder.sourcePosition(holder.getLayoutPosition());
        builder.episodes(getData());
        builder.context(context);

        final EpisodePlayController control = builder.build();
        // put returns the controller that was stored for this position before. Releasing it leaves
        // at most one live controller per position when a row is rebound.
        EpisodePlayController previous = playerMap.put(holder.getLayoutPosition(), control);
        if (previous != null) {
            previous.release();
        }
        // The listener is registered and the button is styled and attached before the click
        // handler is bound. requestPlayState runs last, so the button shows the current playback
        // state.
        control.registerListener();
        playButton.asController();
        control.setButton(playButton);
        control.bindClickListener();

        //在這邊判斷是否停止音軌
        control.requestPlayState();

        GlideRequestFactory.getGlideRequests(context).asDrawable().load(item.getImgUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(pic);
        epsProgramTitle.setText(item.getProgramTitle());
        epsProgramTitle.setText(item.getProgramTitle());
        epsTitle.setText(item.getEpisodeTitle());
        epsDescription.setText(item.getDescription());
        // The duration goes through TimeFormatter.parseToMinutes and then gets the minutes suffix
        // resource appended.
        epsDuration.setText(TimeFormatter.parseToMinutes(item.getDuration()) + context.getString(R.string.eps_duration_mins));
        epsReleaseDate.setText(item.getReleaseDate());
        epsListenCount.applyRankPopularity(item.getListenCount());
        processBar.setEpisode(item);
        // The bar is disabled so it only shows progress. With max set to the duration in seconds,
        // say 1800, and progress set to the last active second, say 600, the bar shows one third.
        processBar.setEnabled(false);
        processBar.setMax(item.getDurationSecond());
        processBar.setProgress(item.getLastActiveTimeSecond());
        msgCountView.bind(item.getMessageCount(), item.getEpisodeId(), EpisodeMoreEvent.MSG_COUNT);
        // The message count is bound and then hidden straight away, so its data is set but the
        // view never appears in this list.
        msgCountView.setVisibility(View.GONE);


        // Logs MORE with the episode id, then opens the dialog with the position under the
        // "postion" key and the item taken from getData() at click time. The show call casts
        // context to AppCompatActivity, so this adapter needs an AppCompatActivity context.
        epsItemMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                final JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(ParamKey.E_ID.getKey(), item.getEpisodeId());
                final JSONObject onClickVip = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(EpisodeMoreEvent.MORE.getKey(), onClickVip);

                EpisodeMoreDialog epsMoreDialog = new EpisodeMoreDialog();
                epsMoreDialog.setAdapterName(SingleEpsMaybeLikeAdapter.TAG);
                epsMoreDialog.setResultToaster(errorListener);
                Bundle arguments = new Bundle();
                arguments.putInt("postion", holder.getLayoutPosition());
                arguments.putParcelable("eps_item", getData().get(holder.getLayoutPosition()));
                epsMoreDialog.setArguments(arguments);
                epsMoreDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "moreDialog");
            }
        });

        // Tapping the cover clicks the play button programmatically, so the controller's own click
        // handler does the work.
        pic.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                holder.getView(playButton.getId()).callOnClick();
            }
        });

        //點頻道子清單
        epsProgramTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                final JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(ParamKey.P_ID.getKey(), item.getProgramId());
                final JSONObject onClickVip = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(EpisodeMoreEvent.P_TITILE.getKey(), onClickVip);

                ProgramItem programItem = new ProgramItem.Builder()
                        .id(item.getProgramId())
                        .title(item.getProgramTitle())
                        .build();

                Intent mIntent = new Intent(context, ProgramSingleActivity.class);
                mIntent.putExtra(ProgramItem.class.getName(), programItem);
                context.startActivity(mIntent);
            }
        });


        //點單集子清單
        DebouncedClickListener openEpsClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                final JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(ParamKey.E_ID.getKey(), item.getEpisodeId());
                final JSONObject onClickVip = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(getKeyForView(v).getKey(), onClickVip);

                Intent mIntent = new Intent();
                mIntent.putExtra("eps_id", item.getEpisodeId());
                mIntent.setClass(context, EpisodeSingleActivity.class);
                context.startActivity(mIntent);
            }
        };
        epsTitle.setOnClickListener(openEpsClickListener);
        epsDescription.setOnClickListener(openEpsClickListener);

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // The position is read before anything is released and is used to look up this row's
        // controller in playerMap.
        final int layoutPosition = holder.getLayoutPosition();
        EvdeviaProgressBar processBar = holder.getView(R.id.pb_progress);
        if (processBar != null) {
            processBar.release();
        }
        if (playerMap.get(layoutPosition) != null && playerMap.size() > 0) {
            Disposable player = playerMap.get(layoutPosition).getPlayer();
            if (player == null)
                return;

            // The entry is removed only when the player is disposed here. A player that was
            // already disposed keeps its entry until the same position is bound again and put
            // replaces it.
            if (player.isDisposed() == false) {
                player.dispose();
                playerMap.remove(layoutPosition);
            }
        }
        super.onViewRecycled(holder);
    }
}
