/*
 * Binds the listen-later list, where each row shows episode artwork, a play button, titles,
 * description, duration, release date, popularity and a read-only progress bar. convert runs per
 * row: it builds an EpisodePlayController for the row's layout position, then wires clicks that
 * open the program or episode screen, start playback from the artwork, or show EpisodeMoreDialog.
 * The dialog reports back through removeListener, which drops the row and asks the fragment given
 * to setFragment to show its empty state once no rows remain. onViewDetachedFromWindow clears
 * Glide caches, and onViewRecycled releases the progress bar, disposes the row's player and
 * cancels its image load.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.evdevia.android.activity.subscribe.ListenLaterFragment;
import com.evdevia.android.dialog.EpisodeMoreDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ListenLaterAdapter extends BaseBrvahCustomAdapter<ListenLaterResBean.EpisodeListBean.SingleListenLaterBean> {

    public static final String TAG = ListenLaterAdapter.class.getSimpleName();

    /**
     * Set only through setFragment. removeListener calls it once the list becomes empty, so it
     * must be set before a removal can empty the list.
     */
    private ListenLaterFragment fragment;
    /**
     * Maps a layout position to the controller built for it. A rebind at a position releases the
     * previous controller, and recycling disposes its player and removes the entry.
     */
    private HashMap<Integer, EpisodePlayController> playerMap;

    public ListenLaterAdapter(int layoutResId, List<ListenLaterResBean.EpisodeListBean.SingleListenLaterBean> data, Context context) {
        super(layoutResId, data, context);
        playerMap = new HashMap<>();
    }


    /**
     * Picks the event key from the clicked view: the episode title gives E_TITILE, and any other
     * view, here the description, gives E_DESCRIPTION.
     */
    private EventKeyProvider resolveEventKey(View view) {
        if (view.getId() == R.id.episode_title) {
            return PageEvent.ListenLaterEvent.E_TITILE;
        }
        return PageEvent.ListenLaterEvent.E_DESCRIPTION;
    }


    @Override
    protected void convert(BaseViewHolder helper, ListenLaterResBean.EpisodeListBean.SingleListenLaterBean item) {
        SelectableRoundedImageView episodeImg = helper.getView(R.id.episode_img);
        AudioPlayView playButton = helper.getView(R.id.episode_play);
        TextView programTitle = helper.getView(R.id.episode_program_title);
        TextView episodeTitle = helper.getView(R.id.episode_title);
        TextView description = helper.getView(R.id.episode_description);
        TextView releaseDate = helper.getView(R.id.episode_release_date);
        RankPopularityView popularityCount = helper.getView(R.id.iv_number_of_popularity);
        TextView time = helper.getView(R.id.episode_duration);
        ImageView moreButton = helper.getView(R.id.episode_item_more);
        EvdeviaProgressBar progressBar = helper.getView(R.id.pb_progress);
        MsgCountView msgCount = helper.getView(R.id.msg_count_view);


        // Every row's controller receives the full list converted to EpisodeItems, rebuilt on each
        // bind, together with its own episode id and position.
        List<ListenLaterResBean.EpisodeListBean.SingleListenLaterBean> listenLaterBeans = getData();
        ArrayList<EpisodeItem> episodes = new ArrayList<>();
        for (ListenLaterResBean.EpisodeListBean.SingleListenLaterBean listenLaterBean : listenLaterBeans) {
            episodes.add(listenLaterBean.toEpisodeItem());
        }

        EpisodePlayController.Builder builder = new EpisodePlayController.Builder();
        builder.episodeId(item.getEpisodeId());
        builder.sourceName(TAG);
        builder.sourcePosition(helper.getLayoutPosition());
        builder.episodes(episodes);
        builder.context(context);
        EpisodePlayController episodePlayController = builder.build();
        // put returns the controller previously stored at this position, which is released before
        // the new one registers.
        EpisodePlayController previous = playerMap.put(helper.getLayoutPosition(), episodePlayController);
        if (previous != null) {
            previous.release();
        }
        episodePlayController.registerListener();
        playButton.asController();
        episodePlayController.setButton(playButton);
        episodePlayController.bindClickListener();
        episodePlayController.requestPlayState();

        GlideRequestFactory.getGlideRequests(context)
                .asDrawable()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(episodeImg);

        programTitle.setText(item.getProgramTitle());
        programTitle.setText(item.getProgramTitle());
        episodeTitle.setText(item.getEpisodeTitle());
        description.setText(item.getDescription());
        // Shows the minutes computed by TimeFormatter from the duration, followed by the localized
        // minutes suffix.
        time.setText(TimeFormatter.parseToMinutes(item.getDuration()) + context.getString(R.string.eps_duration_mins));
        releaseDate.setText(item.getReleaseDate());
        popularityCount.applyRankPopularity(item.getListenCount());

        progressBar.setEpisode(item.toEpisodeItem());
        progressBar.setEnabled(false);
        progressBar.setMax(item.getDurationSecond());
        progressBar.setProgress(item.getLastActiveTimeSecond());

        // The count view is bound with the count, episode id and MSG_COUNT key, then hidden, so no
        // message count is shown in this list.
        msgCount.bind(item.getMessageCount(), item.getEpisodeId(), PageEvent.ListenLaterEvent.MSG_COUNT);
        msgCount.setVisibility(View.GONE);

        moreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), item.getEpisodeId());
                JSONObject eventData = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.ListenLaterEvent.MORE.getKey(), eventData);

                EpisodeMoreDialog moreDialog = new EpisodeMoreDialog();
                moreDialog.setAdapterName(TAG);
                Bundle bundle = new Bundle();
                // The dialog calls back into removeListener with a message resource id and the
                // position sent in the bundle below.
                moreDialog.setResultToaster(removeListener);
                bundle.putInt("postion", helper.getLayoutPosition());
                // Converts the row's current data at click time through the holder's layout
                // position, rather than the item captured at bind time.
                bundle.putParcelable("eps_item", getData().get(helper.getLayoutPosition()).toEpisodeItem());
                moreDialog.setArguments(bundle);
                moreDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "moreDialog");
            }
        });

        episodeImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // helper.getView with the play button's id returns that same button, so a tap on
                // the artwork runs the play button's click handler.
                helper.getView(playButton.getId()).callOnClick();
            }
        });

        programTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject eventData = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.ListenLaterEvent.P_TITILE.getKey(), eventData);

                ProgramItem programItem = (new ProgramItem.Builder())
                        .id(item.getProgramId()).title(item.getProgramTitle()).build();
                Intent intent = new Intent(ListenLaterAdapter.this.context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                ListenLaterAdapter.this.context.startActivity(intent);
            }
        });

       // One listener instance serves both the title and the description. resolveEventKey tells
       // them apart by view id.
       DebouncedClickListener episodeClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), item.getEpisodeId());
                JSONObject eventData = jsonBuilder.toJson();
                d.a.a.a.a().I(resolveEventKey(view).getKey(), eventData);

                Intent intent = new Intent();
                intent.putExtra("eps_id", item.getEpisodeId());
                intent.setClass(ListenLaterAdapter.this.context, EpisodeSingleActivity.class);
                ListenLaterAdapter.this.context.startActivity(intent);
            }
        };

        episodeTitle.setOnClickListener(episodeClickListener);
        description.setOnClickListener(episodeClickListener);
    }


    /**
     * Shows a toast with the resource string given by messageId, removes the row at postion and
     * redraws the whole list. If no rows remain, the fragment switches to its empty state.
     */
    private PairCallback removeListener = new PairCallback() {
        @Override
        public void onValuesChanged(int messageId, int postion) {
            Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show();
            getData().remove(postion);
            notifyDataSetChanged();
            if (getData().isEmpty())
              fragment.showEmptyState();
        }
    };


    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Glide requires clearMemory on the main thread and clearDiskCache off it. The memory
        // cache is therefore cleared here, and the disk cache in a task on AsyncTask's executor.
        Glide.get(holder.getView(R.id.episode_img).getContext()).clearMemory();

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(holder.getView(R.id.episode_img).getContext()).clearDiskCache();
            }
        });
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // The position is read at recycle time and used to find the controller stored by convert
        // under the same key.
        int position = holder.getLayoutPosition();
        EvdeviaProgressBar progressBar = holder.getView(R.id.pb_progress);
        if (progressBar != null) progressBar.release();

        if (playerMap.get(position) != null && playerMap.size() > 0) {
            final Disposable disposable = playerMap.get(position).getPlayer();

            if (disposable == null) {
                return;
            }

            // Disposes the player only if it is still active, and removes the map entry only in
            // that case.
            if (!disposable.isDisposed()) {
                disposable.dispose();
                playerMap.remove(position);
            }
        }

        super.onViewRecycled(holder);
        // Cancels any pending image load into the recycled view, so a late result cannot land on
        // the row it gets bound to next.
        GlideRequestFactory.getGlideRequests(context).clear((View) holder.getView(R.id.episode_img));
    }

    public void setFragment(ListenLaterFragment fragment) {
        this.fragment = fragment;
    }
}
