/*
 * Shows the program results of a search in a RecyclerView and loads further pages when the user
 * reaches the end of the list. The results live in the SearchViewModel shared through the
 * activity. setupAdapter hands that list to the adapter, each successful load-more appends to the
 * adapter and writes the whole list back, and loadData swaps in a new list and resets the
 * paginator. The paginator supplies the two values for each search call and advances only after a
 * non-empty page. An empty list hides the results and shows a not-found message built from the
 * keyword.
 */
package com.evdevia.android.activity.search.program;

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
import com.evdevia.android.adapter.SearchProgramAdapter;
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

public class ProgramSearchFragment extends BaseSearchFragment {
    /**
     * Both views are assigned when onCreateView binds the layout, before onActivityCreated calls
     * setupAdapter.
     */
    @BindView(R.id.search_program_list) RecyclerView programList;
    @BindView(R.id.search_not_found) TextView searchNotFound;

    private SearchViewModel viewModel;
    private SearchProgramAdapter programAdapter;
    /**
     * Supplies the pair of values passed to every search call; reset whenever loadData installs a
     * new list.
     */
    private FibonacciBackoff paginator;
    private SwipeListener swipeListener;

    /**
     * Shows the not-found message when the program list is empty and the result list otherwise;
     * the list must not be null.
     */
    private void updateEmptyState() {
        if (viewModel.getProgramResults().size() == 0) {
            showSearchNotFound(true);
        } else {
            showSearchNotFound(false);
        }
    }

    public static ProgramSearchFragment newInstance() {
        return new ProgramSearchFragment();
    }

    /**
     * Logs a load-more event with the keyword and the paginator's previous value as the offset;
     * onSuccess calls this before advance, so the offset belongs to the page just received.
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

        AnalyticsTrackerProvider.getInstance().logEvent(SearchEvent.SearchProgramEvent.LOAD_MORE.getKey(), jsonData);
    }

    private void setupAdapter() {
        // Starting from the view model's list shows results that were loaded before this view
        // existed.
        programAdapter = new SearchProgramAdapter(R.layout.popular_program_item, viewModel.getProgramResults(), getActivity());
        programAdapter.setupRecyclerView(programList);

        paginator = new FibonacciBackoff();
        // After init the paginator is reset, the same state loadData returns it to for each new
        // result list.
        paginator.init(10, 20);
        paginator.reset();

        // pagination related
        programAdapter.setEnableLoadMore(true);
        programAdapter.setLoadMoreView(new AppLoadMoreView());

        // The adapter calls this when the list reaches its end; the next page is requested with
        // the paginator's current and previous values.
        programAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                viewModel.search(paginator.getCurrentDelay(), paginator.getPreviousDelay(), new RequestCallback() {
                    @Override
                    public void onFailure(Object object) {
                        // A failed request ends paging for this list rather than retrying.
                        programAdapter.loadMoreEnd(true);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The callback's object is taken to be a Retrofit Response whose body is a
                        // SearhBean.
                        SearhBean searhBean = (SearhBean) ((Response) object).body();

                        // A non-empty page is appended and the paginator advanced; an empty page
                        // means nothing more to fetch, so paging ends.
                        if (searhBean.getProgramList().getResults().size() > 0) {
                            sendLoadMoreEvent();

                            programAdapter.addData(searhBean.getProgramList().getResults());
                            paginator.advance();
                            // loadMoreComplete lets the adapter ask for another page once the new
                            // rows are in place.
                            programAdapter.loadMoreComplete();
                        } else {
                            programAdapter.loadMoreEnd(true);
                        }

                        // Runs in both branches, so the view model holds every page loaded so far
                        // for loadData or a recreated fragment.
                        viewModel.setProgramResults(programAdapter.getData());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }, programList);

        setupScrollListener();
    }

    private void setupScrollListener() {
        programList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a user drag notifies the swipe listener; setSwipeListener must
                // have been called before the list can be dragged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getSwipeListener().onSwipe(recyclerView);
                }
            }
        });
    }

    private void showSearchNotFound(boolean notFound) {
        // getActivity and getResources need an attached fragment, so nothing happens when
        // detached.
        if (isAdded()) {
            if (notFound) {
                String keyword = ((SearchActivity) getActivity()).getKeyword();
                // Each occurrence of the literal text keyword in the resource is replaced by the
                // search term; "No results for keyword" with the term news would read "No results
                // for news".
                String notFoundText = getResources().getString(R.string.search_not_found).replace("keyword", keyword);

                // only show the message if it is not blank
                if (!notFoundText.trim().isEmpty()) {
                    // When the text is blank neither view's visibility changes, so the previous
                    // state stays.
                    searchNotFound.setText(notFoundText);
                    searchNotFound.setVisibility(View.VISIBLE);
                    programList.setVisibility(View.GONE);
                }
            } else {
                searchNotFound.setVisibility(View.GONE);
                programList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadData() {
        // Unlike the episode list, nothing here runs while detached, so the adapter keeps its old
        // data and the paginator its position until the next call.
        if (isAdded()) {
            List<SearhBean.ProgramResults.SearchProgram> data = viewModel.getProgramResults();

            programAdapter.setNewData(data);
            updateEmptyState();
            // Resetting after the new list is installed makes the next load-more start again from
            // the starting values set in setupAdapter.
            paginator.reset();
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

        // Scoped to the hosting activity, so this fragment shares one SearchViewModel instance
        // with that activity and any sibling fragment.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);

        // Runs after onCreateView has bound the views that setupAdapter and updateEmptyState use.
        setupAdapter();
        updateEmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_program_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets only the message text, without the blank check or the visibility changes of
     * showSearchNotFound.
     */
    public void showNotFoundText(String keyword) {
        if (isAdded()) {
            String notFoundText = getResources().getString(R.string.search_not_found);

            searchNotFound.setText(notFoundText.replace("keyword", keyword));
        }
    }
}
