/*
 * Fetches the user's notification activity and flattens it into one list of header and item
 * objects for display, then signals the change through a LiveData. A successful fetch rebuilds
 * sectionItems in place on the main thread and then posts the fetched section list. uiDataLiveData
 * passes that list on only when it differs from the previous one. Observers receive the fetched
 * sections from the LiveData, while the flattened rows are read through getItems.
 */
package com.evdevia.android.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.evdevia.android.viewmodel.BaseViewModel;
import com.evdevia.android.model.repository.PersonNotificationRepository;
import com.evdevia.android.model.response.ActivityData;
import com.evdevia.android.model.response.Announcement;
import com.evdevia.android.model.response.NewEpisode;
import com.evdevia.android.model.response.NewEpisodeComment;
import com.evdevia.android.model.response.NotificationHeader;
import com.evdevia.android.model.response.PersonNotificationList;
import com.evdevia.android.model.response.ProducerLikeComment;
import com.evdevia.android.model.response.SingleActivityBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Response;

public final class NotificationListViewModel extends BaseViewModel {
    private final PersonNotificationRepository repository;
    /**
     * The same list object for the view model's whole lifetime. getItems returns it directly, so a
     * caller holding it sees every rebuild.
     */
    private final List<Object> sectionItems;
    private final androidx.lifecycle.MutableLiveData<List<Object>> fetchToUpdateLiveData;
    private final LiveData<List<Object>> uiDataLiveData;

    public NotificationListViewModel() {
        super();
        this.repository = new PersonNotificationRepository();
        this.sectionItems = new ArrayList<>();
        this.fetchToUpdateLiveData = new androidx.lifecycle.MutableLiveData<>();
        // distinctUntilChanged compares with equals, so posting a list equal to the last one
        // reaches no observer.
        LiveData<List<Object>> distinctUntilChanged = Transformations.distinctUntilChanged(this.fetchToUpdateLiveData);
        this.uiDataLiveData = distinctUntilChanged;
    }


    /**
     * Rebuilds sectionItems from this fetch's sections. The data list and each section's list must
     * be non-null.
     */
    private void buildSections(List<ActivityData> data) {
        Collection<Object> mappedSections = new ArrayList<>(data.size());
        // Cleared before the loop, so the previous fetch's rows are replaced rather than appended
        // to.
        sectionItems.clear();

        for (ActivityData section : data) {
            // sectionPos is the header's own index in the flat list. For example, a first section
            // with two items fills indexes 0 to 2 and its items carry sectionPos 0; the next
            // header lands at 3, so its items carry 3.
            int sectionPos = sectionItems.size();
            sectionItems.add(new NotificationHeader(section.getSectionName(), sectionPos));

            for (SingleActivityBean activity : section.getDataList()) {
                String type = activity.getType();

                Object item;
                switch (type) {
                    case "producer_like_comment": {
                        ProducerLikeComment producerLikeComment = activity.getProducerLikeComment();
                        item = producerLikeComment;
                        producerLikeComment.setSectionPos(sectionPos);
                        break;
                    }
                    case "announcement": {
                        Announcement announcement = activity.getAnnouncement();
                        item = announcement;
                        announcement.setSectionPos(sectionPos);
                        break;
                    }
                    case "new_episode": {
                        NewEpisode newEpisode = activity.getNewEpisode();
                        item = newEpisode;
                        newEpisode.setSectionPos(sectionPos);
                        break;
                    }
                    case "new_episode_comment": {
                        NewEpisodeComment newEpisodeComment = activity.getNewEpisodeComment();
                        item = newEpisodeComment;
                        newEpisodeComment.setSectionPos(sectionPos);
                        break;
                    }
                    // Any other type throws. Because this runs inside the subscriber's accept,
                    // RxJava hands the exception to the error consumer, which does nothing, and
                    // sectionItems keeps only the sections built so far.
                    default:
                        throw new UnsupportedOperationException("not find type");
                }

                if (item != null) {
                    sectionItems.add(item);
                }
            }
            mappedSections.add(kotlin.Unit.INSTANCE);
        }

    }

    public static final /* synthetic */ androidx.lifecycle.MutableLiveData getFetchLiveData(NotificationListViewModel viewModel) {
        return viewModel.fetchToUpdateLiveData;
    }

    public final void fetchNotificationList() {
        Disposable disposable = repository
                .fetchPersonNotificationList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<PersonNotificationList>>() {

                    @Override
                    public final void accept(Response<PersonNotificationList> it) {
                        // An unsuccessful response, a null body or a null activity list changes
                        // neither sectionItems nor the LiveData.
                        if (it.isSuccessful()) {
                            PersonNotificationList body = it.body();
                            if (body != null) {
                                List<ActivityData> activityData = body.getActivityData();
                                if (activityData != null) {
                                    updateSections(NotificationListViewModel.this, activityData);
                                    // Posted after sectionItems has been rebuilt, so an observer
                                    // that reacts to it reads the new rows.
                                    getFetchLiveData(NotificationListViewModel.this).postValue(activityData);
                                }
                            }
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public final void accept(Throwable throwable) {
                        // A failed fetch, like an unsuccessful response, leaves the list as it is.
                    }
                });
        getDisposables().add(disposable);
    }

    public final LiveData<List<Object>> getItemsLiveData() {
        return this.uiDataLiveData;
    }

    public final List<Object> getItems() {
        return this.sectionItems;
    }

    /**
     * Static bridge that lets the fetch consumer reach the private buildSections.
     */
    public static final /* synthetic */ void updateSections(NotificationListViewModel viewModel, List data) {
        viewModel.buildSections(data);
    }
}
