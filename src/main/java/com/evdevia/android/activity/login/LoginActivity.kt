/*
 * Runs the login screen, which starts Google, Facebook or Apple sign-in and hands each provider's
 * result to LoginViewModel. Google and Facebook results come back through onActivityResult and are
 * told apart by request code. The Google token is fetched on a worker thread before the view model
 * is called, and Apple sign-in runs through FirebaseAuth listeners. Outcomes come back through
 * loginFailureLiveData, which initObservers turns into an error toast or the post-login sequence.
 * That sequence posts a queued action, starts device sync, then goes to onboarding or the OPML
 * import, or just closes. The Google client and the import request code are set in initViews and
 * read later by the click and navigation paths.
 */
package com.evdevia.android.activity.login

import android.accounts.Account
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evdevia.android.R
import com.evdevia.android.SettingsStore
import com.evdevia.android.activity.intro.BoardingActivity
import com.evdevia.android.activity.opml.ImportActivity
import com.evdevia.android.auth.UserSessionManager
import com.evdevia.android.base.BaseBindingActivity
import com.evdevia.android.binding.LoginActivityBinding
import com.evdevia.android.model.EvdeviaUser
import com.evdevia.android.util.ToastHelper
import com.evdevia.android.util.action.SubscribeBus
import com.evdevia.android.util.action.SubscribeHandler
import com.evdevia.android.util.tracking.events.PageEvent
import com.evdevia.android.viewmodel2.LoginViewModel
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider
import java.util.Arrays
import timber.log.Timber

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {

    /**
     * Sets up the Google sign-in client on the view model.
     */
    private fun setupGoogleSignIn() {
        viewModel!!.loginWithFacebook()
        // If the view model returns null options, gso!! throws inside the try and the exception is
        // only logged. googleSignInClient then stays unset, so onGoogleLoginClick later falls back
        // to showLoginError.
        val gso: GoogleSignInOptions? = viewModel?.buildGoogleSignInOptions(getString(R.string.server_client_id))
        try {
            viewModel?.googleSignInClient = GoogleSignIn.getClient(this@LoginActivity, gso!!)
        } catch (e: Exception) {
            Timber.e("google gsm $e")
        }
    }

    /**
     * Reads from the caller's extras whether the OPML import should follow the login.
     */
    private fun handleIntentExtras() {
        val bundle: Bundle? = intent.extras
        // Only an extras bundle updates requestCode, and a bundle without the key sets 0.
        // navigateAfterLogin opens ImportActivity only when the value is 1, e.g. gotoImportOpml=1.
        bundle?.let { extra ->
            viewModel!!.requestCode = extra.getInt("gotoImportOpml", 0)
        }
    }

    /**
     * Tries to login with Google by requesting a sign in screen from the android activity.
     *
     * Upon successful sign in, onActivityResult gets fired.
     *
     */
    fun onGoogleLoginClick() {
        val mAnalyticsTracker = d.a.a.a.a()
        mAnalyticsTracker.H(PageEvent.LoginEvent.LOGIN_GOOGLE.key)
        viewModel!!.showLoading()
        // A null client (see setupGoogleSignIn) means no sign-in screen can start, so the elvis
        // branch shows the error and clears the loading state instead.
        val signInIntent: Intent? = viewModel?.googleSignInClient?.signInIntent

        // 8917 is the request code of the Google sign in screen
        signInIntent?.let {
            // This request code must match the check in onActivityResult, which routes the result
            // to the Google branch.
            startActivityForResult(it, 8917)
        } ?: showLoginError()
    }

    /**
     * Finish current activity when user cancels login.
     */

    fun onCancelClick() {
        val mAnalyticsTracker = d.a.a.a.a()
        mAnalyticsTracker.H(PageEvent.LoginEvent.LOGIN_CANCEL.key)
        finish()
    }

    /**
     * ViewModelProviders scopes the view model to this activity, so its Google client and
     * requestCode outlive configuration changes.
     */
    override fun createViewModel(): LoginViewModel {
        return ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    /**
     * Hides the loading state and shows a login failure message.
     */
    fun showLoginError() {
        // Posted to the UI thread because this is also called from the Google token thread, and
        // views and toasts must be touched on the main thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                viewModel!!.hideLoading()
                ToastHelper.makeToastFromContext(
                    this@LoginActivity,
                    resources.getString(R.string.no_op)
                ).show()
            }
        })
    }

    override fun initViews() {
        // Hands this activity and the view model to the layout binding; lifecycleOwner lets bound
        // LiveData update the views.
        binding!!.setActivity(this)
        binding!!.lifecycleOwner = this
        binding!!.setViewModel(viewModel)

        handleIntentExtras()
        setupGoogleSignIn()
    }

    /**
     * Handle signal from SSO login with a callback on success.
     *
     * Upon successful Google sign in, fetch a token and log in through the view model.
     * In case of failure, post a login failure event.
     *
     * @param requestCode Indicates what type of action it is.
     * @param resultCode Indicates successful signals.
     * @param data Intent to be worked on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Facebook's login request code is forwarded to the view model's callback manager, which
        // delivers the Facebook result; a null manager drops it. Request codes other than these
        // two are ignored.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            val callbackManager: CallbackManager? = viewModel!!.facebookCallbackManager
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        } else {
            if (8917 == requestCode) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)

                // Signed in successfully, show authenticated UI.
                if (task.isSuccessful()) {
                    // GoogleAuthUtil.getToken blocks on a network call and must not run on the
                    // main thread, so the token fetch and the view-model login happen on a new
                    // thread.
                    val signInThread = object : Thread() {
                        override fun run() {
                            try {
                            val acct: GoogleSignInAccount? = task.result
                            // An account without an email makes email!! throw. That and any token
                            // failure land in the catch and show the error toast.
                            val account = Account(acct?.email!!, "com.google")
                            val scope = "oauth2:https://www.googleapis.com/auth/plus.me"

                            val token: String = GoogleAuthUtil.getToken(this@LoginActivity, account, scope)
                            viewModel!!.loginWithGoogle(acct, token)
                            } catch (e: Exception) {
                                Timber.e("google token $e")
                                showLoginError()
                            }
                        }
                    }
                    signInThread.start()
                } else {
                    // onActivityResult runs on the main thread, so setValue is allowed here. The
                    // observer in initObservers turns this value into showLoginError.
                    viewModel!!.loginFailureLiveData.setValue(LoginEvent.showLoginFailureMessage)
                }
            }
        }
    }

    /**
     * Values sent through loginFailureLiveData: the first leads to the error toast, the second to
     * the post-login sequence in initObservers.
     */
    enum class LoginEvent {
        showLoginFailureMessage,
        afterSaveLoginInfoProgress
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs whenever the screen is torn down, including after navigateAfterLogin finishes it.
        SubscribeBus.INSTANCE.clearStack()
    }

    override fun onStart() {
        super.onStart()
    }


    /**
     * Post-login steps run in a set order. The queued action is posted while the activity is still
     * alive, and the session is marked next. Navigation comes last because it finishes the
     * activity, whose onDestroy clears the SubscribeBus stack.
     */
    override fun initObservers() {
        viewModel!!.loginFailureLiveData.observe(this,
            Observer<LoginEvent> { event ->
                event?.let {
                    when (it) {
                        LoginEvent.showLoginFailureMessage -> showLoginError()

                        LoginEvent.afterSaveLoginInfoProgress -> {
                            val mAnalyticsTracker = d.a.a.a.a()
                            mAnalyticsTracker.H(PageEvent.LoginEvent.LOGIN_SUCSSED.key)
                            handleQueueAction()
                            markLoggedIn()
                            navigateAfterLogin()
                        }
                    }
                }
            })
    }

    /**
     * Start Device Sync
     */
    fun markLoggedIn() {
        val userSessionManager: UserSessionManager = UserSessionManager.getInstance()
        // Device sync starts only when push isn't ready yet, while registerKnownUser runs on every
        // successful login.
        if (!userSessionManager.isPushReady) {
            userSessionManager.startDeviceSync()
        }
        userSessionManager.registerKnownUser()
    }

    /**
     * Handle queue action
     */
    fun handleQueueAction() {
        val bundle: Bundle? = intent.extras

        // The queue action extra must be a String or absent, since any other type makes the as
        // String? cast throw. Any non-null value posts a SubscribeHandler for this activity.
        bundle?.let { extra ->
            val quene: String? = extra.get(getString(R.string.quene_action_type)) as String?

            quene?.let {
                SubscribeBus.INSTANCE.post(SubscribeHandler(this))
            }
        }
    }

    /**
     * Navigate to next view based on situation.
     *
     * If user has already onboarded, the activity finishes and opens the OPML import when requested.
     * New users are routed to boardingActivity.
     *
     */
    fun navigateAfterLogin() {
        val user: EvdeviaUser = SettingsStore.getInstance().user
        // Users not yet onboarded go to BoardingActivity. menu_login is copied (false if missing)
        // only when the caller passed extras.
        if (!user.isBeenOnboarding) {
            val intent = Intent(this, BoardingActivity::class.java)
            var bundle: Intent? = getIntent()
            bundle?.extras?.let { extra ->
                intent.putExtra(
                    "menu_login",
                    getIntent().getBooleanExtra("menu_login", false)
                )
            }

            // finish only schedules teardown, so this activity can still start the next one right
            // after.
            this.finish()
            ContextCompat.startActivity(this, intent, null)
        } else {
            this.finish()

            // Onboarded users just leave the screen unless the caller asked for the OPML import
            // with gotoImportOpml=1.
            if (viewModel!!.requestCode == 1) {
                val intent = Intent(this, ImportActivity::class.java)
                finish()
                ContextCompat.startActivity(this, intent, null)
            }
        }
    }

    /**
     * Logs in with Apple through Firebase.
     */
    fun onAppleLoginClick() {
        val mAnalyticsTracker = d.a.a.a.a()
        mAnalyticsTracker.H(PageEvent.LoginEvent.LOGIN_APPLE.key)
        viewModel!!.showLoading()

        // Firebase's generic OAuth provider for Apple, asking for the email and name scopes with a
        // fixed locale parameter.
        val provider: OAuthProvider.Builder = OAuthProvider.newBuilder("apple.com")
        val scopes: MutableList<String> = arrayListOf("email", "name")
        provider.setScopes(scopes)
        provider.addCustomParameter("locale", "zh_TW")

        val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

        // Start activity for sign in via provider.
        firebaseAuth.startActivityForSignInWithProvider( /* activity= */this, provider.build())
            .addOnSuccessListener(object : OnSuccessListener<AuthResult> {
                override fun onSuccess(authResult: AuthResult) {
                    viewModel?.hideLoading()
                    val credential = authResult.credential as OAuthCredential
                    // Each log line prints a placeholder when the value exists and null otherwise,
                    // so the raw values are not written out.
                    Timber.d("token access -> ${credential.accessToken?.let { "<redacted>" }}")
                    Timber.d("token id -> ${credential.idToken?.let { "<redacted>" }}")
                    Timber.d("token id -> ${credential.secret?.let { "<redacted>" }}")
                    // Loading is cleared first; the Firebase user and the OAuth credential then go
                    // to loginWithApple.
                    viewModel?.loginWithApple(authResult.user!!, credential)
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                // A failed or cancelled Apple sign-in only clears the loading state; no error
                // toast is shown.
                override fun onFailure(e: Exception) {
                    // Handle failure.
                    viewModel?.hideLoading()
                }
            })

    }

    fun onFacebookLoginClick() {
        val mAnalyticsTracker = d.a.a.a.a()
        mAnalyticsTracker.H(PageEvent.LoginEvent.LOGIN_FB.key)
        viewModel!!.showLoading()

        // The Facebook result returns through onActivityResult, which forwards it to the view
        // model's callback manager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"))
    }

}
