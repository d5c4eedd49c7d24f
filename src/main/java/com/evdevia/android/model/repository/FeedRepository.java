package com.evdevia.android.model.repository;

import androidx.lifecycle.q;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.EvdeviaUser;
import com.evdevia.android.model.db.dao.RecentHistoryDao;
import com.evdevia.android.model.db.entity.RecentHistoryEntity;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.request.HearHalfReqBody;
import com.evdevia.android.model.response.feed.FeedResBean;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.util.view.state.ViewState;
import com.evdevia.android.viewmodel2.FeedViewModel;

import e.b.a0.a;
import e.b.j;
import e.b.p;

import java.util.ArrayList;
import java.util.List;

import retrofit2.l;

/**
 * Uses the server or the local database depending on whether the session is valid, and pushes
 * results and view states into a FeedViewModel.
 */
public class FeedRepository {

    private SettingsStore pref;
    /**
     * Episodes at an index below this go to the header list; the rest go to the unplayed list.
     */
    private final int HEADER_EPS_COUNT = 12;

    public FeedRepository(SettingsStore pref) {
        this.pref = pref;
    }

    public void getAllData(FeedViewModel feedViewModel) {
        if (AppStateHelper.isSessionValid()) {
            getDataSourceFromAPI(feedViewModel);
        } else {
            getDataSourceFromLocalDB(feedViewModel);
        }
    }

    public void deleteRecntHistory(FeedViewModel feedViewModel, RecentHistoryResBean.RecentHistoryBean.HearHalfBean dataBean, int position) {
        if (AppStateHelper.isSessionValid()) {
            deleteRecntHistoryByAPI(feedViewModel, dataBean, position);
        } else {
            deleteRecntHistoryByLocalDB(feedViewModel, dataBean, position);
        }
    }

    /**
     * The feed and recent history load on separate chains, so each one sets the shared view state
     * on its own.
     */
    private void getDataSourceFromAPI(FeedViewModel feedViewModel) {
        getFeedFromRepo(feedViewModel);
        getHearHalfFromRepo(feedViewModel);
    }

    private void getDataSourceFromLocalDB(FeedViewModel feedViewModel) {
        getNotLoginFeedData(feedViewModel);
        getHearHalfFromLocalDb(feedViewModel);
    }

    public EvdeviaUser getUser() {
        return pref.getUser();
    }

    private void getFeedFromRepo(FeedViewModel feedViewModel) {
        final q<ViewState> state = feedViewModel.getViewState();
        final e.b.v.a compositeDisposable = new e.b.v.a();
        getFeedData()
                .K(a.b())
                .A(e.b.u.b.a.a())
                .m(disposable -> compositeDisposable.c(disposable))
                .k(() -> compositeDisposable.d())
                .m(disposable -> state.o(ViewState.LOADING))
                .H((response) -> handleFeedResponse(feedViewModel, response),
                        (error) -> state.o(ViewState.ERROR),
                        () -> state.o(ViewState.LOADING_FINISH));
    }

    private void handleFeedResponse(FeedViewModel feedViewModel, l<FeedResBean> response) throws Exception {
        if (response.e()) {
            handleFeedData(response, feedViewModel);
        } else {
            feedViewModel.handleError(response);
        }
    }

    private void getHearHalfFromRepo(FeedViewModel feedViewModel) {
        final q<ViewState> state = feedViewModel.getViewState();
        final e.b.v.a compositeDisposable = new e.b.v.a();
        getHearHalfData()
                .K(a.b())
                .m(disposable -> compositeDisposable.c(disposable))
                .k(() -> compositeDisposable.d())
                .A(e.b.u.b.a.a())
                .m(disposable -> state.o(ViewState.LOADING))
                .H((response) -> handleHearHalfResponse(feedViewModel, response),
                        (error) -> state.o(ViewState.ERROR),
                        () -> state.o(ViewState.LOADING_FINISH));
    }

    private void handleHearHalfResponse(FeedViewModel feedViewModel, l<RecentHistoryResBean> response) throws Exception {
        if (response.e()) {
            handleHearHalfData(response, feedViewModel);
        } else {
            feedViewModel.handleError(response);
        }
    }

