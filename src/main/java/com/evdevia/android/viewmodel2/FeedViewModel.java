package com.evdevia.android.viewmodel2;

import androidx.lifecycle.q;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.model.EvdeviaUser;
import com.evdevia.android.model.repository.FeedRepository;
import com.evdevia.android.model.response.feed.FeedResBean;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;
import com.evdevia.android.util.DateTimeUtils;
import com.evdevia.android.util.DateTimeUtils.TimeOfDay;
import com.evdevia.android.util.view.state.ViewState;
import com.evdevia.android.viewmodel.BaseViewModel;

import java.util.Date;
import java.util.List;

import retrofit2.l;

/**
 * Feed screen state. Each list is exposed as its own observable, and ViewState carries edit mode,
 * errors and login state.
 */
public final class FeedViewModel extends BaseViewModel {
    public static final Companion Companion = new Companion(null);

    private final FeedRepository feedRepository = new FeedRepository(SettingsStore.getInstance());

    private final q<ViewState> viewState = new q<>();

    private final q<List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean>> recentHistory = new q<>();

    private final q<List<FeedResBean.EpisodeListBean.FeedEps>> episodes = new q<>();

    private final q<List<FeedResBean.EpisodeListBean.FeedEps>> unplayedEpisodes = new q<>();

    private final q<List<FeedResBean.ProgramListBean.FeedProgram>> programs = new q<>();
    private boolean needsReload;
    private boolean needsRefresh;
    private boolean editMode;

    public static final class Companion {
        private Companion() {

        }

        public final boolean isRecentHistoryEmpty(FeedViewModel feedViewModel) {
            kotlin.t.c.i_2.e(feedViewModel, "feedViewModel");

            List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list = feedViewModel.getRecentHistory().f();
            kotlin.t.c.i_2.c(list);
            return list.isEmpty();
        }

        public Companion(kotlin.t.c.f_2 marker) {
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
     * Publishes the matching state on every call, even when the mode is unchanged.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            this.viewState.o(ViewState.EDIT_MODE);
        } else {
            this.viewState.o(ViewState.NOT_EDIT_MODE);
        }
    }

    public final void setRecentHistory(List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list) {
        this.recentHistory.o(list);
    }

    /**
     * 401 maps to NOT_LOGIN. Every other code, including a success code, maps to ERROR, so pass
     * only failed responses.
     */
    public final void handleError(l<?> response) {
        kotlin.t.c.i_2.e(response, "response");
        if (response.b() != 401) {
            this.viewState.o(ViewState.ERROR);
        } else {
            this.viewState.o(ViewState.NOT_LOGIN);
        }
    }

    public final void loadAllData() {
        this.feedRepository.getAllData(this);
    }

    /**
     * Removes from the held list in place, then sets the same list again so observers are told.
     * The position must be in range, or remove throws IndexOutOfBoundsException.
     */
    public final void removeRecentHistory(int position) {
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list = this.recentHistory.f();
        kotlin.t.c.i_2.c(list);
        list.remove(position);
        setRecentHistory(list);
    }

    public final void deleteRecentHistory(RecentHistoryResBean.RecentHistoryBean.HearHalfBean bean, int position) {
        this.feedRepository.deleteRecntHistory(this, bean, position);
    }

    /**
     * Empties the held list in place without publishing it. Observers see the change only once new
     * data is set.
     */
    public final void reload() {
        if (this.recentHistory.f() != null) {
            List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> list = this.recentHistory.f();
            kotlin.t.c.i_2.c(list);
            list.clear();
        }
        this.feedRepository.getAllData(this);
    }

    public final q<List<FeedResBean.EpisodeListBean.FeedEps>> getUnplayedEpisodes() {
        return this.unplayedEpisodes;
    }

    public final q<List<FeedResBean.EpisodeListBean.FeedEps>> getEpisodes() {
        return this.episodes;
    }

    public final q<List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean>> getRecentHistory() {
        return this.recentHistory;
    }

    /**
     * Only Morning and Afternoon have their own strings; every other TimeOfDay value gets the
     * night string.
     */
    public final int getNotLoginGreetingRes(TimeOfDay range) {
        kotlin.t.c.i_2.e(range, "range");

        switch (range) {
            case Morning:
                return R.string.greetings_not_login_morning;
            case Afternoon:
                return R.string.greetings_not_login_afternoon;
            default:
                return R.string.greetings_not_login_night;
        }
    }

    public final q<List<FeedResBean.ProgramListBean.FeedProgram>> getPrograms() {
        return this.programs;
    }

    /**
     * 確認目前時間
     */
    public final TimeOfDay getTimeRange() {
        DateTimeUtils dateTimeUtils = new DateTimeUtils();
        // The range is judged from the device clock in milliseconds.
        TimeOfDay timeOfDay = dateTimeUtils.determineTimeRange(new Date().getTime());
        kotlin.t.c.i_2.d(timeOfDay, "DateTimeUtils().determineTimeRange(Date().time)");
        return timeOfDay;
    }

    public final int getTimezoneRes(TimeOfDay range) {
        kotlin.t.c.i_2.e(range, "range");
        switch (range) {
            case Morning:
                return R.string.timezone_morning;
            case Afternoon:
                return R.string.timezone_afternoon;
            default:
                return R.string.timezone_night;
        }
    }

    public final q<ViewState> getViewState() {
        return this.viewState;
    }

    /**
     * A null name becomes an empty string, so callers never get null.
     */
    public final String getUserName() {
        EvdeviaUser user = feedRepository.getUser();
        kotlin.t.c.i_2.d(user, "feedRepository.user");
        String userName = user.getName();
        if (userName == null) userName = "";

        return userName;
    }

    public final boolean hasBoardingShown() {
        boolean boardingShown = feedRepository.hasBoardingShow();
        return boardingShown;
    }

}
