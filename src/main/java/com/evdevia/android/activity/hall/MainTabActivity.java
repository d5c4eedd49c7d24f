/*
 * Runs the app's main screen, where a navigation drawer swaps fragments in and out of one
 * container, alongside a search button, a mini player area and a badge for unread personal
 * notifications. onCreate binds the views, wires the notification-count view model, sets up the
 * toolbar, shows the home feed and builds the drawer. Each onResume refreshes the drawer header
 * from the stored session, reattaches the mini player and applies the intent's tab_name extra.
 * Fragments placed through replaceFragment that implement AccountListener are collected, so a
 * token-invalid broadcast can reach them. Logout posts the token to the server, then signs out of
 * the matching provider and clears the local session.
 */
package com.evdevia.android.activity.hall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.feed.FeedFragment;
import com.evdevia.android.activity.hall.beproducer.AboutBeProducerActivity;
import com.evdevia.android.activity.hall.discovery.DiscoveryPageFragment;
import com.evdevia.android.activity.hall.notification.PersonNotificationFragment;
import com.evdevia.android.activity.hall.settings.SettingsFragment;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.login.AuthTokenInvalidReceiver;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.activity.subscribe.SubscribeMainFragment;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.MiniPlayerView;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.gesture.SwipeTouchListener;
import com.evdevia.android.model.EvdeviaUser;
import com.evdevia.android.model.repository.PersonNotificationRepository;
import com.evdevia.android.model.response.discovery.Discovery;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.ClickDebouncer;
import com.evdevia.android.viewmodel2.NotificationCountViewModel;
import com.evdevia.android.viewmodel2.NotificationCountViewModelFactory;
import com.facebook.login.p;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import io.intercom.android.sdk.Intercom;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainTabActivity extends DialogActivity {

  /**
   * Callback for fragments that must react when the session token is reported invalid;
   * loginReceiver calls it on every collected listener.
   */
  public interface AccountListener {
    void onAccountChanged();
  }

  /**
   * Registered with the local broadcast manager in onCreate. It records a notification click in
   * SettingsStore, and onResume reads that flag to decide whether to cancel the app's shown
   * notifications.
   */
  private class NotificationClickReceiver extends BroadcastReceiver {

    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String intentAction = intent.getAction();
      // The constant is compared first, so an intent with a null action simply fails to match.
      if ("com.evdevia.android.NOTIFICATION_HAS_CLICKED".equals(intentAction)) {
        SettingsStore.getInstance().setNotificationClicked(true);
      }
    }
  }

  @BindView(R.id.hall_root_view)
  CoordinatorLayout hallRootView;
  @BindView(R.id.iv_placeholder)
  ImageView ivPlaceholder;
  @BindView(R.id.mini_player_layout)
  ConstraintLayout miniPlayerLayout;
  @BindView(R.id.search)
  FloatingActionButton search;

  @BindView(R.id.navHomeCl)
  ConstraintLayout navHomeCl;
  @BindView(R.id.navExploreCl)
  ConstraintLayout navExploreCl;
  @BindView(R.id.navSubscribeCl)
  ConstraintLayout navSubscribeCl;
  @BindView(R.id.navToBeProducer)
  LinearLayout navToBeProducer;

  @BindView(R.id.navPersonNotifyCationCl)
  ConstraintLayout navPersonNotifyCationCl;
  @BindView(R.id.navSettingCl)
  ConstraintLayout navSettingCl;
  @BindView(R.id.navReportCl)
  ConstraintLayout navReportCl;

  @BindView(R.id.navLoginBtn)
  Button navLoginBtn;
  @BindView(R.id.navLogoutBtn)
  Button navLogoutBtn;
  @BindView(R.id.navHomeIconIv)
  ImageView navHomeIconIv;
  @BindView(R.id.navHomeTitleTv)
  TextView navHomeTitleTv;
  @BindView(R.id.navExploreIconIv)
  ImageView navExploreIconIv;
  @BindView(R.id.navExploreTitleTv)
  TextView navExploreTitleTv;
  @BindView(R.id.navSubscribeIconIv)
  ImageView navSubscribeIconIv;
  @BindView(R.id.navSubscribeTitleTv)
  TextView navSubscribeTitleTv;
  @BindView(R.id.navSettingTitleTv)
  TextView navSettingTitleTv;
  @BindView(R.id.navReportTitleTv)
  TextView navReportTitleTv;
  @BindView(R.id.navInfoTitleTv)
  TextView navInfoTitleTv;
  @BindView(R.id.navPushNewsIv)
  ImageView navPushNewsIv;

  @BindView(R.id.ivUserAvatar)
  CircleImageView ivUserAvatar;
  @BindView(R.id.tvUserName)
  TextView tvUserName;
  @BindView(R.id.tvUserEmail)
  TextView tvUserEmail;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.drawer)
  DrawerLayout drawer;

  /**
   * Held so other screens can share it through getDiscovery and setDiscovery; performLogout resets
   * it to null.
   */
  private Discovery discovery;

  /**
   * Each tag is the fragment's class simple name, and selectInitialTab and showHomeTab use the
   * same names, so findFragmentByTag in navigateToFragment can find fragments added by either
   * path.
   */
  private final String feedTag = FeedFragment.class.getSimpleName();
  private final String discoveryTag = DiscoveryPageFragment.class.getSimpleName();
  private final String subscribeTag = SubscribeMainFragment.class.getSimpleName();
  private final String settingsTag = SettingsFragment.class.getSimpleName();

  /**
   * Assigned in showHomeTab during onCreate; replaceFragment uses it, so no fragment can be placed
   * before showHomeTab has run.
   */
  private FragmentManager fragmentManager;
  /**
   * Created by initMiniPlayer in onResume; requestLogin adds to it, so it relies on at least one
   * onResume having run first.
   */
  private CompositeDisposable disposables;
  /**
   * Assigned in onResume rather than onCreate; the logout path and selectInitialTab read it.
   */
  private SettingsStore userSession;

  private NotificationCountViewModel viewModel;

  /**
   * Copy-on-write, so loginReceiver can iterate while replaceFragment adds entries. Entries leave
   * the list only through the clear in onDestroy.
   */
  private List<AccountListener> listeners = new CopyOnWriteArrayList<>();

  private NotificationClickReceiver notificationReceiver = new NotificationClickReceiver();

  /**
   * When set, each touch the activity dispatches is passed to it first with a null view, and then
   * still goes through normal dispatch.
   */
  SwipeTouchListener touchListener;

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (touchListener != null) {
      touchListener.onTouch(null, event);
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * Registered in onResume and unregistered in onPause, so it is active only while the activity is
   * in the foreground. The provider and error message are ignored: every collected listener gets
   * onAccountChanged.
   */
  private final AuthTokenInvalidReceiver loginReceiver = new AuthTokenInvalidReceiver() {
    @Override
    protected void onTokenInvalid(
      Context context, Intent intent, AuthProvider authProvider, String errorMsg) {
      if (listeners != null) {
        Iterator<AccountListener> itrListener = listeners.iterator();
        if (itrListener != null) {
          while (itrListener.hasNext()) {
            AccountListener listener = itrListener.next();
            listener.onAccountChanged();
          }
        }
      }
    }
  };

  /**
   * Builds a title-less dialog from log_out_pop, stretched to full width and sized to the abs160
   * dimension in height. Cancel hides it, and Logout runs onLogoutConfirmed. If the activity is
   * not at least RESUMED, the dialog is built but never shown.
   */
  public void showLogoutDialog() {
    View confirm = LayoutInflater.from(this).inflate(R.layout.log_out_pop, null);
    Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setContentView(confirm);

    dialog.getWindow()
      .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        getResources().getDimensionPixelSize(R.dimen.abs160));
    final TextView buttonCancel = dialog.findViewById(R.id.cancel_pop_btn);
    final TextView buttonLogout = dialog.findViewById(R.id.logout_pop_btn);

    buttonCancel.setOnClickListener(v -> dialog.hide());
    buttonLogout.setOnClickListener(v -> onLogoutConfirmed(dialog, v));

    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
      dialog.show();
    }
  }

  /**
   * count is auto-unboxed, so the observed value must not be null. Any non-zero value, including a
   * negative one, shows the badge.
   */
  private void updatePushNewsVisibility(Integer count) {
    if (count != 0) {
      navPushNewsIv.setVisibility(View.VISIBLE);
    } else {
      navPushNewsIv.setVisibility(View.GONE);
    }
  }

  /**
   * Collects the mini player visibility subscription, so it can be released together with the
   * others.
   */
  private void trackMiniPlayerSubscription(Disposable subscription) throws Exception {
    disposables.add(subscription);
  }

  /**
   * Called for each visibility emission from the mini player layout. The placeholder gets a 20dp
   * top margin while the player takes up space (VISIBLE or INVISIBLE) and no margin when it is
   * GONE; reassigning the params makes the view lay out again.
   */
  private void adjustPlaceholderMargin(View view) throws Exception {
    ViewGroup.MarginLayoutParams params =
      (ViewGroup.MarginLayoutParams) ivPlaceholder.getLayoutParams();
    if (view.getVisibility() != View.GONE) {
      params.setMargins(0, LayoutUtils.dpToPx(MainTabActivity.this, 20.0F), 0, 0);
    } else {
      params.setMargins(0, 0, 0, 0);
    }
    ivPlaceholder.setLayoutParams(params);
  }

  /**
   * If no auth backend is stored, no request is sent and the local session is left as it is; the
   * dialog hides either way.
   */
  private void onLogoutConfirmed(Dialog dialog, View v) {
    AuthProvider provider = userSession.getAuthBackend();
    if (provider != null) {
      requestLogin(provider);
    }
    dialog.hide();
  }

  /**
   * Posts the stored token and OneSignal registered id to logoutByToken on an io thread. Success
   * and error both lead to signOutProvider, so the local session is cleared whether or not the
   * server call works. The subscription is added to disposables in doOnSubscribe, and again once
   * subscribe returns.
   */
  public void requestLogin(final AuthProvider provider) {
    final String token = userSession.getToken2();
    final String oneSignalRegisterId = userSession.getOneSignalRegisteredId();
    Disposable subscription = ApiClient.getInstance()
      .getEventBus()
      .logoutByToken(provider.getValue(),
        token,
        oneSignalRegisterId
      )
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> trackLoginSubscription(disposable))
      .subscribe(
        response -> onLoginSuccess(provider, response),
        error -> onLoginError(provider, error)
      );
    disposables.add(subscription);
  }

  private void trackLoginSubscription(Disposable subscription) throws Exception {
    disposables.add(subscription);
  }

  private void onLoginSuccess(AuthProvider provider, retrofit2.Response response) throws Exception {
    signOutProvider(provider.getValue());
  }

  private void onLoginError(AuthProvider provider, Throwable error) throws Exception {
    signOutProvider(provider.getValue());
  }

  /**
   * The provider string is matched against the APPLE, FACEBOOK and GOOGLE values. A value matching
   * none of them skips every provider step, but performLogout still runs in all cases.
   */
  public void signOutProvider(String provider) {
    // Sign out from Firebase, if from Apple.
    if (AuthProvider.APPLE.getValue().equals(provider)) {
      FirebaseAuth.getInstance().g();
    }
    // Sign out from Facebook, if from Facebook
    if (AuthProvider.FACEBOOK.getValue().equals(provider)) {
      p.e().n();
    }
    // Sign out from Google, if from Google
    if (AuthProvider.GOOGLE.getValue().equals(provider)) {
      signOutGoogle();
    }

    performLogout();
  }

  /**
   * Every drawer handler follows the same pattern: it returns early on a rapid click reported by
   * ClickDebouncer, highlights its entry, passes its PageEvent key to d.a.a.a.a().H, sets the
   * search button's visibility and navigates by tag. Explore is the only entry that shows the
   * search button.
   */
  private void onHomeClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    highlightNavItem(navHomeTitleTv, navHomeIconIv);
    d.a.a.a.a().H(PageEvent.MenuEvent.HOME.getKey());
    search.hide();
    navigateToFragment(feedTag);
  }

  private void onExploreClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    highlightNavItem(navExploreTitleTv, navExploreIconIv);
    d.a.a.a.a().H(PageEvent.MenuEvent.DISCOVERY.getKey());
    search.show();
    navigateToFragment(discoveryTag);
  }

  private void onSubscribeClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    highlightNavItem(navSubscribeTitleTv, navSubscribeIconIv);
    d.a.a.a.a().H(PageEvent.MenuEvent.SUBSCRIBE.getKey());
    search.hide();
    navigateToFragment(subscribeTag);
  }

  /**
   * Opens a separate activity instead of swapping a fragment, so it clears every highlight and
   * leaves the drawer open.
   */
  private void onBeProducerClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    resetNavColors();
    search.hide();
    startActivity(new Intent(MainTabActivity.this, AboutBeProducerActivity.class));
  }

  /**
   * Resets the view model's unread count before showing the list. The literal tag must match the
   * literal that showFragmentForTag checks.
   */
  private void onPersonNotificationClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    viewModel.resetCount();

    // This entry has no icon, so a null icon tells highlightNavItem to skip the tint.
    highlightNavItem(navInfoTitleTv, null);
    d.a.a.a.a().H(PageEvent.MenuEvent.PERSON_NOTIFICATION.getKey());
    search.hide();
    navigateToFragment("PersonNotificationFragment");
  }

  private void onSettingClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    highlightNavItem(navSettingTitleTv, null);
    d.a.a.a.a().H(PageEvent.MenuEvent.SETTING.getKey());
    search.hide();
    navigateToFragment(settingsTag);
  }

  /**
   * Removes the tab_name extra before opening the Intercom messenger, so a later selectInitialTab
   * does not reapply the tab requested at launch.
   */
  private void onHelpClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    d.a.a.a.a().H(PageEvent.MenuEvent.HELP.getKey());
    clearTabExtra();
    Intercom.client().displayMessenger();
    drawer.closeDrawer(GravityCompat.START);
  }

  private void onLoginClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    // Logging in happens in LoginActivity; the drawer's login and logout buttons are refreshed on
    // the next onResume.
    d.a.a.a.a().H(PageEvent.MenuEvent.LOGIN.getKey());
    openLoginScreen();
    drawer.closeDrawer(GravityCompat.START);
  }

  /**
   * Clears the launch tab extra, then asks for confirmation; the actual logout starts only from
   * the dialog's Logout button.
   */
  private void onLogoutClick(View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    d.a.a.a.a().H(PageEvent.MenuEvent.LOGOUT.getKey());
    clearTabExtra();
    showLogoutDialog();
    drawer.closeDrawer(GravityCompat.START);
  }

  // Navigate
  private void openLoginScreen() {
    // Adds menu_login=true to tell LoginActivity how it was opened; this activity stays on the
    // back stack.
    Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
    intent.putExtra("menu_login", true);
    startActivity(intent);
  }

  // perform Logout
  private void performLogout() {
    // Clears stored user data, the cached discovery and the session manager's auth, then opens
    // LoginActivity without finishing this activity.
    userSession.clearUserData();
    setDiscovery(null);
    UserSessionManager.getInstance().clearAuth();

    startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
  }

  // Initialize current selected tab
  private void selectInitialTab() {
    // Runs on every onResume. A tab_name of 1 opens subscriptions with inner tab index 1; 2 opens
    // home and marks home as entered; 3 opens discovery with the search button shown. Any other
    // value falls to home, including 0, which is what getInt returns when extras exist but
    // tab_name is missing. With no extras at all, the current fragment stays.
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      return;
    }
    if (extras != null) {

      int selectedTab = extras.getInt("tab_name");

      switch (selectedTab) {
        case 1:
          highlightNavItem(navSubscribeTitleTv, navSubscribeIconIv);
          search.hide();

          SubscribeMainFragment subscribeMainFragment = new SubscribeMainFragment();
          subscribeMainFragment.setSelectedTabIndex(1);
          replaceFragment(SubscribeMainFragment.class.getSimpleName(), subscribeMainFragment);
          break;
        case 2:
          highlightNavItem(navHomeTitleTv, navHomeIconIv);
          search.hide();
          userSession.setHomeEntered(true);
          replaceFragment(FeedFragment.class.getSimpleName(), new FeedFragment());
          break;
        case 3:
          highlightNavItem(navExploreTitleTv, navExploreIconIv);
          search.show();
          replaceFragment(DiscoveryPageFragment.class.getSimpleName(), new DiscoveryPageFragment());
          break;
        default:
          highlightNavItem(navHomeTitleTv, navHomeIconIv);
          search.hide();
          replaceFragment(FeedFragment.class.getSimpleName(), new FeedFragment());
          break;
      }
    }
  }

  /**
   * Resets every entry first, so only one title ends up purple. A null icon skips the tint for
   * text-only entries.
   */
  private void highlightNavItem(TextView titleTextView, ImageView iconImageView) {
    resetNavColors();
    titleTextView.setTextColor(AppCompatResources.getColorStateList(this, R.color.evdeviaPurple1));

    if (iconImageView == null) {
      return;
    } else {
      iconImageView.setColorFilter(
        ContextCompat.getColor(this, R.color.evdeviaPurple1));
    }
  }

  private void signOutGoogle() {
    //Sign out of the googleAPI for obtaining idToken authenticated from google sign in process
    try {
      String serverClientId = getString(R.string.server_client_id);
      // Builds sign-in options with server_client_id and the email and profile scopes, then passes
      // them to the client call. Any exception is printed and swallowed, so signOutProvider still
      // reaches performLogout.
      GoogleSignInOptions.a gso = new GoogleSignInOptions.a(
        GoogleSignInOptions.v_2);
      gso.d(serverClientId);
      gso.e();
      gso.b();
      gso.c();
      gso.f(new Scope("email"), new Scope("profile"));

      com.google.android.gms.auth.api.signin.a.a(this, gso.a()).r();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Both checks are needed: extras can be null, and the key may already be gone.
   */
  private void clearTabExtra() {
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      return;
    }
    if (extras.containsKey("tab_name")) {
      getIntent().removeExtra("tab_name");
    }
  }

  /**
   * Home, explore and subscribe return to nav_uncheck_color for both title and icon. The text-only
   * entries (notifications, settings and help) go back to textBlack.
   */
  private void resetNavColors() {
    ColorStateList color = AppCompatResources.getColorStateList(this, R.color.nav_uncheck_color);

    navHomeTitleTv.setTextColor(color);
    navExploreTitleTv.setTextColor(color);
    navSubscribeTitleTv.setTextColor(color);
    navSubscribeTitleTv.setTextColor(color);
    navHomeIconIv.setColorFilter(ContextCompat.getColor(this, R.color.nav_uncheck_color));
    navExploreIconIv.setColorFilter(
      ContextCompat.getColor(this, R.color.nav_uncheck_color));
    navSubscribeIconIv.setColorFilter(
      ContextCompat.getColor(this, R.color.nav_uncheck_color));

    color = AppCompatResources.getColorStateList(this, R.color.textBlack);

    navInfoTitleTv.setTextColor(color);
    navSettingTitleTv.setTextColor(color);
    navReportTitleTv.setTextColor(color);
  }

  /**
   * Tints the search button purple and opens SearchActivity on tap. The toolbar becomes the
   * support action bar, which setupDrawer's toggle needs.
   */
  @SuppressLint("RestrictedApi")
  private void setupToolbarAndSearch() {

    search.setBackgroundTintList(
      ColorStateList.valueOf(getResources().getColor(R.color.evdeviaPurple1)));

    search.setImageResource(R.drawable.btn_icon_search);
    search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        d.a.a.a.a()
          .H(PageEvent.DiscoveryEvent.SEARCH.getKey());
        MainTabActivity.this.startActivity(new Intent(MainTabActivity.this, SearchActivity.class));
      }
    });

    toolbar.setTitle(R.string.nav_explore);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Creates a fresh fragment for a known tag. An unknown tag gets a FeedFragment stored under that
   * unknown tag, so a later lookup with the same tag finds the feed.
   */
  private void showFragmentForTag(String tag) {
    if (feedTag.equals(tag)) {
      replaceFragment(tag, new FeedFragment());
    } else if (discoveryTag.equals(tag)) {
      replaceFragment(tag, new DiscoveryPageFragment());
    } else if (subscribeTag.equals(tag)) {
      replaceFragment(SubscribeMainFragment.class.getSimpleName(), new SubscribeMainFragment());
    } else if (settingsTag.equals(tag)) {
      replaceFragment(tag, new SettingsFragment());

    } else if ("PersonNotificationFragment".equals(tag)) {
      replaceFragment(tag, new PersonNotificationFragment());
    } else {
      replaceFragment(tag, new FeedFragment());
    }
  }

  /**
   * The help entry is the navReportCl container, which is why it leads to onHelpClick.
   */
  private void bindNavClicks() {
    navHomeCl.setOnClickListener(v -> onHomeClick(v));
    navExploreCl.setOnClickListener(v -> onExploreClick(v));
    navSubscribeCl.setOnClickListener(v -> onSubscribeClick(v));
    navToBeProducer.setOnClickListener(v -> onBeProducerClick(v));

    navPersonNotifyCationCl.setOnClickListener(
      v -> onPersonNotificationClick(v));
    navSettingCl.setOnClickListener(v -> onSettingClick(v));
    navReportCl.setOnClickListener(v -> onHelpClick(v));

    navLoginBtn.setOnClickListener(v -> onLoginClick(v));
    navLogoutBtn.setOnClickListener(v -> onLogoutClick(v));
  }

  /**
   * The contains check stops a reused fragment from being added to listeners twice. The replace
   * removes whatever is in hall_framelayout, and commit schedules the change rather than running
   * it at once.
   */
  private void replaceFragment(final String tag, final Fragment fragment) {
    if (fragment instanceof AccountListener && !listeners.contains(fragment)) {
      listeners.add((AccountListener) fragment);
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.hall_framelayout, fragment, tag);
    transaction.commit();
  }

  /**
   * An empty avatar loads the default image, and an empty email hides the email line. Because the
   * constant is compared first, a null avatar or email takes the non-empty branch.
   */
  private void bindUserInfo(String userName, String userEmail, String userAvatar) {
    if (!"".equals(userAvatar)) {
      GlideRequestFactory
        .getGlideRequestsForActivity(this)
        .load(userAvatar)
        .into(ivUserAvatar);
    } else {
      GlideRequestFactory
        .getGlideRequestsForActivity(this)
        .load(R.drawable.img_avatar_default)
        .into(ivUserAvatar);
    }

    if ("".equals(userEmail)) {
      tvUserEmail.setText("");
      tvUserEmail.setVisibility(View.GONE);
    } else {
      tvUserEmail.setText(userEmail);
      tvUserEmail.setVisibility(View.VISIBLE);
    }

    tvUserName.setText(userName);
  }

  /**
   * Reuses the fragment already found under the tag. Otherwise it drops the launch tab extra and
   * builds a new fragment through showFragmentForTag. The drawer closes in both cases.
   */
  private void navigateToFragment(String tag) {
    Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment == null) {
      clearTabExtra();
      showFragmentForTag(tag);
    } else {
      replaceFragment(tag, fragment);
    }
    drawer.closeDrawer(GravityCompat.START);
  }

  /**
   * Must run after setupToolbarAndSearch, because the toggle uses the toolbar that was set as the
   * action bar; syncState matches the icon to the drawer's current state.
   */
  private void setupDrawer() {
    ActionBarDrawerToggle toggle =
      new ActionBarDrawerToggle(
        this,
        drawer,
        toolbar,
        R.string.navigation_drawer_open,
        R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    toggle.syncState();
    bindNavClicks();
  }

  /**
   * Assigns fragmentManager, so it has to run before any other call to replaceFragment.
   */
  private void showHomeTab() {
    fragmentManager = getSupportFragmentManager();
    highlightNavItem(navHomeTitleTv, navHomeIconIv);
    search.hide();
    replaceFragment(FeedFragment.class.getSimpleName(), new FeedFragment());
  }

  /**
   * The observer is tied to this activity's lifecycle, so badge updates stop when it is destroyed.
   */
  private void observeNotifications() {
    viewModel.getNotificationCountLiveData()
      .observe(this, count -> {
        updatePushNewsVisibility(count);
      });
  }

  /**
   * ViewModelProviders keeps the same NotificationCountViewModel across configuration changes; the
   * factory supplies its repository.
   */
  private void initViewModel() {
    viewModel = ViewModelProviders.of(
      this,
      new NotificationCountViewModelFactory(new PersonNotificationRepository())
    ).get(NotificationCountViewModel.class);
  }

  private void initMiniPlayer() {
    // A new container is made on each onResume before the visibility subscription is added to it;
    // stream errors are ignored.
    disposables = new CompositeDisposable();

    LayoutUtils.observeVisibility(miniPlayerLayout)
      .doOnSubscribe(disposable -> trackMiniPlayerSubscription(disposable))
      .subscribe(view -> adjustPlaceholderMargin(view), error -> {});
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer. Otherwise the default back handling runs, then
    // moveTaskToBack sends the task to the background.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
      moveTaskToBack(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // An intent that carries this action but no categories still matches a filter with the DEFAULT
    // category.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
    intentFilter.addAction("com.evdevia.android.NOTIFICATION_HAS_CLICKED");
    LocalBroadcastManager.getInstance(getApplicationContext())
      .registerReceiver(notificationReceiver,
        intentFilter
      );

    setContentView(R.layout.activity_main_tab);
    // Binding must follow setContentView; every later step uses the bound views.
    ButterKnife.bind(this);
    search.show();

    // The view model must exist before observeNotifications subscribes to it.
    initViewModel();
    observeNotifications();

    setupToolbarAndSearch();
    showHomeTab();
    setupDrawer();

    // Track home view
    d.a.a.a.a()
      .H(PageEvent.HomeEvent.HOME.getKey());
  }

  @Override
  protected void onDestroy() {
    // Undoes the local registration made in onCreate and drops the references to collected
    // fragments.
    LocalBroadcastManager.getInstance(getApplicationContext())
      .unregisterReceiver(this.notificationReceiver);
    this.listeners.clear();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Pairs with the register call in onResume.
    this.loginReceiver.unregister(this);
    super.onPause();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Re-reads the session on every return, so the drawer header and the login and logout buttons
    // reflect logins or logouts made in other screens.
    userSession = SettingsStore.getInstance();
    boolean isLoggedIn = UserSessionManager.getInstance().isUserLoggedIn();
    EvdeviaUser user = SettingsStore.getInstance().getUser();
    if (isLoggedIn && user != null) {
      navLogoutBtn.setVisibility(View.VISIBLE);

      navLoginBtn.setVisibility(View.GONE);

      bindUserInfo(user.getName(), user.getEmailAddress(), user.getAvatar());
    } else {
      navLogoutBtn.setVisibility(View.GONE);
      navLoginBtn.setVisibility(View.VISIBLE);

      bindUserInfo(getString(R.string.guest), "", "");
    }

    MiniPlayerView.getInstance()
      .attach(miniPlayerLayout, this);
    initMiniPlayer();

    // Unless a notification click was recorded, every notification this app has posted is
    // cancelled.
    if (!userSession.isNotificationClicked()) {
      NotificationManager nm =
        (NotificationManager) getApplicationContext()
          .getSystemService(Context.NOTIFICATION_SERVICE);
      nm.cancelAll();
    }

    this.loginReceiver.register(this);

    // The count request is sent before the tab is chosen; its result reaches the badge through the
    // observer.
    viewModel.fetchNotificationCount();
    selectInitialTab();
  }

  public void setDiscovery(Discovery discovery) {
    // Set to null by performLogout.
    this.discovery = discovery;
  }

  public Discovery getDiscovery() {
    return discovery;
  }

  /**
   * Exposes the toolbar that was set as the support action bar.
   */
  public Toolbar getToolbar() {
    return toolbar;
  }
}