    /**
     * Logged-out recent history: local episode ids are joined into one string, episode details are
     * fetched for them, and each result gets its locally stored last active time. For ids [5, 8]
     * the text "[5, 8]" gains a trailing comma, then the first character and the last two are cut,
     * leaving "5, 8". An empty id list ends as an empty string.
     */
    private void getHearHalfFromLocalDb(FeedViewModel feedViewModel) {
        final q<ViewState> state = feedViewModel.getViewState();
        final e.b.v.a compositeDisposable = new e.b.v.a();
        // The chain below sets no state when it starts, so LOADING is set here.
        state.o(ViewState.LOADING);
        // Builds the id query from the list's string form without its brackets
        getNotLoginAllEpsIdFromLocalDb()
                .q()
                .K(a.b())
                .z(ghs -> ghs.toString())
                .h(StringBuilder::new, (sb, s) -> sb.append(s).append(","))
                .j(sb -> sb.replace(0, 1, ""))
                .j(sb -> sb.replace(sb.length() - 2, sb.length(), ""))
                .j(sb -> sb.toString())
                .q()
                .A(a.b())
                .m(disposable -> compositeDisposable.c(disposable))
                .k(() -> compositeDisposable.d())
                .r((ids) -> ApiClient.getInstance().getEventBus().getEpisodeDetailsByIds(ids))
                .z(epsDetail ->
                        epsDetail.a().getEpisodeList())
                .z(episodes -> convertEpisodesToHalfBeans(episodes))
                .A(e.b.u.b.a.a())
                .F((hearHalfList) -> loadLocalHearHalfData(feedViewModel, hearHalfList));
    }

    /**
     * Runs one local lookup per bean before the list is shown.
     */
    private void loadLocalHearHalfData(FeedViewModel feedViewModel, List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> hearHalfList) throws Exception {
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> activeHalfList =
                getLastActiveTimeSecond(hearHalfList);
        handleHearHalfDataFromLocalDb(activeHalfList, feedViewModel);
    }

    private List convertEpisodesToHalfBeans(List<EpisodeItem> list) throws Exception {
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> hearHalfList = covertEpsToHalfBean(list);
        return hearHalfList;
    }

    public j<l<FeedResBean>> getFeedData() {
        return ApiClient.getInstance().getEventBus().getFeed();
    }


    public j<l<RecentHistoryResBean>> getHearHalfData() {
        return ApiClient.getInstance().getEventBus().getRecentHistory();
    }


    /**
     * HIDE_ERROR is posted before any data so an earlier error view is cleared.
     */
    public void handleFeedData(l<FeedResBean> feedListRes, FeedViewModel viewModel) {
        final q<ViewState> state = viewModel.getViewState();
        if (feedListRes.e()) {
            if (feedListRes.a() != null) {
                state.o(ViewState.HIDE_ERROR);

                List episodes = feedListRes.a().getEpisodeList().getResults();
                List<FeedResBean.ProgramListBean.FeedProgram> programs = feedListRes.a().getProgramList().getResults();
                if (episodes != null && !episodes.isEmpty()) {
                    List headerEps = new ArrayList<>();
                    List unPlayedEps = new ArrayList<>();

                    // For 15 episodes, indices 0 to 11 fill headerEps and 12 to 14 fill
                    // unPlayedEps.
                    for (int i = 0; i < episodes.size(); i++) {
                        if (i < HEADER_EPS_COUNT)
                            headerEps.add(episodes.get(i));
                        else
                            unPlayedEps.add(episodes.get(i));
                    }
                    viewModel.getEpisodes().o(headerEps);
                    viewModel.getUnplayedEpisodes().o(unPlayedEps);
                    // Programs are posted only when there is at least one episode.
                    viewModel.getPrograms().o(programs);

                    state.o(ViewState.LOADING_FINISH);
                } else {
                    state.o(ViewState.LOADING_FINISH);
                }
            } else {
                // LOADING_FINISH goes out before ERROR, so ERROR is the later of the two states.
                state.o(ViewState.LOADING_FINISH);
                state.o(ViewState.ERROR);
            }
        } else {
            state.o(ViewState.LOADING_FINISH);
            state.o(ViewState.ERROR);
        }
    }

