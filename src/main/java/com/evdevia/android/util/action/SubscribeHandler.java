/*
 * Carries out a SubscribeRequest taken from SubscribeBus. handle switches on the request's action
 * and calls one of four private methods, each of which fires one network call through ApiClient.
 * Every call subscribes on the io scheduler, delivers its result on the main thread and reports
 * the outcome with a toast, except a successful unsubscribe, which shows nothing. The subscribe
 * and unsubscribe paths also log a tracking event with the program id before the request. Every
 * toast casts the context given to the constructor to Activity, so it must be an Activity.
 */
package com.evdevia.android.util.action;

import android.app.Activity;
import android.content.Context;

import com.evdevia.android.R;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.APIResult;
import com.evdevia.android.model.request.ListenLaterReqBody;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.tracking.events.PageEvent;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONObject;

public class SubscribeHandler {
    /**
     * Used for every toast, through getContext for the program calls and directly for the
     * listen-later calls; it is cast to Activity each time, so a non-Activity context throws
     * ClassCastException when a result arrives.
     */
    private Context context;

    public SubscribeHandler(Context context) {
        this.context = context;
    }

    /**
     * Logs the subscribe event with the program id under the P_ID key, then sends the same id to
     * subscribeProgramRx; success shows subscribe_successful and failure shows no_op, both on the
     * main thread.
     */
    private void subscribe(Context context, int id) {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), id);
        JSONObject paramObj = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.ProgramEvent.PROGRAM_SUBSCRIBE.getKey(), paramObj);
        Map<String, Object> params = AppVersionUtil.buildParams(PageEvent.ParamKey.P_ID.getKey(), id);
        // Local only: it collects the upstream disposable on subscribe, and doFinally clears it
        // when the call ends or is disposed; nothing outside this method can reach it to cancel
        // the call.
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance().getApiService().subscribeProgramRx(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResult<String>>() {
                       @Override
                       public void accept(APIResult<String> result) throws Exception {
                           ToastHelper.makeToast((Activity) context, ((Activity) context).getLayoutInflater(), context.getResources().getString(R.string.subscribe_successful)).show();
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.makeToast((Activity) context, ((Activity) context).getLayoutInflater(), context.getResources().getString(R.string.no_op)).show();
                            }
                        });
    }

    /**
     * Mirrors subscribe with the unsubscribe event and unsubscribeProgramRx, but the success
     * callback is empty, so only a failure gives feedback, through the no_op toast.
     */
    private void unsubscribe(Context context, int id) {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), id);
        JSONObject paramObj = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.ProgramEvent.PROGRAM_UNSUBSCRIBE.getKey(), paramObj);
        Map<String, Object> params = AppVersionUtil.buildParams(PageEvent.ParamKey.P_ID.getKey(), id);
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance().getApiService().unsubscribeProgramRx(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResult<String>>() {
                       @Override
                       public void accept(APIResult<String> result) throws Exception {
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.makeToast((Activity) context, ((Activity) context).getLayoutInflater(), context.getResources().getString(R.string.no_op)).show();
                            }
                        });
    }

    /**
     * Sends a body that carries only the episode id to removeListenLaterUnwrapped, with no
     * tracking event; success and failure each show their own toast, using the context field
     * rather than a parameter.
     */
    private void removeListenLater(int id) {
        ListenLaterReqBody reqBody = new ListenLaterReqBody
                .Builder().episodeId(id).build();
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance().getEventBus().removeListenLaterUnwrapped(reqBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListenLaterResBean>() {
                       @Override
                       public void accept(ListenLaterResBean listenLaterResBean) throws Exception {
                           ToastHelper.makeToast((Activity) context, ((Activity) context).getLayoutInflater(), context.getResources().getString(R.string.listen_later_reamove_success)).show();
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.makeToast((Activity) context, ((Activity) context).getLayoutInflater(), context.getResources().getString(R.string.listen_later_remove_fail)).show();
                            }
                        });
    }

    /**
     * Like removeListenLater, but the body also carries the request's listenSecond value, and the
     * call goes to updateListenLaterUnwrapped.
     */
    private void saveListenLater(int id, int listenSecond) {
        ListenLaterReqBody reqBody = new ListenLaterReqBody
                .Builder().episodeId(id).listenSecond(listenSecond).build();
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance().getEventBus().updateListenLaterUnwrapped(reqBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListenLaterResBean>() {
                       @Override
                       public void accept(ListenLaterResBean response) throws Exception {
                           ToastHelper.makeToast((Activity) context, ((Activity) context).getLayoutInflater(), context.getResources().getString(R.string.listen_later_save_success)).show();
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.makeToast((Activity) context, ((Activity) context).getLayoutInflater(), context.getResources().getString(R.string.listen_later_save_failed)).show();
                            }
                        });

    }

    /**
     * Entry point that SubscribeBus calls with the popped payload. Because of the cast, anything
     * other than a SubscribeRequest throws ClassCastException, and a request with a null action
     * throws NullPointerException at the switch. Program actions read programId and listen-later
     * actions read episodeId. Example: a request built with action Subscribe and programId 42
     * leads to subscribe(context, 42), which logs and posts P_ID 42.
     */
    public void handle(Object o) {
        SubscribeRequest request = (SubscribeRequest) o;
        switch (request.getAction()) {
            case Subscribe:
                subscribe(getContext(), ((SubscribeRequest) o).getProgramId());
                break;
            case unSubscribe:
                unsubscribe(getContext(), ((SubscribeRequest) o).getProgramId());
                break;
            case ListenLaterSave:
                // The getters return int, so boxing into Integer cannot yield null here; save
                // passes both values, while remove needs only the episode id.
                Integer id = request.getEpisodeId();
                Integer second = request.getListenSecond();
                saveListenLater(id, second);
                break;
            case ListenLaterRemove:
                removeListenLater(request.getEpisodeId());
                break;
            // Any action constant without a case above falls here and is ignored without feedback.
            default:
                break;
        }
    }

    public Context getContext() {
        return context;
    }
}
