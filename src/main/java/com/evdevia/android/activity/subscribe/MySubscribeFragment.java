/*
 * Shows the signed-in user's subscribed programs, with exactly one of four layouts visible: login
 * prompt, program list, empty notice or network error. Each start checks the session and either
 * shows the prompt or requests the subscriptions on an IO thread, handling the response on the
 * main thread. Each request's disposable is tracked in a fragment-wide CompositeDisposable,
 * removed when its stream ends and disposed in onDestroyView, so pending responses are dropped
 * once the views are released. Buttons and swipe refresh call d.a.a.a.a() with a PageEvent key
 * before navigating or reloading.
 */
package com.evdevia.android.activity.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.BaseHallFragment;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.adapter.MySubscribeListAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.gesture.PressFeedbackListener;
import com.evdevia.android.model.response.subscribe.SubscribeResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MySubscribeFragment extends BaseHallFragment {

    /**
     * The bound fields are package-visible so the generated binder can assign them; they are only
     * valid between onCreateView and onDestroyView.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.go_for_programs)
    Button goForPrograms;
    @BindView(R.id.loading_page_swipe_refresh)
    SwipeRefreshLayout loadingPageSwipeRefresh;
    @BindView(R.id.no_subscription_layout)
    LinearLayout noSubscriptionLayout;
    @BindView(R.id.no_network_access_layout)
    RelativeLayout noNetworkAccessLayout;
    @BindView(R.id.subscription_layout)
    LinearLayout subscriptionLayout;
    @BindView(R.id.go_login)
    Button goLogin;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.not_logged_in_layout)
    LinearLayout notLoggedInLayout;
    @BindView(R.id.reload)
    BlurableButton reload;


    private Unbinder unbinder;
    private MySubscribeListAdapter adapter;
    /**
     * Saved in onAttach and passed to the adapter; onAttach runs before onCreateView, so it is set
     * when initAdapter reads it.
     */
    private Context context;
    /**
     * Holds one composite per request in flight; clear, not dispose, keeps it usable when the view
     * is created again.
     */
    private final io.reactivex.disposables.CompositeDisposable requests = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public BaseHallFragment configure() { return new MySubscribeFragment(); }

    @Override
    public void onAttach(Context context) {
        // The context is stored before super.onAttach and is read later by initAdapter.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_subscription, container, false);
        // The views are bound before initAdapter and bindClickListeners, which both use them.
        unbinder = ButterKnife.bind(this, contentView);
        initAdapter();
        bindClickListeners();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are disposed before the views are set to null, so their callbacks don't
        // reach released fields.
        requests.clear();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // The session is checked on every start, so a login made elsewhere loads the list on
        // return.
        if (!UserSessionManager.getInstance().isUserLoggedIn()) {
            showNotLoggedInState();
        } else {
            loadSubscriptions();
        }
        super.onStart();
    }

    private void loadSubscriptions() {
        // Each request gets its own composite, registered in requests before subscribing so
        // onDestroyView can dispose it while it is still pending.
        io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
        requests.add(disposable);
        ApiClient
                .getInstance()
                .getEventBus()
                .getSubscribedPrograms()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable::add)
                .doFinally(() -> { disposable.clear(); requests.delete(disposable); })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<retrofit2.Response<List<SubscribeResBean>>>() {
                    @Override
                    public void accept(retrofit2.Response<List<SubscribeResBean>> listl) throws Exception {
                        // The attachment check comes before both branches, so neither runs after
                        // the fragment is detached.
                        if (!isAdded()) return;
                        if (listl.isSuccessful()) {
                            List<SubscribeResBean> subscribeResBeanList = listl.body();
                            // A null body or an empty list shows the empty notice.
                            if (subscribeResBeanList == null || subscribeResBeanList.isEmpty()) {
                                showEmptyState();
                            } else {
                                adapter.setNewData(subscribeResBeanList);
                                showContentState();
                            }
                        } else {
                            // Only status 401 changes the layout, to the login prompt.
                            if (listl.code() == 401) {
                                showNotLoggedInState();
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isAdded()) return;
                        // Throwables such as IO failures end in the network error layout.
                        showNetworkErrorState();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only on completion, not on error; each state method also stops the
                        // refresh indicator.
                        if (!isAdded()) return;
                        loadingPageSwipeRefresh.setRefreshing(false);
                    }
                });
    }

    private void bindClickListeners() {
        goLogin.setOnTouchListener(new PressFeedbackListener());
        goLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(PageEvent.MySubscriptionEvent.LOGIN.getKey());
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });

        goForPrograms.setOnTouchListener(new PressFeedbackListener());
        goForPrograms.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(PageEvent.MySubscriptionEvent.DISCOVER.getKey());
                Intent intent = new Intent(getContext(), MainTabActivity.class);
                startActivity(intent);
            }
        });

        reload.setOnTouchListener(new PressFeedbackListener());
        reload.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(PageEvent.MySubscriptionEvent.REFRESH.getKey());
                // Repeats the same request without showing the spinner first.
                loadSubscriptions();
            }
        });

        loadingPageSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends PAGE_REFRESH with a parameter that maps the REFRESH key to this screen's
                // key, then reloads.
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.REFRESH.getKey(), PageEvent.ScreenEvent.MY_SUBSCRIPTION.getKey());
                JSONObject jsonObject = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.PAGE_REFRESH.getKey(), jsonObject);
                loadSubscriptions();
            }
        });
    }

    private void initAdapter() {
        // Starts with an empty list and the context saved in onAttach; setNewData fills it after a
        // non-empty response.
        adapter = new MySubscribeListAdapter(R.layout.popular_program_item, new ArrayList<>(), context);
        adapter.b(recyclerview);
    }

    /**
     * Each state method hides the spinner, stops the refresh indicator and leaves one of the four
     * layouts visible.
     */
    private void showContentState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        notLoggedInLayout.setVisibility(View.GONE);
        subscriptionLayout.setVisibility(View.VISIBLE);
        noSubscriptionLayout.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        subscriptionLayout.setVisibility(View.GONE);
        notLoggedInLayout.setVisibility(View.GONE);
        noSubscriptionLayout.setVisibility(View.VISIBLE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    private void showNotLoggedInState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        notLoggedInLayout.setVisibility(View.VISIBLE);
        noSubscriptionLayout.setVisibility(View.GONE);
        subscriptionLayout.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    private void showNetworkErrorState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        subscriptionLayout.setVisibility(View.GONE);
        notLoggedInLayout.setVisibility(View.GONE);
        noSubscriptionLayout.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAccountChanged() { }

    @Override
    public void refresh() { }

}
