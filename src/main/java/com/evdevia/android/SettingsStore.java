/*
 * Holds the process-wide user, login and onboarding state in the private SharedPreferences file
 * DEFAULT_SETTINGS. init must run before getInstance, which returns null until then;
 * EvdeviaApplication.onCreate calls it. Every accessor goes through getPreferences and reads or
 * writes keys in that file. Many keys are string resources resolved through appContext, so
 * renaming such a resource orphans the stored value. saveLogin writes the login record that
 * isUserLoggedIn, getUser, getToken2 and getAuthBackend read back, and clearUserData removes it.
 * Most setters use commit, which writes synchronously, while saveLogin and
 * setLastPersonNotifyTimestamp use apply.
 */
package com.evdevia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.EvdeviaUser;

public class SettingsStore {
    /**
     * Null until init runs.
     */
    private static SettingsStore instance;
    /**
     * Kept exactly as passed to init. EvdeviaApplication passes itself.
     */
    private Context appContext;

    private SettingsStore(Context appContext) {
        super();
        this.appContext = appContext;
    }

    public static final SettingsStore getInstance() {
        return instance;
    }

    /**
     * The first call wins: once instance is set, later calls with a different context are ignored.
     */
    public static final void init(Context appContext) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(appContext);
                }
            }
        }
    }

    public void setRegisteredWithOneSignal(boolean registered) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("reg_device_for_1signal", registered);
        editor.commit();
    }

    /**
     * Both conditions must hold. For example, a stored status of true with an empty or missing
     * bearer token still returns false.
     */
    public boolean isUserLoggedIn() {
        SharedPreferences sharedPref = getPreferences();
        boolean isLogin = sharedPref.getBoolean("user_login_status",false);
        String bearerToken = sharedPref.getString(appContext.getString(R.string.auth_user_bearer_auth), "");
        return !TextUtils.isEmpty(bearerToken) && isLogin;
    }

    /**
     * Removes the login record written by saveLogin, together with the user id, the OneSignal
     * entries and the producer-pop flag. The boarding, home-entered, onboarding-category,
     * Intercom, notification-clicked, first-visited and notify-timestamp keys are kept.
     */
    public void clearUserData() {

        SharedPreferences sharedPref = getPreferences();
        if (sharedPref != null) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(appContext.getString(R.string.auth_backend));
            editor.remove(appContext.getString(R.string.auth_token));
            editor.remove(appContext.getString(R.string.auth_user_avatar));
            editor.remove(appContext.getString(R.string.auth_user_email));
            editor.remove(appContext.getString(R.string.auth_user_name));

            editor.remove(appContext.getString(R.string.auth_user_bearer_auth));
            // Each apply on this same editor writes every removal queued so far. The editor stays
            // usable, so later removals are written by the next apply or by the final commit.
            editor.remove(appContext.getResources().getString(R.string.auth_user_beenOnboarding)).apply();
            editor.remove(appContext.getResources().getString(R.string.auth_user_beenValidate)).apply();
            editor.remove(appContext.getResources().getString(R.string.auth_user_isProducer)).apply();
            editor.remove(appContext.getResources().getString(R.string.auth_user_producerId)).apply();
            editor.remove("reg_device_for_1signal");
            editor.remove("_1signal_registered_id");
            editor.remove("evdevia_usr_id");
            editor.remove("producer_pop_has_show");
            editor.remove("user_login_status");
            editor.commit();
        }
    }

    /**
     * A missing backend key passes null to AuthProvider.fromValue.
     */
    public AuthProvider getAuthBackend() {
        return AuthProvider.fromValue(getPreferences().getString(appContext.getString(R.string.auth_backend), null));
    }

    public String getUserBearerAuth() {
        return getPreferences().getString(appContext.getString(R.string.auth_user_bearer_auth), "");
    }

    public String getOnBoardingCategory() {
        return getPreferences().getString("on_boarding_category_select", "");
    }

    /**
     * Called on every access. The platform returns the same SharedPreferences instance for the
     * same name, so values written by one call are seen by the next.
     */
    public SharedPreferences getPreferences() {
        return appContext.getSharedPreferences("DEFAULT_SETTINGS", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return getPreferences().getString("evdevia_usr_id", null);
    }

    /**
     * -1 means no timestamp has been stored.
     */
    public long getLastPersonNotifyTimestamp() {
        return getPreferences().getLong("last_person_notify_timestamp", -1);
    }

    public String getOneSignalRegisteredId() {
        return getPreferences().getString("_1signal_registered_id", null);
    }

    /**
     * Builds a new EvdeviaUser on every call. Missing strings become "", missing flags false, and a
     * missing producer id -1.
     */
    public EvdeviaUser getUser() {
        SharedPreferences sharedPref = getPreferences();
        String avatarUrl = sharedPref.getString(appContext.getString(R.string.auth_user_avatar), "");
        String userName = sharedPref.getString(appContext.getString(R.string.auth_user_name), "");
        String emailAddress = sharedPref.getString(appContext.getString(R.string.auth_user_email), "");
        boolean beenOnboarding = sharedPref.getBoolean(appContext.getString(R.string.auth_user_beenOnboarding), false);
        boolean beenValidate = sharedPref.getBoolean(appContext.getString(R.string.auth_user_beenValidate), false);
        int producerId = sharedPref.getInt(appContext.getString(R.string.auth_user_producerId), -1);
        boolean isProducer = sharedPref.getBoolean(appContext.getString(R.string.auth_user_isProducer), false);
        EvdeviaUser user = new EvdeviaUser();
        user.setName(userName);
        user.setEmailAddress(emailAddress);
        user.setAvatar(avatarUrl);
        user.setBeenOnboarding(beenOnboarding);
        user.setBeenValidate(beenValidate);
        user.setProducerId(producerId);
        user.setProducer(isProducer);
        return user;
    }

    /**
     * The token is returned only when the stored backend maps to a non-null AuthProvider, so a
     * token kept without a recognised backend reads as null.
     */
    public String getToken2() {
        SharedPreferences sharedPref = getPreferences();
        AuthProvider ap = AuthProvider.fromValue(sharedPref.getString(appContext.getString(R.string.auth_backend), null));
        if (ap == null) {
            return null;
        } else {
            return sharedPref.getString(appContext.getString(R.string.auth_token), null);
        }

    }

    public boolean isBoardingShown() {
        return getPreferences().getBoolean("boarding_is_show", false);
    }

    public boolean hasEnteredHome() {
        return getPreferences().getBoolean("home_has_enter", false);
    }

    public boolean hasShownProducerPop() {
        return getPreferences().getBoolean("producer_pop_has_show", false);
    }

    public boolean hasRegisteredIntercom() {
        return getPreferences().getBoolean("has_register_intercom", false);
    }

    public void markFirstVisited() {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("the_1st_Visited_Evdevia", true);
        editor.commit();
    }

    public boolean isNotificationClicked() {
        return getPreferences().getBoolean("notification_clicked", false);
    }

    public void setNotificationClicked(boolean clicked) {
        getPreferences().edit().putBoolean("notification_clicked", clicked).commit();
    }

    /**
     * ap and bean.getDetail() are dereferenced before apply, so a null for either throws
     * NullPointerException and nothing is written. The token parameter goes to auth_token, while
     * the bearer token comes from the bean detail.
     */
    public void saveLogin(AuthProvider ap, String token, String userName, String emailAddress, String avatarUrl, EvdeviaRegisterByTokenReqBean bean) {
        SharedPreferences sharedPref = getPreferences();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(appContext.getString(R.string.auth_backend), ap.getValue());
        editor.putString(appContext.getString(R.string.auth_token), token);
        editor.putString(appContext.getString(R.string.auth_user_name), userName);
        editor.putString(appContext.getString(R.string.auth_user_email), emailAddress);

        editor.putString(appContext.getString(R.string.auth_user_bearer_auth), bean.getDetail().getToken());
        editor.putBoolean(appContext.getString(R.string.auth_user_beenOnboarding), bean.getDetail().isBeenOnboarding());
        editor.putBoolean(appContext.getString(R.string.auth_user_beenValidate), bean.getDetail().isBeenValidate());
        editor.putInt(appContext.getString(R.string.auth_user_producerId), bean.getDetail().getIdX());
        editor.putBoolean(appContext.getString(R.string.auth_user_isProducer), bean.getDetail().isIsProducer());
        editor.putString(appContext.getString(R.string.auth_user_avatar), avatarUrl);

        // Together with the bearer token this makes isUserLoggedIn true; if the detail's token is
        // null or empty, isUserLoggedIn stays false.
        editor.putBoolean("user_login_status",true);

        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read through getPreferences already sees the new login.
        editor.apply();
    }

    public void setBoardingShown(boolean shown) {
        getPreferences().edit().putBoolean("boarding_is_show", shown).commit();
    }

    public void setOnBoardingCategory(String category) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("on_boarding_category_select", category);
        editor.commit();
    }

    public void setHomeEntered(boolean entered) {
        getPreferences().edit().putBoolean("home_has_enter", entered).commit();
    }

    public void setUserId(String usrId) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("evdevia_usr_id", usrId);
        editor.commit();
    }

    public void setLastPersonNotifyTimestamp(long timestamp) {
        getPreferences().edit().putLong("last_person_notify_timestamp", timestamp).apply();
    }

    public void setOneSignalRegisteredId(String id) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("_1signal_registered_id", id);
        editor.commit();
    }

    public void setProducerPopShown(boolean shown){
        getPreferences().edit().putBoolean("producer_pop_has_show", shown).commit();
    }

    public void setRegisteredIntercom(boolean registered) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("has_register_intercom", registered);
        editor.commit();
    }
}
