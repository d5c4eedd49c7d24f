package com.evdevia.android.util.network;

import com.evdevia.android.model.APIResult;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.request.BoardingReqBody;
import com.evdevia.android.model.request.EpisodeEmoji;
import com.evdevia.android.model.request.HearHalfReqBody;
import com.evdevia.android.model.request.ListenLaterReqBody;
import com.evdevia.android.model.response.GetBoardResBean;
import com.evdevia.android.model.response.OpmlResponse;
import com.evdevia.android.model.response.PersonNotificationCount;
import com.evdevia.android.model.response.PersonNotificationList;
import com.evdevia.android.model.response.category.CategoryResBean;
import com.evdevia.android.model.response.category.DynamicCategoryResBean;
import com.evdevia.android.model.response.discovery.Discovery;
import com.evdevia.android.model.response.discovery.PopularEpisodeListResponseBean;
import com.evdevia.android.model.response.discovery.SingleEpisode;
import com.evdevia.android.model.response.feed.FeedResBean;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;
import com.evdevia.android.model.response.general.GeneralResponse;
import com.evdevia.android.model.response.hots.PopularProgramListResponseBean;
import com.evdevia.android.model.response.landing.LandingList;
import com.evdevia.android.model.response.message.MessageResBean;
import com.evdevia.android.model.response.player.EpsDetailsResBean;
import com.evdevia.android.model.response.programs.SingleProgram;
import com.evdevia.android.model.response.rank.ProgramRankListResponseBean;
import com.evdevia.android.model.response.search.SearhBean;
import com.evdevia.android.model.response.slash.UpgradeResBean;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
import com.evdevia.android.model.response.subscribe.SubscribeResBean;

import g.b0;
import g.w;

import java.util.List;

import retrofit2.l;
import retrofit2.q.a;

/**
 * Placeholders such as "{program_id}" are filled from the parameter carrying the same name. Paths
 * starting with "/" resolve from the host root and replace the base URL's path, while those
 * without one, like "landing-list/", resolve relative to it, so adding or dropping the leading
 * slash changes the request target.
 */
public interface ApiService {

        /**
         * Landing list
         */
        @retrofit2.q.f_2("landing-list/")
        retrofit2.b_2<LandingList> getLandingList();


        /**
         * Relative path, like the other older endpoints, so it depends on the base URL's own path;
         * the whole EpisodeEmoji object is sent as the body.
         */
        @retrofit2.q.o("add-web-episode-emoji-count/")
        retrofit2.b_2<GeneralResponse> addEpisodeEmoji(@retrofit2.q.a EpisodeEmoji emojis);

        /***
         * subscription api
         */
        @retrofit2.q.e_2
        @retrofit2.q.o("subscribe-program-api/")
        retrofit2.b_2<GeneralResponse> subscribeProgram(@retrofit2.q.c_2("program_id") int programId);

        /**
         * unsubscription api
         *
         * @param programId id of the program to unsubscribe from
         */
        @retrofit2.q.e_2
        @retrofit2.q.o("unsubscribe-program-api/")
        retrofit2.b_2<GeneralResponse> unsubscribeProgram(@retrofit2.q.c_2("program_id") int programId);

        /**
         * get Subscribed Program
         */
        @retrofit2.q.f_2("subscribe-program-list/")
        e.b.j<l<List<SubscribeResBean>>> getSubscribedPrograms();


        /**
         * Absolute path under /v2, unlike the relative endpoints above; the result is wrapped in
         * l, while getProgram below returns the bean bare.
         */
        @retrofit2.q.f_2("/v2/feed")
        e.b.j<l<FeedResBean>> getFeed();

        /*
         * Specific Program
         */
        @retrofit2.q.f_2("/v2/programs/{program_id}")
        e.b.j<SingleProgram> getProgram(@retrofit2.q.s("program_id") int program_id, @retrofit2.q.t("offset") int offset, @retrofit2.q.t("limit") int limit);




        /*
         * Episode details
         */
        @retrofit2.q.f_2("/v2/episode-details/")
        e.b.j<l<EpsDetailsResBean>> getEpisodeDetails(@retrofit2.q.t("ep_ids") int episodeId);
        /**
         * Same path and query key as getEpisodeDetails, but ep_ids is sent exactly as the String
         * holds it rather than as a single int.
         */
        @retrofit2.q.f_2("/v2/episode-details/")
        e.b.j<l<EpsDetailsResBean>> getEpisodeDetailsByIds(@retrofit2.q.t("ep_ids") String episodeId);

