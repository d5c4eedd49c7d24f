/*
 * Keeps LiveData for the loading spinner and for login events, along with the Facebook callback
 * manager, the Google sign-in client and a request code that the screen stores and reads back.
 * Google and Apple logins take a token the screen has already obtained. Facebook login registers
 * its own callback, and once the server accepts the token it asks the graph API for name, email
 * and picture before saving. The Google and Apple paths pass a one-element saved flag from the
 * success consumer to the completion action, which posts afterSaveLoginInfoProgress only when
 * saving ran.
 */
package com.evdevia.android.viewmodel2;

import android.os.Bundle;

import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.login.LoginActivity.LoginEvent;
import com.evdevia.android.viewmodel.BaseViewModel;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.repository.LoginRepository;
import com.evdevia.android.model.response.general.facebook.Data;
import com.evdevia.android.model.response.general.facebook.FacebookUserInfo;
import com.evdevia.android.model.response.general.facebook.Picture;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.c_2;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.h_2;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Handles Facebook, Google and Apple sign-in. Each path sends the provider token through
 * sendLoginDataToEvdevia and saves the login data only when the response is successful. Both
 * failures and the finished state are published on loginFailureLiveData, and observers tell them
 * apart by the LoginEvent value.
 */
public final class LoginViewModel extends BaseViewModel {
    /**
     * A shared repository instance. The inner callbacks also reach it through getLoginRepository.
     */
    private LoginRepository loginRepository;
    /**
     * Toggled only through showLoading and hideLoading.
     */
    private final androidx.lifecycle.MutableLiveData<Boolean> loadingLiveData;
    /**
     * Carries both failure messages and afterSaveLoginInfoProgress, so an observer has to switch
     * on the value it receives.
     */
    private final androidx.lifecycle.MutableLiveData<LoginEvent> loginFailureLiveData;

    public LoginViewModel() {
        super();
        loginRepository = LoginRepository.getInstance();
        loadingLiveData = new androidx.lifecycle.MutableLiveData<>();
        loginFailureLiveData = new androidx.lifecycle.MutableLiveData<>();
    }

    /**
     * Null until loginWithFacebook runs, and each call replaces it. The screen should therefore
     * fetch it with getFacebookCallbackManager after starting a login.
     */
    private com.facebook.j facebookCallbackManager;

