/*
 * Drives the home feed screen. FeedRepository fills this ViewModel's LiveData lists for recent
 * history, episodes, unplayed episodes and programs. Errors and edit mode are published through
 * viewState for the screen to observe. The reload and refresh flags are plain state the screen
 * sets and reads. Greeting and time-label strings depend on the current time of day, which
 * TimeOfDayResolver determines.
 */
package com.evdevia.android.viewmodel2;

import androidx.lifecycle.MutableLiveData;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.model.EvdeviaUser;
import com.evdevia.android.model.repository.FeedRepository;
import com.evdevia.android.model.response.feed.FeedResBean;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;
import com.evdevia.android.util.TimeOfDayResolver;
import com.evdevia.android.util.TimeOfDayResolver.TimeOfDay;
import com.evdevia.android.util.view.state.ViewState;
import com.evdevia.android.viewmodel.BaseViewModel;

import java.util.Date;
import java.util.List;

import retrofit2.Response;

public final class FeedViewModel extends BaseViewModel {
    /**
     * Companion stands in for a Kotlin companion object; isRecentHistoryEmpty needs recent history
     * to have been set first.
     */
    public static final Companion Companion = new Companion(null);

    private final FeedRepository feedRepository = new FeedRepository(SettingsStore.getInstance());

    private final MutableLiveData<ViewState> viewState = new MutableLiveData<>();

    private final MutableLiveData<List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean>> recentHistory = new MutableLiveData<>();

    private final MutableLiveData<List<FeedResBean.EpisodeListBean.FeedEps>> episodes = new MutableLiveData<>();

    private final MutableLiveData<List<FeedResBean.EpisodeListBean.FeedEps>> unplayedEpisodes = new MutableLiveData<>();

    private final MutableLiveData<List<FeedResBean.ProgramListBean.FeedProgram>> programs = new MutableLiveData<>();
    private boolean needsReload;
    private boolean needsRefresh;
    private boolean editMode;

    public static final class Companion {
        private Companion() {

        }

        /**
         * Throws through checkNotNull when recent history was never set, instead of treating null
         * as empty.
         */
        public final boolean isRecentHistoryEmpty(FeedViewModel feedViewModel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedViewModel, "feedViewModel");

            List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list = feedViewModel.getRecentHistory().getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(list);
            return list.isEmpty();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

    }

    public final boolean isNeedsReload() {
        return this.needsReload;
    }

    public final boolean isNeedsRefresh() {
        return this.needsRefresh;
    }

    public final void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    public final void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Publishes EDIT_MODE or NOT_EDIT_MODE on every call, even when the mode is unchanged.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            this.viewState.setValue(ViewState.EDIT_MODE);
        } else {
            this.viewState.setValue(ViewState.NOT_EDIT_MODE);
        }
    }

    public final void setRecentHistory(List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list) {
        this.recentHistory.setValue(list);
    }

    /**
     * HTTP 401 maps to NOT_LOGIN; every other code passed here maps to the generic ERROR state.
     */
    public final void handleError(Response<?> response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        if (response.code() != 401) {
            this.viewState.setValue(ViewState.ERROR);
        } else {
            this.viewState.setValue(ViewState.NOT_LOGIN);
        }
    }

    public final void loadAllData() {
        this.feedRepository.getAllData(this);
    }

    /**
     * Edits the list in place, then sets the same instance again so observers are notified; an
     * out-of-range position throws IndexOutOfBoundsException.
     */
    public final void removeRecentHistory(int position) {
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list = this.recentHistory.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNull(list);
        list.remove(position);
        setRecentHistory(list);
    }

    /**
     * The position is passed to the repository together with the bean.
     */
    public final void deleteRecentHistory(RecentHistoryResBean.RecentHistoryBean.HearHalfBean bean, int position) {
        this.feedRepository.deleteRecntHistory(this, bean, position);
    }

    /**
     * Empties the current list in place without notifying observers, then refetches everything
     * through the repository.
     */
    public final void reload() {
        if (this.recentHistory.getValue() != null) {
            List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list = this.recentHistory.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(list);
            list.clear();
        }
        this.feedRepository.getAllData(this);
    }

    public final MutableLiveData<List<FeedResBean.EpisodeListBean.FeedEps>> getUnplayedEpisodes() {
        return this.unplayedEpisodes;
    }

    public final MutableLiveData<List<FeedResBean.EpisodeListBean.FeedEps>> getEpisodes() {
        return this.episodes;
    }

    public final MutableLiveData<List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean>> getRecentHistory() {
        return this.recentHistory;
    }

    /**
     * Morning and Afternoon each have their own greeting; any other time of day uses the night
     * greeting.
     */
    public final int getNotLoginGreetingRes(TimeOfDay range) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(range, "range");

        switch (range) {
            case Morning:
                return R.string.greetings_not_login_morning;
            case Afternoon:
                return R.string.greetings_not_login_afternoon;
            default:
                return R.string.greetings_not_login_night;
        }
    }

    public final MutableLiveData<List<FeedResBean.ProgramListBean.FeedProgram>> getPrograms() {
        return this.programs;
    }

    /**
     * 確認目前時間
     */
    public final TimeOfDay getTimeRange() {
        // Reads the clock on each call, so the result follows the current time.
        TimeOfDayResolver dateTimeUtils = new TimeOfDayResolver();
        TimeOfDay timeOfDay = dateTimeUtils.getTimeOfDay(new Date().getTime());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeOfDay, "DateTimeUtils().determineTimeRange(Date().time)");
        return timeOfDay;
    }

    /**
     * Same mapping as the greeting: anything other than Morning or Afternoon gets the night label.
     */
    public final int getTimezoneRes(TimeOfDay range) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(range, "range");
        switch (range) {
            case Morning:
                return R.string.timezone_morning;
            case Afternoon:
                return R.string.timezone_afternoon;
            default:
                return R.string.timezone_night;
        }
    }

    public final MutableLiveData<ViewState> getViewState() {
        return this.viewState;
    }

    /**
     * A null name becomes an empty string; a null user fails the not-null check.
     */
    public final String getUserName() {
        EvdeviaUser user = feedRepository.getUser();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user, "feedRepository.user");
        String userName = user.getName();
        if (userName == null) userName = "";

        return userName;
    }

    public final boolean hasBoardingShown() {
        boolean boardingShown = feedRepository.hasBoardingShow();
        return boardingShown;
    }

}