        /**
         * episodeId fills "{episode_id}" in the path; the result is the bare bean, not wrapped in
         * l.
         */
        @retrofit2.q.f_2("/v2/episodes/{episode_id}")
        e.b.j<SingleEpisode> getEpisode(@retrofit2.q.s("episode_id") int episodeId);

        /**
         * offset and limit page through one tag's results; all three values go into the query
         * string.
         */
        @retrofit2.q.f_2("/v2/discovery/category")
        e.b.j<CategoryResBean> getCategory(@retrofit2.q.t("tag") String tag, @retrofit2.q.t("offset") int offset, @retrofit2.q.t("limit") int limit);

        /**
         * Both values go into the query string; the order of limit and category here differs from
         * the offset/limit order of getCategory.
         */
        @retrofit2.q.f_2("/v2/feed/free")
        e.b.j<l<FeedResBean>> getFreeFeed(@retrofit2.q.t("limit") int limit, @retrofit2.q.t("category") String category);


       /*
        * HEARD
        */


        @retrofit2.q.h_2(method = "DELETE", path = "/v2/recent-history/",hasBody = true)
        e.b.j<l<RecentHistoryResBean>> removeRecentHistory(@a HearHalfReqBody hearHalfReqBody);


        /*
         * Listen later
         */
        @retrofit2.q.f_2("/v2/listen-later")
        e.b.j<l<ListenLaterResBean>> getListenLater(@retrofit2.q.t("limit") int limit, @retrofit2.q.t("offset") int offset);

        /**
         * Same path and body as updateListenLaterUnwrapped; only the return type differs, with
         * this one wrapped in l.
         */
        @retrofit2.q.p("/v2/listen-later/")
        e.b.j<l<ListenLaterResBean>> updateListenLater(@a ListenLaterReqBody listenLaterReqBody);

        /**
         * Unwrapped twin of updateListenLater, for callers that only need the bean.
         */
        @retrofit2.q.p("/v2/listen-later/")
        e.b.j<ListenLaterResBean> updateListenLaterUnwrapped(@a ListenLaterReqBody listenLaterReqBody);

        /**
         * DELETE carrying a body; hasBody = true is required for the body parameter to be accepted
         * on this method.
         */
        @retrofit2.q.h_2(method = "DELETE", path = "/v2/listen-later/", hasBody = true)
        e.b.j<ListenLaterResBean> removeListenLaterUnwrapped(@a ListenLaterReqBody listenLaterReqBody);

        /**
         * Same request as removeListenLaterUnwrapped, with the result wrapped in l instead.
         */
        @retrofit2.q.h_2(method = "DELETE", path = "/v2/listen-later/", hasBody = true)
        e.b.j<l<ListenLaterResBean>> removeListenLater(@a ListenLaterReqBody listenLaterReqBody);

        /*
        * import opml
        */
        @retrofit2.q.l
        @retrofit2.q.o("/v2/opml")
        e.b.j<l<OpmlResponse>> uploadOpml(@retrofit2.q.q w.b_2 opml);


        /*
        * discovery
        */
        @retrofit2.q.f_2("/v2/discovery/")
        e.b.j<Discovery> getDiscovery();

        /*
         * recently played
         */
        @retrofit2.q.f_2("/v2/recent-history")
        e.b.j<l<RecentHistoryResBean>> getRecentHistory();

        /*
        * search
        */
        @retrofit2.q.f_2("/v2/search")
        e.b.j<l<SearhBean>> search(@retrofit2.q.t("q") String query, @retrofit2.q.t("limit") int limit, @retrofit2.q.t("offset") int offset);

        /*
        * notification
        */
        @retrofit2.q.f_2("/v2/activity/count")
        e.b.j<l<PersonNotificationCount>> getNotificationCount(@retrofit2.q.t("timestamp") long timestamp);

        /**
         * mode and timestamp both go into the query string; timestamp is a long, matching
         * getNotificationCount.
         */
        @retrofit2.q.f_2("/v2/activity/list")
        e.b.j<l<PersonNotificationList>> getNotifications(@retrofit2.q.t("mode") String mode, @retrofit2.q.t("timestamp") long timestamp);

