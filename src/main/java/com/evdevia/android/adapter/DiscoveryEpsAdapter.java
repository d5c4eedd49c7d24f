/*
 * Shows popular episodes as a horizontal row of cards that snaps one card at a time, and gives
 * each card its own EpisodePlayController so the episode can play in place. setNewData replaces
 * the rows at once. It then maps the beans to EpisodeItems on an io thread and copies the result
 * into the single episodeItems list on the main thread. Every controller built in convert holds
 * that same list, so each one sees the refill. Controllers are kept in players by layout position:
 * a rebind at a position releases the old controller, onViewRecycled disposes one, and
 * releasePlayers releases them all. Taps on the cover, tag and titles play the episode or open
 * another screen, and the tag and title taps first pass an event key and JSON payload to
 * d.a.a.a.a().I.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.discovery.Discovery;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.SnapScrollListener;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EpisodePlayController;
import com.evdevia.android.util.view.NoScrollLayoutManager;
import com.evdevia.android.util.view.ProgramTagView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DiscoveryEpsAdapter extends BaseBrvahCustomAdapter<Discovery.PopularEpisodeBean.DiscoveryEpsBean> {

    public static final String TAG = DiscoveryEpsAdapter.class.getSimpleName();
    /**
     * Controllers keyed by the layout position they were bound at. Each position holds at most
     * one, because convert releases the controller it replaces. releasePlayers sets this field to
     * null.
     */
    private HashMap<Integer, EpisodePlayController> players = new HashMap<>();
    /**
     * Filled in place by setEpisodeItems on the main thread, so a card bound before setNewData's
     * mapping delivers plays from the new list once it has.
     */
    private List<EpisodeItem> episodeItems = new ArrayList<>();;


    public DiscoveryEpsAdapter(int layoutResId, List<Discovery.PopularEpisodeBean.DiscoveryEpsBean> data, Context context) {
        super(layoutResId, data, context);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new NoScrollLayoutManager(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Puts 20 px on both sides of every card, so neighbouring cards are 40 px apart and each
        // end of the row has 20 px.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(20));

        // PagerSnapHelper settles each fling on a single card. The SnapScrollListener gets this
        // same helper along with the SCOLL event key.
        final SnapHelper helper = new androidx.recyclerview.widget.PagerSnapHelper();
        // attachToRecyclerView throws IllegalStateException if the list already has an
        // OnFlingListener, so any earlier one is cleared first.
        recyclerView.setOnFlingListener(null);
        helper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new SnapScrollListener(helper, PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.SCOLL));
    }

    /**
     * Releases every controller and then drops the map. If the map is null or empty, nothing
     * happens and the field is left as it is.
     */
    public void releasePlayers() {
        if (players != null && players.size() > 0) {
            for (Integer key : players.keySet()) {
                players.get(key).release();
            }
            players = null;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Discovery.PopularEpisodeBean.DiscoveryEpsBean item) {

        // The card is 90% of the screen width and 60% of that width high, each value truncated to
        // an int. On a 1080 px screen that gives 972 by 583, since 972 * 0.6 = 583.2.
        int width = (int) ((LayoutUtils.getScreenWidth(context))*0.9);
        int height = (int) (width*0.6);

        CardView cardView = holder.getView(R.id.cardView);
        cardView.getLayoutParams().width = width;
        cardView.getLayoutParams().height = height;

        SelectableRoundedImageView img = holder.getView(R.id.popular_eps_img);
        AudioPlayView playBtn = holder.getView(R.id.episode_play);
        ProgramTagView tagView = holder.getView(R.id.episode_tag);
        TextView episodeTitleTv = holder.getView(R.id.program_ranking_title);
        TextView programTitleTv = holder.getView(R.id.popular_eps_program_title);
        //fill data
        episodeTitleTv.setText(item.getEpisodeTitle());
        programTitleTv.setText(item.getProgramTitle());
        //load image

        GlideRequestFactory.getGlideRequests(context)
                .asBitmap()
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default)
                .into(img);
            //bind tag
            tagView.bindTag(item.getCategory());

        // The controller gets this card's position and the shared episodeItems list, so its play
        // index lines up with the adapter position.
        EpisodePlayController.Builder controllerBuilder = new EpisodePlayController.Builder();
        controllerBuilder.episodeId(item.getEpisodeId());
        controllerBuilder.sourceName(TAG);
        controllerBuilder.sourcePosition(holder.getLayoutPosition());
        controllerBuilder.episodes(getEpisodeItems());
        controllerBuilder.context(context);
        EpisodePlayController controller = controllerBuilder.build();
        // Rebinding a position replaces its controller. Releasing the old one keeps two
        // controllers from driving the same button.
        EpisodePlayController previous = players.put(holder.getLayoutPosition(), controller);
        if (previous != null) {
            previous.release();
        }
        // The order is: register the listener, switch the button to controller mode, hand the
        // button over, bind the click, then ask for the current play state so the button shows it
        // straight away.
        controller.registerListener();
        playBtn.asController();
        controller.setButton(playBtn);
        controller.bindClickListener();
        controller.requestPlayState();
        // Tapping the cover acts like tapping play. It forwards to whatever click listener the
        // controller set on playBtn.
        img.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                holder.getView(playBtn.getId()).callOnClick();
            }
        });
        tagView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Uses the text the tag view currently shows. That text goes into the event
                // payload under CATEGORY and to SearchActivity under "program_tag".
                String tag = tagView.getTagText();
                JsonBuilder builder = JsonBuilder.create();
                builder.putString(PageEvent.ParamKey.CATEGORY.getKey(),tag);
                JSONObject object = builder.toJson();
                d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.P_CATEGORY.getKey(), object);

                Intent tagItent = new Intent();
                Bundle tagBundle = new Bundle();
                tagBundle.putString("program_tag", tag);
                tagItent.putExtras(tagBundle);
                tagItent.setClass(context, SearchActivity.class);
                DiscoveryEpsAdapter.this.context.startActivity(tagItent);
            }
        });
        episodeTitleTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Logs E_TITILE with the episode id, then opens EpisodeSingleActivity with the
                // same id under "eps_id".
                JsonBuilder builder = JsonBuilder.create();
                builder.putInt(PageEvent.ParamKey.E_ID.getKey(),item.getEpisodeId());
                JSONObject object = builder.toJson();
                d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.E_TITILE.getKey(), object);

                Intent episodeTitleIntent = new Intent();
                episodeTitleIntent.putExtra("eps_id", item.getEpisodeId());
                episodeTitleIntent.setClass(context, EpisodeSingleActivity.class);

                DiscoveryEpsAdapter.this.context.startActivity(episodeTitleIntent);
            }
        });
        programTitleTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder builder = JsonBuilder.create();
                builder.putInt(PageEvent.ParamKey.P_ID.getKey(),item.getProgramId());
                JSONObject object = builder.toJson();
                d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.P_TITILE.getKey(), object);
                //goto program detail
                ProgramItem programItem = new ProgramItem.Builder()
                        .id(item.getProgramId())
                        .title(item.getProgramTitle())
                        .build();

                Intent programIntent = new Intent(context, ProgramSingleActivity.class);
                programIntent.putExtra(ProgramItem.class.getName(), programItem);
                DiscoveryEpsAdapter.this.context.startActivity(programIntent);
            }
        });
    }

    /**
     * Returns the live list, not a copy. It stays empty until the first setNewData mapping
     * delivers.
     */
    public List<EpisodeItem> getEpisodeItems() {
        return episodeItems;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // This is the position the card was last laid out at, which is the key convert stored its
        // controller under.
        int position = holder.getLayoutPosition();
        if (players.get(position) != null) {
            Disposable player = players.get(position).getPlayer();
            // If the controller has no disposable, the method returns here.
            if (player == null) {
                return;
            }
            // Only a live disposable is disposed and its entry removed. A controller that is
            // already disposed keeps its entry until the next bind at that position replaces and
            // releases it.
            if (!player.isDisposed()) {
                player.dispose();
                players.remove(position);
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Clears and refills the list in place rather than replacing the field, because controllers
     * already built keep a reference to this list instance. A null argument makes addAll throw.
     */
    public void setEpisodeItems(List<EpisodeItem> episodeItems) {
        this.episodeItems.clear();
        this.episodeItems.addAll(episodeItems);
    }

    @Override
    public void setNewData(List<Discovery.PopularEpisodeBean.DiscoveryEpsBean> data) {
        // The adapter's rows change at once, but the episode list changes later, when the mapping
        // delivers. Cards bound in between hold the same list, and see it filled then.
        super.setNewData(data);
        // build the playable episode list off the main thread
        Observable.just(data).map(new Function<List<Discovery.PopularEpisodeBean.DiscoveryEpsBean>, List<EpisodeItem>>() {
            @Override
            public List<EpisodeItem> apply(List<Discovery.PopularEpisodeBean.DiscoveryEpsBean> items) throws Exception {
                List<EpisodeItem> episodeItems = new ArrayList<>();
                // One EpisodeItem per bean, in the same order, so play-list index i matches
                // adapter position i.
                for (Discovery.PopularEpisodeBean.DiscoveryEpsBean e : items) {
                    // Surrounding whitespace is trimmed from the data URI, and a null URI stays
                    // null.
                    episodeItems.add(new EpisodeItem.Builder()
                            .dataUri(e.getDataUri() == null ? null : e.getDataUri().trim())
                            .programId(e.getProgramId())
                            .episodeId(e.getEpisodeId())
                            .episodeTitle(e.getEpisodeTitle())
                            .tag(e.getProgramTag())
                            .imgUrl(e.getImageUrl())
                            .programTitle(e.getProgramTitle())
                            .build());
                }
                return episodeItems;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EpisodeItem>>() {
                    // Runs on the main thread, the same thread that binds cards, so a refill never
                    // overlaps a bind.
                    @Override
                    public void accept(List<EpisodeItem> episodeItems) throws Exception {
                        setEpisodeItems(episodeItems);
                    }
                });

    }

    /**
     * Adds the same fixed space to the left and right of every item. The top and bottom offsets
     * stay at 0.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        public ItemSpacingDecoration(final int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