    private void requestFacebookLogin() {
        // A fresh manager is made on every call, and the callback below is registered against this
        // one.
        facebookCallbackManager = com.facebook.j.a.a();

        com.facebook.login.p.e().r(facebookCallbackManager, new com.facebook.l<com.facebook.login.r>() {
            // Posts the same failure event as a failed server request, because the error consumer
            // further down calls this method as well.
            @Override
            public void a() {
                loginFailureLiveData.postValue(LoginEvent.showLoginFailureMessage);
            }

            @Override
            public void c(FacebookException e) {
                // errors are ignored
            }

            // Runs only when loginResult.a() is non-null. The u() value of that object is sent as
            // the Facebook token, and after a successful reply the same object goes to
            // handleFacebookToken for the profile lookup.
            @Override
            public void b(com.facebook.login.r loginResult) {
                if (loginResult.a() != null) {
                    // subscribeOn puts the request on an IO thread and no observeOn follows, so
                    // the consumers below run off the main thread.
                    Disposable disposable = loginRepository.sendLoginDataToEvdevia(AuthProvider.FACEBOOK.getValue(), loginResult.a().u())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public final void accept(Disposable disposable) {
                                    getDisposables().add(disposable);
                                }
                            })
                            .subscribe(new Consumer<Response<EvdeviaRegisterByTokenReqBean>>() {
                                @Override
                                public final void accept(Response<EvdeviaRegisterByTokenReqBean> response) {
                                    if (response.isSuccessful()) {
                                        handleFacebookToken(AuthProvider.FACEBOOK, loginResult.a(), response.body());
                                    } else {
                                        loginFailureLiveData.setValue(LoginEvent.showLoginFailureMessage);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable throwable) {
                                    // Reuses the override above, so a thrown error and that case
                                    // post the same failure event.
                                    a();
                                }
                            });
                    getDisposables().add(disposable);
                }
            }

        });

    }

    public static final /* synthetic */ io.reactivex.disposables.CompositeDisposable getDisposables(LoginViewModel viewModel) {
        return viewModel.getDisposables();
    }

    public static final /* synthetic */ LoginRepository getLoginRepository(LoginViewModel viewModel) {
        return viewModel.loginRepository;
    }

    public final void showLoading() {
        // setValue must run on the main thread, so showLoading and hideLoading have to be called
        // from the UI.
        this.loadingLiveData.setValue(true);
    }

    public final void hideLoading() {
        this.loadingLiveData.setValue(false);
    }

    public final androidx.lifecycle.MutableLiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    private c_2 googleSignInClient;

    public final com.facebook.j getFacebookCallbackManager() {
        return this.facebookCallbackManager;
    }

    /**
     * Starts from the preset GoogleSignInOptions.v_2, passes googleId to d() and requests the
     * email and profile scopes. A new options object is built on every call.
     */
    public final GoogleSignInOptions buildGoogleSignInOptions(String googleId) {
        GoogleSignInOptions.a builder = new GoogleSignInOptions.a(GoogleSignInOptions.v_2);
        builder.d(googleId);
        builder.e();
        builder.b();
        builder.c();
        builder.f(new Scope("email"), new Scope("profile"));
        GoogleSignInOptions gso = builder.a();
        return gso;
    }

    public final void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final void setGoogleSignInClient(c_2 signInClient) {
        this.googleSignInClient = signInClient;
    }

    public final c_2 getGoogleSignInClient() {
        return this.googleSignInClient;
    }

    public final androidx.lifecycle.MutableLiveData<LoginEvent> getLoginFailureLiveData() {
        return this.loginFailureLiveData;
    }

    /**
     * Zero until setRequestCode is called.
     */
    private int requestCode;
    /**
     * The token must come from a finished Google sign-in. account may be null, in which case the
     * first two values read from it are saved as null.
     */
    public final void loginWithGoogle(GoogleSignInAccount account, final String token) {
        // A one-element array lets the success consumer set a flag that the completion action, a
        // separate anonymous class, can read. A plain local boolean could not be changed from
        // inside that class.
        final boolean[] saved = new boolean[1];
        // observeOn(io) moves the consumers to an IO thread, so every event in this chain is sent
        // with postValue, which is allowed off the main thread.
        Disposable disposable = loginRepository.sendLoginDataToEvdevia(AuthProvider.GOOGLE.getValue(), token)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Response<EvdeviaRegisterByTokenReqBean>>() {

                    @Override
                    public final void accept(Response<EvdeviaRegisterByTokenReqBean> reponse) {
                        if (reponse.isSuccessful()) {
                            loginRepository.saveLoginDataToSharePreferences(AuthProvider.GOOGLE, token, account != null ? account.W() : null, account != null ? account.X() : null,
                                    String.valueOf(account != null ? account.c0() : null), reponse.body());
                            saved[0] = true;
                        } else {
                            // An unsuccessful reply leaves saved false, so the completion action
                            // posts nothing more after this failure event.
                            loginFailureLiveData.postValue(LoginEvent.showLoginFailureMessage);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        loginFailureLiveData.postValue(LoginEvent.showLoginFailureMessage);
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        // After a successful save, the completion action reports
                        // afterSaveLoginInfoProgress on the same LiveData that carries failure events.
                        if (saved[0]) {
                            loginFailureLiveData.postValue(LoginEvent.afterSaveLoginInfoProgress);
                        }
                    }
                });
        getDisposables().add(disposable);
    }

    /**
     * Both user and credential must be non-null. credential.Z() is sent as the token and saved
     * again, and user.W() and user.X() are stored alongside it.
     */
    public final void loginWithApple(final h_2 user, final com.google.firebase.auth.q credential) {
        final boolean[] saved = new boolean[1];
        Disposable disposable = loginRepository.sendLoginDataToEvdevia(AuthProvider.APPLE.getValue(), credential.Z())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Response<EvdeviaRegisterByTokenReqBean>>() {

                    @Override
                    public final void accept(Response<EvdeviaRegisterByTokenReqBean> reponse) {
                        if (reponse.isSuccessful()) {
                            // Unlike the Google path, an empty string is passed in the icon
                            // argument.
                            loginRepository.saveLoginDataToSharePreferences(AuthProvider.APPLE, credential.Z(), user.W(),
                                    user.X(), "", reponse.body());
                            saved[0] = true;
                        } else {
                            loginFailureLiveData.postValue(LoginEvent.showLoginFailureMessage);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        loginFailureLiveData.postValue(LoginEvent.showLoginFailureMessage);
                    }

                }, new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        if (saved[0]) {
                            loginFailureLiveData.postValue(LoginEvent.afterSaveLoginInfoProgress);
                        }
                    }
                });

        getDisposables().add(disposable);
    }

    /**
     * Fetches the profile for token, saves it together with requestBean (the server's reply), then
     * posts afterSaveLoginInfoProgress. It is called from the Facebook success consumer only after
     * the server has answered with success.
     */
    public final void handleFacebookToken(final AuthProvider authProvider, final com.facebook.a token, final EvdeviaRegisterByTokenReqBean requestBean) {
        com.facebook.o graphRequest = com.facebook.o.t.w(token, new com.facebook.o.d_2() {
            @Override
            public final void a(JSONObject objects, com.facebook.r graphResponse) {
                // A null JSON object means no profile came back, so a failure event is posted and
                // nothing is saved.
                if (objects == null) {
                    loginFailureLiveData.postValue(LoginEvent.showLoginFailureMessage);
                    return;
                }

                // Gson maps the JSON onto FacebookUserInfo. The picture and its data must be
                // present, because their URL is read below.
                FacebookUserInfo facebookUserInfo = new Gson().fromJson(objects.toString(), FacebookUserInfo.class);
                LoginRepository loginRepository = getLoginRepository(LoginViewModel.this);
                AuthProvider value1 = authProvider;
                String accessToken = token.u();
                String uname = facebookUserInfo.getName();
                // The email is saved in the uid argument.
                String uid = facebookUserInfo.getEmail();
                Picture picture = facebookUserInfo.getPicture();
                Data data = picture.getData();
                String uicon = data.getUrl();
                loginRepository.saveLoginDataToSharePreferences(value1, accessToken, uname, uid, uicon, requestBean);
                loginFailureLiveData.postValue(LoginEvent.afterSaveLoginInfoProgress);
            }
        });

        Bundle parameters = new Bundle();
        // Limits the graph response to these fields, which are the ones FacebookUserInfo is read
        // from here.
        parameters.putString("fields", "id,name,email,picture");

        graphRequest.F(parameters);
        graphRequest.i();
    }

    /**
     * Only starts the Facebook flow. Outcomes arrive later on loginFailureLiveData.
     */
    public final void loginWithFacebook() {
        requestFacebookLogin();
    }
}
