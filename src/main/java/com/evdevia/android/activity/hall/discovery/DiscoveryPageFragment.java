/*
 * Builds the explore screen from one Discovery object. onCreateView sets up four adapters and the
 * listeners. onActivityCreated then shows the Discovery cached in MainTabActivity, or fetches one
 * if there is none. A successful fetch stores its result in that activity and shows it; a failed
 * one hides the list behind the no-network layout. Page views and refreshes go to d.a.a.a.a().I as
 * JSON, the "more" links go to H, and pending requests sit in a CompositeDisposable that is
 * cleared with the view.
 */
package com.evdevia.android.activity.hall.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.hot.HotActivity;
import com.evdevia.android.activity.ranking.RankingActivity;
import com.evdevia.android.adapter.DiscoveryCategoryAdapter;
import com.evdevia.android.adapter.DiscoveryEpsAdapter;
import com.evdevia.android.adapter.DiscoveryProgramAdapter;
import com.evdevia.android.adapter.DiscoveryRankingAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.response.discovery.Discovery;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.tracking.events.PageEvent.DiscoveryEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.tracking.events.PageEvent.ScreenEvent;
import com.evdevia.android.util.view.DebouncedClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Explore tab of the hall: popular episodes, popular programs, the program ranking and the
 * categories, all from one GET /v2/discovery/. The response is kept in MainTabActivity, so coming
 * back to the tab shows it again without a new request; pull-to-refresh and reload fetch it anew.
 */
