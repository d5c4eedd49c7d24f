/*
 * Listens on the app-local broadcast channel for the sign-in-token-invalid action and passes the
 * stored provider and token to a subclass. register and unregister use the registered flag so that
 * repeat calls do nothing. onReceive reads the saved backend name and token from SettingsStore
 * preferences, converts the name with AuthProvider.fromValue, and calls onTokenInvalid.
 */
package com.evdevia.android.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;

public abstract class AuthTokenInvalidReceiver extends BroadcastReceiver {
    private boolean registered;

    public void register(Activity activity) {
        // A null activity or a second register call is ignored, so the receiver is never added
        // twice to LocalBroadcastManager.
        if (activity != null && !registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdevia.android.ACTION_SIGN_IN_TOKEN_INVALID");
            LocalBroadcastManager.getInstance(activity).registerReceiver(this, intentFilter);
            registered = true;
        }
    }

    public void unregister(Activity activity) {
        if (activity != null && registered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.evdevia.android.ACTION_SIGN_IN_TOKEN_INVALID".equals(intent.getAction())) {
            SharedPreferences preferences = SettingsStore.getInstance().getPreferences();
            // If the backend string is missing or unknown, the provider is null. If no token is
            // stored, it is an empty string. onTokenInvalid must handle both cases.
            onTokenInvalid(
                    context,
                    intent,
                    AuthProvider.fromValue(preferences.getString(context.getString(R.string.auth_backend), "")),
                    preferences.getString(context.getString(R.string.auth_token), "")
            );
        }
    }

    protected abstract void onTokenInvalid(Context context, Intent intent, AuthProvider provider, String token);
}
