/*
 * Sets up the app's shared singletons and SDKs in onCreate, which runs once per process. It also
 * keeps a weak reference to the most recently resumed activity, so that a tapped push notification
 * can be routed from it. onCreate first initialises the database, session, API client and
 * SettingsStore, then the SDKs. The order matters where a later step reads an earlier singleton:
 * startDeviceSync and initIntercom both call UserSessionManager.getInstance after
 * UserSessionManager.init. initMediaCache installs a lazily built cached data source factory for
 * ExoPlayer loads. handleNotificationOpened turns the notification's URI into a tracking event and
 * an activity start through DeeplinkRouter.
 */
package com.evdevia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.datasource.DataSourceFactoryHolder;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.audio.statistics.StatisticsStore;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.deeplink.DeeplinkRouter;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.facebook.n;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.onesignal.shortcutbadger.ShortcutBadger;
import com.onesignal.x0;

import d.a.a.a;

import okhttp3.OkHttpClient;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class EvdeviaApplication extends Application {

    /**
     * Null until the first activity resumes. It is replaced on every resume and not cleared on
     * pause or destroy, so it can point at an activity that has left the foreground. The weak
     * reference does not keep a finished activity alive.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Returns the reference itself, so callers must check both it and its get() result for null,
     * as handleNotificationOpened does.
     */
    public static WeakReference<Activity> getCurrentActivity() {

        return currentActivity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded once onCreate starts.
        androidx.multidex.MultiDex.install(this);
    }

    public void initMediaCache() {
        // cacheFactory is built on the first createFactory call and then reused, so the userAgent
        // and transferListener of later calls are ignored. Building it once also keeps ExoPlayer's
        // SimpleCache to a single instance for its folder.
        DataSourceFactoryHolder.setFactoryProvider(new DataSourceFactoryHolder.FactoryProvider() {
            private CacheDataSourceFactory cacheFactory;
            @Override
            public DataSource.Factory createFactory(String userAgent, TransferListener transferListener) {
                if (cacheFactory == null) {
                    com.google.android.exoplayer2.d0.a.b_2 upstreamFactory = new com.google.android.exoplayer2.d0.a.b_2(new OkHttpClient(), userAgent, transferListener);
                    // 50 * 1024 * 1024 = 52,428,800 bytes under the app cache directory; beyond
                    // that the least recently used entries are evicted.
                    SimpleCache cache = new SimpleCache(new File(getCacheDir(), "ExoMediaCache"), new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024));
                    // With FLAG_IGNORE_CACHE_ON_ERROR, a cache error makes reads go to the
                    // upstream factory instead of failing the load.
                    cacheFactory = new CacheDataSourceFactory(cache, upstreamFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                }
                return cacheFactory;
            }
        });
    }

    private void initAmplitude() {
        // Debug builds read the amplitude_key_dev string and other builds the
        // amplitude_key_product string; both branches then make the same two calls on the tracker.
        if (AppVersionUtil.isDebugBuild(this)) {

            d.a.a.c_2 tracker = a.a();
            tracker.B(this, getResources().getString(R.string.amplitude_key_dev));
            tracker.q(this);

        }else {
            d.a.a.c_2 tracker = a.a();
            tracker.B(this, getResources().getString(R.string.amplitude_key_product));
            tracker.q(this);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void initIntercom() {
        // The tester or prod key pair is chosen by build type. Intercom.client() is used only
        // after initialize in either branch.
        if (AppVersionUtil.isDebugBuild(this)) {
            Intercom.initialize(this, getResources().getString(R.string.intercom_tester_apikey),getResources().getString(R.string.intercom_tester_appid));
        }else {
            Intercom.initialize(this, getResources().getString(R.string.intercom_prod_apikey),getResources().getString(R.string.intercom_prod_appid));
        }

        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.VISIBLE);
        UserSessionManager.getInstance().syncIntercomUser();

    }

    private void initTls(){
        // Each of the four checked exceptions is printed and swallowed, so a failure here never
        // stops application start-up.
        try {
            d.e.a.c.c.a.a(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHolder.init(this);
        UserSessionManager.init(this);
        ApiClient.init(this);
        SettingsStore.init(this);
        n.D(getApplicationContext());
        com.facebook.d0.g_2.a(this);
        StatisticsStore.init(getApplicationContext());

        initOneSignal();
        UserSessionManager.getInstance().startDeviceSync();
        initAmplitude();
        if (AppVersionUtil.isDebugBuild(this)) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        }else {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }

        registerActivityTracking();
        initIntercom();
        initMediaCache();
        initTls();
    }

    private void initOneSignal() {
        // The lambda passed to the builder forwards its result to handleNotificationOpened.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.c(result -> {
                handleNotificationOpened(result);
        });
        builder.init();
        ShortcutBadger.a(this, 0);
        if (!OneSignal.B1()) {
            OneSignal.V0(true);
        }

    }

    /**
     * The URI read from the result drives both the tracked notification type and the screen that
     * is started. The broadcast reaches only receivers registered with LocalBroadcastManager in
     * this process.
     */
    private void handleNotificationOpened(x0 result) {
        ShortcutBadger.a(this, 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evdevia.android.NOTIFICATION_HAS_CLICKED"));
        String uri = result.a.a.g;
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putString(PageEvent.ParamKey.NOTIFI_TYPE.getKey(), DeeplinkRouter.getDeeplinkType(uri));
        a.a().I(PageEvent.NotificationEvent.NOTIFI.getKey(), jsonBuilder.toJson());
        Context context;
        // For example, when no activity has resumed yet, currentActivity is null and the
        // application context is used.
        if (getCurrentActivity() != null){
            context = getCurrentActivity().get();
        }else {
            context = getApplicationContext();
        }
        // the remembered activity may already have been collected
        if (context == null) {
            context = getApplicationContext();
        }
        Intent intent = DeeplinkRouter.createIntent(context, uri);
        ContextCompat.startActivity(context, intent, null);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so this database close
        // and service stop do not run on a real device.
        DatabaseHolder.getDatabase().close();
        stopService(new Intent(getApplicationContext(), AudioService.class));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }
    private void registerActivityTracking() {
        // ICE_CREAM_SANDWICH is API 14, the first level with registerActivityLifecycleCallbacks.
        // On older versions currentActivity stays null and notifications start from the
        // application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Log.d("PUSH ", "onActivityResumed: " + activity.toString());
                    // remembered so that opened notifications start from the foreground activity
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

}
