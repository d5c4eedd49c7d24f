package com.evdevia.android.viewmodel2;

import com.evdevia.android.api.ApiClient;
import com.evdevia.android.viewmodel.BaseViewModel;
import com.evdevia.android.model.response.rank.ProgramRankListResponseBean;
import com.evdevia.android.util.network.ApiService;

import e.b.v.b_2;
import e.b.w.e_2;

import java.util.List;

/**
 * Fetches the program ranking and publishes its results list.
 */
public final class RankViewModel extends BaseViewModel {
    private final androidx.lifecycle.q<List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean>> programRankLiveData = new androidx.lifecycle.q<>();
    private final androidx.lifecycle.q<Boolean> loadingLiveData = new androidx.lifecycle.q<>();

    public final androidx.lifecycle.q<List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean>> getRankLiveData() {
        return this.programRankLiveData;
    }

    public final androidx.lifecycle.q<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    public final void fetchRank() {
        ApiService apiService = ApiClient.getInstance().getApiService();
        apiService.getProgramRanks()
                .K(e.b.a0.a.b())
                .m(new e_2<b_2>() {
                    @Override
                    public final void b(b_2 it) {
                        getDisposables(RankViewModel.this).c(it);
                    }

                }).k(new e.b.w.a() {

                    @Override
                    public final void run() {
                        // Calls d() on the whole shared container, not just this subscription, so
                        // any other subscriptions held there are affected too.
                        getDisposables(RankViewModel.this).d();
                    }
                })
                .G(new e_2<ProgramRankListResponseBean>() {

                    @Override
                    public final void b(ProgramRankListResponseBean response) {
                        androidx.lifecycle.q<List<ProgramRankListResponseBean.ProgramListBean.SingleRankBean>> rankLiveData = getRankLiveData();
                        ProgramRankListResponseBean.ProgramListBean programList = response.getProgramList();
                        // Assumes getProgramList() is non-null in every response.
                        rankLiveData.m(programList.getResults());
                    }

                }, new e_2<Throwable>() {
                    @Override
                    public final void b(Throwable it) {
                        // An error sets loading to true, and nothing on the success path sets it
                        // back.
                        getLoadingLiveData().m(true);
                    }

                });
    }

    public static final /* synthetic */ e.b.v.a getDisposables(RankViewModel viewModel) {
        return viewModel.getDisposables();
    }
}
