/*
 * Shows the home feed: two episode rows, recommended programs and a continue-listening list, each
 * fed by a LiveData from an activity-scoped FeedViewModel into its own adapter. View states from
 * the same model drive the refresh spinner, the no-network layout, the greeting that replaces an
 * empty list, and a local sign-in-invalid broadcast. Views are bound in onCreateView, and
 * observers and adapters are set up in onActivityCreated. Every resume records a page view, marks
 * an empty or unloaded list as DATA_EMPTY and asks the model to load everything. Pull-to-refresh
 * and the reload button both end in viewModel.reload.
 */
package com.evdevia.android.activity.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.adapter.FeedAdapter;
import com.evdevia.android.adapter.HearHalfAdapter;
import com.evdevia.android.adapter.RecommendProgramAdapter;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.db.dao.RecentHistoryDao;
import com.evdevia.android.model.response.feed.FeedResBean;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.TimeOfDayResolver;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.tracking.events.PageEvent.FeedEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.tracking.events.PageEvent.ScreenEvent;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.state.ViewState;
import com.evdevia.android.viewmodel2.FeedViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedFragment extends Fragment {
    @BindView(R.id.ll_feed_greetings)
    LinearLayout llFeedGreetings;
    @BindView(R.id.tv_greetings_content)
    TextView tvGreetingsContent;
    @BindView(R.id.rv_hear_half)
    RecyclerView rvHearHalf;
    @BindView(R.id.cl_hear_half_list)
    ConstraintLayout clHearHalfList;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_featured_eps_header)
    RecyclerView rvHeaderEps;
    @BindView(R.id.rv_featured_eps_footer)
    RecyclerView rvFooterEps;
    @BindView(R.id.rv_recommend_programs)
    RecyclerView rvRecommendPrograms;
    @BindView(R.id.cl_recommend_programs)
    ConstraintLayout clRecommendPrograms;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.reload)
    BlurableButton reload;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Bound to include2; shown in place of nestedScrollView while the ERROR state holds.
     */
    @BindView(R.id.include2)
    RelativeLayout noNetworkAccessLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Obtained in observeData and shared with the host activity; null until onActivityCreated, so
     * nothing may use it earlier.
     */
    private FeedViewModel viewModel;
    Unbinder unbinder;
    private HearHalfAdapter hearHalfAdapter;
    private RecommendProgramAdapter recommendProgramAdapter;
    private FeedAdapter headerEpsAdapter;
    private FeedAdapter footerEpsAdapter;

    /**
     * Each list observer swaps its adapter's data wholesale; the adapters are created in
     * initAdapters after the observers register, which works because LiveData only delivers once
     * the fragment is started.
     */
    private Observer<List<FeedResBean.EpisodeListBean.FeedEps>> headerEpsObserver = new Observer<List<FeedResBean.EpisodeListBean.FeedEps>>() {
        @Override
        public void onChanged(List<FeedResBean.EpisodeListBean.FeedEps> feedEpsList) {
            headerEpsAdapter.setNewData(feedEpsList);
        }
    };
    private Observer<List<FeedResBean.EpisodeListBean.FeedEps>> footerEpsObserver = new Observer<List<FeedResBean.EpisodeListBean.FeedEps>>() {
        @Override
        public void onChanged(List<FeedResBean.EpisodeListBean.FeedEps> feedEpsList) {
            footerEpsAdapter.setNewData(feedEpsList);
        }
    };
    private Observer<List<FeedResBean.ProgramListBean.FeedProgram>> recommendProgramsObserver = new Observer<List<FeedResBean.ProgramListBean.FeedProgram>>() {
        @Override
        public void onChanged(List<FeedResBean.ProgramListBean.FeedProgram> feedPrograms) {
            recommendProgramAdapter.setNewData(feedPrograms);
        }
    };
    /**
     * Replaces the list and, when it arrives empty, sets DATA_EMPTY so the greeting shows instead;
     * isEmpty is called on the value, so it must be non-null.
     */
    private Observer<List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean>> hearHalfObserver = new Observer<List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean>>() {
        @Override
        public void onChanged(List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> hearHalfBeans) {
            hearHalfAdapter.replaceData(hearHalfBeans);
            if (hearHalfBeans.isEmpty()) {
                viewModel.getViewState()
                        .setValue(ViewState.DATA_EMPTY);
            }
        }
    };
    /**
     * Translates model view states into UI: LOADING and LOADING_FINISH toggle the swipe spinner,
     * ERROR and HIDE_ERROR swap the error layout, and SHOW_HEAR_HALF and DATA_EMPTY choose between
     * the list and the greeting.
     */
    private Observer<ViewState> stateObserver = (ViewState state) -> {
        switch (state) {
            case LOADING:
                swipeRefreshLayout.setRefreshing(true);
                break;
            case ERROR:
                showNetworkError(true);
                break;
            case DATA_EMPTY:
                showHearHalfList(false);
                // Also empties the adapter's backing list and sets the toggle label back to edit.
                hearHalfAdapter.getData().clear();
                tvEdit.setText(R.string.edit);
                break;
            case LOADING_FINISH:
                swipeRefreshLayout.setRefreshing(false);
                break;
            case HIDE_ERROR:
                showNetworkError(false);
                break;
            case SHOW_HEAR_HALF:
                showHearHalfList(true);
                break;
            case NOT_LOGIN:
                // Tells other parts of the app, through the in-process LocalBroadcastManager, that
                // the sign-in token is invalid; the fragment does nothing else for this state.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.evdevia.android.ACTION_SIGN_IN_TOKEN_INVALID"));
                break;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are bound first because setupTitle and every later step use them; trimRecentHistory
     * runs here on the calling thread and waits until the history count is read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupTitle();
        trimRecentHistory();
        return rootView;
    }

    /**
     * Order matters: observeData assigns viewModel, which redirectToBoardingIfNeeded reads, and
     * the adapters must exist before the listeners are set and before LiveData delivers on start.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeData();
        redirectToBoardingIfNeeded();
        initAdapters();
        setListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so no code may touch them after this point.
        unbinder.unbind();
    }

    /**
     * Runs on every return to the screen: records the view, re-checks the continue-listening list
     * so an empty or still-null list shows the greeting, then triggers a full load.
     */
    @Override
    public void onResume() {
        super.onResume();
        final JsonBuilder jsonBuilder = JsonBuilder.create();
        // The payload maps the view parameter key to the feed screen key.
        jsonBuilder.putString(ParamKey.VIEW.getKey(),
                ScreenEvent.FEED.getKey());
        JSONObject jsonObject = jsonBuilder.toJson();
        d.a.a.a.a().I(
                PageEvent.PAGE_VIEW.getKey(), jsonObject);
        checkEmptyHearHalf();
        viewModel.loadAllData();
    }

    private void setListeners() {
        // The reload button and pull-to-refresh send the same refresh payload and both call
        // loadData.
        reload.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                final JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(ParamKey.REFRESH.getKey(),
                        ScreenEvent.FEED.getKey());
                JSONObject jsonObject = jsonBuilder.toJson();
                d.a.a.a.a().I(
                        PageEvent.PAGE_REFRESH.getKey(), jsonObject);
                loadData();
            }
        });
        tvEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Flips edit mode in the model and sets the label to the action the next tap
                // performs: finish while editing, edit otherwise.
                if (!viewModel.isEditMode()) {
                    d.a.a.a.a().H(FeedEvent.FeedContinueListenEvent.FINISH_CLICK.getKey());
                    tvEdit.setText(getString(R.string.finish));
                    viewModel.setEditMode(true);
                } else {
                    d.a.a.a.a().H(FeedEvent.FeedContinueListenEvent.EDIT_CLICK.getKey());
                    tvEdit.setText(getString(R.string.edit));
                    viewModel.setEditMode(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this::refreshFeed);
    }

    private void refreshFeed() {
        final JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putString(ParamKey.REFRESH.getKey(),
                ScreenEvent.FEED.getKey());
        JSONObject jsonObject = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_REFRESH.getKey(), jsonObject);
        loadData();
    }

    /**
     * Casts the host to MainTabActivity, so any other host activity makes this throw a
     * ClassCastException.
     */
    private void setupTitle() {
        ((MainTabActivity) getActivity()).getToolbar().setTitle(getString(R.string.nav_home));
    }

    /**
     * Each adapter starts with an empty list and attaches to its RecyclerView; both episode rows
     * share one item layout but keep separate adapters, so their data stays independent.
     */
    private void initAdapters() {
        hearHalfAdapter = new HearHalfAdapter(R.layout.item_hear_half,
                new ArrayList<>(),
                getActivity());
        hearHalfAdapter.setupRecyclerView(rvHearHalf);
        headerEpsAdapter = new FeedAdapter(R.layout.episode_single_maybe_you_like_item,
                new ArrayList<>(),
                getActivity());
        headerEpsAdapter.setupRecyclerView(rvHeaderEps);
        footerEpsAdapter = new FeedAdapter(R.layout.episode_single_maybe_you_like_item,
                new ArrayList<>(),
                getActivity());
        footerEpsAdapter.setupRecyclerView(rvFooterEps);
        recommendProgramAdapter = new RecommendProgramAdapter(R.layout.recommend_program_item,
                new ArrayList<>(),
                getActivity());
        recommendProgramAdapter.setupRecyclerView(rvRecommendPrograms);
    }

    private void observeData() {
        // Scoping the model to the activity lets it outlive this fragment's views and be shared
        // with anything else using the same activity; the observers follow the fragment's
        // lifecycle.
        viewModel = ViewModelProviders.of(getActivity()).get(FeedViewModel.class);
        viewModel.getEpisodes().observe(this, headerEpsObserver);
        viewModel.getUnplayedEpisodes().observe(this, footerEpsObserver);
        viewModel.getPrograms().observe(this, recommendProgramsObserver);
        viewModel.getRecentHistory().observe(this, hearHalfObserver);
        viewModel.getViewState().observe(this, stateObserver);
    }

    private void redirectToBoardingIfNeeded() {
        // Opens the boarding screen on top whenever the model reports it has not been shown yet.
        if (!viewModel.hasBoardingShown()) {
            final Intent boarding = new Intent(getContext(), BoardingActivity.class);
            startActivity(boarding);
        }
    }

    /**
     * Shows either the list or the greeting, never both at once.
     */
    private void showHearHalfList(boolean isShow) {
        if (isShow) {
            clHearHalfList.setVisibility(View.VISIBLE);
            llFeedGreetings.setVisibility(View.GONE);
        } else {
            clHearHalfList.setVisibility(View.GONE);
            llFeedGreetings.setVisibility(View.VISIBLE);
            // The greeting depends on the session: signed-in users get their name plus a
            // time-of-day string, others a fixed resource chosen by time of day.
            TimeOfDayResolver.TimeOfDay currentTimeOfDay = viewModel.getTimeRange();
            if (AppStateHelper.isSessionValid()) {
                // getTimezoneRes gives a string resource id, resolved with getString before it is
                // formatted into the greeting.
                int timezoneRes = viewModel.getTimezoneRes(currentTimeOfDay);
                tvGreetingsContent.setText(
                        getString(R.string.greetings_login_content, viewModel.getUserName(), getString(timezoneRes)));
            } else {
                tvGreetingsContent
                        .setText(viewModel.getNotLoginGreetingRes(currentTimeOfDay));
            }
        }
    }

    private void showNetworkError(boolean isShow) {
        // Stops the spinner in both branches, so showing or clearing the error always ends a
        // pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        if (isShow) {
            noNetworkAccessLayout.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        } else {
            noNetworkAccessLayout.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        viewModel.reload();
    }

    private void checkEmptyHearHalf() {
        // A null value means history has not been loaded yet; it is treated as empty so the
        // greeting shows until data arrives.
        if (viewModel.getRecentHistory().getValue() == null || viewModel.getRecentHistory().getValue().isEmpty()) {
            viewModel.getViewState()
                    .setValue(ViewState.DATA_EMPTY);
        }
    }

    // Without a valid session, deletes local recent history once it holds more than 10000 entries.
    private void trimRecentHistory() {
        // Signed-in users skip the trim entirely.
        if (AppStateHelper.isSessionValid()) {
            return;
        }
        final RecentHistoryDao recentHistoryDao = DatabaseHolder.getDatabase().recentHistoryDao();
        final CompositeDisposable mDisposable = new CompositeDisposable();
        // blockingGet makes the caller wait for the count even though the query itself runs on the
        // io scheduler.
        Integer recentHistorySize = recentHistoryDao.getAll()
                .map(List::size)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(mDisposable::add)
                .doFinally(mDisposable::clear)
                .blockingGet();
        if (recentHistorySize > 10000) {
            // The delete runs asynchronously and its completion is ignored; the shared
            // CompositeDisposable is cleared as each chain finishes.
            Completable.fromAction(recentHistoryDao::deleteEpsWhenOverLimit)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(mDisposable::add)
                    .doFinally(mDisposable::clear)
                    .subscribe(() -> {});
        }
    }
}
