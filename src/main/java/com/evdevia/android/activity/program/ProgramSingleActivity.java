/*
 * Shows one program's detail page: it resolves a program id from a deep link or a parcelable
 * extra, then on every resume fetches the program with its first ten episodes, fills the header
 * views, builds a subscribe button controller and an episode adapter, and wires the read-more and
 * tag actions. Scrolling the enclosing NestedScrollView to its bottom pages in further episodes
 * through loadMoreEpisodes, guarded by the loadingMore and noMoreData flags and addressed by the
 * pager. Requests run on the io scheduler and deliver on the main thread. The activity-wide
 * disposables set, created in observeMiniPlayerClicks, must exist before loadProgram subscribes,
 * and onDestroy clears it before the views are unbound.
 */
package com.evdevia.android.activity.program;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.adapter.AllEpisodeAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.MiniPlayerView;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.programs.SingleProgram;
import com.evdevia.android.util.FibonacciBackoff;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.ShareUtils;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.ProgramSingleSubscribeController;
import com.evdevia.android.util.view.ProgramTagView;
import com.evdevia.android.util.view.SquareSubscribeView;
import com.joooonho.SelectableRoundedImageView;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ProgramSingleActivity extends DialogActivity {

    /**
     * Also handed to the subscribe controller as its source.
     */
    public static final String CLASS_TAG = ProgramSingleActivity.class.getSimpleName();
    @BindView(R.id.hall_toolbar)
    Toolbar hallToolbar;

    @BindView(R.id.program_image)
    SelectableRoundedImageView programImage;
    @BindView(R.id.btn_program_subscribe)
    SquareSubscribeView programSubscribeBtn;
    @BindView(R.id.program_tag)
    ProgramTagView programTag;
    @BindView(R.id.program_title)
    TextView programTitle;
    @BindView(R.id.tv_program_producer)
    TextView programProducerTv;
    @BindView(R.id.tv_total_eps)
    TextView totalEpsTv;
    @BindView(R.id.tv_total_subscribed)
    TextView totalSubscribedTv;
    @BindView(R.id.single_program_intro_title)
    TextView pogramIntroTitleTv;
    @BindView(R.id.single_program_description)
    TextView programDescriptionTv;
    @BindView(R.id.tv_click_to_read_more)
    TextView clickToReadMoreTv;
    @BindView(R.id.all_episode)
    RecyclerView allEpisodeRecyclerview;
    @BindView(R.id.program_content)
    LinearLayout programContent;
    @BindView(R.id.img_no_content)
    ImageView imgNoContent;
    @BindView(R.id.no_content_text)
    TextView noContentText;
    @BindView(R.id.reload)
    BlurableButton reload;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.no_network_framelayout)
    FrameLayout noNetworkAccessLayout;
    @BindView(R.id.mini_player)
    ConstraintLayout miniPlayerLayout;
    /**
     * Null until loadProgram receives a program detail; the share menu item does nothing while it
     * is null.
     */
    private ProgramItem programItem;

    @BindView(R.id.load_more_loading_view)
    LinearLayout loadingLoadMoreLl;

    @BindView(R.id.eps_scroll)
    NestedScrollView scroll;

    /**
     * Set when the first load returns fewer than 10 episodes or a later page returns none; the
     * scroll listener then only hides the spinner.
     */
    private boolean noMoreData = false;
    /**
     * True from the moment a bottom hit schedules a page until that request succeeds or fails, so
     * repeated scroll events at the bottom start only one load.
     */
    private boolean loadingMore = false;
    /**
     * Recreated by setupEpisodes on every full load; its previous and current values are sent as
     * the two paging arguments of getProgram, and it advances after each non-empty page.
     */
    private FibonacciBackoff pager;
    private AllEpisodeAdapter episodeAdapter;
    /**
     * Created in observeMiniPlayerClicks, collects the mini player and loadProgram subscriptions,
     * and is cleared in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Keeps its default of 0 if readProgramId finds no usable id.
     */
    private int programId;
    private Unbinder unbinder;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;

    /**
     * Requests the program with paging arguments 0 and 10 and rebuilds the whole page from the
     * response, including a fresh pager and adapter, so each resume restarts paging from the first
     * page. The subscription goes into disposables, which must already exist, and into a
     * per-request set cleared when the stream ends. A null response or detail returns without
     * touching the views; an error shows the no-network layout and completion hides it.
     */
    private void loadProgram(final int programId) {
        final io.reactivex.disposables.CompositeDisposable requestDisposables = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance().getEventBus().getProgram(programId, 0, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> {
                    requestDisposables.add(disposable);
                    addDisposable(disposable);
                })
                .doFinally(() -> requestDisposables.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<SingleProgram>() {
                    @Override
                    public void accept(SingleProgram singleProgram) throws Exception {

                        if (null == singleProgram) {
                            return;
                        }
                        final SingleProgram.ProgramDetailBean programDetail = singleProgram.getProgramDetail();

                        if (null == programDetail) {
                            return;
                        }

                        programItem = programDetail.toProgramItem();
                        final List<EpisodeItem> episodes = singleProgram.getEpisodeList().getResults();
                        noMoreData = false;
                        // For example 7 episodes means the last page is already here, so the
                        // load-more spinner is hidden and bottom hits stop requesting.
                        if (episodes.size() < 10) {
                            loadingLoadMoreLl.setVisibility(View.GONE);
                            noMoreData = true;
                        }
                        GlideRequestFactory.getGlideRequestsForActivity(ProgramSingleActivity.this)
                                .asDrawable()
                                .load(programDetail.getImageUrl())
                                .placeholder(R.drawable.img_ep_default)
                                .error(R.drawable.img_ep_default)
                                .into(programImage);

                        programTitle.setText(programDetail.getProgramTitle());
                        programTag.bindTag(programDetail.getCategory());
                        programProducerTv.setText(programDetail.getAuthorName());
                        // The count is concatenated in front of the string resource, e.g. 12
                        // followed by the total_eps text.
                        totalEpsTv.setText(programDetail.getEpisodeCount() + getString(R.string.total_eps));
                        totalSubscribedTv.setText(programDetail.getSubscriptionCount() + getString(R.string.total_subscribed));

                        programDescriptionTv.setText(programDetail.getDescription());
                        // Descriptions longer than three lines are clipped to three and the
                        // read-more link is shown; its click handler in bindProgramActions expands
                        // them again.
                        if (programDescriptionTv.getLineCount() > 3) {
                            clickToReadMoreTv.setVisibility(View.VISIBLE);
                            programDescriptionTv.setMaxLines(3);
                        } else {
                            clickToReadMoreTv.setVisibility(View.GONE);
                        }

                        // Each reload builds another controller for the same button.
                        ProgramSingleSubscribeController.ProgramSingleSubscribeBuilder builder =
                                ProgramSingleSubscribeController.ProgramSingleSubscribeBuilder.create();
                        builder.setButton(programSubscribeBtn);
                        builder.setSubscribed(programDetail.isSubscribed());
                        builder.setSource(CLASS_TAG);
                        builder.setContext(ProgramSingleActivity.this);
                        builder.setProgramId(programDetail.getProgramId());
                        ProgramSingleSubscribeController programSingleSubscribeController = builder.build();
                        programSingleSubscribeController.refreshButton();
                        programSingleSubscribeController.bindClickListener();

                        setupEpisodes(episodes);
                        // The listeners capture this response's detail, so each reload binds them
                        // again with fresh data.
                        bindProgramActions(programDetail);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showNoNetwork();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs when the stream completes after the success callback, bringing the
                        // scroll view back.
                        hideNoNetwork();
                    }
                });
    }

    /**
     * This function loads more episodes into the programs's episode list.
     */
    private void loadMoreEpisodes() {
        // Gives up if no response arrives within 2 seconds. Both callbacks clear loadingMore so
        // the next bottom hit can start another load; an error leaves noMoreData false so paging
        // goes on, while an empty or null page sets it.
        final io.reactivex.disposables.CompositeDisposable requestDisposables = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance().getEventBus().getProgram(programId, pager.getPreviousDelay(), pager.getCurrentDelay())
                .timeout(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> requestDisposables.add(disposable))
                .doFinally(() -> requestDisposables.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<SingleProgram>() {
                    @Override
                    public void accept(SingleProgram singleProgram) throws Exception {
                        loadingMore = false;
                        final List<EpisodeItem> episodes = singleProgram.getEpisodeList().getResults();
                        // Only a non-empty page advances the pager, so after an error the next
                        // bottom hit asks for the same range again.
                        if (episodes != null && !episodes.isEmpty()) {
                            episodeAdapter.addData(episodes);
                            pager.advance();
                            loadingLoadMoreLl.setVisibility(View.GONE);
                        } else {
                            loadingLoadMoreLl.setVisibility(View.GONE);
                            noMoreData = true;
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingMore = false;
                        // The null check covers a callback that arrives after unbind has nulled
                        // the view fields.
                        if (loadingLoadMoreLl != null && loadingLoadMoreLl.getVisibility() == View.VISIBLE) {
                            loadingLoadMoreLl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Utility function to add disposables to global disposables list.
     */
    private void addDisposable(Disposable disposable) throws Exception {
        // Throws NullPointerException if observeMiniPlayerClicks has not created disposables yet.
        disposables.add(disposable);
    }

    /**
     * Update top margin for the placeholder image of all episode if mini player shows on screen
     */
    private void updatePlaceholderMargin(View miniPlayerView) throws Exception {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivPlaceholder.getLayoutParams();
        final float miniPlayerHeight = 20.0F;
        // Any visibility other than GONE, INVISIBLE included, counts as shown and gets a 20 dp top
        // margin converted by LayoutUtils.dpToPx; GONE resets it to zero.
        if (miniPlayerView.getVisibility() == View.GONE) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, LayoutUtils.dpToPx(this, miniPlayerHeight), 0, 0);
        }
        // Reassigning the params is what applies the changed margin.
        ivPlaceholder.setLayoutParams(params);
    }

    private void bindProgramActions(final SingleProgram.ProgramDetailBean programDetail) {
        // Passes the program id under the P_ID key with the READ_MORE event key to d.a.a.a.a().I,
        // then expands the description and hides the link.
        clickToReadMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), programId);
                final JSONObject json = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.ProgramEvent.READ_MORE.getKey(), json);

                // The text is set again before measuring, and setLines then fixes the height to
                // that many lines, replacing the three-line cap.
                programDescriptionTv.setText(programDetail.getDescription());
                int totalLineCount = programDescriptionTv.getLineCount();
                programDescriptionTv.setLines(totalLineCount);
                clickToReadMoreTv.setVisibility(View.GONE);
            }
        });

        // Passes the tag with the TAG event key to d.a.a.a.a().I, then opens SearchActivity with
        // the program's tag in the program_tag extra.
        programTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.TAG.getKey(), programDetail.getTag());
                final JSONObject json = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.ProgramEvent.TAG.getKey(), json);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("program_tag", programDetail.getTag());
                intent.putExtras(bundle);
                intent.setClass(ProgramSingleActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupScrollListener() {

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom means the scroll offset equals the content height minus the viewport
                // height; content 2400 px tall in a 1600 px view reaches it at scrollY 800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // reached bottom
                    if (noMoreData) {
                        // With nothing more to load, the spinner is only kept hidden.
                        loadingLoadMoreLl.setVisibility(View.GONE);
                    } else if (!loadingMore) {
                        loadingMore = true;
                        loadingLoadMoreLl.setVisibility(View.VISIBLE);
                        // A bottom hit while more data may exist and no page is loading shows the
                        // spinner and starts a load after a 500 ms delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreEpisodes();
                            }
                        }, 500L);
                    }
                }
            }
        });
    }

    private void setupToolbar() {
        // The title is blanked and home shows as up; both the home menu item and
        // onSupportNavigateUp end in onBackPressed.
        setSupportActionBar(hallToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupEpisodes(final List<EpisodeItem> episodes) {

        // A new pager per full load resets paging, with init(10, 20) and reset() setting its
        // starting values.
        pager = new FibonacciBackoff();
        pager.init(10, 20);
        pager.reset();

        // The adapter starts with the first page and receives later pages through addData.
        episodeAdapter = new AllEpisodeAdapter(R.layout.episode_single_maybe_you_like_item, episodes, this);
        episodeAdapter.setupRecyclerView(allEpisodeRecyclerview);

        // With nested scrolling off, the list moves with the enclosing NestedScrollView, whose
        // scroll listener drives paging.
        ViewCompat.setNestedScrollingEnabled(allEpisodeRecyclerview, false);
    }

    private void showNoNetwork() {
        // Skipped while the window's root view is not shown, so a response that arrives off screen
        // leaves the layouts as they are.
        if (getWindow().getDecorView().getRootView().isShown()) {
            scroll.setVisibility(View.GONE);
            noNetworkAccessLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoNetwork() {
        if (getWindow().getDecorView().getRootView().isShown()) {
            scroll.setVisibility(View.VISIBLE);
            noNetworkAccessLayout.setVisibility(View.GONE);
        }
    }

    private void openMainTab() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
    }

    /**
     * A deep link's last path segment must parse as an int, and without a link the ProgramItem
     * extra must carry a positive id; otherwise MainTabActivity is started without finishing this
     * activity and programId keeps 0.
     */
    private void readProgramId() {
        if (getIntent().getData() != null) {
            String programId = getIntent().getData().getLastPathSegment();
            if (programId == null) {
                openMainTab();
            } else {
                try {
                    this.programId = Integer.parseInt(programId);
                } catch (NumberFormatException e) {
                    openMainTab();
                }
            }
        }
        else {
            ProgramItem program = getIntent().getParcelableExtra(ProgramItem.class.getName());
            if (program != null && program.getId() > 0) {
                programId = program.getId();
            } else {
                openMainTab();
            }
        }
    }

    private void observeMiniPlayerClicks() {
        // Recreated on each resume; loadProgram adds its subscription here too, so this call must
        // come before loadProgram in onResume.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Each visibility change of the mini player recomputes the placeholder margin; errors are
        // ignored.
        LayoutUtils.observeVisibility(miniPlayerLayout)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(view -> updatePlaceholderMargin(view), error -> {

                });
    }

    @Override
    public void onBackPressed() {
        // When this activity is the only one in its task, back starts MainTabActivity instead of
        // closing it.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainTabActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_single);
        // Views must be bound before the toolbar and scroll listener use them, and readProgramId
        // must run before onResume loads the program.
        unbinder = ButterKnife.bind(this);

        setupToolbar();
        readProgramId();
        setupScrollListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions in disposables are disposed before unbind nulls the view fields their
        // callbacks use; the adapter releases its controllers in between.
        if (disposables != null) {
            disposables.clear();
        }

        if (null != episodeAdapter) {
            episodeAdapter.releaseControllers();
        }

        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.toolbar_share:
                // the program has not been loaded yet
                if (programItem == null) {
                    break;
                }

                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt("program_id", programItem.getId());
                final JSONObject json = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.ProgramEvent.PROGRAM_SHARE.getKey(), json);


                final String shareText = getResources().getString(R.string.share_template);
                final Intent shareMessage = ShareUtils.Companion.shareProgram(shareText , programItem);
                Intent sendIntent = Intent.createChooser(
                        shareMessage,
                        getString(R.string.share)
                );
                startActivityForResult(sendIntent, 5610);
                break;
        }
        // Every item, unhandled ones included, is reported as consumed.
        return true;
    }

    @Override
    protected void onResume() {
        // Attaching and observing the mini player first creates the disposables that loadProgram
        // adds its subscription to.
        MiniPlayerView.getInstance().attach(miniPlayerLayout, this);
        observeMiniPlayerClicks();

        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.PROGRAM.getKey());
        final JSONObject json = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), json);

        // Reloads on every resume, so returning to the page refreshes the details and the
        // subscribe state.
        loadProgram(programId);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Same back handling as the toolbar home item.
        onBackPressed();
        return true;
    }
}
