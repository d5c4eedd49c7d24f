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

import e.b.j;
import e.b.v.a;
import e.b.v.b_2;

import retrofit2.Response;

/**
 * Do the real work here
 */
public class ApiRequester {

    /**
     * All four request kinds share this one instance. Their subscribe hooks pass the b_2 to c, and
     * their finally hooks call d on it.
     */
    private a disposables = new a();

    /**
     * Fetches an episode's details
     */
    private j<Response<EpsDetailsResBean>> loadEpsDetails(int episodeId, final RequestCallback callback) {
        return ApiClient.getInstance().getEventBus().getEpisodeDetails(episodeId)
                .m(disposable -> onEpsDetailsSubscribe(disposable))
                .k(() -> onEpsDetailsFinally())
                .K(e.b.a0.a.b());
    }

    private j<Response<ListenLaterResBean>> removeListenLater(int episodeId) {
        ListenLaterReqBody body = new ListenLaterReqBody.Builder().episodeId(episodeId).build();
        return ApiClient.getInstance().getEventBus().removeListenLater(body)
                .m(disposable -> onRemoveSubscribe(disposable))
                .k(() -> onRemoveFinally())
                .K(e.b.a0.a.b());
    }

    private j<Response<ListenLaterResBean>> saveListenLater(int episodeId, int listenSecond) {
        ListenLaterReqBody body = new ListenLaterReqBody.Builder().episodeId(episodeId)
                .listenSecond(listenSecond).build();
        return ApiClient.getInstance().getEventBus().saveListenLater(body)
                .m(disposable -> onSaveSubscribe(disposable))
                .k(() -> onSaveFinally())
                .K(e.b.a0.a.b());
    }

    /**
     * Search APIs
     */
    private j<Response<SearhBean>> searchResults(SearchParam searchParam) {
        // Keyword, page and pageSize are forwarded in that order, unchanged.
        return ApiClient.getInstance().getEventBus().search(searchParam.getKeyword(), searchParam.getPage(),
                searchParam.getPageSize())
                .m(disposable -> onSearchSubscribe(disposable))
                .k(() -> onSearchFinally())
                .K(e.b.a0.a.b());
    }

    /**
     * Episode details actions
     */
    private void onEpsDetailsSubscribe(b_2 disposable) throws Exception {
        disposables.c(disposable);
    }

    private void onEpsDetailsFinally() throws Exception {
        disposables.d();
    }

    /**
     * Remove actions
     */
    private void onRemoveSubscribe(b_2 disposable) throws Exception {
        disposables.c(disposable);
    }

    private void onRemoveFinally() throws Exception {
        disposables.d();
    }

    /**
     * Save actions
     */
    private void onSaveSubscribe(b_2 disposable) throws Exception {
        disposables.c(disposable);
    }

    private void onSaveFinally() throws Exception {
        disposables.d();
    }

    /**
     * Search APIs actions
     */
    private void onSearchSubscribe(b_2 disposable) throws Exception {
        disposables.c(disposable);
    }

    private void onSearchFinally() throws Exception {
        disposables.d();
    }


    /**
     * Request dispatcher
     */
    public j request(RequestType type, RequestParam param) {
        // param must be the class that matches type. SaveListenLater needs SaveListenLaterParam,
        // RemoveListenLater needs RemoveListenLaterParam, EpsDetails needs EpsDetailsParam, and
        // SerchResults needs SearchParam. Any other class throws ClassCastException at the cast. A
        // null type throws NullPointerException at the switch.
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

            // Every current RequestType has a case, so this is reached only by a value added later
            // without a branch. Callers then get null.
            default:
                return null;

        }
    }
}
