/*
 * Shows one category's programs in a list that loads its first page on every start and on every
 * pull-to-refresh, and appends further pages as the user reaches the end. A fragment is created
 * through select, which stores the tab name as an argument. onCreateView binds the views, reads
 * that name, and sets up the adapter and the refresh listener; onStart then calls loadPrograms.
 * Full loads reset the offset cache and replace the list, while load-more requests append and
 * store each response's offset in the cache. Results are delivered on the main thread, and the
 * full-load callbacks check for unbound views before touching them.
 */
package com.evdevia.android.activity.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.adapter.CategoryListAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.response.category.CategoryResBean;
import com.evdevia.android.model.response.category.CategoryResCache;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.AppLoadMoreView;
import com.evdevia.android.util.view.SelectableFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * program list in a tab
 */
public class SingleCategoryFragment extends SelectableFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.loading_page_swipe_refresh)
    SwipeRefreshLayout loadingPageSwipeRefresh;

    @BindView(R.id.no_network_access_layout)
    RelativeLayout noNetworkAccessLayout;

    private Unbinder unbinder;
    /**
     * Kept from onAttach so the adapter can be built in onCreateView.
     */
    private Context context;
    private CategoryListAdapter adapter;

    /**
     * The list the adapter shows. It starts as the empty list handed to the adapter and is
     * replaced by each full-load result.
     */
    private List<CategoryResBean.ProgramListBean.ResultsBean> programs;

    /**
     * Null unless the tab_name argument is a non-empty string. It is sent as the category of every
     * request and tracking event.
     */
    private String tabName;

    /**
     * Holds the offset a full load starts from. It is replaced by a fresh instance before every
     * full load and updated by each non-empty load-more response.
     */
    private CategoryResCache cache = new CategoryResCache();

    @Override
    public SelectableFragment select(Object item) {
        // Always returns a new fragment rather than this one, so the instance it is called on acts
        // only as a factory. item must be a String, or the cast throws ClassCastException.
        SingleCategoryFragment fragment = new SingleCategoryFragment();
        Bundle args = new Bundle();
        args.putString("tab_name", (String) item);
        fragment.setArguments(args);
        return fragment;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode_program_list_page, container, false);
        // Views are bound before the adapter and refresh setup, which use recyclerview and
        // loadingPageSwipeRefresh. The unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // get tab name
        readTabName();

        // setup the adapter.
        setupAdapter();

        // setup swipe refresh
        setupRefresh();

        return view;
    }

    private void readTabName() {
        // Requires arguments, which select always sets. An empty name is treated like a missing
        // one and leaves tabName unchanged.
        String name = getArguments().getString("tab_name");
        if (name != null && !name.isEmpty()) {
            this.tabName = name;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views become null here, which is what the load callbacks test for, since a
        // request can finish after the view is gone.
        unbinder.unbind();
    }

    /**
     * load the programs in the tab.
     */
    private void loadPrograms() {
        // The composite collects only this request's subscription and is cleared when the request
        // ends or is disposed; nothing outside this method holds it.
        final CompositeDisposable disposables = new CompositeDisposable();
        // Requests the page at the cache's offset. onStart and onRefresh replace the cache just
        // before calling this, so a full load always starts from a new cache's offset.
        ApiClient.getInstance().getEventBus().getCategory(this.tabName, cache.getNextOffset(), 50)
                .flatMap(new io.reactivex.functions.Function<CategoryResBean, ObservableSource<List<CategoryResBean.ProgramListBean.ResultsBean>>>() {
                    // Unwraps the response to its result list. A missing program list or a null
                    // result list makes this step fail, and the failure reaches the error consumer
                    // below.
                    @Override
                    public ObservableSource<List<CategoryResBean.ProgramListBean.ResultsBean>> apply(CategoryResBean categoryResBean) throws Exception {
                        List<CategoryResBean.ProgramListBean.ResultsBean> data = categoryResBean.getProgramList().getResults();
                        return io.reactivex.Observable.just(data);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doFinally(() -> disposables.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<CategoryResBean.ProgramListBean.ResultsBean>>() {
                    @Override
                    public void accept(List<CategoryResBean.ProgramListBean.ResultsBean> items) throws Exception {
                        // A full load replaces the shown data, whereas load-more appends to it.
                        programs = items;
                        adapter.setNewData(programs);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // Rx ends a stream with either an error or a completion, never both. After an
                    // error, the completion action below does not run, so the no-network layout
                    // stays visible until a later load completes.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure while the view exists shows the no-network layout, whatever its cause.
                        if (loadingPageSwipeRefresh == null) {
                            return;
                        }
                        showNoNetwork();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion can arrive after the fragment has left its activity or lost its
                        // view. In that case its views are not touched.
                        if (!isAdded() || loadingPageSwipeRefresh == null) {
                            return;
                        }

                        // Stops the pull-to-refresh spinner and brings the list back in case an
                        // earlier failure hid it.
                        loadingPageSwipeRefresh.setRefreshing(false);
                        hideNoNetwork();
                    }
                });
    }

    /**
     * setup swiperefresh to load the program.
     */
    private void setupRefresh() {
        // A pull sends a refresh event carrying the tab name, then reloads from a fresh cache's
        // offset.
        loadingPageSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // control for every refresh, the cache is reset.
                cache = new CategoryResCache();

                // send amplitude tracking
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.CATEGORY.getKey(), tabName);
                JSONObject props = jsonBuilder.toJson();

                d.a.a.a.a().I(PageEvent.CategoryEvent.REFRESH.getKey(), props);

                // load the program list
                loadPrograms();
            }
        });
    }

    private void setupAdapter() {
        // This list object is the adapter's initial data; full loads later hand the adapter a
        // replacement through setNewData.
        programs = new ArrayList<>();
        adapter = new CategoryListAdapter(R.layout.popular_program_item, programs, context);
        adapter.setupRecyclerView(recyclerview);

        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new AppLoadMoreView());
        // Load-more offsets come from the adapter's current item count, not from the cache. With
        // 50 programs shown, the second argument is 50, and after 50 more are added it is 100.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                          @Override
                                          public void onLoadMoreRequested() {

                                              final CompositeDisposable disposables = new CompositeDisposable();
                                              // The number of shown programs and 50 take the
                                              // two positions that loadPrograms fills with the
                                              // cache offset and 50.
                                              ApiClient.getInstance().getEventBus().getCategory(tabName, adapter.getData().size(), 50).
                                                      subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                                                      doOnSubscribe(disposable -> disposables.add(disposable)).
                                                      doFinally(() -> disposables.clear()).
                                                      observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                                                      subscribe(new io.reactivex.functions.Consumer<CategoryResBean>() {
                                                          @Override
                                                          public void accept(CategoryResBean categoryResBean) throws Exception {
                                                              // check if any result
                                                              if (categoryResBean.getProgramList().getResults().isEmpty()) {
                                                                  // The error consumer below ends load-more the same
                                                                  // way, so a failed request stops further paging just
                                                                  // as an empty page does.
                                                                  adapter.loadMoreEnd(true);
                                                              } else {
                                                                  // send amplitude tracking
                                                                  JsonBuilder jsonBuilder = JsonBuilder.create();
                                                                  jsonBuilder.putString(PageEvent.ParamKey.CATEGORY.getKey(), tabName);
                                                                  // The response's offset is sent with the event and
                                                                  // is also stored in the cache below.
                                                                  jsonBuilder.putInt(PageEvent.ParamKey.OFFSET.getKey(), categoryResBean.getProgramList().getOffset());
                                                                  JSONObject props = jsonBuilder.toJson();

                                                                  d.a.a.a.a().I(PageEvent.CategoryEvent.LOAD_MORE_DATA.getKey(), props);

                                                                  // store the next offset in the cache
                                                                  cache.setNextOffset(categoryResBean.getProgramList().getOffset());

                                                                  // load the data
                                                                  adapter.addData(categoryResBean.getProgramList().getResults());
                                                                  // Marks this load-more as finished so the adapter
                                                                  // can request the next page when the end is reached
                                                                  // again.
                                                                  adapter.loadMoreComplete();
                                                              }
                                                          }
                                                      }, new io.reactivex.functions.Consumer<Throwable>() {
                                                          @Override
                                                          public void accept(Throwable t) throws Exception {
                                                              adapter.loadMoreEnd(true);
                                                          }
                                                      });
                                          }
                                      }
                , recyclerview);
    }

    @Override
    public void onStart() {
        // Every start resets the cache and reloads, so returning to this fragment shows a freshly
        // loaded list. onCreateView has run by this point, so the adapter exists.
        cache = new CategoryResCache();
        loadPrograms();
        super.onStart();
    }

    private void showNoNetwork() {
        // Only one of the two layouts is visible at a time; hideNoNetwork reverses both
        // visibilities.
        loadingPageSwipeRefresh.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoNetwork() {
        loadingPageSwipeRefresh.setVisibility(View.VISIBLE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

}
