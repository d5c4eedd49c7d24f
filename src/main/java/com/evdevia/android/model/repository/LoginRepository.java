/*
 * A process-wide singleton that sends a provider access token to the server for registration and
 * records the resulting login. Saving a login resets the home-entered flag, publishes the server
 * response on a LiveData cache, and persists the credentials through SettingsStore.
 */
package com.evdevia.android.model.repository;

import androidx.lifecycle.MutableLiveData;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.util.network.ApiService;

import io.reactivex.Observable;

import retrofit2.Response;

public class LoginRepository {
    private static LoginRepository instance;

    private final ApiService apiService = ApiClient.getInstance().getEventBus();

    private MutableLiveData<EvdeviaRegisterByTokenReqBean> cacheTokenResponse = new MutableLiveData<>();

    private LoginRepository() {
    }

    /**
     * Creates the instance lazily on the first call. The ApiService field is captured at that
     * moment from ApiClient's state.
     */
    public static LoginRepository getInstance() {
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    public Observable<Response<EvdeviaRegisterByTokenReqBean>> sendLoginDataToEvdevia(String authProvider, String accessToken) {
        return apiService.registerByToken(authProvider, accessToken);
    }

    public void saveLoginDataToSharePreferences(AuthProvider authProvider, String providerUserId, String authToken,
                                                String username, String avatarUrl, EvdeviaRegisterByTokenReqBean response) {
        // Resetting the home-entered flag to false means home is treated as not yet entered after
        // this login.
        setAfterLoginShowGreeting();
        // postValue may be called from a background thread; observers receive the value later, on
        // the main thread.
        cacheTokenResponse.postValue(response);
        SettingsStore.getInstance().saveLogin(authProvider, providerUserId, authToken, username, avatarUrl, response);
    }

    public MutableLiveData<EvdeviaRegisterByTokenReqBean> getCacheTokenResponse() {
        return cacheTokenResponse;
    }

    public void setAfterLoginShowGreeting() {
        SettingsStore.getInstance().setHomeEntered(false);
    }
}
