/*
 * Loads the program ranking on each fetchRank call and posts the result list to a LiveData. The
 * request runs on an IO thread with no observeOn, so results go out with postValue. The
 * subscription is added to the shared disposable container when it starts, and the whole container
 * is cleared when it ends, whether it succeeds or fails.
 */
package com.evdevia.android.viewmodel2;

import com.evdevia.android.api.ApiClient;
import com.evdevia.android.viewmodel.BaseViewModel;
import com.evdevia.android.model.response.rank.ProgramRankListResponseBean;
import com.evdevia.android.util.network.ApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class RankViewModel extends BaseViewModel {
    private final androidx.lifecycle.MutableLiveData<List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean>> programRankLiveData = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<Boolean> loadingLiveData = new androidx.lifecycle.MutableLiveData<>();

    public final androidx.lifecycle.MutableLiveData<List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean>> getRankLiveData() {
        return this.programRankLiveData;
    }

    public final androidx.lifecycle.MutableLiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    public final void fetchRank() {
        // The ApiService comes from the ApiClient singleton through getEventBus.
        ApiService apiService = ApiClient.getInstance().getEventBus();
        apiService.getProgramRanks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable it) {
                        // Registering in doOnSubscribe tracks the request from its first moment,
                        // so it is disposed if the container is cleared while the request is still
                        // running.
                        getDisposables(RankViewModel.this).add(it);
                    }

                }).doFinally(new io.reactivex.functions.Action() {

                    @Override
                    public final void run() {
                        // Calls clear() on the whole shared container, not just this subscription, so
                        // any other subscriptions held there are affected too.
                        getDisposables(RankViewModel.this).clear();
                    }
                })
                .subscribe(new Consumer<ProgramRankListResponseBean>() {

                    @Override
                    public final void accept(ProgramRankListResponseBean response) {
                        androidx.lifecycle.MutableLiveData<List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean>> rankLiveData = getRankLiveData();
                        ProgramRankListResponseBean.ProgramListBean programList = response.getProgramList();
                        // postValue is needed because this consumer runs on the IO thread. The
                        // response's program list must be non-null.
                        rankLiveData.postValue(programList.getResults());
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        getLoadingLiveData().postValue(true);
                    }

                });
    }

    /**
     * Static accessor that lets the anonymous consumers above reach the base class's container.
     */
    public static final /* synthetic */ io.reactivex.disposables.CompositeDisposable getDisposables(RankViewModel viewModel) {
        return viewModel.getDisposables();
    }
}
