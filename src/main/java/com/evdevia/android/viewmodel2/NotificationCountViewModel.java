/*
 * Fetches the user's notification count on an IO thread and publishes it on the main thread
 * through a LiveData; resetCount can set that value back to zero. Thrown errors and unsuccessful
 * responses leave the last published value unchanged.
 */
package com.evdevia.android.viewmodel2;

import androidx.lifecycle.LiveData;

import com.evdevia.android.viewmodel.BaseViewModel;
import com.evdevia.android.model.repository.PersonNotificationRepository;
import com.evdevia.android.model.response.PersonNotificationCount;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import retrofit2.Response;

public final class NotificationCountViewModel extends BaseViewModel {
    private final PersonNotificationRepository notificationRepository;
    private androidx.lifecycle.MutableLiveData<Integer> notificationCountLiveData;

    public NotificationCountViewModel(PersonNotificationRepository personNotificationRepository) {
        super();
        this.notificationRepository = personNotificationRepository;
        this.notificationCountLiveData = new androidx.lifecycle.MutableLiveData<>();
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every pending fetch in the shared container when the view model goes away, so a
        // late reply is not delivered to the LiveData.
        getDisposables().clear();
    }

    public final LiveData<Integer> getNotificationCountLiveData() {
        return notificationCountLiveData;
    }

    public final void fetchNotificationCount() {
        Disposable disposable = notificationRepository.fetchNotifyCationCountCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<PersonNotificationCount>>() {

                    @Override
                    public final void accept(Response<PersonNotificationCount> it) {
                        if (it.isSuccessful()) {
                            PersonNotificationCount body = it.body();
                            // A successful reply without a body publishes null rather than keeping
                            // the old count. A body with count 5 publishes 5.
                            Integer count = body != null ? Integer.valueOf(body.getCount()) : null;
                            getCountLiveData(NotificationCountViewModel.this).setValue(count);
                        }
                    }

                }, NotificationCountViewModel.ErrorIgnorer.instance);
        getDisposables().add(disposable);
    }

    public static final /* synthetic */ androidx.lifecycle.MutableLiveData getCountLiveData(NotificationCountViewModel viewModel) {
        return viewModel.notificationCountLiveData;
    }

    public final void resetCount() {
        // Uses setValue, so it must be called on the main thread.
        notificationCountLiveData.setValue(0);
    }

    /**
     * A single shared no-op error handler, so a failed fetch leaves the count as it was.
     */
    static final class ErrorIgnorer<T> implements Consumer<Throwable> {
        public static final NotificationCountViewModel.ErrorIgnorer instance = new NotificationCountViewModel.ErrorIgnorer<>();

        @Override
        public final void accept(Throwable it) {
            // errors are ignored
        }
    }
}
