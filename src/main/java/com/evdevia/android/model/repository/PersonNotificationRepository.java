/*
 * Builds the two notification requests, count and list, as unsubscribed Retrofit Observables. Each
 * list request also rewrites the last-fetch timestamp stored in SettingsStore.
 */
package com.evdevia.android.model.repository;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.response.PersonNotificationCount;
import com.evdevia.android.model.response.PersonNotificationList;

import io.reactivex.Observable;

import retrofit2.Response;

public final class PersonNotificationRepository {

  private static final String MODE_MOBILE = "mobile";
  public static final Companion Companion = new Companion();

  /**
   * Writes the current time as the new stored timestamp on every call, before returning.
   */
  private final long getLastUpdateTimestamp() {
    long time = SettingsStore.getInstance().getLastPersonNotifyTimestamp();
    long newTime = System.currentTimeMillis();
    SettingsStore.getInstance().setLastPersonNotifyTimestamp(newTime);
    return time != -1L ? newTime : time;
  }

  public final Observable<Response<PersonNotificationCount>> fetchNotifyCationCountCount() {
    // The count request carries the current time in milliseconds and leaves the stored timestamp
    // untouched.
    Observable<Response<PersonNotificationCount>> flowable = ApiClient.getInstance().getEventBus().getNotificationCount(System.currentTimeMillis());
    return flowable;
  }

      public final Observable<Response<PersonNotificationList>> fetchPersonNotificationList() {
        // Calling this changes stored state even if the Observable is never subscribed, because
        // the timestamp is written while the arguments are built.
        Observable<Response<PersonNotificationList>> flowable = ApiClient.getInstance().getEventBus().getNotifications("mobile", getLastUpdateTimestamp());
        return flowable;
      }

  public static final class Companion {
    private Companion() {
    }
  }
}
