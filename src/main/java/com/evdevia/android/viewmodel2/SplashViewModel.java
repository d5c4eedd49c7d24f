package com.evdevia.android.viewmodel2;

import android.annotation.SuppressLint;

import androidx.lifecycle.q;
import androidx.lifecycle.y;

import c.h.j.d_2;

import com.evdevia.android.activity.splash.SplashActivity.SplashState;
import com.evdevia.android.model.repository.SplashRepository;
import com.evdevia.android.model.response.category.DynamicCategoryResBean;
import com.evdevia.android.model.response.slash.UpgradeResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;

import d.a.a.c_2;

import org.json.JSONObject;

import retrofit2.l;

/**
 * Splash screen state holder. Results reach the screen only through splashState and upgradeResult,
 * never as return values.
 */
public class SplashViewModel extends y {

    private SplashRepository repository;
    private q<SplashState> splashState = new q<>();
    private q<d_2<UpgradeResBean, String>> upgradeResult = new q<>();

    public q<SplashState> getSplashState() {
        return splashState;
    }

    public q<d_2<UpgradeResBean, String>> getUpgradeResult() {
        return upgradeResult;
    }

    public void setRepository(SplashRepository repository) {
        this.repository = repository;
    }

    /**
     * setRepository must be called first, or repository is null and this throws
     * NullPointerException. The returned subscription is discarded, so nothing here can dispose
     * it.
     */
    @SuppressLint("CheckResult")
    public void fetchCategoryData() {
        repository.getDynamicCategoryDataFromAPI()
                .K(e.b.a0.a.b())
                .H(result -> onFetchCategorySuccess(result), throwable -> onFetchCategoryError(throwable), () -> onFetchCategoryComplete());
    }

    @SuppressLint("CheckResult")
    public void checkUpgradeInfo(String pkgId, String versionCode, String versionName) {
        repository.callUpgradeApi(pkgId, versionCode)
                .p(e.b.a0.a.b())
                .k(e.b.u.b.a.a())
                .n(result -> onUpgradeCheckSuccess(result, versionName), throwable -> onUpgradeCheckError(throwable));
    }

    /**
     * Only when isIsShowUpgrade is true is the force-upgrade flag logged and the response paired
     * with versionName for upgradeResult. Otherwise the splash moves on to UpgradeCategoryInfo.
     */
    private void onUpgradeCheckSuccess(l<UpgradeResBean> result, String versionName) throws Exception {
        if (result.a().isIsShowUpgrade()) {
            JSONObject jo2 = JsonBuilder.create().putString(PageEvent.ParamKey.IS_FORCE_UPGRADE.getKey(), String.valueOf(result.a().isIsForceUpgrade())).toJson();
            c_2.s().I(PageEvent.SplashEvent.SPLASH_FORCE_UPGRADE.getKey(), jo2);
            d_2<UpgradeResBean, String> pairData = d_2.a(result.a(), versionName);
            getUpgradeResult().o(pairData);
        } else {
            getSplashState().o(SplashState.UpgradeCategoryInfo);
        }
    }

    /**
     * A failed upgrade check does not block the splash. It continues exactly as if no upgrade were
     * offered.
     */
    private void onUpgradeCheckError(Throwable throwable) throws Exception {
        getSplashState().o(SplashState.UpgradeCategoryInfo);
    }

    /**
     * Categories are written only when the list is non-empty and result.e() holds. This branch
     * sets no state; GoToMainActivity comes from onFetchCategoryComplete, wired as the third
     * handler in fetchCategoryData.
     */
    private void onFetchCategorySuccess(l<DynamicCategoryResBean> result) throws Exception {
        if (result.a().getCategoryList().size() != 0 && result.e()) {
            repository.replaceCategoryDataToDB(result.a().getCategoryList());
        } else {
            getSplashState().m(SplashState.GoToMainActivity);
        }
    }

    private void onFetchCategoryError(Throwable throwable) throws Exception {
        handleNetworkError(throwable);
    }

    private void onFetchCategoryComplete() throws Exception {
        getSplashState().m(SplashState.GoToMainActivity);
    }

    /**
     * Only messages containing "timeout" or "Unable to resolve host" show the network error. The
     * match is case-sensitive, and any other failure still goes to the main activity.
     */
    private void handleNetworkError(Throwable throwable) {
        if (throwable.getMessage().contains("timeout") || throwable.getMessage().contains("Unable to resolve host")) {
            getSplashState().m(SplashState.ShowNetError);
        } else {
            getSplashState().m(SplashState.GoToMainActivity);
        }
    }

    public void markSplashComplete() {
        repository.initHasEnterHome();
    }
}
