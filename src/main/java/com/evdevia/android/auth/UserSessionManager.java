/*
 * Keeps session-wide helpers in a lazily created singleton: a push-readiness check, Intercom user
 * registration, and a one-shot device registration on a background thread. Registration flags and
 * the user id are stored in SettingsStore. As a result, syncIntercomUser does nothing once a
 * registration is recorded, until clearAuth resets the flag. startDeviceSync submits a
 * DeviceSyncTask, which takes ids from the o1.y0 callback, posts the device id to the API, and
 * waits on its own monitor until the Retrofit callback notifies it. The task then shuts the
 * executor down, so every later sync needs a new startDeviceSync call.
 */
package com.evdevia.android.auth;

import android.content.Context;
import android.text.TextUtils;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.APIResult;
import com.evdevia.android.model.EvdeviaUser;
import com.evdevia.android.util.AppVersionUtil;
import com.onesignal.d1;
import com.onesignal.o1;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSessionManager {

    private static UserSessionManager instance;
    private ExecutorService executor;

    private UserSessionManager(Context context) {

    }

    /**
     * Double-checked creation; getInstance returns null until this has run, and DeviceSyncTask
     * calls getInstance() from its background thread.
     */
    public static final void init(Context context) {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if(instance == null) {
                    instance = new UserSessionManager(context);
                }
            }
        }
    }

    public static final UserSessionManager getInstance() {
        return instance;
    }

    /**
     * True only when o1.d0() gives a non-null status, both boolean flags read from it are set, the
     * string read from it is non-empty, and SettingsStore holds a user id; the successful device
     * registration below is where that id is stored.
     */
    public boolean isPushReady() {
        d1 status = o1.d0();
        if (status != null) {
            boolean subscribe = status.a().b();
            boolean notification = status.b().b();
            String oneSignalId = status.b().c();

            if (subscribe && notification && !TextUtils.isEmpty(oneSignalId)) {
                return !TextUtils.isEmpty(SettingsStore.getInstance().getUserId());
            }
        }

        return false;
    }

    public boolean isUserLoggedIn() {
        return SettingsStore.getInstance().isUserLoggedIn();
    }

    /**
     * Logging out first keeps an earlier identified Intercom user out of the anonymous session;
     * setting the flag stops syncIntercomUser from repeating it.
     */
    public void registerAnonymousUser() {
        Intercom.client().logout();
        Intercom.client().registerUnidentifiedUser();
        SettingsStore.getInstance().setRegisteredIntercom(true);
    }

    /**
     * The Intercom user id is the user's name; the email is attached only when non-empty.
     */
    public void registerKnownUser() {
        Intercom.client().logout();

        EvdeviaUser user = SettingsStore.getInstance().getUser();
        Registration registration = Registration.create();

        if (!TextUtils.isEmpty(user.getEmailAddress())) {
            registration.withEmail(user.getEmailAddress());
        }

        registration.withUserId(user.getName());
        Intercom.client().registerIdentifiedUser(registration);
        SettingsStore.getInstance().setRegisteredIntercom(true);
    }

    /**
     * Registers at most once per flag state: after either register method sets the flag, later
     * calls return at once until clearAuth clears it.
     */
    public void syncIntercomUser() {
        if (SettingsStore.getInstance().hasRegisteredIntercom()) {
            return;
        }

        if (isUserLoggedIn()) {
            registerKnownUser();
        } else {
            registerAnonymousUser();
        }
    }

    /**
     * Ends the local session: the Intercom identity is logged out and its flag cleared, so the next
     * syncIntercomUser registers again, and a pending device sync stops.
     */
    public void clearAuth() {
        Intercom.client().logout();
        SettingsStore.getInstance().setRegisteredIntercom(false);
        stopSync();
    }

    /**
     * A shut-down executor rejects new tasks, so a fresh single-thread executor replaces it before
     * the task is submitted.
     */
    public void startDeviceSync() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        } else if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new DeviceSyncTask());
        }
    }

    /**
     * shutdown lets a running DeviceSyncTask finish but refuses new tasks, which is why
     * startDeviceSync builds a new executor.
     */
    public void stopSync() {
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            executor.shutdown();
        }
    }

    private static class DeviceSyncTask implements Runnable {

        @Override
        public void run() {
            // When o1.B1() is false, no registration is attempted and the executor is released
            // immediately.
            if (!o1.B1()) {
                UserSessionManager.getInstance().stopSync();
                return;
            }

            o1.y0(new o1.x() {
                @Override
                public void a(String deviceId, String pushToken) {
                    // The device id is stored before the network call, so it is kept even when
                    // registration fails.
                    SettingsStore.getInstance().setOneSignalRegisteredId(deviceId);

                    ApiClient.getInstance().getApiService()
                            .registerDevice(AppVersionUtil.createParams("device_id", deviceId))
                            .enqueue(new Callback<APIResult<String>>() {
                                @Override
                                public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                                    // Success stores the returned data as the user id and sets the
                                    // registered flag; every failure path only clears the flag.
                                    // Each path notifies so the waiting task thread can continue.
                                    if (response.isSuccessful()) {
                                        SettingsStore settingsStore = SettingsStore.getInstance();
                                        String userId = response.body().getData();
                                        settingsStore.setRegisteredWithOneSignal(true);
                                        settingsStore.setUserId(userId);
                                        // notify must be called while holding the task's monitor,
                                        // or it throws IllegalMonitorStateException; it wakes the
                                        // wait below.
                                        synchronized (DeviceSyncTask.this) {
                                            DeviceSyncTask.this.notify();
                                        }
                                    } else {
                                        SettingsStore.getInstance().setRegisteredWithOneSignal(false);
                                        synchronized (DeviceSyncTask.this) {
                                            DeviceSyncTask.this.notify();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<APIResult<String>> call, Throwable t) {
                                    SettingsStore.getInstance().setRegisteredWithOneSignal(false);
                                    synchronized (DeviceSyncTask.this) {
                                        DeviceSyncTask.this.notify();
                                    }
                                }
                            });
                }
            });
            // Block until the device registration callback reports back
            synchronized (this) {
                try {
                    // An interruption is only logged, and the task then shuts the executor down as
                    // if the callback had arrived.
                    this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Shutting down here makes each sync a single run.
            UserSessionManager.getInstance().stopSync();
        }
    }
}
