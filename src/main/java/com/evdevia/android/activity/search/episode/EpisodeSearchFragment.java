/*
 * Shows the episode results of a search in a RecyclerView and loads further pages when the user
 * reaches the end of the list. The results live in the SearchViewModel shared through the
 * activity. setupAdapter hands that list to the adapter, each successful load-more appends to the
 * adapter and writes the whole list back, and loadData swaps in a new list and resets the
 * paginator. The paginator supplies the two values passed to each search call and advances only
 * after a non-empty page. An empty list hides the results and shows a not-found message built from
 * the activity's keyword.
 */
package com.evdevia.android.activity.search.episode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.adapter.SearchEpsAdapter;
import com.evdevia.android.model.response.search.SearhBean;
import com.evdevia.android.util.FibonacciBackoff;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.tracking.events.PageEvent.SearchEvent;
import com.evdevia.android.util.view.AppLoadMoreView;
import com.evdevia.android.util.view.SwipeListener;
import com.evdevia.android.util.view.search.BaseSearchFragment;
import com.evdevia.android.viewmodel2.SearchViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.json.JSONObject;

import analytics.tracking.core.AnalyticsTrackerProvider;
import retrofit2.Response;

public class EpisodeSearchFragment extends BaseSearchFragment {
    /**
     * Both views are assigned when onCreateView binds the inflated layout, so they are set before
     * onActivityCreated runs setupAdapter.
     */
    @BindView(R.id.search_episode_list) RecyclerView recyclerView;
    @BindView(R.id.search_not_found) TextView searchNotFound;

    private SearchViewModel viewModel;
    private SearchEpsAdapter episodeAdapter;
    /**
     * Supplies the pair of values passed to every search call; it is created in setupAdapter and
     * reset whenever loadData installs a new list.
     */
    private FibonacciBackoff paginator;
    private SwipeListener swipeListener;

    /**
     * Shows the not-found message when the view model's episode list is empty and the result list
     * otherwise; the list must not be null here.
     */
    private void updateEmptyState() {
        if (viewModel.getEpisodeResults().size() == 0) {
            showSearchNotFound(true);
        } else {
            showSearchNotFound(false);
        }
    }

    public static EpisodeSearchFragment newInstance() {
        return new EpisodeSearchFragment();
    }

    /**
     * Logs a load-more event with the current keyword and the paginator's previous value as the
     * offset; onSuccess calls this before advance, so the offset logged belongs to the page just
     * received.
     */
    private void sendLoadMoreEvent() {
        // Without an attached activity there is no keyword to read, so nothing is logged.
        if (getActivity() == null) {
            return;
        }
        JsonBuilder data = JsonBuilder.create();
        data.putString(ParamKey.KEYWORD.getKey(), ((SearchActivity)getActivity()).getKeyword());
        data.putInt(ParamKey.OFFSET.getKey(), paginator.getPreviousDelay());

        JSONObject jsonData = data.toJson();

        AnalyticsTrackerProvider.getInstance().logEvent(SearchEvent.SearchEpisodeEvent.LOAD_MORE.getKey(), jsonData);
    }

    private void setupAdapter() {
        // The adapter starts from the view model's list, so results loaded before this view
        // existed appear at once.
        episodeAdapter = new SearchEpsAdapter( R.layout.episode_single_maybe_you_like_item, viewModel.getEpisodeResults(), getActivity());
        episodeAdapter.setupRecyclerView(recyclerView);

        paginator = new FibonacciBackoff();
        // After init the paginator is reset, which is the same state loadData returns it to when
        // new results arrive.
        paginator.init(10, 20);
        paginator.reset();

        // pagination related
        episodeAdapter.setEnableLoadMore(true);
        episodeAdapter.setLoadMoreView(new AppLoadMoreView());

        // The adapter calls this when the list is scrolled to its end; the next page is requested
        // with the paginator's current and previous values.
        episodeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                viewModel.search(paginator.getCurrentDelay(), paginator.getPreviousDelay(), new RequestCallback() {
                    @Override
                    public void onFailure(Object object) {
                        // A failed request ends paging for this list rather than retrying.
                        episodeAdapter.loadMoreEnd(true);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The callback's object is taken to be a Retrofit Response whose body is a
                        // SearhBean.
                        SearhBean searhBean = (SearhBean) ((Response) object).body();

                        // A non-empty page is appended and the paginator advanced; an empty page
                        // means there is nothing more to fetch, so paging ends.
                        if (searhBean.getEpisodeList().getResults().size() > 0) {
                            sendLoadMoreEvent();

                            episodeAdapter.addData(searhBean.getEpisodeList().getResults());
                            paginator.advance();
                            // loadMoreComplete lets the adapter ask for another page once the new
                            // rows are in place.
                            episodeAdapter.loadMoreComplete();
                        } else {
                            episodeAdapter.loadMoreEnd(true);
                        }

                        // Runs in both branches, so the view model always holds every page loaded
                        // so far for loadData or a recreated fragment.
                        viewModel.setEpisodeResults(episodeAdapter.getData());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }, recyclerView);

        setupScrollListener();
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a user drag notifies the swipe listener, not settling or idle;
                // setSwipeListener must have been called before the list can be dragged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getSwipeListener().onSwipe(recyclerView);
                }
            }
        });
    }

    private void showSearchNotFound(boolean notFound) {
        // getActivity and getResources need an attached fragment, so nothing happens when it is
        // detached.
        if (isAdded()) {
            if (notFound) {
                String keyword = ((SearchActivity) getActivity()).getKeyword();
                // Each occurrence of the literal text keyword in the string resource is replaced
                // by the search term; a resource reading "No results for keyword" with the term
                // news would become "No results for news".
                String notFoundText = getResources().getString(R.string.search_not_found).replace("keyword", keyword);

                // only show the message if it is not blank
                if (!notFoundText.trim().isEmpty()) {
                    // When the text is blank neither view's visibility changes, so whatever was
                    // showing before stays.
                    searchNotFound.setText(notFoundText);
                    searchNotFound.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                searchNotFound.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadData() {
        // A null list leaves the adapter and the paginator untouched.
        if (viewModel.getEpisodeResults() == null)
        {
            return;
        }
        List<SearhBean.EpsResults.SearchEps> data = viewModel.getEpisodeResults();

        episodeAdapter.setNewData(data);
        // Resetting here makes the next load-more start again from the starting values set in
        // setupAdapter.
        paginator.reset();

        // Only the empty-state check waits for an attached fragment; the adapter is updated either
        // way.
        if (isAdded()) {
            updateEmptyState();
        }
    }

    public SwipeListener getSwipeListener() {
        return swipeListener;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to the hosting activity, so this fragment shares one
        // SearchViewModel instance with that activity and with any sibling fragment that asks for
        // it.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);

        // Runs after onCreateView has bound the views that setupAdapter and updateEmptyState use.
        setupAdapter();
        updateEmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_episode_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets only the message text, without the blank check or the visibility changes that
     * showSearchNotFound makes.
     */
    public void showNotFoundText(String keyword) {
        if (isAdded()) {
            String notFoundText = getResources().getString(R.string.search_not_found);

            searchNotFound.setText(notFoundText.replace("keyword", keyword));
        }
    }
}
