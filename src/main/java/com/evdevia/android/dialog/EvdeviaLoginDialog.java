/*
 * Presents a login dialog that can't be closed by back press or outside touch and offers Google
 * sign-in, Facebook login and a button to skip to the main screen. Each provider flow obtains a
 * token and registers it with the backend through ApiClient's registerByToken call. It then passes
 * the token, profile fields and backend reply to onLoginSuccess, which stores them in the
 * DEFAULT_SETTINGS preferences, runs any pending ProgramAction, starts session work, dismisses and
 * opens MainTabActivity. Provider results arrive in onActivityResult, which routes them by request
 * code. Two flags in an activity-scoped FeedViewModel refuse a repeated Google or Facebook attempt
 * until resetLoginState clears them.
 */
package com.evdevia.android.dialog;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.login.subscription.ProgramAction;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.response.general.facebook.FacebookUserInfo;
import com.evdevia.android.settings.VisitMode;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.tracking.events.PageEvent.FeedEvent;
import com.evdevia.android.util.tracking.events.PageEvent.LoginEvent;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.viewmodel2.FeedViewModel;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

public class EvdeviaLoginDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.iv_login_img)
    ImageView ivLoginImg;

    @BindView(R.id.iv_google_login_btn)
    ImageView ivGoogle;

    @BindView(R.id.iv_facebook_login_btn)
    ImageView ivFacebook;

    @BindView(R.id.btn_next_time)
    Button nextTimeBtn;


    Unbinder unbinder;

    /**
     * Built on the first Google click and reused afterwards, so later clicks keep the sign-in
     * options of that first build.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Obtained in onActivityCreated from the activity's ViewModel store, so its flags are shared
     * with anything else in the same activity using FeedViewModel and survive this dialog being
     * dismissed.
     */
    private FeedViewModel loginViewModel;
    /**
     * Recreated each time the view is built; onActivityResult forwards Facebook login results to
     * it.
     */
    private CallbackManager callbackManager;

    /**
     * Run once by onLoginSuccess together with extraParams, then both are reset to null so a later
     * success does not repeat the action.
     */
    private ProgramAction loginCallback = null;
    private Map<String, String> extraParams = null;


    /**
     * 設置 FacebookLogin
     */
    private void setupFacebookLogin() {
        // The callback is registered on the LoginManager singleton against this fragment's
        // CallbackManager, so results only reach it when onActivityResult forwards them here.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A result without an access token does nothing further.
                if (loginResult.getAccessToken() != null) {
                    // The disposable is held only for the life of the request; doFinally clears it
                    // after success, error or disposal.
                    final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

                    // register with the backend using the Facebook token
                    ApiClient.getInstance().getEventBus()
                            .registerByToken(AuthProvider.FACEBOOK.getValue(), loginResult.getAccessToken().u())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .doOnSubscribe(disposable -> disposables.add(disposable))
                            .doFinally(() -> disposables.clear())
                            .subscribe(
                                    (Response<EvdeviaRegisterByTokenReqBean> response) -> {
                                        // The backend body is passed on unchecked; onLoginSuccess
                                        // rejects a null body after the profile request completes.
                                        fetchFacebookUserInfo(
                                                AuthProvider.FACEBOOK,
                                                loginResult.getAccessToken(),
                                                response.body()
                                        );

                                    },
                                    (Throwable error) -> {
                                        // A failed backend call only shows a toast with the shared
                                        // error string, and the dialog stays open.
                                        final String errorMessage = getResources()
                                                .getString(R.string.no_op);

                                        ToastHelper.makeToast(getActivity(), getActivity()
                                                .getLayoutInflater(), errorMessage)
                                                .show();
                                    }
                            );
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }

        });

    }

    /**
     * Shows a toast, not a dialog, and needs the fragment attached because it goes through
     * getActivity.
     */
    private void showErrorDialog() {
        final String errorMessage = getResources().getString(R.string.no_op);
        ToastHelper.makeToast(getActivity(), getActivity().getLayoutInflater(), errorMessage)
                .show();
    }

    /**
     * Lets callers on background threads, such as GoogleTokenTask and the Rx callbacks, report
     * errors, since the toast is built on the UI thread.
     */
    private void showErrorOnUiThread() {
        getActivity().runOnUiThread(() -> {
            showErrorDialog();
        });
    }

    /**
     * Clears both flags that clickGoogleLogin and clickFacebookLogin check, so each exit path
     * (skip or successful login) allows a fresh attempt next time.
     */
    private void resetLoginState() {
        loginViewModel.setNeedsReload(false);
        loginViewModel.setNeedsRefresh(false);
    }

    private void setupNextTimeButton() {
        nextTimeBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                d.a.a.a.a()
                        .H(FeedEvent.LOGIN_NEXT_TIME.getKey());

                // do dismiss
                getDialog().dismiss();

                // The view model belongs to the activity, so clearing the flags after the dialog
                // is dismissed still takes effect.
                resetLoginState();

                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                Bundle bundle = new Bundle();

                // which tab to page
                bundle.putInt("tab_name", 3);

                // The skip path sends tab_name 3, while a successful login in navigateToMainTab
                // sends 2.
                intent.putExtras(bundle);

                // redirect to MainTabActivity
                ContextCompat.startActivity(
                        getActivity(),
                        intent,
                        null
                );

                // A pending transition only applies when set right after startActivity; the skip
                // path slides in from the left, the login path from the right.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        android.R.anim.fade_out);

                return;
            }
        });
    }

    /**
     * fetch Facebook UserInfo
     */
    private void fetchFacebookUserInfo(
            final AuthProvider authProvider,
            final AccessToken facebookToken,
            EvdeviaRegisterByTokenReqBean bean) {
        // The callback receives the profile JSON for the token's user; it runs onLoginSuccess only
        // when that JSON is present.
        GraphRequest request = GraphRequest.newMeRequest(facebookToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        // A null object means the Graph call failed; the method returns silently,
                        // nothing is stored and the dialog stays open.
                        if (jsonObject == null) {
                            return;
                        }

                        // fetch userInfo response result
                        final FacebookUserInfo facebookUserInfo = new Gson()
                                .fromJson(
                                        jsonObject.toString(),
                                        FacebookUserInfo.class
                                );

                        // to do on login success
                        onLoginSuccess(
                                authProvider,
                                facebookToken.u(),
                                facebookUserInfo.getName(),
                                facebookUserInfo.getEmail(),
                                facebookUserInfo.getPicture().getData().getUrl(),
                                bean
                        );
                    }
                }
        );

        // request facebook user info field data
        Bundle parameters = new Bundle();
        // Only these fields are requested; Gson maps them onto FacebookUserInfo, with the avatar
        // URL nested under picture.data.url.
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.j();
    }

    /**
     * GoogleTokenTask
     */
    public class GoogleTokenTask extends AsyncTask<Void, Void, Void> {
        private GoogleSignInAccount signInAccount;
        private Context context;
        private String scope;

        /**
         * GoogleAuthUtil.getToken expects an OAuth scope string in the form "oauth2:" followed by
         * the scope.
         */
        public GoogleTokenTask(GoogleSignInAccount signInAccount, Context context) {
            this.scope = "oauth2:https://www.googleapis.com/auth/plus.me";
            this.signInAccount = signInAccount;
            this.context = context;
        }

        /**
         * GoogleAuthUtil.getToken blocks and may not run on the main thread, hence the AsyncTask;
         * the account is rebuilt from the signed-in email with the "com.google" account type.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Account account = new Account(signInAccount.getEmail(), "com.google");

                // Any failure from getToken (auth or network) jumps to the catch below and shows
                // the error toast through the UI thread.
                final String token = GoogleAuthUtil.getToken(context, account, scope);

                // register with the backend using the Google token
                final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
                // The registration is only subscribed here; doInBackground returns at once, and
                // onLoginSuccess runs later from the Rx callback on an io thread rather than in
                // onPostExecute.
                ApiClient.getInstance().getEventBus()
                        .registerByToken(AuthProvider.GOOGLE.getValue(), token)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(disposable -> disposables.add(disposable))
                        .doFinally(() -> disposables.clear())
                        .subscribe(
                                (Response<EvdeviaRegisterByTokenReqBean> response) -> {
                                    // The stored token is the one just fetched; name, email and
                                    // photo URL come from the signed-in account.
                                    final String googleToken = token;
                                    onLoginSuccess(
                                            AuthProvider.GOOGLE,
                                            googleToken,
                                            signInAccount.W(),
                                            signInAccount.getEmail(),
                                            signInAccount.getPhotoUrl().toString(),
                                            response.body()
                                    );
                                },
                                (Throwable error) -> {
                                    showErrorOnUiThread();
                                }
                        );

            } catch (Exception e) {
                showErrorOnUiThread();
            }

            // Nothing is returned and onPostExecute is not overridden; all results are handled in
            // the Rx callbacks.
            return null;
        }
    }

    /**
     * A failed or cancelled sign-in result is ignored, leaving the dialog open; only a successful
     * one starts the token task with the activity as context.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            new GoogleTokenTask(result.getSignInAccount(), getActivity()).execute();
        }
    }

    /**
     * Runs after a successful login: it clears both attempt flags, opens MainTabActivity on
     * tab_name 2 and slides it in from the right.
     */
    private void navigateToMainTab() {
        resetLoginState();

        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        Bundle bundle = new Bundle();

        // which tab to page
        bundle.putInt("tab_name", 2);

        intent.putExtras(bundle);

        // redirect to MainTabActivity
        ContextCompat.startActivity(
                getActivity(),
                intent,
                null
        );

        getActivity().overridePendingTransition(R.anim.anim_slide_in_right, android.R.anim.fade_in);
    }

    /**
     * onLoginSuccess
     */
    public void onLoginSuccess(
            AuthProvider authProvider,
            String token,
            String userName,
            String email,
            String avatar,
            EvdeviaRegisterByTokenReqBean bean) {

        // Retrofit's Response.body() is null for an unsuccessful HTTP reply, so a rejected
        // registration ends here with the error toast and nothing stored.
        if (bean == null) {
            showErrorOnUiThread();

            return;
        }

        // LOGIN_SUCSSED
        d.a.a.a.a()
                .H(LoginEvent.LOGIN_SUCSSED.getKey());

        //Store login info
        SharedPreferences preferences = getActivity().getSharedPreferences(
                VisitMode.DEFAULT_SETTINGS.name(), Context.MODE_PRIVATE
        );

        // Every key comes from a string resource, so code reading these values must use the same
        // resources; each value is written in its own edit and applied asynchronously.
        preferences.edit().putString(getResources().getString(R.string.auth_backend),
                authProvider.getValue()).apply();

        preferences.edit()
                .putString(getResources().getString(R.string.auth_token), token)
                .apply();

        preferences.edit()
                .putString(getResources().getString(R.string.auth_user_name), userName)
                .apply();

        preferences.edit()
                .putString(getResources().getString(R.string.auth_user_email), email)
                .apply();

        preferences.edit()
                .putString(getResources().getString(R.string.auth_user_avatar), avatar)
                .apply();

        // store user onboarding status
        preferences.edit()
                .putBoolean(
                        getResources().getString(R.string.auth_user_beenOnboarding),
                        bean.getDetail().isBeenOnboarding()
                )
                .apply();

        // store user validate status
        preferences.edit()
                .putBoolean(
                        getResources().getString(R.string.auth_user_beenValidate),
                        bean.getDetail().isBeenValidate()
                )
                .apply();

        // store user idX
        preferences.edit()
                .putInt(
                        getResources().getString(R.string.auth_user_producerId),
                        bean.getDetail().getIdX()
                )
                .apply();


        // store user isProducer
        preferences.edit()
                .putBoolean(
                        getResources().getString(R.string.auth_user_isProducer),
                        bean.getDetail().isIsProducer()
                )
                .apply();

        // if exists program action
        if (loginCallback != null) {
            // The pending action receives the activity and the extra parameters; clearing both
            // fields afterwards makes it run at most once per assignment.
            loginCallback.execute(getActivity(), extraParams);

            loginCallback = null;
            extraParams = null;
        }

        // check push ready
        final UserSessionManager sessionManager = UserSessionManager.getInstance();
        // Device sync starts only when push is not ready yet, while registerKnownUser runs on
        // every successful login.
        if (!sessionManager.isPushReady()) {
            sessionManager.startDeviceSync();
        }

        sessionManager.registerKnownUser();

        // do dismiss
        getDialog().dismiss();

        // The dialog is dismissed first, then the main screen is opened through the still-attached
        // activity.
        navigateToMainTab();

        return;
    }


    /**
     * Google Login
     */
    @OnClick(R.id.iv_google_login_btn)
    public void clickGoogleLogin() {
        // Example: the first click finds the flag false, builds the client, sets the flag and
        // launches sign-in. A second click before resetLoginState finds it true and only shows the
        // error toast.
        d.a.a.a.a().H(FeedEvent.LOGIN_GOOGLE.getKey());

        if (loginViewModel.isNeedsRefresh()) {
            showErrorOnUiThread();

            return;
        }

        // The options are rebuilt on every click, yet only the ones from the click that first
        // creates googleApiClient are attached to it.
        GoogleSignInOptions.Builder builder = null;


        // sign-in options with the server client id and the email / profile scopes
        builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.v_2);
        builder.d(getString(R.string.server_client_id));
        builder.e();
        builder.b();
        builder.c();
        // Email and profile scopes are requested on top of the builder's other settings.
        builder.requestScopes(new Scope("email"), new Scope("profile"));

        GoogleSignInOptions googleSignInOptions = builder.build();

        // enableAutoManage may register only one client per activity under the default id, so the
        // client is built once and kept.
        if (googleApiClient == null) {
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(
                    getActivity()
            );

            apiClientBuilder.enableAutoManage(
                    getActivity(),
                    new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(
                                ConnectionResult connectionResult) {
                            showErrorOnUiThread();
                        }
                    }
            );

            apiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions);
            googleApiClient = apiClientBuilder.build();
            // Set only when the client is created, so it marks that a Google attempt has started.
            loginViewModel.setNeedsRefresh(true);
        }

        // the result is handled in onActivityResult
        startActivityForResult(
                Auth.GoogleSignInApi.getSignInIntent(googleApiClient),
                8917
        );
    }


    /**
     * Facebook Login
     */
    @OnClick(R.id.iv_facebook_login_btn)
    public void clickFacebookLogin() {
        d.a.a.a.a().H(FeedEvent.LOGIN_FB.getKey());

        // Same guard as for Google, but keyed on needsReload.
        if (loginViewModel.isNeedsReload()) {
            showErrorOnUiThread();

            return;
        }

        // permission list
        LoginManager.getInstance().l(
                EvdeviaLoginDialog.this,
                Arrays.asList("public_profile", "email", "user_friends")
        );

        // Set right after the login screen is requested, whatever its outcome; only
        // resetLoginState clears it.
        loginViewModel.setNeedsReload(true);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the fragment's theme; swallowing back press together with
        // setCanceledOnTouchOutside(false) leaves skip and a successful login as this class's only
        // ways to close the dialog.
        return new Dialog(getActivity(), getTheme()) {
            // Dialog can't maskBack to dismiss
            @Override
            public void onBackPressed() {
                return;
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before any click handler or resetLoginState, all of which dereference
        // loginViewModel.
        loginViewModel = ViewModelProviders.of(getActivity())
                .get(FeedViewModel.class);
    }

    /**
     * Results are routed by request code: the Facebook login code from CallbackManagerImpl goes to
     * callbackManager, and 8917, which must match the code in clickGoogleLogin, goes to the Google
     * result handler; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook Login
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Google Login
        else if (8917 == requestCode) {
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(
                    data);

            handleGoogleSignInResult(googleSignInResult);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        final View view = inflater.inflate(R.layout.fragment_login_dialog, null);
        // Binding comes before the setup calls because setupNextTimeButton uses the bound
        // nextTimeBtn.
        unbinder = ButterKnife.bind(this, view);

        // SETUP facebookLogin
        setupFacebookLogin();

        // SETUP nextTimeButton
        setupNextTimeButton();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views and @OnClick listeners.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Example: at density 3.0 the window becomes 840 x 1125 px, centered.
        int width = dpToPx(getActivity(), 280);
        int height = dpToPx(getActivity(), 375);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Rounds to the nearest pixel for positive values, e.g. 375 dp at density 1.5 is 562.5, plus
     * 0.5 gives 563.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }
}
