/*
 * Binds feed episode rows, each with artwork, titles, duration, release date, popularity,
 * listening progress and a play button. convert builds an EpisodePlayController for the row from
 * the whole current data list. It stores the controller in playerMap under the layout position,
 * releasing any earlier controller there. It then wires click handlers that log analytics and open
 * the program page, the episode page or a more dialog. onViewRecycled releases the row's progress
 * bar and disposes the player for that position. The constructor and the more dialog cast the
 * context to MainTabActivity and AppCompatActivity.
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
import androidx.lifecycle.ViewModelProviders;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.dialog.EpisodeMoreDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.feed.FeedResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.TimeFormatter;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.EvdeviaProgressBar;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EpisodePlayController;
import com.evdevia.android.util.view.MsgCountView;
import com.evdevia.android.util.view.PairCallback;
import com.evdevia.android.util.view.RankPopularityView;
import com.evdevia.android.viewmodel2.FeedViewModel;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FeedAdapter extends BaseBrvahCustomAdapter<FeedResBean.EpisodeListBean.FeedEps> {
    public static final String TAG = "FeedAdapter";
    /**
     * Handed to each EpisodeMoreDialog. It shows the given string resource as a short toast and
     * ignores the duration argument.
     */
    private PairCallback errorListener;
    /**
     * One controller per layout position, written by convert and cleared by onViewRecycled.
     */
    private HashMap<Integer,EpisodePlayController> playerMap = new HashMap<>();

    public FeedAdapter(int layoutResId, List<FeedResBean.EpisodeListBean.FeedEps> data, Context context) {
        super(layoutResId, data, context);
        errorListener = new PairCallback() {
            @Override
            public void onValuesChanged(int stringId, int duration) {
                Toast.makeText(FeedAdapter.this.context, FeedAdapter.this.context.getString(stringId), Toast.LENGTH_SHORT).show();
            }
        };
        // The cast means the adapter must be created with a MainTabActivity context, otherwise
        // construction throws ClassCastException.
        FeedViewModel viewModel = ViewModelProviders.of((MainTabActivity) context).get(FeedViewModel.class);

    }

    /**
     * titleClick is shared by the title and description views. This returns E_TITLE for
     * episode_title and E_DESCRIPTION for any other view.
     */
    private EventKeyProvider getClickTarget(View view) {
        if (view.getId() == R.id.episode_title) {
            return PageEvent.FeedEvent.FeedEpisodeEvent.E_TITLE;
        }
        return PageEvent.FeedEvent.FeedEpisodeEvent.E_DESCRIPTION;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FeedResBean.EpisodeListBean.FeedEps feed) {
        // A null feed or holder leaves the row unbound.
        if (feed == null || holder == null) return;

        SelectableRoundedImageView episodeImg = holder.getView(R.id.episode_img);
        AudioPlayView audioPlayView = holder.getView(R.id.episode_play);
        TextView programTitle = holder.getView(R.id.episode_program_title);
        TextView tvTitle = holder.getView(R.id.episode_title);//episode title
        TextView tvDescription = holder.getView(R.id.episode_description);
        TextView tvReleaseDate = holder.getView(R.id.episode_release_date);
        RankPopularityView rankPopularityView = holder.getView(R.id.iv_number_of_popularity);//popularity rank/listen count
        TextView tvLength = holder.getView(R.id.episode_duration);//episode duration
        ImageView moreButton = holder.getView(R.id.episode_item_more);
        EvdeviaProgressBar progressBar = holder.getView(R.id.pb_progress);
        MsgCountView msgCountView = holder.getView(R.id.msg_count_view);

        // Every bind converts the full data list, so the controller gets the whole feed as its
        // episode list. With 20 feed items, each bind makes 20 conversions.
        List<EpisodeItem> episodeItems = new ArrayList<>();
        for (FeedResBean.EpisodeListBean.FeedEps eps : getData()) {
            episodeItems.add(eps.toEpisodeItem());
        }
        EpisodePlayController.Builder builder = new EpisodePlayController.Builder();
        builder.episodeId(feed.getEpisodeId());
        builder.sourceName(TAG);
        // The layout position used here is also the playerMap key.
        builder.sourcePosition(holder.getLayoutPosition());
        builder.episodes(episodeItems);
        builder.context(context);
        final EpisodePlayController controller = builder.build();
        // A later bind at the same position replaces and releases the earlier controller.
        EpisodePlayController previous = playerMap.put(holder.getLayoutPosition(), controller);
        if (previous != null) {
            previous.release();
        }

        controller.registerListener();
        audioPlayView.resetIcon();

        controller.setButton(audioPlayView);
        controller.requestPlayState();
        controller.bindClickListener();

        // img_ep_default is shown both while loading and when the image load fails.
        GlideRequestFactory.getGlideRequests(context)
                .asDrawable()
                 .load(feed.getImageUrl())
                 .placeholder(R.drawable.img_ep_default)
                 .error(R.drawable.img_ep_default)
                 .into(episodeImg);


        programTitle.setText(feed.getProgramTitle());

        programTitle.setText(feed.getProgramTitle());
        tvTitle.setText(feed.getEpisodeTitle());
        tvDescription.setText(feed.getDescription());
        // The duration shows as parsed minutes followed by the localised minutes suffix.
        tvLength.setText(TimeFormatter.parseToMinutes(feed.getDuration()) + context.getString(R.string.eps_duration_mins));

        tvReleaseDate.setText(feed.getReleaseDate());

        rankPopularityView.applyRankPopularity(feed.getListenCount());

        // Max and progress are both in seconds: a 1800-second episode last played at 600 seconds
        // shows one third. The bar is disabled.
        progressBar.setEpisode(feed.toEpisodeItem());
        progressBar.setEnabled(false);
        progressBar.setMax(feed.getDurationSecond());
        progressBar.setProgress(feed.getLastActiveTimeSecond());

        // The message count is bound with its tracking key, but the view is then hidden.
        msgCountView.bind(feed.getMessageCount(), feed.getEpisodeId(), PageEvent.FeedEvent.FeedEpisodeEvent.MSG_COUNT);

        msgCountView.setVisibility(View.GONE);

        // Logs MORE with the episode id, then opens EpisodeMoreDialog with the row position under
        // "postion" and the EpisodeItem under "eps_item".
        moreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), feed.getEpisodeId());
                JSONObject clickParams = jsonBuilder.toJson();
                d.a.a.a
                        .a()
                        .I(PageEvent.FeedEvent.FeedEpisodeEvent.MORE.getKey(), clickParams);
                EpisodeMoreDialog dialog = new EpisodeMoreDialog();
                dialog.setAdapterName(TAG);
                dialog.setResultToaster(errorListener);
                Bundle bundle = new Bundle();
                bundle.putInt("postion", holder.getLayoutPosition());
                bundle.putParcelable("eps_item", feed.toEpisodeItem());
                dialog.setArguments(bundle);
                // Showing the dialog needs the support fragment manager, so context must be an
                // AppCompatActivity here.
                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "moreDialog");
            }
        });



        episodeImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Tapping the artwork triggers the play button's click handler, so it behaves like
                // tapping play.
                holder.getView(audioPlayView.getId()).callOnClick();
            }
        });
        programTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), feed.getProgramId());
                JSONObject clickParams = jsonBuilder.toJson();
                d.a.a.a
                        .a()
                        .I(PageEvent.FeedEvent.FeedEpisodeEvent.P_TITLE.getKey(), clickParams);
                // Only the program id and title are passed, under ProgramItem's class name as the
                // extra key.
                ProgramItem programItem = new ProgramItem.Builder()
                        .id(feed.getProgramId())
                        .title(feed.getProgramTitle())
                        .build();
                Intent intent = new Intent(context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                context.startActivity(intent);
            }
        });
        // Logs the event chosen by getClickTarget with the episode id, then opens
        // EpisodeSingleActivity with the id under "eps_id".
        DebouncedClickListener titleClick = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                    JsonBuilder jsonBuilder = JsonBuilder.create();
                    jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), feed.getEpisodeId());
                    JSONObject clickParams = jsonBuilder.toJson();
                    d.a.a.a
                            .a()
                            .I(getClickTarget(view).getKey(), clickParams);
                Intent intent = new Intent();
                intent.putExtra("eps_id", feed.getEpisodeId());
                intent.setClass(context, EpisodeSingleActivity.class);
                context.startActivity(intent);
            }
        };
        tvTitle.setOnClickListener(titleClick);
        tvDescription.setOnClickListener(titleClick);
    }

    /**
     * Unbinds the progress bar and releases the row's player. The entry is removed from playerMap
     * only when dispose() is called, that is when getPlayer() is non-null and isDisposed() is false.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Uses the holder's current layout position, which is the key convert used when storing
        // the controller.
        final int position = holder.getLayoutPosition();
        EvdeviaProgressBar progressBar = (EvdeviaProgressBar) holder.getView(R.id.pb_progress);
        if (progressBar != null) {
            progressBar.release();
        }
        if (playerMap.get(position) != null && playerMap.size() > 0) {
            Disposable disposable = playerMap.get(position).getPlayer();
            // When the controller has no player, this returns before super.onViewRecycled, and the
            // map entry stays.
            if (disposable == null) { return; }
            if (!disposable.isDisposed()) {
                disposable.dispose();
                playerMap.remove(position);
            }
        }
        super.onViewRecycled(holder);
    }
}
