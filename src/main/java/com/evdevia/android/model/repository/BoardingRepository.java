package com.evdevia.android.model.repository;

import android.util.Log;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.request.BoardingReqBody;
import com.evdevia.android.model.response.GetBoardResBean;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.viewmodel2.BoardingViewModel;

import e.b.v.a;

import retrofit2.l;

/**
 * Loads the onboarding category list and sends or stores the user's picks, reporting progress
 * through the view model's selection status.
 */
public class BoardingRepository {
    private l<GetBoardResBean> caCheCategoryLists;

    private BoardingViewModel mViewModel;

    public BoardingRepository(BoardingViewModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Only a response that passes the check is cached. Otherwise the cache stays null, so the next
     * getCaCheCategoryLists call fetches again.
     */
    private void handleCategoriesResponse(l<GetBoardResBean> response) throws Exception {
        if (response.e()) {
            caCheCategoryLists = response;
            mViewModel.getSelectionStatus().o(BoardingActivity.BoardingEvent.getApiData);
        } else {
            mViewModel.getSelectionStatus().o(BoardingActivity.BoardingEvent.networkError);
        }
    }

    /**
     * Starts a fetch when nothing is cached, then returns the field as it stands.
     */
    public l<GetBoardResBean> getCaCheCategoryLists() {
        if (caCheCategoryLists == null) {
            getCategorysFromApi();
        }
        return caCheCategoryLists;
    }

    /**
     * Only handleCategoriesResponse posts events; an error reaching the second callback posts
     * nothing.
     */
    public void getCategorysFromApi() {
        ApiClient.getInstance().getEventBus().getFavoriteCategory()
                .K(e.b.a0.a.b())
                .A(e.b.u.b.a.a())
                .G(response -> handleCategoriesResponse(response), error -> {
                });
    }

    public void sendCategoryHandle() {
        boolean isLoggedIn = AppStateHelper.isSessionValid();
        if (isLoggedIn) {
            sendDataToAPI(mViewModel.getSelectedIds().toString());
        }
        // Logged-out picks are stored as the names list's text. The logged-out feed later reads
        // that text back as its category.
        if (!isLoggedIn) {
            saveDataToLocal(mViewModel.getSelectedNames().toString());
        }
    }

    public void sendEmptyCategoryHandle() {
        boolean isLoggedIn = AppStateHelper.isSessionValid();
        if (isLoggedIn) {
            sendDataToAPI("[]");
        }
        if (!isLoggedIn) {
            sendDataToAPI("[]");
        }
    }

    private void sendDataToAPI(String sendData) {
        BoardingReqBody reqBody = new BoardingReqBody(sendData);

        final a compositeDisposable = new a();
        ApiClient.getInstance().getEventBus().updateFavoriteCategory(reqBody)
                .K(e.b.a0.a.b())
                .m(disposable -> compositeDisposable.c(disposable))
                .k(() -> compositeDisposable.d())
                .A(e.b.u.b.a.a())
                .G(boardingResBeanResponse -> {
                            Log.d("response", "accept: " + boardingResBeanResponse.a());
                        },
                        throwable -> {
                        });
    }

    private void saveDataToLocal(String data) {
        SettingsStore.getInstance().setOnBoardingCategory(data);
    }
}
