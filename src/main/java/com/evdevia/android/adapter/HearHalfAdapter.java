/*
 * Binds a horizontal, page-snapping row of partly played episodes. Each cell shows artwork, a play
 * button, a read-only progress bar and titles, plus a delete button that appears in edit mode.
 * setupRecyclerView configures the list and attaches this adapter. convert then runs for each
 * bound cell: it builds an EpisodePlayController per layout position and wires clicks that open
 * the program or episode screen, or ask the shared FeedViewModel to delete the entry. Edit mode is
 * read from that ViewModel once at bind time and then followed through a view-state observer, one
 * per view holder. The context passed in must be a MainTabActivity.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.SnapScrollListener;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.EvdeviaProgressBar;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EdgeSpacingDecoration;
import com.evdevia.android.util.view.EpisodePlayController;
import com.evdevia.android.util.view.state.ViewState;
import com.evdevia.android.viewmodel2.FeedViewModel;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HearHalfAdapter extends BaseBrvahCustomAdapter<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> {

    private static final String TAG = HearHalfAdapter.class.getSimpleName();
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance as any other user
     * of FeedViewModel in that activity. It supplies the edit-mode flag, the view-state LiveData
     * and the delete operation.
     */
    private final FeedViewModel hearHalfViewModel;
    /**
     * Maps a layout position to the controller built for it. Entries are replaced on rebind but
     * are not removed when a view is recycled.
     */
    private HashMap<Integer, EpisodePlayController> playerMap;
    /**
     * Holds the edit-mode observer currently registered for each view holder, so a rebind can
     * unregister the old one before adding a new one. A holder therefore has at most one observer
     * on the view state.
     */
    private final HashMap<BaseViewHolder, Observer<ViewState>> observerMap = new HashMap<>();


    public HearHalfAdapter(int layoutResId, List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> data, Context context) {
        super(layoutResId, data, context);
        // Throws ClassCastException if the adapter is created with any context other than a
        // MainTabActivity.
        hearHalfViewModel = ViewModelProviders.of((MainTabActivity) context).get(FeedViewModel.class);
        playerMap = new HashMap<>();
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this);
        SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
        // already has an OnFlingListener, so any existing one is cleared first.
        recyclerView.setOnFlingListener(null);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration());
        snapHelper.attachToRecyclerView(recyclerView);
        // The scroll listener receives the snap helper and the SCROLL event key, so it can act on
        // the page that snapping settles on.
        recyclerView.addOnScrollListener(new SnapScrollListener(snapHelper, PageEvent.FeedEvent.FeedContinueListenEvent.SCROLL));
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentHistoryResBean.RecentHistoryBean.HearHalfBean item) {
        // The width comes from LayoutUtils and is written into the root layout's params before
        // layout, so every cell gets the same computed width.
        int width = LayoutUtils.calculateItemWidth(context, 3, 64);
        ConstraintLayout layout = helper.getView(R.id.root_layout);
        layout.getLayoutParams().width = width;
        LinearLayout deleteLayout = helper.getView(R.id.ll_delete);
        ImageButton delButton = helper.getView(R.id.ib_delimg);
        SelectableRoundedImageView episodeImg = helper.getView(R.id.episode_img);
        AudioPlayView playButton = helper.getView(R.id.episode_play);
        EvdeviaProgressBar progressBar = helper.getView(R.id.pb_progress);
        TextView episodeTitle = helper.getView(R.id.episode_title);
        TextView programTitle = helper.getView(R.id.episode_program_title);

        // Rebuilt from all adapter data on every bind. The controller gets the whole row's
        // episodes, not only this item.
        List<EpisodeItem> episodes = new ArrayList<>();
        for (RecentHistoryResBean.RecentHistoryBean.HearHalfBean episodeBean : getData()) {
            episodes.add(episodeBean.toEpsodeItem());
        }

        // Captured once at bind time. Both the controller and the delete click below use this
        // value, even if the item later moves.
        int position = helper.getLayoutPosition();
        EpisodePlayController.Builder builder = new EpisodePlayController.Builder();
        builder.episodeId(item.getEpisodeId());
        builder.sourceName(TAG);
        builder.sourcePosition(position);
        builder.episodes(episodes);
        builder.context(context);
        EpisodePlayController episodePlayController = builder.build();
        // Keyed by layout position. A rebind at the same position replaces and releases the earlier
        // controller.
        EpisodePlayController previous = playerMap.put(position, episodePlayController);
        if (previous != null) {
            previous.release();
        }
        // In this sequence the button is attached before the click binding and the play-state
        // request run.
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

        // Disabled, so it only displays progress: max is the duration and progress the last active
        // time, both in seconds. For example, 1800 and 600 fill one third of the bar.
        progressBar.setEpisode(item.toEpsodeItem());
        progressBar.setEnabled(false);
        progressBar.setMax(item.getDurationSecond());
        progressBar.setProgress(item.getLastActiveTimeSecond());
        episodeTitle.setText(item.getEpisodeTitle());
        programTitle.setText(item.getProgramTitle());

        // Sets visibility from the current flag so a freshly bound cell matches the mode before
        // the observer below receives any change.
        if (hearHalfViewModel.isEditMode()) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }

        /* event binding*/
        programTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), item.getProgramId());
                JSONObject eventData = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.P_TITILE.getKey(), eventData);

                ProgramItem programItem = (new ProgramItem.Builder())
                        .id(item.getProgramId()).title(item.getProgramTitle()).build();
                Intent intent = new Intent(HearHalfAdapter.this.context, ProgramSingleActivity.class);
                intent.putExtra(ProgramItem.class.getName(), programItem);
                HearHalfAdapter.this.context.startActivity(intent);
            }
        });

        episodeTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), item.getEpisodeId());
                JSONObject eventData = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.E_TITILE.getKey(), eventData);

                Intent intent = new Intent();
                intent.putExtra("eps_id", item.getEpisodeId());
                intent.setClass(HearHalfAdapter.this.context, EpisodeSingleActivity.class);
                HearHalfAdapter.this.context.startActivity(intent);
            }
        });

        // Forwards to the delete layout's click handler, so both controls go through the same
        // event-and-delete path.
        delButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                deleteLayout.performClick();
            }
        });

        deleteLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), item.getEpisodeId());
                JSONObject eventData = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.FeedEvent.FeedContinueListenEvent.DELETE_HEAR_HALF.getKey(), eventData);

                // Passes the item together with the position captured at bind time.
                hearHalfViewModel.deleteRecentHistory(item, position);
            }
        });

        // Unregisters this holder's previous observer first. Otherwise each rebind would add
        // another observer holding the old cell's delete layout.
        Observer<ViewState> previousObserver = observerMap.get(helper);
        if (previousObserver != null) {
            hearHalfViewModel.getViewState().removeObserver(previousObserver);
        }
        // Maps EDIT_MODE to VISIBLE and NOT_EDIT_MODE to GONE. Any other state leaves the delete
        // layout unchanged.
        Observer<ViewState> observer = new Observer<ViewState>() {
            @Override
            public void onChanged(ViewState viewState) {
                switch (viewState) {
                    case EDIT_MODE:
                      deleteLayout.setVisibility(View.VISIBLE);
                      break;
                    case NOT_EDIT_MODE:
                      deleteLayout.setVisibility(View.GONE);
                      break;
                    default:
                      break;
                }
            }
        };
        observerMap.put(helper, observer);
        // Bound to the activity's lifecycle, so LiveData drops the observer when the activity is
        // destroyed.
        hearHalfViewModel.getViewState().observe((MainTabActivity) context, observer);
    }

  @Override
  public void onViewRecycled(BaseViewHolder holder) {
    // getView returns null when the layout has no view with that id, hence the check before
    // releasing the progress bar.
    EvdeviaProgressBar progressBar = holder.getView(R.id.pb_progress);
    if (progressBar != null) {
      progressBar.release();
    }
    super.onViewRecycled(holder);
  }
}
