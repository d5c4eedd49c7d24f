/*
 * Loads the home feed and the recent-history (HearHalf) list into a FeedViewModel, choosing the
 * source by session validity. With a valid session both lists come from the server. Without one,
 * the feed is requested by the stored onboarding category, and recent history is rebuilt from
 * episode ids in the local database, with last active times filled in per episode. Each path
 * reports progress through the view model's ViewState LiveData, and results are delivered on the
 * Android main thread. Deleting a history entry follows the same session split, calling the server
 * or deleting the local row.
 */
package com.evdevia.android.model.repository;

import androidx.lifecycle.MutableLiveData;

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

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FeedRepository {

    private SettingsStore pref;
    /**
     * Number of leading feed episodes shown in the header; handleFeedData sends every later
     * episode to the unplayed list.
     */
    private final int HEADER_EPS_COUNT = 12;

    public FeedRepository(SettingsStore pref) {
        this.pref = pref;
    }

    /**
     * Each branch starts two independent requests. Feed and history can therefore finish in either
     * order, and both write the same ViewState LiveData.
     */
    public void getAllData(FeedViewModel feedViewModel) {
        if (AppStateHelper.isSessionValid()) {
            getDataSourceFromAPI(feedViewModel);
        } else {
            getDataSourceFromLocalDB(feedViewModel);
        }
    }

    /**
     * position is the index in the view model's list that is removed once the deletion succeeds.
     */
    public void deleteRecntHistory(FeedViewModel feedViewModel, RecentHistoryResBean.RecentHistoryBean.HearHalfBean dataBean, int position) {
        if (AppStateHelper.isSessionValid()) {
            deleteRecntHistoryByAPI(feedViewModel, dataBean, position);
        } else {
            deleteRecntHistoryByLocalDB(feedViewModel, dataBean, position);
        }
    }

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

    /**
     * The state goes to LOADING on subscribe, handleFeedResponse then sets its own states, and
     * onComplete sets LOADING_FINISH once more. A transport error sets ERROR, and onComplete does
     * not run afterward.
     */
    private void getFeedFromRepo(FeedViewModel feedViewModel) {
        final MutableLiveData<ViewState> state = feedViewModel.getViewState();
        final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        getFeedData()
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .doOnSubscribe(disposable -> state.setValue(ViewState.LOADING))
                .subscribe((response) -> handleFeedResponse(feedViewModel, response),
                        (error) -> state.setValue(ViewState.ERROR),
                        () -> state.setValue(ViewState.LOADING_FINISH));
    }

    /**
     * A non-2xx response goes to the view model's handleError rather than to the generic ERROR
     * state. Because of this, the failure branch inside handleFeedData is not reached from here.
     */
    private void handleFeedResponse(FeedViewModel feedViewModel, Response<FeedResBean> response) throws Exception {
        if (response.isSuccessful()) {
            handleFeedData(response, feedViewModel);
        } else {
            feedViewModel.handleError(response);
        }
    }

    /**
     * Follows the same LOADING, handler, LOADING_FINISH sequence as getFeedFromRepo, for the
     * server's recent-history list.
     */
    private void getHearHalfFromRepo(FeedViewModel feedViewModel) {
        final MutableLiveData<ViewState> state = feedViewModel.getViewState();
        final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        getHearHalfData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> state.setValue(ViewState.LOADING))
                .subscribe((response) -> handleHearHalfResponse(feedViewModel, response),
                        (error) -> state.setValue(ViewState.ERROR),
                        () -> state.setValue(ViewState.LOADING_FINISH));
    }

    private void handleHearHalfResponse(FeedViewModel feedViewModel, Response<RecentHistoryResBean> response) throws Exception {
        if (response.isSuccessful()) {
            handleHearHalfData(response, feedViewModel);
        } else {
            feedViewModel.handleError(response);
        }
    }

    /**
     * Rebuilds the logged-out history. It reads stored episode ids, fetches their details from the
     * server as one comma-separated id string, and converts them to HearHalf beans.
     * loadLocalHearHalfData then fills in last active times and publishes the list. There is no
     * completion callback; LOADING_FINISH comes from handleHearHalfDataFromLocalDb.
     */
    private void getHearHalfFromLocalDb(FeedViewModel feedViewModel) {
        final MutableLiveData<ViewState> state = feedViewModel.getViewState();
        final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        // LOADING is set synchronously before subscribing, unlike the server paths. The Single's
        // single list becomes one string. For example, [3, 7, 9] becomes "[3, 7, 9]", the collect
        // step appends "," to give "[3, 7, 9],", removing index 0 leaves "3, 7, 9],", and removing
        // the last two characters leaves "3, 7, 9". An empty list goes from "[]" to "[]," to "],"
        // to an empty string.
        state.setValue(ViewState.LOADING);
        // Builds the id query from the list's string form without its brackets
        getNotLoginAllEpsIdFromLocalDb()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(ghs -> ghs.toString())
                .collect(StringBuilder::new, (sb, s) -> sb.append(s).append(","))
                .map(sb -> sb.replace(0, 1, ""))
                .map(sb -> sb.replace(sb.length() - 2, sb.length(), ""))
                .map(sb -> sb.toString())
                .toObservable()
                .observeOn(Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .flatMap((ids) -> ApiClient.getInstance().getEventBus().getEpisodeDetailsByIds(ids))
                .map(epsDetail ->
                        epsDetail.body().getEpisodeList())
                .map(episodes -> convertEpisodesToHalfBeans(episodes))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((hearHalfList) -> loadLocalHearHalfData(feedViewModel, hearHalfList),
                        (error) -> state.setValue(ViewState.ERROR));
    }

    /**
     * Runs on the main thread, and getLastActiveTimeSecond holds that thread until every bean has
     * its database value.
     */
    private void loadLocalHearHalfData(FeedViewModel feedViewModel, List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> hearHalfList) throws Exception {
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> activeHalfList =
                getLastActiveTimeSecond(hearHalfList);
        handleHearHalfDataFromLocalDb(activeHalfList, feedViewModel);
    }

    /**
     * Delegates to covertEpsToHalfBean and returns its list unchanged, as a raw List.
     */
    private List convertEpisodesToHalfBeans(List<EpisodeItem> list) throws Exception {
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> hearHalfList = covertEpsToHalfBean(list);
        return hearHalfList;
    }

    /**
     * Returns a cold Retrofit Observable, so nothing is sent until a caller subscribes.
     */
    public Observable<Response<FeedResBean>> getFeedData() {
        return ApiClient.getInstance().getEventBus().getFeed();
    }


    public Observable<Response<RecentHistoryResBean>> getHearHalfData() {
        return ApiClient.getInstance().getEventBus().getRecentHistory();
    }


    /**
     * Splits the episodes in order: the first HEADER_EPS_COUNT go to getEpisodes and the rest to
     * getUnplayedEpisodes. So 30 episodes give 12 and 18, and 5 episodes give 5 and an empty list.
     * Programs are published only in this non-empty branch. An empty or null episode list leaves
     * all three LiveData untouched and only finishes loading. A null body or a failed response
     * emits LOADING_FINISH and then ERROR, in that order.
     */
    public void handleFeedData(Response<FeedResBean> feedListRes, FeedViewModel viewModel) {
        final MutableLiveData<ViewState> state = viewModel.getViewState();
        if (feedListRes.isSuccessful()) {
            if (feedListRes.body() != null) {
                state.setValue(ViewState.HIDE_ERROR);

                List episodes = feedListRes.body().getEpisodeList().getResults();
                List<FeedResBean.ProgramListBean.FeedProgram> programs = feedListRes.body().getProgramList().getResults();
                if (episodes != null && !episodes.isEmpty()) {
                    List headerEps = new ArrayList<>();
                    List unPlayedEps = new ArrayList<>();

                    for (int i = 0; i < episodes.size(); i++) {
                        if (i < HEADER_EPS_COUNT)
                            headerEps.add(episodes.get(i));
                        else
                            unPlayedEps.add(episodes.get(i));
                    }
                    viewModel.getEpisodes().setValue(headerEps);
                    viewModel.getUnplayedEpisodes().setValue(unPlayedEps);
                    viewModel.getPrograms().setValue(programs);

                    state.setValue(ViewState.LOADING_FINISH);
                } else {
                    state.setValue(ViewState.LOADING_FINISH);
                }
            } else {
                state.setValue(ViewState.LOADING_FINISH);
                state.setValue(ViewState.ERROR);
            }
        } else {
            state.setValue(ViewState.LOADING_FINISH);
            state.setValue(ViewState.ERROR);
        }
    }

    /**
     * Reads the onboarding category from the SettingsStore singleton, not from the pref field, and
     * does so off the main thread. It passes that value with 20 to getFreeFeed, and the response
     * then goes through handleFeedData like the logged-in feed.
     */
    private void getNotLoginFeedData(FeedViewModel feedViewModel) {
        feedViewModel.getViewState().setValue(ViewState.LOADING);
        SettingsStore pref = SettingsStore.getInstance();
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

        Observable.just(pref)
                .subscribeOn(Schedulers.io())
                .map(p -> p.getOnBoardingCategory())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(Schedulers.io())
                .flatMap(onBoardingCategoryId -> ApiClient.getInstance().getEventBus().getFreeFeed(20, onBoardingCategoryId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(notloginfeed -> handleNotLoginFeedResponse(feedViewModel, notloginfeed),
                        (error) -> feedViewModel.getViewState().setValue(ViewState.ERROR),
                        () -> feedViewModel.getViewState().setValue(ViewState.LOADING_FINISH));
    }

    /**
     * Mirrors handleFeedResponse for the logged-out feed request.
     */
    private void handleNotLoginFeedResponse(FeedViewModel feedViewModel, Response<FeedResBean> response) throws Exception {
        if (response.isSuccessful()) {
            handleFeedData(response, feedViewModel);
        } else {
            feedViewModel.handleError(response);
        }
    }


    /**
     * An empty or null result list sets DATA_EMPTY. Otherwise SHOW_HEAR_HALF is set before
     * setRecentHistory stores the list. The two conditions are exact complements, so exactly one
     * fires, and LOADING_FINISH follows in both cases.
     */
    public void handleHearHalfData(Response<RecentHistoryResBean> hearHalfListRes, FeedViewModel viewModel) {
        final MutableLiveData<ViewState> state = viewModel.getViewState();
        if (hearHalfListRes.isSuccessful()) {
            if (hearHalfListRes.body() != null) {
                state.setValue(ViewState.HIDE_ERROR);
                List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> hearHalfList = hearHalfListRes.body().getRecentHistoryList().getResults();

                if (hearHalfList == null || hearHalfList.isEmpty()) {
                    state.setValue(ViewState.DATA_EMPTY);
                }

                if (hearHalfList != null && !hearHalfList.isEmpty()) {
                    state.setValue(ViewState.SHOW_HEAR_HALF);
                    viewModel.setRecentHistory(hearHalfList);
                }
                state.setValue(ViewState.LOADING_FINISH);
            } else {
                state.setValue(ViewState.LOADING_FINISH);
                state.setValue(ViewState.ERROR);
            }
        } else {
            state.setValue(ViewState.LOADING_FINISH);
            state.setValue(ViewState.ERROR);
        }

    }

    /**
     * Local counterpart of handleHearHalfData, with the same empty and non-empty states. There is
     * no response status to check, so HIDE_ERROR is always set first.
     */
    public void handleHearHalfDataFromLocalDb(List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> fromLocalDbToList, FeedViewModel viewModel) {
        viewModel.getViewState().setValue(ViewState.HIDE_ERROR);
        if (fromLocalDbToList == null || fromLocalDbToList.isEmpty()) {
            viewModel.getViewState().setValue(ViewState.DATA_EMPTY);
        }

        if (fromLocalDbToList != null && !fromLocalDbToList.isEmpty()) {
            viewModel.getViewState().setValue(ViewState.SHOW_HEAR_HALF);
            viewModel.setRecentHistory(fromLocalDbToList);
        }
        viewModel.getViewState().setValue(ViewState.LOADING_FINISH);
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
     * subscribeOn here means callers get a Single that queries on an io thread even if they add no
     * scheduler of their own.
     */
    public Single<List<Integer>> getNotLoginAllEpsIdFromLocalDb() {
        return DatabaseHolder.getDatabase().recentHistoryDao().getNotLoginEpsIdsByAmount(20).subscribeOn(Schedulers.io());
    }

    public Single<List<RecentHistoryEntity>> getRecentHistoryFromLocalDb() {
        return DatabaseHolder.getDatabase().recentHistoryDao().getRecentHistoryListByStatus(0).subscribeOn(Schedulers.io());
    }

    /**
     * Blocks the current thread on the DAO query for the bean's episode id, writes the Integer
     * result into the bean and returns the same instance. It is called once per bean through
     * LastActiveTimeMapper.
     */
    static RecentHistoryResBean.RecentHistoryBean.HearHalfBean loadLastActiveTimeSecond(RecentHistoryDao dao,
            RecentHistoryResBean.RecentHistoryBean.HearHalfBean bean) throws Exception {
        bean.setLastActiveTimeSecond((Integer) dao.getLastActiveTimeSecondByEpsiId(bean.getEpisodeId()).subscribeOn(Schedulers.io()).blockingGet());
        return bean;
    }

    /**
     * Maps each bean through LastActiveTimeMapper on an io thread, and blockingGet waits for the
     * whole list, so the caller's thread is held until all lookups finish. The beans are updated
     * in place, and the returned list holds those same objects in source order. An empty src gives
     * an empty list.
     */
    public List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> getLastActiveTimeSecond(List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> src) {
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        final RecentHistoryDao historyDao = DatabaseHolder.getDatabase().recentHistoryDao();
        List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> temp =
                (List) Observable.fromIterable(src)
                        .subscribeOn(Schedulers.io())
                        .map(new LastActiveTimeMapper(historyDao))
                        .toList()
                        .doOnSubscribe((disposable) -> compositeDisposable.add(disposable))
                        .doFinally(() -> compositeDisposable.clear())
                        .blockingGet();
        return temp;
    }

    /**
     * When logged in, the server is queried only while the cached recent history is null or empty,
     * so existing data is not fetched again. When logged out, both local sources reload on every
     * call.
     */
    public void getOneTimeData(FeedViewModel viewModel) {
        if (AppStateHelper.isSessionValid()) {
            if (viewModel.getRecentHistory().getValue() == null || viewModel.getRecentHistory().getValue().isEmpty()) {
                getDataSourceFromAPI(viewModel);
            }
        } else {
            getDataSourceFromLocalDB(viewModel);
        }
    }

    /**
     * Returns a finished list despite subscribeOn, because blockingGet waits for the io thread. An
     * empty input gives an empty list.
     */
    public List<RecentHistoryResBean.RecentHistoryBean.HearHalfBean> covertEpsToHalfBean(List<EpisodeItem> episodes) {
        final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        return Observable.fromIterable(episodes)
                .map(episodeItem -> episodeItem.toHearHalfBean())
                .toList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .blockingGet();
    }

    /**
     * The item at position is removed only when the body status is 1. The emptiness check runs for
     * any successful response; if the list is empty, it shows DATA_EMPTY and leaves edit mode. An
     * HTTP or transport failure shows TOAST_ERROR and keeps the item.
     */
    private void deleteRecntHistoryByAPI(FeedViewModel feedViewModel, RecentHistoryResBean.RecentHistoryBean.HearHalfBean dataBean, int position) {
        HearHalfReqBody hearHalfReqBody = new HearHalfReqBody.Builder().episodeId(dataBean.getEpisodeId()).build();
        final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance().getEventBus().removeRecentHistory(hearHalfReqBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1)
                            feedViewModel.removeRecentHistory(position);
                        if (FeedViewModel.Companion.isRecentHistoryEmpty(feedViewModel)) {
                            feedViewModel.getViewState().setValue(ViewState.DATA_EMPTY);
                            feedViewModel.setEditMode(false);
                        }
                    } else {
                        feedViewModel.getViewState().setValue(ViewState.TOAST_ERROR);
                    }
                }, (error) -> feedViewModel.getViewState().setValue(ViewState.TOAST_ERROR));
    }

    /**
     * Deletes the entity built from the bean on an io thread, then removes position from the view
     * model on the main thread. Unlike the server path, no empty-list check follows.
     */
    private void deleteRecntHistoryByLocalDB(FeedViewModel feedViewModel, RecentHistoryResBean.RecentHistoryBean.HearHalfBean dataBean, int position) {
        RecentHistoryEntity entity = dataBean.toRecentHistoryEntity();

        final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        io.reactivex.Completable.fromAction(() -> {
            DatabaseHolder.getDatabase().recentHistoryDao().delete(entity);
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> feedViewModel.removeRecentHistory(position),
                        (error) -> {
                        });
    }
}
