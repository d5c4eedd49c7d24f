/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit turns each annotated method
 * into a request and converts the reply body into the named model bean. Paths without a leading
 * slash are appended to the base URL, while paths starting with "/v2" replace the base URL's path
 * from the host root. Three return styles appear. A retrofit2.Call does nothing until it is
 * enqueued or executed. An RxJava Observable or Single sends the request on each subscription.
 * Wrapping the bean in Response keeps the status code, so a non-2xx reply arrives as a value
 * instead of an error. ServiceHolder stores one instance for shared use.
 */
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

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;

/**
 * Retrofit implements this interface at runtime. The retrofit2.Call methods work with Retrofit
 * alone, but the Observable and Single methods need an RxJava 2 call adapter factory registered on
 * the Retrofit that builds it. Without one, calling those methods fails.
 */
public interface ApiService {

        /**
         * Landing list
         */
        @retrofit2.http.GET("landing-list/")
        retrofit2.Call<LandingList> getLandingList();


        /**
         * The EpisodeEmoji object is serialized as the JSON body by the registered converter.
         * Because this returns a plain Call, no request leaves until the caller enqueues or
         * executes it.
         */
        @retrofit2.http.POST("add-web-episode-emoji-count/")
        retrofit2.Call<GeneralResponse> addEpisodeEmoji(@retrofit2.http.Body EpisodeEmoji emojis);

        /***
         * subscription api
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("subscribe-program-api/")
        retrofit2.Call<GeneralResponse> subscribeProgram(@retrofit2.http.Field("program_id") int programId);

        /**
         * unsubscription api
         *
         * @param programId id of the program to unsubscribe from
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("unsubscribe-program-api/")
        retrofit2.Call<GeneralResponse> unsubscribeProgram(@retrofit2.http.Field("program_id") int programId);

        /**
         * get Subscribed Program
         */
        @retrofit2.http.GET("subscribe-program-list/")
        io.reactivex.Observable<Response<List<SubscribeResBean>>> getSubscribedPrograms();


        /**
         * Absolute path under /v2, unlike the relative endpoints above; the result is wrapped in
         * Response, while getProgram below returns the bean bare.
         */
        @retrofit2.http.GET("/v2/feed")
        io.reactivex.Observable<Response<FeedResBean>> getFeed();

        /*
         * Specific Program
         */
        @retrofit2.http.GET("/v2/programs/{program_id}")
        io.reactivex.Observable<SingleProgram> getProgram(@retrofit2.http.Path("program_id") int program_id, @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);




        /*
         * Episode details
         */
        @retrofit2.http.GET("/v2/episode-details/")
        io.reactivex.Observable<Response<EpsDetailsResBean>> getEpisodeDetails(@retrofit2.http.Query("ep_ids") int episodeId);
        /**
         * This hits the same endpoint as getEpisodeDetails, but ep_ids is a String, so the caller
         * passes the value already formatted. The int form of getEpisodeDetails(42) sends
         * "?ep_ids=42". A null String makes Retrofit drop the ep_ids parameter entirely.
         */
        @retrofit2.http.GET("/v2/episode-details/")
        io.reactivex.Observable<Response<EpsDetailsResBean>> getEpisodeDetailsByIds(@retrofit2.http.Query("ep_ids") String episodeId);

        /**
         * episodeId fills "{episode_id}" in the path; the result is the bare bean, not wrapped in
         * Response.
         */
        @retrofit2.http.GET("/v2/episodes/{episode_id}")
        io.reactivex.Observable<SingleEpisode> getEpisode(@retrofit2.http.Path("episode_id") int episodeId);

