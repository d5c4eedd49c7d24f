/*
 * Shows the signed-in user's listen-later episodes, with exactly one of four layouts visible:
 * login prompt, episode list, empty notice or network error. Each start checks the session and
 * either shows the prompt or calls getListenLater(50, 0) on an IO thread, handling the response on
 * the main thread. The login, discover and reload buttons and swipe refresh each call d.a.a.a.a()
 * with a PageEvent key before acting; reload and refresh repeat the same request. Views are bound
 * in onCreateView and released in onDestroyView, and each state method reads them.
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
import com.evdevia.android.adapter.ListenLaterAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.gesture.PressFeedbackListener;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.DebouncedClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListenLaterFragment extends BaseHallFragment {

    /**
     * The bound view fields are package-visible so the generated binder can assign them; they are
     * null outside the span from onCreateView to onDestroyView.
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
    @BindView(R.id.listen_later_layout)
    LinearLayout listenLaterLayout;
    @BindView(R.id.go_login)
    BlurableButton goLogin;
    @BindView(R.id.not_logged_in_layout)
    LinearLayout notLoggedInLayout;
    @BindView(R.id.reload)
    BlurableButton reload;
    @BindView(R.id.loading)
    ProgressBar loading;

    /**
     * Created with an empty list in initAdapter and refilled with setNewData after each non-empty
     * response.
     */
    private ListenLaterAdapter adapter;

    /**
     * Returned by ButterKnife.bind and used once in onDestroyView; a second unbind throws.
     */
    private Unbinder unbinder;

    @Override
    public BaseHallFragment configure() { return new ListenLaterFragment(); }

    @Override
    public void onAttach(Context context) { super.onAttach(context); }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_listen_later, container, false);
        // Binding must happen before initAdapter and bindClickListeners, because both use the
        // bound views.
        unbinder = ButterKnife.bind(this, contentView);
        initAdapter();
        bindClickListeners();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound view field is null.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // The session is checked on every start, so logging in elsewhere and returning here
        // triggers a load.
        if (!UserSessionManager.getInstance().isUserLoggedIn()) {
            showNotLoggedInState();
        } else {
            loadListenLaterData();
        }
        super.onStart();
    }

    private void loadListenLaterData() {
        // Only the success, error and login states hide this spinner; completion alone does not.
        loading.setVisibility(View.VISIBLE);
        // Collects this request's subscription and is cleared when the stream ends or is disposed;
        // it is local to this call.
        io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
        ApiClient
                .getInstance()
                .getEventBus()
                .getListenLater(50, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable::add)
                .doFinally(disposable::clear)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<retrofit2.Response<ListenLaterResBean>>() {
                    @Override
                    public void accept(retrofit2.Response<ListenLaterResBean> listenLaterResBeanResponse) throws Exception {
                        if (listenLaterResBeanResponse.isSuccessful()) {
                            // Returns before touching views when the fragment has been detached
                            // since the request started.
                            if (!isAdded()) return;
                            ListenLaterResBean listenLaterResBean = listenLaterResBeanResponse.body();
                            // A null or empty result list shows the empty notice instead of an
                            // empty list.
                            if (listenLaterResBean.getEpisodeList().getResults() == null || listenLaterResBean.getEpisodeList().getResults().isEmpty()) {
                                showEmptyState();
                            } else {
                                adapter.setNewData(listenLaterResBean.getEpisodeList().getResults());
                                showContentState();
                            }
                        } else {
                            // Also checks getView, since the bound views exist only while the
                            // fragment has a view.
                            if (!isAdded() || getView() == null) return;
                            // Status 401 switches the layout to the login prompt. Other
                            // failed statuses show the error layout.
                            if (listenLaterResBeanResponse.code() == 401) {
                                showNotLoggedInState();
                            } else {
                                showNetworkErrorState();
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isAdded()) return;
                        // Throwables such as IO failures always end in the network error layout,
                        // whatever their type.
                        showNetworkErrorState();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only when the stream completes, not on error; each state method
                        // also stops the refresh indicator, so an error clears it too.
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
                // Records the LOGIN key before opening the login screen; the list is reloaded on
                // the next onStart.
                d.a.a.a.a().H(PageEvent.ListenLaterEvent.LOGIN.getKey());
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });

        goForPrograms.setOnTouchListener(new PressFeedbackListener());
        goForPrograms.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(PageEvent.ListenLaterEvent.DISCOVER.getKey());
                // Opens MainTabActivity as a new screen on top of this one.
                Intent intent = new Intent(getContext(), MainTabActivity.class);
                startActivity(intent);
            }
        });

        reload.setOnTouchListener(new PressFeedbackListener());
        reload.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a().H(PageEvent.ListenLaterEvent.REFRESH.getKey());
                // Reload shows the spinner again and repeats the same request.
                loadListenLaterData();
            }
        });

        loadingPageSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Builds a parameter object that maps the REFRESH key to this screen's key and
                // sends it with PAGE_REFRESH before reloading.
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(PageEvent.ParamKey.REFRESH.getKey(), PageEvent.ScreenEvent.LISTEN_LATER.getKey());
                JSONObject jsonObject = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.PAGE_REFRESH.getKey(), jsonObject);
                loadListenLaterData();
            }
        });
    }

    private void initAdapter() {
        ArrayList<ListenLaterResBean.EpisodeListBean.SingleListenLaterBean> episodeList = new ArrayList<>();
        // The adapter starts with an empty list and the activity as its context, and it also keeps
        // a reference to this fragment.
        adapter = new ListenLaterAdapter(R.layout.episode_single_maybe_you_like_item, episodeList, getActivity());
        adapter.setFragment(ListenLaterFragment.this);
        adapter.b(recyclerview);
    }

    @Override
    public void onAccountChanged() { }

    @Override
    public void refresh() { }

    /**
     * Each state method hides the spinner, stops the refresh indicator and leaves exactly one of
     * the four layouts visible.
     */
    public void showEmptyState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        notLoggedInLayout.setVisibility(View.GONE);
        listenLaterLayout.setVisibility(View.GONE);
        noSubscriptionLayout.setVisibility(View.VISIBLE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    private void showContentState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        notLoggedInLayout.setVisibility(View.GONE);
        listenLaterLayout.setVisibility(View.VISIBLE);
        noSubscriptionLayout.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    private void showNotLoggedInState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        notLoggedInLayout.setVisibility(View.VISIBLE);
        listenLaterLayout.setVisibility(View.GONE);
        noSubscriptionLayout.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    private void showNetworkErrorState() {
        loading.setVisibility(View.GONE);
        loadingPageSwipeRefresh.setRefreshing(false);
        notLoggedInLayout.setVisibility(View.GONE);
        listenLaterLayout.setVisibility(View.GONE);
        noSubscriptionLayout.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.VISIBLE);
    }

}
