/*
 * Shows the splash layout and, on every resume, runs a version lookup. Its callback either asks
 * the view model for category data or gives it the installed version name, a store version and a
 * third string to check. The view model answers through two observed live values. The splash step
 * fetches category data, moves on after half a second, or shows a network toast. The upgrade
 * result opens a dialog. Moving on opens the main tabs when the first-visit preference is true,
 * and the intro otherwise, then finishes the splash.
 */
package com.evdevia.android.activity.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.intro.IntroActivity;
import com.evdevia.android.base.BaseBindingActivity;
import com.evdevia.android.binding.ImageOnlyBinding;
import com.evdevia.android.model.repository.SplashRepository;
import com.evdevia.android.model.response.slash.UpgradeResBean;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.viewmodel2.SplashViewModel;

/**
 * Entry screen that checks the app version and then moves on to the main tabs, or to the intro
 * while the first visit has not been marked.
 */
public class SplashActivity extends BaseBindingActivity<SplashViewModel, ImageOnlyBinding> {

    /**
     * Steps posted through the view model's splash state and handled one by one in
     * handleNavigation.
     */
    public enum SplashStep {
        GoToMainActivity,
        UpgradeCategoryInfo,
        ShowNetError,
    }

    @Override
    protected void initViews() {
        // The observers are registered before the view model gets its repository and is told the
        // splash is complete, so they are attached before either call can post a state.
        observeViewModel();
        viewModel.setRepository(new SplashRepository());
        viewModel.markSplashComplete();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so coming back from the store page starts the version lookup
        // again.
        super.onResume();
        d.d.b.a.a update = new d.d.b.a.a(this);
        update.d(d.d.b.a.h.c_2.GOOGLE_PLAY);
        update.f(new d.d.b.a.a.c_2() {
            @Override
            public void a(d.d.b.a.h.a error) {
                // The first callback method skips the upgrade check and goes straight to the
                // category data.
                viewModel.fetchCategoryData();
            }

            @Override
            public void b(d.d.b.a.j.b_2 versionInfo, Boolean isUpgrade) {
                final String appVersion = getVersionName();
                String storeVersion = versionInfo.a();
                // A null store version falls back to the installed one, so both version arguments
                // are then equal, for example "2.3.1" and "2.3.1".
                if (storeVersion == null) {
                    storeVersion = getVersionName();
                }
                viewModel.checkUpgradeInfo(appVersion, storeVersion, versionInfo.c().toString());
            }
        });
        update.e();
    }

    @Override
    protected SplashViewModel createViewModel() {
        return ViewModelProviders.of(this).get(SplashViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void observeViewModel() {
        // The step observer drives navigation, and the upgrade observer receives a pair holding
        // the upgrade bean and a store URL.
        viewModel.getSplashState().observe(this, this::handleNavigation);
        viewModel.getUpgradeResult().observe(this, this::showUpgradeDialog) ;
    }

    private void handleNavigation(SplashStep step) {
        switch (step) {
            case UpgradeCategoryInfo:
                viewModel.fetchCategoryData();
                break;
            case GoToMainActivity:
                // A Handler created here uses the main looper, because LiveData observers run on
                // the main thread, so goToMainTab runs there 500 ms later.
                new Handler().postDelayed(this::goToMainTab, 500);
                break;
            case ShowNetError:
                // Shows a fixed network-check message; the splash stays on screen and no further
                // step is taken here.
                ToastHelper.makeToastFromContext(this, "請確認網路連線是否正常").show();
                break;
        }
    }

    private void showUpgradeDialog(Pair<UpgradeResBean, String> info) {
        // first carries the upgrade flags and second the URL used when the market link cannot be
        // opened.
        UpgradeResBean upgradeInfo = info.first;
        String storeUrl = info.second;

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.check_app_version)
                .setMessage(R.string.has_new_app_version)
                .setPositiveButton(R.string.update_app, (dialog, which) -> {
                    openAppStore(storeUrl, dialog, which);
                });

        // A forced upgrade dialog cannot be cancelled and has no negative button or dismiss
        // listener, so this dialog never leads to the category fetch; opening the store is the
        // only action it offers.
        if (upgradeInfo.isIsForceUpgrade()) {
            builder.setCancelable(false);
        } else {
            // For an optional upgrade, any dismissal calls onUpgradeDismissed: the confirm button,
            // back, a touch outside, or the positive button (which AlertDialog dismisses by
            // default). Each of these continues to the category fetch.
            builder.setCancelable(true)
                    .setNegativeButton(R.string.confirm, (dialog, which) -> {
                        d.a.a.c_2.s().H(PageEvent.SplashEvent.SPLASH_VERSION_CONFIRM.getKey());
                        dialog.dismiss();
                    })
                    .setOnDismissListener(this::onUpgradeDismissed);
        }

        builder.create().show();
    }

    private void goToMainTab() {
        // The preference defaults to false, so a device where it was never written opens
        // IntroActivity.
        Intent intent = new Intent(this, SettingsStore.getInstance().getPreferences().getBoolean("the_1st_Visited_Evdevia", false) ? MainTabActivity.class : IntroActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private String getVersionName() {
        // Stays an empty string when the package lookup fails, and that empty name is what the
        // version check then receives.
        String name = "";
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(this.getPackageName(), 0);
            name = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    private void openAppStore(String storeUrl, DialogInterface dialog, int which) {
        d.a.a.c_2.s().H(PageEvent.SplashEvent.SPLASH_VERSION_UPDATE.getKey());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tries the market URI first; if startActivity throws, for example when nothing handles
        // that scheme, the same intent is retried with the store URL from the upgrade result.
        intent.setData(Uri.parse("market://details?id=com.evdevia.android"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse(storeUrl));
            startActivity(intent);
        }
    }

    private void onUpgradeDismissed(DialogInterface dialog) {
        // Dismissing an optional upgrade dialog continues the splash flow the same way the first
        // lookup callback does.
        viewModel.fetchCategoryData();
    }
}