public class DiscoveryPageFragment extends Fragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, where the adapters
     * and Intents first use it.
     */
    private Context context;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout noNetworkAccessLayout;

    private DiscoveryEpsAdapter epsAdapter;
    private DiscoveryProgramAdapter programAdapter;
    private DiscoveryRankingAdapter rankingAdapter;
    private DiscoveryCategoryAdapter categoryAdapter;

    /**
     * Collects each fetch's subscription so onDestroyView can cancel the ones still running.
     * clear, unlike dispose, keeps it usable when the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        noNetworkAccessLayout = rootView.findViewById(R.id.no_network_access_layout);
        // Assumes the host is MainTabActivity; any other host fails the cast.
        ((MainTabActivity) getActivity()).getToolbar().setTitle(getString(R.string.nav_explore));
        setupAdapters(rootView);
        setupListeners(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null Discovery left by an earlier fetch is shown without a network call; only null
        // leads to loadDiscovery.
        Discovery discovery = ((MainTabActivity) getActivity()).getDiscovery();
        if (discovery != null) {
            showDiscovery(discovery);
        } else {
            loadDiscovery();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from HotActivity or RankingActivity records another
        // page view.
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putString(ParamKey.VIEW.getKey(), ScreenEvent.DISCOVERY.getKey());
        JSONObject jsonObject = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), jsonObject);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels fetches still in flight, so their results never reach this layout's views.
        disposables.clear();
        // The episode adapter gets to release its players here, and onCreateView builds a new
        // adapter next time.
        epsAdapter.releasePlayers();
    }

    private void setupAdapters(View rootView) {
        // Every adapter starts with an empty list and gets data only from showDiscovery. The
        // ranking list reuses the program item layout.
        epsAdapter = new DiscoveryEpsAdapter(R.layout.discovery_eps_item, new ArrayList<>(), context);
        epsAdapter.setupRecyclerView(rootView.findViewById(R.id.rv_discovery_eps));
        programAdapter = new DiscoveryProgramAdapter(R.layout.discovery_program_item, new ArrayList<>(), context);
        programAdapter.setupRecyclerView(rootView.findViewById(R.id.rv_discovery_program));
        rankingAdapter = new DiscoveryRankingAdapter(R.layout.discovery_program_item, new ArrayList<>(), context);
        rankingAdapter.setupRecyclerView(rootView.findViewById(R.id.rv_discovery_ranking));
        categoryAdapter = new DiscoveryCategoryAdapter(R.layout.discovery_category_item, new ArrayList<>(), context);
        categoryAdapter.setupRecyclerView(rootView.findViewById(R.id.rv_discovery_category));
    }

    private void setupListeners(View rootView) {
        // Pull-to-refresh first records a PAGE_REFRESH event, keyed REFRESH to the DISCOVERY
        // screen. It then fetches again, even when a Discovery is already cached.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.putString(ParamKey.REFRESH.getKey(), ScreenEvent.DISCOVERY.getKey());
            JSONObject jsonObject = jsonBuilder.toJson();
            d.a.a.a.a().I(PageEvent.PAGE_REFRESH.getKey(), jsonObject);
            loadDiscovery();
        });
        rootView.findViewById(R.id.reload).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                loadDiscovery();
            }
        });
        // HotActivity reads the clicked view's id from "tab_name" to pick its tab.
        rootView.findViewById(R.id.popular_eps_more).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(DiscoveryEvent.DiscoveryEpisodeEvent.MORE.getKey());
                Intent intent = new Intent(context, HotActivity.class);
                intent.putExtra("tab_name", v.getId());
                startActivity(intent);
            }
        });
        // Works like the episode link, but with its own event and view id, so HotActivity receives
        // popular_program_more's id instead of popular_eps_more's.
        rootView.findViewById(R.id.popular_program_more).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(DiscoveryEvent.DiscoveryProgramEvent.MORE.getKey());
                Intent intent = new Intent(context, HotActivity.class);
                intent.putExtra("tab_name", v.getId());
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.discovery_ranking_more).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(DiscoveryEvent.DiscoveryRankingEvent.MORE.getKey());
                startActivity(new Intent(context, RankingActivity.class));
            }
        });
    }

    private void loadDiscovery() {
        // The spinner shows at once, the first load included; showDiscovery or the error branch
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        // subscribeOn runs the request on the io scheduler. doOnSubscribe adds the subscription to
        // disposables as soon as it starts, so onDestroyView can cancel it. observeOn brings both
        // callbacks back to the main thread, where views may be touched.
        ApiClient.getInstance()
                .getEventBus()
                .getDiscovery()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposables::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(discovery -> {
                    // Drops a result that arrives after the fragment has left its activity, since
                    // getActivity may then be null.
                    if (!isAdded()) {
                        return;
                    }
                    ((MainTabActivity) getActivity()).setDiscovery(discovery);
                    // The result was stored in MainTabActivity just above, so the next time this
                    // tab's view is created it shows the same data without fetching.
                    showDiscovery(discovery);
                }, throwable -> {
                    if (!isAdded()) {
                        return;
                    }
                    // Any failure hides the whole list, even if older data was on screen, and
                    // leaves only the no-network layout visible.
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    noNetworkAccessLayout.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Each category row looks its programs up by tag, so the map is set before the tags.
     */
    private void showDiscovery(Discovery discovery) {
        // Undoes the error state as well, so a successful retry brings the list back from behind
        // the no-network layout.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        noNetworkAccessLayout.setVisibility(View.GONE);

        // Each setNewData replaces the adapter's whole list with that section's results.
        epsAdapter.setNewData(discovery.getPopularEpisode().getResults());
        programAdapter.setNewData(discovery.getPopularProgram().getResults());
        rankingAdapter.setNewData(discovery.getRankProgram().getResults());

        // tags keeps the response order for display, and the map gives each tag its content. With
        // categories A and B, tags is [A, B] and the map sends A to A's content and B to B's. A
        // repeated tag appears twice in the list, but the map keeps only the later content.
        List<String> tags = new ArrayList<>();
        Map<String, List<Discovery.CategoryBean.SingleTagBean>> categoryTagMap = new HashMap<>();
        for (Discovery.CategoryBean category : discovery.getCategory()) {
            tags.add(category.getTag());
            categoryTagMap.put(category.getTag(), category.getContent());
        }
        categoryAdapter.setCategoryTagMap(categoryTagMap);
        categoryAdapter.setNewData(tags);
    }
}
