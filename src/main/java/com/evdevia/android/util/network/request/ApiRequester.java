/*
 * Builds RxJava Observables for four backend calls and exposes them through one dispatcher,
 * request, which casts the RequestParam to the class matching the RequestType. Each Observable is
 * cold: no call is made until a caller subscribes, and subscribeOn moves that subscription onto
 * the io scheduler. On subscribe each chain adds its Disposable to the shared CompositeDisposable,
 * and when it terminates or is disposed its finally hook clears that set.
 */
package com.evdevia.android.util.network.request;

import com.evdevia.android.model.request.ListenLaterReqBody;
import com.evdevia.android.model.response.player.EpsDetailsResBean;
import com.evdevia.android.model.response.search.SearhBean;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.util.network.request.param.EpsDetailsParam;
import com.evdevia.android.util.network.request.param.RemoveListenLaterParam;
import com.evdevia.android.util.network.request.param.SaveListenLaterParam;
import com.evdevia.android.util.network.request.param.SearchParam;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * Do the real work here
 */
public class ApiRequester {

    /**
     * All four request kinds share this one instance. Their subscribe hooks pass the Disposable to add, and
     * their finally hooks call clear on it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fetches an episode's details
     */
    private Observable<Response<EpsDetailsResBean>> loadEpsDetails(int episodeId, final RequestCallback callback) {
        return ApiClient.getInstance().getEventBus().getEpisodeDetails(episodeId)
                .doOnSubscribe(disposable -> onEpsDetailsSubscribe(disposable))
                .doFinally(() -> onEpsDetailsFinally())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private Observable<Response<ListenLaterResBean>> removeListenLater(int episodeId) {
        ListenLaterReqBody body = new ListenLaterReqBody.Builder().episodeId(episodeId).build();
        // Removal sends only the episode id in its body.
        return ApiClient.getInstance().getEventBus().removeListenLater(body)
                .doOnSubscribe(disposable -> onRemoveSubscribe(disposable))
                .doFinally(() -> onRemoveFinally())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private Observable<Response<ListenLaterResBean>> saveListenLater(int episodeId, int listenSecond) {
        // Unlike removal, the save body also carries listenSecond; neither value is checked, so 0
        // or negative numbers reach the server as given.
        ListenLaterReqBody body = new ListenLaterReqBody.Builder().episodeId(episodeId)
                .listenSecond(listenSecond).build();
        return ApiClient.getInstance().getEventBus().updateListenLater(body)
                .doOnSubscribe(disposable -> onSaveSubscribe(disposable))
                .doFinally(() -> onSaveFinally())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Search APIs
     */
    private Observable<Response<SearhBean>> searchResults(SearchParam searchParam) {
        // The getters are read when the Observable is built, so changing the SearchParam
        // afterwards does not change this request.
        return ApiClient.getInstance().getEventBus().search(searchParam.getKeyword(), searchParam.getPage(),
                searchParam.getPageSize())
                .doOnSubscribe(disposable -> onSearchSubscribe(disposable))
                .doFinally(() -> onSearchFinally())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Episode details actions
     */
    private void onEpsDetailsSubscribe(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void onEpsDetailsFinally() throws Exception {
        // clear disposes every Disposable in the set, not only this request's, so one request
        // finishing also disposes any other still in it; clear rather than dispose keeps the set
        // usable, because adding to a disposed CompositeDisposable disposes the new item at once.
        disposables.clear();
    }

    /**
     * Remove actions
     */
    private void onRemoveSubscribe(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void onRemoveFinally() throws Exception {
        disposables.clear();
    }

    /**
     * Save actions
     */
    private void onSaveSubscribe(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void onSaveFinally() throws Exception {
        disposables.clear();
    }

    /**
     * Search APIs actions
     */
    private void onSearchSubscribe(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void onSearchFinally() throws Exception {
        disposables.clear();
    }


    /**
     * Request dispatcher
     */
    public Observable request(RequestType type, RequestParam param) {
        // Example: SaveListenLater with a param built with episode 7 and listenSecond 120 returns
        // saveListenLater(7, 120). A param of another class throws ClassCastException, a null type
        // throws NullPointerException from the switch, and no current constant reaches default.
        // The raw return type leaves callers to cast the emitted Response.
        switch (type) {

            case SaveListenLater:
                SaveListenLaterParam saveParam = (SaveListenLaterParam) param;
                return saveListenLater(saveParam.getEpisodeId(), saveParam.getListenSecond());

            case RemoveListenLater:
                RemoveListenLaterParam removeParam = (RemoveListenLaterParam) param;
                return removeListenLater(removeParam.getEpisodeId());

            case EpsDetails:
                EpsDetailsParam epsDetailsParam = (EpsDetailsParam) param;
                return loadEpsDetails(epsDetailsParam.getEpisodeId(), epsDetailsParam.getCallback());

            case SerchResults:
                return searchResults((SearchParam) param);

            default:
                return null;

        }
    }
}
