/*
 * Checks for an app upgrade, resets the home-entered flag, fetches dynamic categories and replaces
 * the local category table with them. The network methods return unsubscribed RxJava types. The
 * database methods run on the caller's thread.
 */
package com.evdevia.android.model.repository;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.db.entity.CategoryEntity;
import com.evdevia.android.model.response.category.DynamicCategoryResBean;
import com.evdevia.android.model.response.slash.UpgradeResBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SplashRepository {
    public Single<Response<UpgradeResBean>> callUpgradeApi(String appVersion, String buildNumber) {
        // Sends the platform string "android" together with the caller's version and build number.
        return ApiClient.getInstance().getEventBus().checkUpgrade("android", appVersion, buildNumber);
    }

    public void initHasEnterHome() {
        SettingsStore.getInstance().setHomeEntered(false);
    }

    public Observable<Response<DynamicCategoryResBean>> getDynamicCategoryDataFromAPI() {
        return ApiClient.getInstance().getEventBus().getDynamicCategories();
    }

    private void removeOldCategoryData() {
        DatabaseHolder.getDatabase().categoryDao().removeAllData();
    }

    /**
     * Converts each bean with toCategoryEntity, keeping their order, and stores them all in one
     * insertAll call.
     */
    private void insertNewCategoryData(List<DynamicCategoryResBean.DynamicCategoryBean> dynamicCategoryList) {
        List<CategoryEntity> newEntities = new ArrayList<>();
        for (DynamicCategoryResBean.DynamicCategoryBean bean : dynamicCategoryList) {
            CategoryEntity entity = bean.toCategoryEntity();
            newEntities.add(entity);
        }
        DatabaseHolder.getDatabase().categoryDao().insertAll(newEntities);
    }

    /**
     * Deletes every stored category before inserting the new ones, so old rows do not mix with the
     * new list, and an empty list leaves the table empty. The order matters: removing after
     * inserting would wipe the new rows.
     */
    public void replaceCategoryDataToDB(List<DynamicCategoryResBean.DynamicCategoryBean> dynamicCategoryList) {
        removeOldCategoryData();
        insertNewCategoryData(dynamicCategoryList);
    }

}