    /**
     * Logged-out feed: the stored onboarding category text is sent as the category id, with a
     * fixed count of 20.
     */
    private void getNotLoginFeedData(FeedViewModel feedViewModel) {
        feedViewModel.getViewState().o(ViewState.LOADING);
        SettingsStore pref = SettingsStore.getInstance();
        e.b.v.a compositeDisposable = new e.b.v.a();

        j.y(pref)
                .K(a.b())
                .z(p -> p.getOnBoardingCategory())
                .m(disposable -> compositeDisposable.c(disposable))
                .k(() -> compositeDisposable.d())
                .A(a.b())
                .r(onBoardingCategoryId -> ApiClient.getInstance().getEventBus().getFreeFeed(20, onBoardingCategoryId))
                .A(e.b.u.b.a.a())
                .H(notloginfeed -> handleNotLoginFeedResponse(feedViewModel, notloginfeed),
                        (error) -> feedViewModel.getViewState().o(ViewState.ERROR),
                        () -> feedViewModel.getViewState().o(ViewState.LOADING_FINISH));
    }

    private void handleNotLoginFeedResponse(FeedViewModel feedViewModel, l<FeedResBean> response) throws Exception {
        if (response.e()) {
            handleFeedData(response, feedViewModel);
        } else {
            feedViewModel.handleError(response);
        }
    }


    /**
     * On this branch exactly one of DATA_EMPTY or SHOW_HEAR_HALF is set, and LOADING_FINISH always
     * follows it.
     */
    public void handleHearHalfData(l<RecentHistoryResBean> hearHalfListRes, FeedViewModel viewModel) {
        final q<ViewState> state = viewModel.getViewState();
        if (hearHalfListRes.e()) {
            if (hearHalfListRes.a() != null) {
                state.o(ViewState.HIDE_ERROR);
                List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> hearHalfList = hearHalfListRes.a().getRecentHistoryList().getResults();

                if (hearHalfList == null || hearHalfList.isEmpty()) {
                    state.o(ViewState.DATA_EMPTY);
                }

                if (hearHalfList != null && !hearHalfList.isEmpty()) {
                    state.o(ViewState.SHOW_HEAR_HALF);
                    viewModel.setRecentHistory(hearHalfList);
                }
                state.o(ViewState.LOADING_FINISH);
            } else {
                state.o(ViewState.LOADING_FINISH);
                state.o(ViewState.ERROR);
            }
        } else {
            state.o(ViewState.LOADING_FINISH);
            state.o(ViewState.ERROR);
        }

    }

    /**
     * Same state order as handleHearHalfData, but null input counts as empty rather than as an
     * error.
     */
    public void handleHearHalfDataFromLocalDb(List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> fromLocalDbToList, FeedViewModel viewModel) {
        viewModel.getViewState().o(ViewState.HIDE_ERROR);
        if (fromLocalDbToList == null || fromLocalDbToList.isEmpty()) {
            viewModel.getViewState().o(ViewState.DATA_EMPTY);
        }

        if (fromLocalDbToList != null && !fromLocalDbToList.isEmpty()) {
            viewModel.getViewState().o(ViewState.SHOW_HEAR_HALF);
            viewModel.setRecentHistory(fromLocalDbToList);
        }
        viewModel.getViewState().o(ViewState.LOADING_FINISH);
    }


    public void setHasEnterHome(boolean state) {
        pref.setHomeEntered(state);
    }

    public boolean hasEnterHome() {
        return pref.hasEnteredHome();
    }

    public boolean hasBoardingShow() {
        return pref.isBoardingShown();
    }

    /**
     * Asks for 20 ids, the same count the logged-out feed requests.
     */
    public p<List<Integer>> getNotLoginAllEpsIdFromLocalDb() {
        return DatabaseHolder.getDatabase().recentHistoryDao().getNotLoginEpsIdsByAmount(20).p(a.b());
    }

    public p<List<RecentHistoryEntity>> getRecentHistoryFromLocalDb() {
        return DatabaseHolder.getDatabase().recentHistoryDao().getRecentHistoryListByStatus(0).p(a.b());
    }

