package com.evdevia.android.api;

import android.content.Context;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.network.LiveDataCallAdapterFactory;
import com.evdevia.android.util.network.ServiceHolder;

import g.a0;
import g.c0;
import g.x;

import i.a.a;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import retrofit2.adapter.rxjava2.g_2;
import retrofit2.m;

/**
 * Process-wide holder of the HTTP stack. init must run first; until then getInstance returns null.
 */
public class ApiClient {

  private static ApiClient instance = null;
  private Context appContext;
  private ApiService apiService;
  private m retrofit;
  private x okHttpClient;

  /**
   * Setup exceptions are caught here, so construction never throws. If setup stops before
   * builder.e(), retrofit stays null.
   */
  private ApiClient(Context context) {
    appContext = context;
    try {
      initRetrofit();
    } catch (Exception e) {
      a.c(e);
    }
  }

  private void registerApi(com.evdevia.android.util.network.ApiService apiService) {
    ServiceHolder.INSTANCE.setService(apiService);
  }

  public static SSLSocketFactory createSslSocketFactory() throws Exception {
    // Use the platform's default trust store
    TrustManagerFactory trustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // A null KeyStore makes the factory use the platform's default CA certificates.
    trustManagerFactory.init((KeyStore) null);
    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // No key managers are given, so no client certificate is presented.
    sslContext.init(null, trustManagers, new SecureRandom());
    return sslContext.getSocketFactory();
  }

  /**
   * Double-checked lock: only the first call creates the instance, and the context passed to later
   * calls is ignored.
   */
  public static final void init(Context context) {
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

  /**
   * Built on first use from the current retrofit. initRetrofit clears it, so the next call
   * rebuilds it.
   */
  public ApiService getApiService() {
    if (apiService == null) {
      apiService = retrofit.d(ApiService.class);
    }
    return apiService;
  }

  public com.evdevia.android.util.network.ApiService getEventBus() {
    return ServiceHolder.INSTANCE.getService();
  }

  public void initRetrofit() throws Exception {

    apiService = null;

      // Staging builds use the staging host. The base URL ends in '/', so relative paths like
      // "register-device-id/" resolve under it.
      String baseUrl = AppVersionUtil.isStaging(appContext) ? "https://staging.evdevia.com/"
          : "https://evdevia.com/";

      m.b_2 builder = new m.b_2();

      builder.c(baseUrl);
      builder.b(retrofit2.p.a.a.d());
      builder.a(g_2.d());
      builder.a(new LiveDataCallAdapterFactory());

      x.b_2 clientBuilder = new x.b_2();
      // The bearer token is read on every request, so a new token applies without rebuilding the
      // client.
      clientBuilder.a(chain -> {
        a0.a builder1 = chain.request().g();
        builder1.d("Authorization",
            "Bearer " + SettingsStore.getInstance().getUserBearerAuth());
        c0 response = chain.a(builder1.b());
        // When r() returns 500, the call fails with an IOException whose message comes from the
        // response, instead of returning it.
        if (response.r() == 500) {
          throw new IOException(response.a().U());
        }
        return response;
      });

      // This extra interceptor is added only for staging builds.
      if (AppVersionUtil.isStaging(appContext)) {
        g.h0.a interceptor = new g.h0.a();
        interceptor.e(g.h0.a.a_2.BODY);
        clientBuilder.a(interceptor);
      }
      clientBuilder.d(ApiClient.createSslSocketFactory());

      okHttpClient = clientBuilder.b();
      builder.g(okHttpClient);

      retrofit = builder.e();

      // A second service interface is created from the same retrofit and kept in ServiceHolder;
      // getEventBus reads it back from there.
      registerApi(retrofit.d(com.evdevia.android.util.network.ApiService.class));
  }

}
