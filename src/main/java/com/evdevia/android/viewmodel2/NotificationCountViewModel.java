package com.evdevia.android.viewmodel2;

import androidx.lifecycle.LiveData;

import com.evdevia.android.viewmodel.BaseViewModel;
import com.evdevia.android.model.repository.PersonNotificationRepository;
import com.evdevia.android.model.response.PersonNotificationCount;

import e.b.v.b_2;
import e.b.w.e_2;

import retrofit2.Response;

/**
 * Holds the notification count for observers. It fetches the count from the repository, and
 * resetCount clears it locally.
 */
public final class NotificationCountViewModel extends BaseViewModel {
    private final PersonNotificationRepository notificationRepository;
    private androidx.lifecycle.q<Integer> notificationCountLiveData;

    public NotificationCountViewModel(PersonNotificationRepository personNotificationRepository) {
        super();
        this.notificationRepository = personNotificationRepository;
        this.notificationCountLiveData = new androidx.lifecycle.q<>();
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        getDisposables().d();
    }

    public final LiveData<Integer> getNotificationCountLiveData() {
        return notificationCountLiveData;
    }

    public final void fetchNotificationCount() {
        b_2 disposable = notificationRepository.fetchNotifyCationCountCount()
                .K(e.b.a0.a.b())
                .A(e.b.u.b.a.a())
                .G(new e_2<Response<PersonNotificationCount>>() {

                    @Override
                    public final void b(Response<PersonNotificationCount> it) {
                        // Unsuccessful responses leave the count unchanged. A successful response
                        // with a null body publishes null, not 0.
                        if (it.isSuccessful()) {
                            PersonNotificationCount body = it.body();
                            Integer count = body != null ? Integer.valueOf(body.getCount()) : null;
                            getCountLiveData(NotificationCountViewModel.this).o(count);
                        }
                    }

                }, NotificationCountViewModel.ErrorIgnorer.instance);
        getDisposables().c(disposable);
    }

    public static final /* synthetic */ androidx.lifecycle.q getCountLiveData(NotificationCountViewModel viewModel) {
        return viewModel.notificationCountLiveData;
    }

    /**
     * Sets 0 only on the local LiveData; the server is not told.
     */
    public final void resetCount() {
        notificationCountLiveData.o(0);
    }

    /**
     * A stateless shared handler that drops every error, so a failed fetch keeps the last
     * published count.
     */
    static final class ErrorIgnorer<T> implements e_2<Throwable> {
        public static final NotificationCountViewModel.ErrorIgnorer instance = new NotificationCountViewModel.ErrorIgnorer<>();

        @Override
        public final void b(Throwable it) {
            // errors are ignored
        }
    }
}