    static RecentHistoryResBean.RecentHistoryBean.HearHalfBean loadLastActiveTimeSecond(RecentHistoryDao dao,
            RecentHistoryResBean.RecentHistoryBean.HearHalfBean bean) throws Exception {
        // The cast requires the lookup to produce an Integer. The bean is changed in place and the
        // same object is returned.
        bean.setLastActiveTimeSecond((Integer) dao.getLastActiveTimeSecondByEpsiId(bean.getEpisodeId()).p(a.b()).c());
        return bean;
    }

    /**
     * Returns the same bean objects as src, each updated by LastActiveTimeMapper.
     */
    public List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> getLastActiveTimeSecond(List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> src) {
        e.b.v.a compositeDisposable = new e.b.v.a();
        final RecentHistoryDao historyDao = DatabaseHolder.getDatabase().recentHistoryDao();
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> temp =
                (List) j.w(src)
                        .K(a.b())
                        .z(new LastActiveTimeMapper(historyDao))
                        .P()
                        .f((disposable) -> compositeDisposable.c(disposable))
                        .e(() -> compositeDisposable.d())
                        .c();
        return temp;
    }

    /**
     * When logged in, the server is asked only when no recent history is held yet. When logged
     * out, local data is reloaded every time.
     */
    public void getOneTimeData(FeedViewModel viewModel) {
        if (AppStateHelper.isSessionValid()) {
            if (viewModel.getRecentHistory().f() == null || viewModel.getRecentHistory().f().isEmpty()) {
                getDataSourceFromAPI(viewModel);
            }
        } else {
            getDataSourceFromLocalDB(viewModel);
        }
    }

    public List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> covertEpsToHalfBean(List<EpisodeItem> episodes) {
        final e.b.v.a compositeDisposable = new e.b.v.a();
        return j.w(episodes)
                .z(episodeItem -> episodeItem.toHearHalfBean())
                .P()
                .p(a.b())
                .f(disposable -> compositeDisposable.c(disposable))
                .e(() -> compositeDisposable.d())
                .c();
    }

    /**
     * position must still index the same item in the view model's list when the response arrives.
     */
    private void deleteRecntHistoryByAPI(FeedViewModel feedViewModel, RecentHistoryResBean.RecentHistoryBean.HearHalfBean dataBean, int position) {
        HearHalfReqBody hearHalfReqBody = new HearHalfReqBody.Builder().episodeId(dataBean.getEpisodeId()).build();
        final e.b.v.a compositeDisposable = new e.b.v.a();
        ApiClient.getInstance().getEventBus().removeRecentHistory(hearHalfReqBody)
                .K(a.b())
                .m(disposable -> compositeDisposable.c(disposable))
                .k(() -> compositeDisposable.d())
                .A(e.b.u.b.a.a())
                .G(response -> {
                    if (response.e()) {
                        // Removal needs a status of 1, but the empty check below runs either way
                        // and leaves edit mode once nothing remains.
                        if (response.a().getStatus() == 1)
                            feedViewModel.removeRecentHistory(position);
                        if (FeedViewModel.Companion.isRecentHistoryEmpty(feedViewModel)) {
                            feedViewModel.getViewState().o(ViewState.DATA_EMPTY);
                            feedViewModel.setEditMode(false);
                        }
                    } else {
                        feedViewModel.getViewState().o(ViewState.TOAST_ERROR);
                    }
                }, (error) -> feedViewModel.getViewState().o(ViewState.TOAST_ERROR));
    }

    /**
     * The list item is removed only after the database delete completes, so a failed delete leaves
     * the list unchanged.
     */
    private void deleteRecntHistoryByLocalDB(FeedViewModel feedViewModel, RecentHistoryResBean.RecentHistoryBean.HearHalfBean dataBean, int position) {
        RecentHistoryEntity entity = dataBean.toRecentHistoryEntity();

        final e.b.v.a compositeDisposable = new e.b.v.a();
        e.b.b_2.f(() -> {
            DatabaseHolder.getDatabase().recentHistoryDao().delete(entity);
        }).k(a.b())
                .e(disposable -> compositeDisposable.c(disposable))
                .c(() -> compositeDisposable.d())
                .g(e.b.u.b.a.a())
                .i(() -> feedViewModel.removeRecentHistory(position),
                        (error) -> {
                        });
    }
}
