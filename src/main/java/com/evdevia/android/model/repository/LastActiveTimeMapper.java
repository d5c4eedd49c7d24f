/*
 * Adapts FeedRepository.loadLastActiveTimeSecond to an RxJava map step, so getLastActiveTimeSecond
 * can run one blocking database lookup per recent-history bean.
 */
package com.evdevia.android.model.repository;

import com.evdevia.android.model.db.dao.RecentHistoryDao;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;

import io.reactivex.functions.Function;

// Fills each recent history bean with its last active time from the local database
public final class LastActiveTimeMapper implements Function<Object, Object> {
    /**
     * The DAO used by every apply call on this instance.
     */
    public final RecentHistoryDao shared;

    public LastActiveTimeMapper(RecentHistoryDao dao) {
        this.shared = dao;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        RecentHistoryDao dao = this.shared;
        // Inputs must be HearHalf beans; the cast fails on any other type.
        RecentHistoryResBean.RecentHistoryBean.HearHalfBean bean = (RecentHistoryResBean.RecentHistoryBean.HearHalfBean) o;
        FeedRepository.loadLastActiveTimeSecond(dao, bean);
        return bean;
    }
}
