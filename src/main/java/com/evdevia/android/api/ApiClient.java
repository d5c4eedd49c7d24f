/*
 * Builds and holds one process-wide Retrofit setup for the app's HTTP API. init creates the single
 * instance, and its constructor runs initRetrofit. That method picks the base URL and builds an
 * OkHttpClient that adds a bearer token to each request and turns 500 responses into IOExceptions.
 * It then builds Retrofit and registers a second service interface with ServiceHolder.
 * getApiService lazily creates the ApiService proxy from the stored Retrofit, and getEventBus
 * reads back the registered one; getInstance returns null until init has run.
 */
package com.evdevia.android.api;

import android.content.Context;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.network.LiveDataCallAdapterFactory;
import com.evdevia.android.util.network.ServiceHolder;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import timber.log.Timber;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class ApiClient {

  /**
   * Stays null until init runs, and getInstance hands out this value as it is.
   */
  private static ApiClient instance = null;
  private Context appContext;
  private ApiService apiService;
  private Retrofit retrofit;
  private OkHttpClient okHttpClient;

  /**
   * Setup exceptions are caught here, so construction never throws. If setup stops before
   * builder.build(), retrofit stays null.
   */
  private ApiClient(Context context) {
    appContext = context;
    try {
      initRetrofit();
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  private void registerApi(com.evdevia.android.util.network.ApiService apiService) {
    ServiceHolder.INSTANCE.setService(apiService);
  }

  public static SSLSocketFactory createSslSocketFactory() throws Exception {
    // Use the platform's default trust store
    TrustManagerFactory trustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trustManagerFactory.init((KeyStore) null);
    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // A null key manager array means the socket presents no client certificate, and a null random
    // source would also work but a fresh SecureRandom is passed here.
    sslContext.init(null, trustManagers, new SecureRandom());
    return sslContext.getSocketFactory();
  }

  public static final void init(Context context) {
    // Double-checked: the outer test skips locking once the instance is set, and the inner test
    // stops two racing callers from both constructing it. A later call with another context is
    // ignored.
    if (instance == null) {
      synchronized (ApiClient.class) {
        if (instance == null) {
          instance = new ApiClient(context);
        }
      }
    }
  }

  public static final ApiClient getInstance() {
    return instance;
  }

  public ApiService getApiService() {
    // Created on first use from whatever retrofit holds. initRetrofit clears it, so a rebuilt
    // Retrofit yields a fresh proxy.
    if (apiService == null) {
      apiService = retrofit.create(ApiService.class);
    }
    return apiService;
  }

  public com.evdevia.android.util.network.ApiService getEventBus() {
    return ServiceHolder.INSTANCE.getService();
  }

  public void initRetrofit() throws Exception {

    // Cleared so that getApiService rebuilds its proxy from the Retrofit built below, instead of
    // keeping one bound to an older client.
    apiService = null;

      String baseUrl = AppVersionUtil.isStaging(appContext) ? "https://staging.evdevia.com/"
          : "https://evdevia.com/";
      // The system property evdevia.api.baseUrl, when set, points the app at another server.
      baseUrl = System.getProperty("evdevia.api.baseUrl", baseUrl);

      Retrofit.Builder builder = new Retrofit.Builder();

      builder.baseUrl(baseUrl);
      builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
      // Retrofit asks call adapter factories in the order they were added, so a return type that
      // both factories could handle goes to the RxJava one.
      builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
      builder.addCallAdapterFactory(new LiveDataCallAdapterFactory());

      OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
      clientBuilder.addInterceptor(chain -> {
        Request.Builder builder1 = chain.request().newBuilder();
        // The token is read from SettingsStore on every request, so a changed token applies
        // without rebuilding the client. A null token yields the text "Bearer null".
        builder1.header("Authorization",
            "Bearer " + SettingsStore.getInstance().getUserBearerAuth());
        Response response = chain.proceed(builder1.build());
        // When code() returns 500, the call fails with an IOException whose message comes from the
        // response, instead of returning it.
        if (response.code() == 500) {
          throw new IOException(response.body().string());
        }
        return response;
      });

      // Added after the auth interceptor, so the logged request already carries the Authorization
      // header.
      if (AppVersionUtil.isStaging(appContext)) {
        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor();
        interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(interceptor);
      }
      // The platform's default trust manager goes with the factory, as OkHttp cannot read it back
      // out of the factory on every platform.
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      clientBuilder.sslSocketFactory(ApiClient.createSslSocketFactory(),
          (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);

      okHttpClient = clientBuilder.build();
      builder.client(okHttpClient);

      retrofit = builder.build();

      // Registered last, so ServiceHolder gets a service only once every step above has succeeded.
      registerApi(retrofit.create(com.evdevia.android.util.network.ApiService.class));
  }

}
