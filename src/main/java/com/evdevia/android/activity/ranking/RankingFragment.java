/*
 * Shows the program ranking list in a swipe-to-refresh recycler view, with a separate layout shown
 * when the network fails. onCreateView inflates and binds the layout, gets the RankViewModel, sets
 * up the adapter and the refresh listener, subscribes to the view model and then requests the
 * first fetch. Ranking results replace the adapter data and show the list. Any emission of the
 * loading stream swaps in the no-network layout. The refresh gesture and refresh() each build a
 * JSON parameter from PageEvent keys and pass it to d.a.a.a.a().
 */
package com.evdevia.android.activity.ranking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.BaseHallFragment;
import com.evdevia.android.adapter.ProgramRankingAdapter;
import com.evdevia.android.model.response.rank.ProgramRankListResponseBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.viewmodel2.RankViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RankingFragment extends BaseHallFragment {

    private Context context;
    private ProgramRankingAdapter adapter;
    private RankViewModel viewModel;
    private Unbinder unbinder;

    @BindView(R.id.loading_page_swipe_refresh) SwipeRefreshLayout loadingPageSwipeRefresh;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.no_network_access_layout) RelativeLayout noNetworkAccessLayout;

    /**
     * Replaces the adapter contents and stops the pull-to-refresh spinner. It also makes the list
     * visible again in case showNoNetwork hid it.
     */
    private void setRankingData(List list) {
        adapter.setNewData(list);
        loadingPageSwipeRefresh.setRefreshing(false);
        showContent();
    }

    /**
     * The Boolean is not read: every value the loading stream emits, true or false, switches to
     * the no-network layout.
     */
    private void onNetworkError(Boolean aBoolean) {
        showNoNetwork();
    }

    private void setupRefresh() {
        loadingPageSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The parameter maps the REFRESH key to the ranking-program screen key.
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.REFRESH.getKey(), PageEvent.ScreenEvent.RANKING_PROGRAM.getKey());
                JSONObject param = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.PAGE_REFRESH.getKey(), param);

                // The new ranking arrives through the observers registered in observeViewModel,
                // not as a return value.
                viewModel.fetchRank();
            }
        });
    }

    private void observeViewModel() {
        // The fragment is the lifecycle owner, so updates are delivered only while it is active.
        viewModel.getRankLiveData().observe(this, this::setRankingData);
        viewModel.getLoadingLiveData().observe(this, this::onNetworkError);
    }

    private void setupAdapter() {
        // Starts empty; rows arrive later through setRankingData.
        List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean> arrayList = new ArrayList<>();
        // Uses the context saved in onAttach, which runs before onCreateView.
        adapter = new ProgramRankingAdapter(R.layout.program_ranking_item, arrayList, context);
        adapter.setupRecyclerView(recyclerview);
    }

    private void showNoNetwork() {
        loadingPageSwipeRefresh.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        loadingPageSwipeRefresh.setVisibility(View.VISIBLE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    @Override
    public BaseHallFragment configure() {
        // Returns a new instance rather than this one, and that new instance is the page
        // RankingActivity's pager displays.
        return new RankingFragment();
    }

    @Override
    public void refresh() {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        // Unlike the refresh listener, this uses the VIEW key with the ranking-for-show screen
        // key, and it does not fetch data.
        jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.RANKING_FOR_SHOW.getKey());
        JSONObject param = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), param);
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onAttach(Context context) {
        // Saved for the adapter built later in onCreateView.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_episode_program_list_page, container, false);
        d.a.a.a.a().H(PageEvent.ScreenEvent.RANKING_FOR_SHOW.getKey());
        // Binding must come before setupAdapter and setupRefresh, which use the bound views.
        unbinder = ButterKnife.bind(this, root);
        viewModel = ViewModelProviders.of(this).get(RankViewModel.class);
        setupAdapter();
        setupRefresh();
        observeViewModel();
        // Each time the view is created, the first fetch runs after the observers are registered.
        viewModel.fetchRank();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared; the adapter and the view model fields stay set.
        unbinder.unbind();
    }
}