        /*
        * logout
        */
        @retrofit2.q.f_2("logout-by-token-with-device/{social_login_type}/")
        e.b.j<l<APIResult>> logoutByToken(@retrofit2.q.s("social_login_type") String social_login_type, @retrofit2.q.t("access_token") String access_token, @retrofit2.q.t("device_id") String device_id);



        /*
        * register
        */
        @retrofit2.q.f_2("register-by-token/{social_login_type}/")
        e.b.j<l<EvdeviaRegisterByTokenReqBean>> registerByToken(@retrofit2.q.s("social_login_type") String social_login_type, @retrofit2.q.t("access_token") String access_token);

        /*
         * popular episodes
         */
        @retrofit2.q.f_2("/v2/discovery/episode/")
        e.b.j<PopularEpisodeListResponseBean> getPopularEpisodes();

        /*
        * popular programs
        */
        @retrofit2.q.f_2("/v2/discovery/program/")
        e.b.j<PopularProgramListResponseBean> getPopularPrograms();

        /*
        * Rank - programs
        */
        @retrofit2.q.f_2("/v2/discovery/rank/")
        e.b.j<ProgramRankListResponseBean> getProgramRanks();

        /**
         * message api
         */
        @retrofit2.q.f_2("/v2/message")
        e.b.j<l<MessageResBean>> getEpisodeMessages(@retrofit2.q.t("episode_id") int episodeId);

        /**
         * The Content-Type header is fixed to JSON while b0 is sent as built, so the caller must
         * put JSON into it.
         */
        @retrofit2.q.k("Content-Type: application/json")
        @retrofit2.q.o("/v2/message")
        e.b.j<l<MessageResBean>> postMessage(@retrofit2.q.a b0 jsonObject);

        /*
        * message report
        */
        @retrofit2.q.p("/v2/message/{id}/report")
        e.b.j<l<APIResult>> reportMessage(@retrofit2.q.s("id") int id);

        /**
         * message pin/unpin
         */
        @retrofit2.q.p("/v2/message/{id}/pin")
        e.b.j<l<APIResult>> pinMessage(@retrofit2.q.s("id") int id);

        /**
         * Same path as pinMessage; only the annotation differs, and id fills "{id}" in both.
         */
        @retrofit2.q.b_2("/v2/message/{id}/pin")
        e.b.j<l<APIResult>> unpinMessage(@retrofit2.q.s("id") int id);

        /**
         * message delete
         */
        @retrofit2.q.b_2("/v2/message/{id}")
        e.b.j<l<APIResult>> deleteMessage(@retrofit2.q.s("id") int id);

        /**
         * messgae like
         */
        @retrofit2.q.p("/v2/message/{id}/like")
        e.b.j<l<APIResult>> likeMessage(@retrofit2.q.s("id") int id);

        /**
         * Separate path from likeMessage; the two are not interchangeable even though the
         * parameters match.
         */
        @retrofit2.q.p("/v2/message/{id}/producer-like")
        e.b.j<l<APIResult>> likeMessageAsProducer(@retrofit2.q.s("id") int id);

        /*
        *  check upgrade api
        */
        @retrofit2.q.f_2("/v2/upgrade")
        e.b.p<l<UpgradeResBean>> checkUpgrade(@retrofit2.q.t("platform") String platform,
                @retrofit2.q.t("current_version") String current_version,
                @retrofit2.q.t("target_version") String target_version);

        /**
         * Onboarding：category get & put
         */
        @retrofit2.q.f_2("/v2/favorite-category/")
        e.b.j<l<GetBoardResBean>> getFavoriteCategory();

        /**
         * Trailing slash kept, as in getFavoriteCategory; the body is the whole BoardingReqBody.
         */
        @retrofit2.q.p("/v2/favorite-category/")
        e.b.j<l<GetBoardResBean>> updateFavoriteCategory(@retrofit2.q.a BoardingReqBody boardingReqBody);

        /**
         * Differs from the paths above only by the missing trailing slash, which makes it a
         * different URL with a different response type.
         */
        @retrofit2.q.f_2("/v2/favorite-category")
        e.b.j<l<DynamicCategoryResBean>> getDynamicCategories();
}
