/*
 * Lists popular episodes; each row has its own EpisodePlayController driving the row's play
 * button, plus image, tag, titles, release date, duration and a read-only progress bar.
 * Controllers are kept in audioPlayers keyed by layout position: convert releases any older
 * controller at that position, onViewRecycled disposes the player subscription, and
 * releaseAudioPlayers releases them all. Taps on the more icon open EpisodeMoreDialog, taps on the
 * image act as a tap on the play button, and taps on the title or description open
 * EpisodeSingleActivity; the more icon, title and description log an event first. Whenever
 * scrolling comes to rest, a PlayRequestEvent is posted on PlayerEventBus.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.PlayRequestEvent;
import com.evdevia.android.dialog.EpisodeMoreDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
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
import com.evdevia.android.util.view.ProgramTagView;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PopularEpisodeAdapter extends BaseBrvahCustomAdapter<EpisodeItem> {

    /**
     * Holds at most one controller per layout position, because convert releases whatever put
     * returns for that key.
     */
    private HashMap<Integer, EpisodePlayController> audioPlayers = new HashMap<>();
    /**
     * Given to EpisodeMoreDialog as its result reporter; the first int is used as a string
     * resource id shown in a short toast, and the second is ignored.
     */
    private PairCallback toastListener = new PairCallback() {
        @Override
        public void onValuesChanged(int paramInt1, int paramInt2) {
            Toast.makeText(context, context.getString(paramInt1), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Passed as the controllers' source name and as the dialog's adapter name.
     */
    public static final String TAG = PopularEpisodeAdapter.class.getSimpleName();

    /**
     * Only episode_title maps to E_TITILE; any other view, which here means the description, maps
     * to E_DESCRIPTION.
     */
    private EventKeyProvider getTrackingKey(View view) {
        if(view.getId() == R.id.episode_title) {
            return PageEvent.PopularEpisodeEvent.E_TITILE;
        } else {
            return PageEvent.PopularEpisodeEvent.E_DESCRIPTION;
        }
    }

    public PopularEpisodeAdapter(int layoutResId, List<EpisodeItem> data, Context context) {
        super(layoutResId, data, context);
    }

//    1.embed into recyclerView
    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this);
        // The listener is added on each call, so running setupRecyclerView twice on one
        // RecyclerView posts two events each time scrolling stops.
        addScrollListener(recyclerView);
    }

    //    release audio
    public void releaseAudioPlayers() {
        // Releases every stored controller and then sets the map to null; a later call returns at
        // once through the null check.
        if (audioPlayers != null && audioPlayers.size() > 0) {
            for (Map.Entry<Integer, EpisodePlayController> entry : audioPlayers.entrySet()) {
                audioPlayers.get(entry.getKey()).release();
            }
            audioPlayers = null;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EpisodeItem episode) {
        ImageView episodeImage = helper.getView(R.id.episode_img);
        AudioPlayView episodePlay = helper.getView(R.id.episode_play);
        ProgramTagView episodeTag = helper.getView(R.id.episode_tag);
        TextView programTitle = helper.getView(R.id.episode_program_title);
        TextView episodeTitle = helper.getView(R.id.episode_title);
        TextView episodeDescription = helper.getView(R.id.episode_description);
        TextView episodeReleaseDate = helper.getView(R.id.episode_release_date);
        TextView episodeDuration = helper.getView(R.id.episode_duration);
        ImageView moreIcon = helper.getView(R.id.episode_item_more);
        EvdeviaProgressBar progress = helper.getView(R.id.pb_progress);
        MsgCountView msgCountView = helper.getView(R.id.msg_count_view);


        EpisodePlayController.Builder controllerBuilder = new EpisodePlayController.Builder();

        controllerBuilder.episodeId(episode.getEpisodeId());
        controllerBuilder.sourceName(TAG);
        // The layout position both tells the controller which row it serves and is the map key
        // below.
        controllerBuilder.sourcePosition(helper.getLayoutPosition());
        // The controller gets the adapter's whole episode list, and sourcePosition gives this
        // row's index in it.
        controllerBuilder.episodes(getData());
        controllerBuilder.context(context);
        //完成拼装
        EpisodePlayController controller = controllerBuilder.build();
        // When a position is bound again, put returns the old controller, which is released before
        // the new one registers its listener, so one position never keeps two live controllers.
        EpisodePlayController previous = audioPlayers.put(helper.getLayoutPosition(), controller);
        if (previous != null) {
            previous.release();
        }
        controller.registerListener();
        // The icon is reset before the controller takes the button, so a reused row does not keep
        // the previous episode's icon while the play state is requested.
        episodePlay.resetIcon();
        controller.setButton(episodePlay);
        controller.requestPlayState();
        controller.bindClickListener();


        //        render UI
        GlideRequestFactory.getGlideRequests(context)
                .asDrawable()
                .load(episode.getImgUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(episodeImage);
        episodeTag.bindTag(episode.getCategory());
        programTitle.setText(episode.getProgramTitle());
        episodeTitle.setText(episode.getEpisodeTitle());
        episodeDescription.setText(episode.getDescription());
        episodeReleaseDate.setText(episode.getReleaseDate());
        episodeDuration.setText(TimeFormatter.parseToMinutes(episode.getDuration()) + context.getString(R.string.eps_duration_mins));

        progress.setEpisode(episode);
        // Disabled, so the bar only displays progress: max is the duration in seconds and progress
        // the last active second, e.g. 1800 and 900 draw it half full.
        progress.setEnabled(false);
        progress.setMax(episode.getDurationSecond());
        progress.setProgress(episode.getLastActiveTimeSecond());

        msgCountView.bind(episode.getMessageCount(), episode.getEpisodeId() ,PageEvent.PopularEpisodeEvent.MSG_COUNT);
        // The message count is bound but the view is hidden in every row.
        msgCountView.setVisibility(View.GONE);

        moreIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                /// 1.generate track json params
                JsonBuilder builder = JsonBuilder.create();
                builder.putInt(PageEvent.ParamKey.E_ID.getKey(), episode.getEpisodeId());
                JSONObject params = builder.toJson();
                /// 3.Send event to Tracking Path
                d.a.a.a.a()
                        .I(PageEvent.PopularEpisodeEvent.MORE.getKey(), params);

                EpisodeMoreDialog dialog = new EpisodeMoreDialog();
                dialog.setAdapterName(TAG);
                dialog.setResultToaster(toastListener);
                Bundle bundle = new Bundle();
                // Passes the position under "postion" and the episode under "eps_item". The
                // episode is read from getData() at the current layout position when tapped, not
                // taken from the captured episode variable.
                bundle.putInt("postion", helper.getLayoutPosition());
                bundle.putParcelable("eps_item", getData().get(helper.getLayoutPosition()));
                dialog.setArguments(bundle);
                // Requires the context to be an AppCompatActivity; any other context makes this
                // cast throw ClassCastException.
                dialog.show(((AppCompatActivity) context)
                                .getSupportFragmentManager(),
                        "moreDialog");
            }
        });

        episodeImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Forwards the tap to the play button found by its id, so tapping the image acts
                // as play and logs no event of its own.
                helper.getView(episodePlay.getId()).callOnClick();
            }
        });

        // Shared by the title and description; getTrackingKey chooses the event key from the
        // tapped view.
        DebouncedClickListener imageClick = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                /// 1.generate track json params
                JsonBuilder builder = JsonBuilder.create();
                builder.putInt(PageEvent.ParamKey.E_ID.getKey(), episode.getEpisodeId());
                JSONObject params = builder.toJson();
                /// 3.Send event to Tracking Path
                d.a.a.a.a()
                        .I(getTrackingKey(v).getKey(), params);

                Intent i = new Intent();
                // EpisodeSingleActivity receives only the episode id, under the eps_id extra.
                i.putExtra("eps_id", episode.getEpisodeId());
                i.setClass(context, EpisodeSingleActivity.class);
                context.startActivity(i);
            }
        };
        episodeTitle.setOnClickListener(imageClick);
        episodeDescription.setOnClickListener(imageClick);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Looks the controller up by the holder's layout position, the same key convert stored it
        // under.
        int position = holder.getLayoutPosition();
        EvdeviaProgressBar progress = holder.getView(R.id.pb_progress);
        if (progress != null) {
            progress.release();
        }
        // dispose the player subscription bound to this position if it is still active
        if (audioPlayers.get(position) != null && audioPlayers.size() > 0) {
            Disposable player = audioPlayers.get(position).getPlayer();
            if (player == null) {
                return;
            }
            if (!player.isDisposed()) {
                player.dispose();
                audioPlayers.remove(position);
            }
        }
        super.onViewRecycled(holder);
    }

    public void addScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 equals RecyclerView.SCROLL_STATE_IDLE, so one PlayRequestEvent goes out each
                // time scrolling comes to rest.
                if (newState == 0) {
                    PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
