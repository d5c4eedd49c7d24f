/*
 * Settings tab: shows the app version, opens the about screen and OPML import, and offers an
 * update when a store check finds a newer version. onViewCreated fills the version text, attaches
 * click handlers and starts the update check. The check's callback sets updateAvailable and
 * downloadUrl, which the version click and the update dialog read later. Each click handler drops
 * rapid repeat clicks through ClickDebouncer, and onResume sends a page-view event.
 */
package com.evdevia.android.activity.hall.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.about.AboutActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.opml.ImportActivity;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.ClickDebouncer;

import d.d.b.a.a;
import d.d.b.a.h.c_2;
import d.d.b.a.j.b_2;

import org.json.JSONObject;

public class SettingsFragment extends Fragment {

    // Fallback download link, filled in by the update check callback
    private String downloadUrl;
    @BindView(R.id.iv_app_update)
    ImageView appUpdateIv;
    @BindView(R.id.tv_app_display_version)
    TextView appDisplayVersionTv;
    @BindView(R.id.tv_about_evdevia)
    TextView aboutEvdeviaTv;
    @BindView(R.id.cl_app_version)
    ConstraintLayout appVersionCl;
    @BindView(R.id.tv_setting_import_opml)
    TextView importOpmlTv;

    Unbinder unbinder;

    /**
     * Stays false until the update callback reports a newer version; onVersionClick does nothing
     * while it is false.
     */
    private boolean updateAvailable = false;

    private void checkAppUpdate() {
        a appUpdater;
        appUpdater = new a(getActivity());
        appUpdater.d(c_2.GOOGLE_PLAY);
        appUpdater.f(new a.c_2() {
            @Override
            public void a(d.d.b.a.h.a error) {
                Log.d("AppUpdater Error", "Something went wrong");
            }

            @Override
            public void b(b_2 update, Boolean isUpdateAvailable) {
                if (isUpdateAvailable){
                    // The field is null after onDestroyView unbinds it, so this guard covers a
                    // callback that arrives after that.
                    if (appUpdateIv != null) {
                        appUpdateIv.setVisibility(View.VISIBLE);
                    }
                    updateAvailable = isUpdateAvailable;
                    // Used by openMarket as the fallback target when the market link cannot be
                    // opened.
                    downloadUrl = update.c().toString();
                }
            }
        });
        appUpdater.e();
    }

    private void onAboutClick(View view) {
        if (ClickDebouncer.isRapidClick()) return;
        d.a.a.a.a().H(PageEvent.SettingEvent.SETTING_ABOUT.getKey());
        Intent intent = new Intent(getContext(), AboutActivity.class);
        startActivity(intent);
    }

    private void onVersionClick(View view) {
        if (ClickDebouncer.isRapidClick()) return;
        if (!updateAvailable) return;    //if version is the latest, do nothing
        d.a.a.c_2.s().H(PageEvent.SettingEvent.SETTING_VERSION.getKey());
        showUpdateDialog();
    }

    private void onImportOpmlClick(View view){
        if (ClickDebouncer.isRapidClick()) return;
        if (getActivity() == null) {
            return;
        }
        // Logged-in users go straight to import; others go to login with gotoImportOpml set to 1
        // in the extras.
        if (SettingsStore.getInstance().isUserLoggedIn()) {
            Intent intent = new Intent(getActivity(), ImportActivity.class);
            ContextCompat.startActivity(getActivity(), intent, null);
        }else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("gotoImportOpml", 1);
            intent.putExtras(bundle);
            ContextCompat.startActivity(getActivity(), intent, null);
        }
    }

    /**
     * Tries the store app through a market: URI first; if startActivity throws, for example
     * because nothing handles that scheme, it opens downloadUrl instead. This runs only from the
     * update dialog, which opens only after updateAvailable became true, and downloadUrl is set in
     * the same callback branch that sets that flag.
     */
    private void openMarket(DialogInterface dialog, int which) {
        d.a.a.c_2.s().H(PageEvent.SettingEvent.SETTING_VERSION_UPDATE.getKey());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.evdevia.android"));
        try {
            startActivity(i);
        } catch (Exception ignored) {
            i.setData(Uri.parse(downloadUrl));
            startActivity(i);
        }
    }

    private void showUpdateDialog() {
        // The builder needs a context, so with no attached activity the dialog is skipped.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.check_app_version)
                .setMessage(R.string.has_new_app_version)
                .setPositiveButton(R.string.update_app, (dialog, which) -> {
                    openMarket(dialog, which);
                })
                .setNegativeButton(R.string.confirm, (dialog, which) -> {
                    d.a.a.c_2.s().H(PageEvent.SettingEvent.SETTING_VERSION_CONFIRM.getKey());
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Fills the @BindView fields before onViewCreated reads them.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the update callback checks before touching
        // appUpdateIv.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reports a page view whose VIEW parameter is the settings screen key.
        JSONObject json;
        JsonBuilder builder = JsonBuilder.create();
        builder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.SETTING.getKey());
        json = builder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), json);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound by now, because onCreateView ran first.
        appDisplayVersionTv.setText(AppVersionUtil.getVersionName(getActivity()));
        setClickListeners();
        checkAppUpdate();
    }

    /**
     * Called once per view creation, it connects each view to its handler through method
     * references.
     */
    public void setClickListeners() {
        aboutEvdeviaTv.setOnClickListener(this::onAboutClick);
        appVersionCl.setOnClickListener(this::onVersionClick);
        importOpmlTv.setOnClickListener(this::onImportOpmlClick);
    }
}
