// Stand-in for the Facebook SDK's LoginManager, which can't be had here.
// Logging in starts an Intent with the action LOGIN_ACTION for a result under Facebook's login
// request code; the CallbackManager (com.facebook.j) answers from the sign-in settings when that
// result comes back.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final String LOGIN_ACTION = "com.evdevia.stub.FACEBOOK_LOGIN";

    public static LoginManager getInstance() {
        return p.e();
    }

    /**
     * A manager not made by this stub's factory fails the cast with ClassCastException, where the
     * SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((com.facebook.j) callbackManager).register(new com.facebook.l<r>() {
            @Override
            public void a() {
                callback.onCancel();
            }

            @Override
            public void b(r result) {
                callback.onSuccess(result);
            }

            @Override
            public void c(FacebookException error) {
                callback.onError(error);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(loginIntent(permissions), CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /** logInWithReadPermissions(Fragment, Collection) */
    public void l(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(permissions), CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    private static Intent loginIntent(Collection<String> permissions) {
        return new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
    }
}
