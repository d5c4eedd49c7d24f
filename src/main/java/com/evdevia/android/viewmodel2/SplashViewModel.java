/*
 * Drives splash-screen decisions from two repository calls and publishes them through LiveData.
 * checkUpgradeInfo either publishes upgrade info paired with the version name or moves splashState
 * to UpgradeCategoryInfo. fetchCategoryData stores categories and ends in GoToMainActivity, or in
 * ShowNetError for timeout and unknown-host errors. setRepository must come first.
 */
package com.evdevia.android.viewmodel2;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.core.util.Pair;

import com.evdevia.android.activity.splash.SplashActivity.SplashStep;
import com.evdevia.android.model.repository.SplashRepository;
import com.evdevia.android.model.response.category.DynamicCategoryResBean;
import com.evdevia.android.model.response.slash.UpgradeResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;

import d.a.a.c_2;

import org.json.JSONObject;

import retrofit2.Response;

public class SplashViewModel extends ViewModel {

    /**
     * Stays null until setRepository is called, and every fetch method dereferences it.
     */
    private SplashRepository repository;
    private MutableLiveData<SplashStep> splashState = new MutableLiveData<>();
    private MutableLiveData<Pair<UpgradeResBean, String>> upgradeResult = new MutableLiveData<>();

    public MutableLiveData<SplashStep> getSplashState() {
        return splashState;
    }

    public MutableLiveData<Pair<UpgradeResBean, String>> getUpgradeResult() {
        return upgradeResult;
    }

    public void setRepository(SplashRepository repository) {
        this.repository = repository;
    }

    @SuppressLint("CheckResult")
    public void fetchCategoryData() {
        // There is no observeOn here, so the handlers run on an io thread, which is why they use
        // postValue, since setValue throws off the main thread.
        repository.getDynamicCategoryDataFromAPI()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> onFetchCategorySuccess(result), throwable -> onFetchCategoryError(throwable), () -> onFetchCategoryComplete());
    }

    @SuppressLint("CheckResult")
    public void checkUpgradeInfo(String pkgId, String versionCode, String versionName) {
        // Results are observed on the main thread, so the upgrade handlers may call setValue.
        // versionName is used only in the published pair.
        repository.callUpgradeApi(pkgId, versionCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onUpgradeCheckSuccess(result, versionName), throwable -> onUpgradeCheckError(throwable));
    }

    private void onUpgradeCheckSuccess(Response<UpgradeResBean> result, String versionName) throws Exception {
        if (result.body().isIsShowUpgrade()) {
            JSONObject jo2 = JsonBuilder.create().putString(PageEvent.ParamKey.IS_FORCE_UPGRADE.getKey(), String.valueOf(result.body().isIsForceUpgrade())).toJson();
            c_2.s().I(PageEvent.SplashEvent.SPLASH_FORCE_UPGRADE.getKey(), jo2);
            Pair<UpgradeResBean, String> pairData = Pair.create(result.body(), versionName);
            getUpgradeResult().setValue(pairData);
        } else {
            getSplashState().setValue(SplashStep.UpgradeCategoryInfo);
        }
    }

    /**
     * Any failure of the upgrade check is treated as no upgrade, so the splash still moves on.
     */
    private void onUpgradeCheckError(Throwable throwable) throws Exception {
        getSplashState().setValue(SplashStep.UpgradeCategoryInfo);
    }

    /**
     * Categories are written only when the list is non-empty and result.isSuccessful() holds. This branch
     * sets no state; GoToMainActivity comes from onFetchCategoryComplete, wired as the third
     * handler in fetchCategoryData.
     */
    private void onFetchCategorySuccess(Response<DynamicCategoryResBean> result) throws Exception {
        if (result.body().getCategoryList().size() != 0 && result.isSuccessful()) {
            repository.replaceCategoryDataToDB(result.body().getCategoryList());
        } else {
            // onFetchCategoryComplete posts GoToMainActivity again if the stream then completes.
            getSplashState().postValue(SplashStep.GoToMainActivity);
        }
    }

    /**
     * In RxJava an error ends the stream without completion, so handleNetworkError alone chooses
     * the next state here.
     */
    private void onFetchCategoryError(Throwable throwable) throws Exception {
        handleNetworkError(throwable);
    }

    private void onFetchCategoryComplete() throws Exception {
        getSplashState().postValue(SplashStep.GoToMainActivity);
    }

    private void handleNetworkError(Throwable throwable) {
        String message = throwable.getMessage();
        // Chooses by matching text in the message: one containing "timeout" gives ShowNetError,
        // while a null message or other text gives GoToMainActivity.
        if (message != null && (message.contains("timeout") || message.contains("Unable to resolve host"))) {
            getSplashState().postValue(SplashStep.ShowNetError);
        } else {
            getSplashState().postValue(SplashStep.GoToMainActivity);
        }
    }

    public void markSplashComplete() {
        repository.initHasEnterHome();
    }
}