        /**
         * Query values are appended in declaration order. For example, tag "news", offset 20 and
         * limit 10 give "/v2/discovery/category?tag=news&offset=20&limit=10". The bare bean means
         * a non-2xx reply ends the Observable with an error.
         */
        @retrofit2.http.GET("/v2/discovery/category")
        io.reactivex.Observable<CategoryResBean> getCategory(@retrofit2.http.Query("tag") String tag, @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

        @retrofit2.http.GET("/v2/feed/free")
        io.reactivex.Observable<Response<FeedResBean>> getFreeFeed(@retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("category") String category);


       /*
        * HEARD
        */


        @retrofit2.http.HTTP(method = "DELETE", path = "/v2/recent-history/",hasBody = true)
        io.reactivex.Observable<Response<RecentHistoryResBean>> removeRecentHistory(@Body HearHalfReqBody hearHalfReqBody);


        /*
         * Listen later
         */
        @retrofit2.http.GET("/v2/listen-later")
        io.reactivex.Observable<Response<ListenLaterResBean>> getListenLater(@retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("offset") int offset);

        /**
         * Same path and body as updateListenLaterUnwrapped; only the return type differs, with
         * this one wrapped in Response.
         */
        @retrofit2.http.PUT("/v2/listen-later/")
        io.reactivex.Observable<Response<ListenLaterResBean>> updateListenLater(@Body ListenLaterReqBody listenLaterReqBody);

        /**
         * Because the result is the bare bean rather than Response, a non-2xx reply reaches
         * onError as an HTTP exception instead of onNext. Callers of this variant lose the status
         * code.
         */
        @retrofit2.http.PUT("/v2/listen-later/")
        io.reactivex.Observable<ListenLaterResBean> updateListenLaterUnwrapped(@Body ListenLaterReqBody listenLaterReqBody);

        @retrofit2.http.HTTP(method = "DELETE", path = "/v2/listen-later/", hasBody = true)
        io.reactivex.Observable<ListenLaterResBean> removeListenLaterUnwrapped(@Body ListenLaterReqBody listenLaterReqBody);

        /**
         * Same request as removeListenLaterUnwrapped, with the result wrapped in Response instead.
         */
        @retrofit2.http.HTTP(method = "DELETE", path = "/v2/listen-later/", hasBody = true)
        io.reactivex.Observable<Response<ListenLaterResBean>> removeListenLater(@Body ListenLaterReqBody listenLaterReqBody);

        /*
        * import opml
        */
        @retrofit2.http.Multipart
        @retrofit2.http.POST("/v2/opml")
        io.reactivex.Observable<Response<OpmlResponse>> uploadOpml(@retrofit2.http.Part MultipartBody.Part opml);


        /*
        * discovery
        */
        @retrofit2.http.GET("/v2/discovery/")
        io.reactivex.Observable<Discovery> getDiscovery();

        /*
         * recently played
         */
        @retrofit2.http.GET("/v2/recent-history")
        io.reactivex.Observable<Response<RecentHistoryResBean>> getRecentHistory();

        /*
        * search
        */
        @retrofit2.http.GET("/v2/search")
        io.reactivex.Observable<Response<SearhBean>> search(@retrofit2.http.Query("q") String query, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("offset") int offset);

        /*
        * notification
        */
        @retrofit2.http.GET("/v2/activity/count")
        io.reactivex.Observable<Response<PersonNotificationCount>> getNotificationCount(@retrofit2.http.Query("timestamp") long timestamp);

        /**
         * Both this call and getNotificationCount send a long timestamp as decimal text. Here,
         * mode is passed through unchanged, and a null mode is omitted from the query.
         */
        @retrofit2.http.GET("/v2/activity/list")
        io.reactivex.Observable<Response<PersonNotificationList>> getNotifications(@retrofit2.http.Query("mode") String mode, @retrofit2.http.Query("timestamp") long timestamp);

        /*
        * logout
        */
        @retrofit2.http.GET("logout-by-token-with-device/{social_login_type}/")
        io.reactivex.Observable<Response<APIResult>> logoutByToken(@retrofit2.http.Path("social_login_type") String social_login_type, @retrofit2.http.Query("access_token") String access_token, @retrofit2.http.Query("device_id") String device_id);



        /*
        * register
        */
        @retrofit2.http.GET("register-by-token/{social_login_type}/")
        io.reactivex.Observable<Response<EvdeviaRegisterByTokenReqBean>> registerByToken(@retrofit2.http.Path("social_login_type") String social_login_type, @retrofit2.http.Query("access_token") String access_token);

        /*
         * popular episodes
         */
        @retrofit2.http.GET("/v2/discovery/episode/")
        io.reactivex.Observable<PopularEpisodeListResponseBean> getPopularEpisodes();

        /*
        * popular programs
        */
        @retrofit2.http.GET("/v2/discovery/program/")
        io.reactivex.Observable<PopularProgramListResponseBean> getPopularPrograms();

        /*
        * Rank - programs
        */
        @retrofit2.http.GET("/v2/discovery/rank/")
        io.reactivex.Observable<ProgramRankListResponseBean> getProgramRanks();

        /**
         * message api
         */
        @retrofit2.http.GET("/v2/message")
        io.reactivex.Observable<Response<MessageResBean>> getEpisodeMessages(@retrofit2.http.Query("episode_id") int episodeId);

        /**
         * The Content-Type header is fixed to JSON while the RequestBody is sent as built, so the caller must
         * put JSON into it.
         */
        @retrofit2.http.Headers("Content-Type: application/json")
        @retrofit2.http.POST("/v2/message")
        io.reactivex.Observable<Response<MessageResBean>> postMessage(@retrofit2.http.Body RequestBody jsonObject);

        /*
        * message report
        */
        @retrofit2.http.PUT("/v2/message/{id}/report")
        io.reactivex.Observable<Response<APIResult>> reportMessage(@retrofit2.http.Path("id") int id);

        /**
         * message pin/unpin
         */
        @retrofit2.http.PUT("/v2/message/{id}/pin")
        io.reactivex.Observable<Response<APIResult>> pinMessage(@retrofit2.http.Path("id") int id);

        /**
         * This uses the same path as pinMessage, and only the HTTP verb differs: PUT pins the
         * message and DELETE unpins it. The id fills "{id}" in both.
         */
        @retrofit2.http.DELETE("/v2/message/{id}/pin")
        io.reactivex.Observable<Response<APIResult>> unpinMessage(@retrofit2.http.Path("id") int id);

        /**
         * message delete
         */
        @retrofit2.http.DELETE("/v2/message/{id}")
        io.reactivex.Observable<Response<APIResult>> deleteMessage(@retrofit2.http.Path("id") int id);

        /**
         * messgae like
         */
        @retrofit2.http.PUT("/v2/message/{id}/like")
        io.reactivex.Observable<Response<APIResult>> likeMessage(@retrofit2.http.Path("id") int id);

        /**
         * This differs from likeMessage only in the last path segment, "producer-like" versus
         * "like". Both use PUT with the id in the path and no body.
         */
        @retrofit2.http.PUT("/v2/message/{id}/producer-like")
        io.reactivex.Observable<Response<APIResult>> likeMessageAsProducer(@retrofit2.http.Path("id") int id);

        /*
        *  check upgrade api
        */
        @retrofit2.http.GET("/v2/upgrade")
        io.reactivex.Single<Response<UpgradeResBean>> checkUpgrade(@retrofit2.http.Query("platform") String platform,
                @retrofit2.http.Query("current_version") String current_version,
                @retrofit2.http.Query("target_version") String target_version);

        /**
         * Onboarding：category get & put
         */
        @retrofit2.http.GET("/v2/favorite-category/")
        io.reactivex.Observable<Response<GetBoardResBean>> getFavoriteCategory();

        /**
         * This uses the same path as getFavoriteCategory with PUT and a JSON body from
         * BoardingReqBody. The reply is parsed into the same GetBoardResBean type as the GET.
         */
        @retrofit2.http.PUT("/v2/favorite-category/")
        io.reactivex.Observable<Response<GetBoardResBean>> updateFavoriteCategory(@retrofit2.http.Body BoardingReqBody boardingReqBody);

        /**
         * This requests the favorite-category path without the trailing slash and parses the reply
         * into DynamicCategoryResBean rather than GetBoardResBean. Retrofit sends the path exactly
         * as written.
         */
        @retrofit2.http.GET("/v2/favorite-category")
        io.reactivex.Observable<Response<DynamicCategoryResBean>> getDynamicCategories();
}
