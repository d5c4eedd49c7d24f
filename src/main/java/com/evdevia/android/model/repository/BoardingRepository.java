/*
 * Fetches the onboarding category list for BoardingViewModel and saves the user's category choice.
 * A successful fetch is cached in a field, and each fetch outcome is reported to the view model as
 * a BoardingEvent on its selection-status LiveData. Saving branches on session validity. With a
 * valid session the choice is sent to the server; otherwise it is stored through SettingsStore.
 */
package com.evdevia.android.model.repository;

import android.util.Log;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.request.BoardingReqBody;
import com.evdevia.android.model.response.GetBoardResBean;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.viewmodel2.BoardingViewModel;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Response;

public class BoardingRepository {
    /**
     * Holds the last successful category response. It stays null until a fetch succeeds and is
     * never cleared, so a later failed fetch leaves an earlier success in place.
     */
    private Response<GetBoardResBean> caCheCategoryLists;

    private BoardingViewModel mViewModel;

    public BoardingRepository(BoardingViewModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Runs on the main thread because of observeOn in getCategorysFromApi, which LiveData.setValue
     * requires. Only a successful HTTP response is cached; a non-2xx response leaves the cache
     * unchanged and posts networkError.
     */
    private void handleCategoriesResponse(Response<GetBoardResBean> response) throws Exception {
        if (response.isSuccessful()) {
            caCheCategoryLists = response;
            mViewModel.getSelectionStatus().setValue(BoardingActivity.BoardingEvent.getApiData);
        } else {
            mViewModel.getSelectionStatus().setValue(BoardingActivity.BoardingEvent.networkError);
        }
    }

    /**
     * The request is asynchronous, so on a cold cache this starts a fetch and still returns null.
     * The cached value is available once the getApiData event has been posted.
     */
    public Response<GetBoardResBean> getCaCheCategoryLists() {
        if (caCheCategoryLists == null) {
            getCategorysFromApi();
        }
        return caCheCategoryLists;
    }

    /**
     * handleCategoriesResponse posts the response events; an error reaching the second callback
     * posts a network-error event.
     */
    public void getCategorysFromApi() {
        ApiClient.getInstance().getEventBus().getFavoriteCategory()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleCategoriesResponse(response), error -> {
                    mViewModel.getSelectionStatus().setValue(BoardingActivity.BoardingEvent.networkError);
                });
    }

    /**
     * When logged in, the toString form of the selected ids goes to the server; when logged out,
     * the toString form of the selected names is saved locally. Both checks read the same boolean,
     * so exactly one branch runs.
     */
    public void sendCategoryHandle() {
        boolean isLoggedIn = AppStateHelper.isSessionValid();
        if (isLoggedIn) {
            sendDataToAPI(mViewModel.getSelectedIds().toString());
        }
        if (!isLoggedIn) {
            saveDataToLocal(mViewModel.getSelectedNames().toString());
        }
    }

    /**
     * Uses the same branching as sendCategoryHandle, but sends or stores the literal "[]" in place
     * of a selection.
     */
    public void sendEmptyCategoryHandle() {
        boolean isLoggedIn = AppStateHelper.isSessionValid();
        if (isLoggedIn) {
            sendDataToAPI("[]");
        }
        if (!isLoggedIn) {
            saveDataToLocal("[]");
        }
    }

    /**
     * The disposable is tracked only until the stream terminates, and the response body is only
     * logged. Nothing from this call reaches the view model.
     */
    private void sendDataToAPI(String sendData) {
        BoardingReqBody reqBody = new BoardingReqBody(sendData);

        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        ApiClient.getInstance().getEventBus().updateFavoriteCategory(reqBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(boardingResBeanResponse -> {
                            Log.d("response", "accept: " + boardingResBeanResponse.body());
                        },
                        throwable -> {
                        });
    }

    private void saveDataToLocal(String data) {
        SettingsStore.getInstance().setOnBoardingCategory(data);
    }
}
