/*
 * Shows a pull-to-refresh list of popular programs as the second page of the hot pager, with the
 * same lifecycle as the episode page. onCreateView binds views, starts the refresh indicator,
 * builds an empty adapter and wires the pull-refresh gesture and the reload button. Each onStart
 * calls loadPrograms, which fetches on an IO thread and delivers on the main thread. Results
 * replace the adapter data, an error shows the no-network layout and hides the progress bar, and
 * completion stops the indicator and shows the list. refresh() only sends a HOT_SHOW page-view
 * event, and configure() gives the pager a new instance.
 */
package com.evdevia.android.activity.hot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.BaseHallFragment;
import com.evdevia.android.adapter.PopularProgramAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.gesture.PressFeedbackListener;
import com.evdevia.android.model.response.hots.PopularProgramListResponseBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.DebouncedClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONObject;

public class PopularProgramFragment extends BaseHallFragment {

    /**
     * Assigned in onAttach, before onCreateView passes it to the adapter.
     */
    private Context context;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.loading_page_swipe_refresh)
    SwipeRefreshLayout loadingPageSwipeRefresh;
    @BindView(R.id.no_network_access_layout)
    RelativeLayout noNetworkAccessLayout;
    @BindView(R.id.reload)
    BlurableButton reload;
    @BindView(R.id.loading)
    ProgressBar loading;
    private Unbinder unbinder;
    private PopularProgramAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode_program_list_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Shown until loadPrograms completes.
        loadingPageSwipeRefresh.setRefreshing(true);
        setupAdapter();
        setupListeners();
        return view;
    }

    private void loadPrograms() {
        // Each call gets its own container: the subscription is added as it starts and cleared in
        // doFinally when the request ends or is disposed.
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance()
                .getEventBus()
                .getPopularPrograms().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doFinally(() -> disposables.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PopularProgramListResponseBean>() {
                    @Override public void accept(PopularProgramListResponseBean popularProgramListResponseBean) throws Exception {
                        // The results of the program list replace whatever the adapter held.
                        java.util.List<PopularProgramListResponseBean.ProgramListBean.PopulraProgramListBean> results =
                                popularProgramListResponseBean.getProgramList()
                                        .getResults();
                        adapter.setNewData(results);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // UI work is skipped once the fragment is detached. The completion action
                        // does not run after an error, so this path leaves the refresh indicator
                        // as it was.
                        if (!isAdded()) {
                            return;
                        }
                        showNoNetwork();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override public void run() throws Exception {
                        // Completion turns off the indicator and shows the list, also undoing an
                        // earlier no-network state.
                        if (!isAdded()) {
                            return;
                        }
                        loadingPageSwipeRefresh.setRefreshing(false);
                        showProgramList();
                    }
                });
    }

    /**
     * setup event listener here
     */
    private void setupListeners() {
        // A pull passes refresh properties tagged POPULAR_PROGRAM with the PAGE_REFRESH key, then
        // reloads.
        loadingPageSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {

                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.REFRESH.getKey(),
                        PageEvent.ScreenEvent.POPULAR_PROGRAM.getKey());
                JSONObject propertyJson = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.PAGE_REFRESH.getKey(),
                        propertyJson);
                loadPrograms();
            }
        });

        reload.setOnTouchListener(new PressFeedbackListener());

        // Each click that DebouncedClickListener passes on sends the ListenLaterEvent REFRESH key
        // to H and starts a new load.
        reload.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(PageEvent.ListenLaterEvent.REFRESH.getKey());
                loadPrograms();
            }
        });
    }

    private void setupAdapter() {
        ArrayList<PopularProgramListResponseBean.ProgramListBean.PopulraProgramListBean> allPrograms =
                new ArrayList<>();
        // Starts with an empty list that loadPrograms fills through setNewData.
        adapter =
                new PopularProgramAdapter(R.layout.popular_program_item, allPrograms, context);
        adapter.setupRecyclerView(recyclerview);
    }

    private void showNoNetwork() {
        // Unlike the episode page, this also hides the loading progress bar.
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.VISIBLE);
    }

    private void showProgramList() {
        loadingPageSwipeRefresh.setVisibility(View.VISIBLE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onStart() {
        // Runs on every start, so coming back to the page fetches the data again.
        loadPrograms();
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields stay null until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }

    @Override
    public void reset() {
        //nothing to do for this page
    }

    /**
     * The pager displays the instance returned here; the one HotActivity stores serves only as a
     * template.
     */
    @Override
    public BaseHallFragment configure() {
        return new PopularProgramFragment();
    }

    /**
     * Touches no views, which matters because HotActivity calls it on its stored instance that the
     * pager never shows.
     */
    @Override
    public void refresh() {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(),
                PageEvent.ScreenEvent.HOT_SHOW.getKey());
        JSONObject propertiesJson = jsonBuilder.toJson();
        d.a.a.a.a()
                .I(PageEvent.PAGE_VIEW.getKey(), propertiesJson);
    }
}
