/*
 * Declares recent-history storage operations and builds two concrete helpers on them.
 * insertOrUpdate tries an insert and falls back to an update by episode id when the insert returns
 * -1. saveRecentHistory walks a list on the RxJava io scheduler, stamps each entry with the
 * current time and passes it to insertOrUpdate.
 */
package com.evdevia.android.model.db.dao;

import com.evdevia.android.model.db.entity.RecentHistoryEntity;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public abstract class RecentHistoryDao {

    public abstract Single<List<RecentHistoryEntity>> getAll();

    public abstract Long insert(RecentHistoryEntity recentHistoryEntity);

    public abstract void delete(RecentHistoryEntity recentHistoryEntity);

    // A return value of -1 means the row already exists, so it is updated instead.
    public void insertOrUpdate(RecentHistoryEntity recentHistory) {
        if (-1L == insert(recentHistory)) {
            // Only these three values reach update, so any other field that differs in
            // recentHistory is not passed on.
            update(recentHistory.getEpisodeId(), recentHistory.getLastActiveTimeSecond(), recentHistory.getCreateTime());
        }
    }

    public abstract void update(int episodeId, int lastActiveSecond, Date createTime);

    public abstract Maybe<RecentHistoryEntity> getRecentHistoryByEpisodeId(int episodeId);

    public abstract Single<List<RecentHistoryEntity>> getLastst20EpsList();

    public abstract Single<Integer> getLastActiveTimeSecondByEpsiId(int epsiId);

    public abstract void removeAllData();

    public void saveRecentHistory(List<RecentHistoryEntity> subDatas) {
        // Holds the subscription only so it can be cleared on error or completion; the method
        // returns before any entry is saved.
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        Observable.fromIterable(subDatas)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .subscribe(it -> {
                    // Entries are saved one at a time in list order on an io thread. An exception
                    // while saving ends the stream through onError, so for a list of three where
                    // the second fails, the third is never saved.
                    setCreateTimeAndSave(it);
                }, onError -> compositeDisposable.clear(), () -> compositeDisposable.clear());
    }

    private void setCreateTimeAndSave(RecentHistoryEntity it) throws Exception {
        // Overwrites the caller's entity in place, so any create time the caller set is replaced
        // before saving.
        it.setCreateTime(new Date());
        insertOrUpdate(it);
    }

    public abstract Single<List<RecentHistoryEntity>> getRecentHistoryByEpisodeId(List<Integer> episodeIds);

    public abstract Single<List<RecentHistoryEntity>> getRecentHistoryListByStatus(int statusLogin);

    public abstract void deleteEpsWhenOverLimit();

    public abstract void removeDataByStatusLogin();

    public abstract Single<List<Integer>> getNotLoginEpsIdsByAmount(int defaultLimitEps);

    public abstract Single<List<Integer>> getNotLoginEpsIdsByDefaultValue();
}
