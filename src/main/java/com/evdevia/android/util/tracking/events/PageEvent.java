/*
 * Maps named actions, screens and parameter names to fixed string keys. PageEvent and every enum
 * nested in it implement EventKeyProvider the same way: each constant passes one string to its
 * constructor, the string is kept in a private key field, and getKey returns it unchanged. The
 * nested enums are grouped by screen or feature, and FeedEvent, DiscoveryEvent and SearchEvent
 * nest further enums of their own. Nested enums are implicitly static, so none of them needs a
 * PageEvent value to be used. Every key is fixed when its enum initializes, so there is no shared
 * state and no required call order.
 */
package com.evdevia.android.util.tracking.events;

import com.evdevia.android.util.EventKeyProvider;

/**
 * Callers get the string through getKey, not name(): PAGE_VIEW.name() gives PAGE_VIEW, while
 * PAGE_VIEW.getKey() gives page_view.
 */
public enum PageEvent implements EventKeyProvider {
    PAGE_VIEW("page_view"),
    PAGE_REFRESH("page_refresh");

    /**
     * Holds the string given to the constructor. It is private and only the constructor writes it,
     * so each constant keeps the key written in its declaration.
     */
    private String key;

    /**
     * Enum constructors run once per constant, in declaration order, during class initialization.
     * Every key is therefore set before any getKey call can happen.
     */
    PageEvent(String key) {
        this.key = key;
    }

    /**
     * Returns the stored key as is, with no prefix, lookup or formatting added. The same pattern
     * repeats in every nested enum below, each with its own key field.
     */
    @Override
    public String getKey() {
        return key;
    }

    // OPML匯入
    public enum OpmlImportEvent implements EventKeyProvider {
        /**
         * Keys here start with import_, while the constant names start with OPML_; for example
         * OPML_OTHER_ITEM_CLICK returns import_others, so the constant name does not spell its
         * key.
         */
        OPML_PODCAST_ITEM_CLICK("import_apple_podcast"),
        OPML_CASTBOX_ITEM_CLICK("import_castbox"),
        OPML_OTHER_ITEM_CLICK("import_others"),
        OPML_IMPORT_BY_PODCAST("import_by_apple_podcast"),
        OPML_IMPORT_BY_CASTBOX("import_by_castbox");

        private String key;

        OpmlImportEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //Notification
    public enum NotificationEvent implements EventKeyProvider {
        /**
         * click_notification is a prefix of both alert keys, so a prefix match on NOTIFI's key
         * would also take in ALERT_READ_MORE and ALERT_OK.
         */
        NOTIFI("click_notification"),
        ALERT_READ_MORE("click_notification_alert_read_more"),
        ALERT_OK("click_notification_alert_ok");

        private String key;

        NotificationEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //留言
    public enum EpisodeMessageEvent implements EventKeyProvider {
        /**
         * Most keys start with episode_message_. The producer panel constants further down switch
         * to episode_producer_message_, so no single prefix covers the whole enum.
         */
        TYPE_MESSAGE("episode_message_typing"),
        MESSAGE_TAG("episode_message_tag"),
        SEND_MESSAGE("episode_message_send"),
        THUMBS_UP("episode_message_thumbs_up"),
        PRODUCER_THUMBS_UP("episode_message_producer_thumbs_up"),
        PRODUCER_MORE_OPTION("episode_message_producer_edit_click"),
        PRODUCER_TIP_CHECKED("episode_message_producer_tip_checked"),
        PRODUCER_CHECK_MSG_BTN("episode_message_producer_check_message"),

        //製作面板
        PRODUCER_MSG_DEL("episode_producer_message_delete"),
        PRODUCER_MSG_PIN("episode_producer_message_pin"),
        /**
         * PRODUCER_MSG_DEL_PIN returns the pin cancel key, episode_producer_message_pin_cancel, so
         * search by the key text rather than by the constant name.
         */
        PRODUCER_MSG_DEL_PIN("episode_producer_message_pin_cancel"),
        PRODUCER_MSG_REPORT("episode_producer_message_report");

        private String key;

        EpisodeMessageEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // 訂閱清單
    public enum FeedEvent implements EventKeyProvider {
        /**
         * VIEW and REFRESH both return feed. Code that sees only getKey cannot tell them apart, so
         * any difference between them must come from the constant itself or from data sent with
         * the key.
         */
        VIEW("feed"),
        REFRESH("feed"),
        LOGIN_FB("feed_fb_login_click"),
        LOGIN_GOOGLE("feed_google_login_click"),
        LOGIN_NEXT_TIME("feed_next_time_click");

        private String key;

        FeedEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }

        /**
         * Referenced as PageEvent.FeedEvent.FeedProgramEvent; every key in it starts with
         * feed_program_.
         */
        public enum FeedProgramEvent implements EventKeyProvider {
            SUBSCRIBE("feed_program_subscribe"),
            UNSUBSCRIBE("feed_program_unsubscribe"),
            TITLE("feed_program_title_click"),
            IMAGE("feed_program_image_click"),
            CATEOGRY("feed_program_category_click"),
            SCROLL("feed_program_scroll");

            private String key;

            FeedProgramEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }

        /**
         * All keys start with feed_ep_. P_TITLE returns feed_ep_program_title_click, and LATER
         * keeps the camel case listenLater inside its key.
         */
        public enum FeedEpisodeEvent implements EventKeyProvider {
            PLAY("feed_ep_play"),
            PAUSE("feed_ep_pause"),
            E_TITLE("feed_ep_title_click"),
            P_TITLE("feed_ep_program_title_click"),
            MORE("feed_ep_more_option_click"),
            SHARE("feed_ep_share"),
            LATER("feed_ep_listenLater"),
            REPORT("feed_ep_report"),
            COPY_LINK("feed_ep_copy_link"),
            MSG_COUNT("feed_ep_message_click"),
            E_DESCRIPTION("feed_ep_description_click");

            private String key;

            FeedEpisodeEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }

        /**
         * Every key starts with feed_continueListen_ and keeps the capital L, so a case-sensitive
         * comparison with an all-lowercase string does not match.
         */
        public enum FeedContinueListenEvent implements EventKeyProvider {
            PLAY("feed_continueListen_ep_play"),
            PAUSE("feed_continueListen_ep_pause"),
            EDIT_CLICK("feed_continueListen_edit"),
            FINISH_CLICK("feed_continueListen_edit_finish"),
            DELETE_HEAR_HALF("feed_continueListen_ep_delete"),
            SCROLL("feed_continueListen_scroll");

            private String key;

            FeedContinueListenEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }
    }

    // Onboarding
    public enum OnboardingEvent implements EventKeyProvider {
        /**
         * SKIP's key begins with skip_, while the other three begin with onboarding_, so this
         * group has no common prefix.
         */
        SKIP("skip_onboarding"),
        FINISH("onboarding_endpage_next"),
        SELECTED("onboarding_category_selected"),
        UNSELECTED("onboarding_category_unselected");

        private String key;

        OnboardingEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //我的訂閱
    public enum MySubscriptionEvent implements EventKeyProvider {
        /**
         * The short constant names TITLE, IMAGE and CATEGORY recur in RankingProgramEvent,
         * PopularProgramEvent and SearchProgramEvent. The enum type, not the constant name,
         * decides which key comes back; here every key starts with my_subscription_.
         */
        DETAIL("my_subscription_detail_icon_click"),
        SUBSCRIBE("my_subscription_subscribe"),
        UNSUBSCRIBE("my_subscription_unsubscribe"),
        LOGIN("my_subscription_login_click"),
        REFRESH("my_subscription_refresh_click"),
        DISCOVER("my_subscription_discovery_click"),
        TITLE("my_subscription_title_click"),
        IMAGE("my_subscription_imge_click"),
        CATEGORY("my_subscription_category_click"),
        P_DESCRIPTION("my_subscription_description_click");

        private String key;

        MySubscriptionEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //稍後收聽
    public enum ListenLaterEvent implements EventKeyProvider {

        /**
         * Keys start with listen_later_, so LATER_REMOVE yields listen_later_listen_later_remove,
         * with the phrase appearing twice.
         */
        MORE("listen_later_option_click"),
        SHARE("listen_later_share"),
        LATER_REMOVE("listen_later_listen_later_remove"),
        REPORT("listen_later_report"),
        COPY_LINK("listen_later_copy_link"),
        LOAD_MORE("listen_later_load_more"),
        PLAY("listen_later_play"),
        PAUSE("listen_later_pause"),
        LOGIN("listen_later_login_click"),
        REFRESH("listen_later_refresh_click"),
        E_TITILE("listen_later_title_click"),
        P_TITILE("listen_later_p_title_click"),
        DISCOVER("listen_later_discovery_click"),
        MSG_COUNT("listen_later_message_click"),
        E_DESCRIPTION("listen_later_description_click");


        private String key;

        ListenLaterEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    /**
     * Keys start with category_, and per-program actions add program_: P_TITLE returns
     * category_program_title_click, while TABLAYOUT returns category_label_click.
     */
    public enum CategoryEvent implements EventKeyProvider {
        TABLAYOUT("category_label_click"),
        REFRESH("category_refresh"),
        LOAD_MORE_DATA("category_load_more"),
        MORE("category_program_more"),
        SUBSCRIBE("category_program_subscribe"),
        UNSUBSCRIBE("category_program_unsubscribe"),
        P_TITLE("category_program_title_click"),
        IMAGE("category_program_image_click"),
        CATEGORY("category_program_category_click"),
        P_DESCRIPTION("category_program_description_click");

        private String key;

        CategoryEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //節目 所有集數
    public enum ProgramEpisodeEvent implements EventKeyProvider {
        /**
         * Has the same constant names as EpisodeMoreEvent, each key prefixed with
         * program_all_episode_ep_; for example MSG_COUNT returns
         * program_all_episode_ep_message_click.
         */
        MORE("program_all_episode_ep_more_option_click"),
        SHARE("program_all_episode_ep_share"),
        LATER("program_all_episode_ep_later"),
        REPORT("program_all_episode_ep_report"),
        COPY_LINK("program_all_episode_ep_copy_link"),
        PLAY("program_all_episode_ep_play"),
        PAUSE("program_all_episode_ep_pause"),
        E_TITILE("program_all_episode_ep_title_click"),
        P_TITILE("program_all_episode_ep_p_title_click"),
        MSG_COUNT("program_all_episode_ep_message_click"),
        E_DESCRIPTION("program_all_episode_ep_description_click");

        private String key;

        ProgramEpisodeEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //More 彈窗
    public enum EpisodeMoreEvent implements EventKeyProvider {
        /**
         * Only the episode_more_ep_ prefix differs from ProgramEpisodeEvent. Moving a call between
         * the two enums changes the key but keeps the constant name.
         */
        MORE("episode_more_ep_more_option_click"),
        SHARE("episode_more_ep_share"),
        LATER("episode_more_ep_listen_later"),
        REPORT("episode_more_ep_report"),
        COPY_LINK("episode_more_ep_copy_link"),
        PLAY("episode_more_ep_play"),
        PAUSE("episode_more_ep_pause"),
        E_TITILE("episode_more_ep_title_click"),
        P_TITILE("episode_more_ep_p_title_click"),
        MSG_COUNT("episode_more_ep_message_click"),
        E_DESCRIPTION("episode_more_ep_description_click");

        private String key;

        EpisodeMoreEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //共用
    public enum EpisodeEvent implements EventKeyProvider {
        /**
         * Unlike the list-specific episode enums, these keys have no list or screen part: PLAY
         * returns episode_play rather than, say, feed_ep_play.
         */
        SHARE("episode_share"),
        PLAY("episode_play"),
        PAUSE("episode_pause"),

        //稍後收聽
        SAVE("episode_listen_later_save"),
        CANCEL("episode_listen_later_cancel"),

        P_TITILE("episode_p_title_click"),

        EMOJI("episode_emoji_emoji"),
        E_TAG("episode_tag"),

        GO_TO_LATER("episode_open_listen_later_list");


        private String key;

        EpisodeEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //    熱門排行 節目介紹
    public enum RankingProgramEvent implements EventKeyProvider {
        /**
         * Every key is ranking_program_ followed by the action; for example DETAIL returns
         * ranking_program_detail_icon_click.
         */
        DETAIL("ranking_program_detail_icon_click"),
        SUBSCRIBE("ranking_program_subscribe"),
        UNSUBSCRIBE("ranking_program_unsubscribe"),
        TITLE("ranking_program_title_click"),
        IMAGE("ranking_program_imge_click"),
        CATEGORY("ranking_program_category_click"),
        P_DESCRIPTION("ranking_program_description_click");

        private String key;

        RankingProgramEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //    人氣節目 節目介紹
    public enum PopularProgramEvent implements EventKeyProvider {
        /**
         * Same constants and key suffixes as RankingProgramEvent, under popular_program_; for
         * example UNSUBSCRIBE returns popular_program_unsubscribe.
         */
        DETAIL("popular_program_detail_icon_click"),
        SUBSCRIBE("popular_program_subscribe"),
        UNSUBSCRIBE("popular_program_unsubscribe"),
        TITLE("popular_program_title_click"),
        IMAGE("popular_program_imge_click"),
        CATEGORY("popular_program_category_click"),
        P_DESCRIPTION("popular_program_description_click");

        private String key;

        PopularProgramEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //   人氣單集
    public enum PopularEpisodeEvent implements EventKeyProvider {
        /**
         * Holds the eleven constants of EpisodeMoreEvent plus P_TAG, all under popular_ep_.
         * E_DESCRIPTION and MSG_COUNT are declared in the opposite order, so
         * E_DESCRIPTION.ordinal() is 9 here but 10 in EpisodeMoreEvent, while the keys are
         * unaffected.
         */
        MORE("popular_ep_more_option_click"),
        SHARE("popular_ep_share"),
        LATER("popular_ep_listen_later"),
        REPORT("popular_ep_report"),
        COPY_LINK("popular_ep_copy_link"),
        PLAY("popular_ep_play"),
        PAUSE("popular_ep_pause"),
        E_TITILE("popular_ep_title_click"),
        P_TITILE("popular_ep_p_title_click"),
        E_DESCRIPTION("popular_ep_description_click"),
        MSG_COUNT("popular_ep_message_click"),
        P_TAG("popular_ep_p_tag_click");

        private String key;

        PopularEpisodeEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //    Menu--------------------------------------------------------------------------------------------
    public enum MenuEvent implements EventKeyProvider {
        /**
         * Each key is menu_ plus the item. LOGIN gives menu_login, which differs from
         * LoginEvent.LOGIN, whose key is the bare login.
         */
        HOME("menu_home"),
        DISCOVERY("menu_discovery"),
        SUBSCRIBE("menu_subscribe"),
        EVDEVIA("menu_evdevia"),
        HELP("menu_help"),
        PERSON_NOTIFICATION("menu_person_notification"),
        SETTING("menu_setting"),


        LOGIN("menu_login"),
        LOGOUT("menu_logout");

        private String key;

        MenuEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //首頁探索--------------------------------------------------------------------------------------------
    public enum DiscoveryEvent implements EventKeyProvider {

        /**
         * VIEW and REFRESH both return discovery, the same string ScreenEvent.DISCOVERY returns,
         * so three constants in two enums share one key.
         */
        VIEW("discovery"),
        REFRESH("discovery"),
        SEARCH("discovery_search_click");


        private String key;

        DiscoveryEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }

        //首頁探索 分類
        public enum DiscoveryCategoryEvent implements EventKeyProvider {
            /**
             * Referenced as PageEvent.DiscoveryEvent.DiscoveryCategoryEvent. Every key starts with
             * discovery_category_, and program actions add program_ after it.
             */
            MORE("discovery_category_more"),
            SUBSCRIBE("discovery_category_program_subscribe"),
            UNSUBSCRIBE("discovery_category_program_unsubscribe"),
            P_TITLE("discovery_category_program_title_click"),
            IMAGE("discovery_category_program_image_click"),
            SCOLL("discovery_category_scoll");

            private String key;

            DiscoveryCategoryEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }

        //首頁探索 排行
        public enum DiscoveryRankingEvent implements EventKeyProvider {

            /**
             * Keys start with discovery_ranking_program_, so MORE here returns
             * discovery_ranking_program_more, not discovery_category_more.
             */
            MORE("discovery_ranking_program_more"),
            SUBSCRIBE("discovery_ranking_program_subscribe"),
            UNSUBSCRIBE("discovery_ranking_program_unsubscibe"),
            TITLE("discovery_ranking_program_title_click"),
            IMAGE("discovery_ranking_program_image_click"),
            CATEGORY("discovery_ranking_program_category_click"),
            SCOLL("discovery_ranking_program_scoll");

            private String key;

            DiscoveryRankingEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }

        //首頁探索 節目
        public enum DiscoveryProgramEvent implements EventKeyProvider {

            /**
             * Keys start with discovery_program_; CATEOGRY, as named, returns
             * discovery_program_category_click.
             */
            MORE("discovery_program_more"),
            SUBSCRIBE("discovery_program_subscribe"),
            UNSUBSCRIBE("discovery_program_unsubscribe"),
            TITLE("discovery_program_title_click"),
            IMAGE("discovery_program_image_click"),
            CATEOGRY("discovery_program_category_click"),
            SCOLL("discovery_program_scoll");

            private String key;

            DiscoveryProgramEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }

        //首頁探索 單集
        public enum DiscoveryEpisodeEvent implements EventKeyProvider {
            /**
             * MORE, PLAY and PAUSE return discovery_ep_ followed by the action; P_CATEGORY returns
             * discovery_ep_p_category_click.
             */
            MORE("discovery_ep_more"),
            PLAY("discovery_ep_play"),
            PAUSE("discovery_ep_pause"),
            E_TITILE("discover_ep_title_click"),
            P_TITILE("discover_ep_p_title_click"),
            E_DESCRIPTION("discovery_ep_description_click"),
            P_CATEGORY("discovery_ep_p_category_click"),
            SCOLL("discovery_ep_scoll");

            private String key;

            DiscoveryEpisodeEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }
    }

    //  通知播放器--------------------------------------------------------------------------------------------
    public enum NotificationPlayerEvent implements EventKeyProvider {
        /**
         * After notificationPlayer_, the keys use camel case such as nextEp and lastEp. They are
         * not all lowercase like most other groups, and the constant names spell the same actions
         * in capitals.
         */
        NOTIFICATIONPLAYER_OPENAPP("notificationPlayer_openApp"),
        NOTIFICATIONPLAYER_PLAY("notificationPlayer_play"),
        NOTIFICATIONPLAYER_PAUSE("notificationPlayer_pause"),
        NOTIFICATIONPLAYER_NEXTEP("notificationPlayer_nextEp"),
        NOTIFICATIONPLAYER_LASTEP("notificationPlayer_lastEp"),
        NOTIFICATIONPLAYER_CLOSE("notificationPlayer_close");

        private String key;

        NotificationPlayerEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // 全螢幕播放器
    public enum PlayerEvent implements EventKeyProvider {
        /**
         * PLAYER returns player, the same key as ScreenEvent.PLAYER.
         */
        PLAYER("player"),

        //播放器控制鈕區塊
        PLAYER_CLOSEPLAYER("player_close"),
        PLAYER_SHARE("player_share_eps"),
        PLAYER_REPORT("player_report_eps"),
        PLAYER_MORE("player_more_option"),
        PLAYER_LATER_SAVE("player_listen_later_save"),
        PLAYER_LATER_REMOVE("player_listen_later_cancel"),
        PLAYER_GO_TO_LATER("player_go_to_listen_later_list"),
        PLAYER_GO_TO_LOGIN("player_go_to_login"),
        PLAYER_CANCEL("player_cancel"),
        PLAYER_SUCSSED("player_sucssed"),

        PLAYER_PLAYLIST("player_playlist"),
        PLAYER_PLAYLIST_EP_CLICK("player_playlist_ep_click"),
        PLAYER_PLAYLIST_CLOSE("player_playlist_close"),

        //播放Tab
        PLAYER_MOREINFO("player_moreInfo"),
        /**
         * The swipe keys name a direction: LASTEP_SWIPE returns player_scroll_left and
         * NEXTEP_SWIPE returns player_scroll_right. The button constants PLAYER_LASTEP and
         * PLAYER_NEXTEP below return player_previous_eps and player_next_eps.
         */
        PLAYER_LASTEP_SWIPE("player_scroll_left"),
        PLAYER_NEXTEP_SWIPE("player_scroll_right"),
        PLAYER_SUBSCRIBE("player_subscribe"),
        PLAYER_UNSUBSCRIBE("player_unsubscribe"),
        PLAYER_PROGRAM_CLICK("player_program_click"),

        //播放控制列
        PLAYER_PLAY("player_play_eps"),
        PLAYER_PAUSE("player_pause_eps"),
        PLAYER_NEXTEP("player_next_eps"),
        PLAYER_EMOJI("player_emoji"),
        PLAYER_LASTEP("player_previous_eps"),
        PLAYER_DRAGTIMELINE("player_slide_progress_bar"),
        PLAYER_BACK15S("player_back_15s"),
        PLAYER_NEXT15S("player_forword_15s"),

        PLAYER_E_TITLE("player_episode_click"),
        /**
         * PLAYER_P_TITLE and PLAYER_PROGRAM_CLICK both return player_program_click, so getKey
         * alone does not separate them.
         */
        PLAYER_P_TITLE("player_program_click");

        private String key;

        PlayerEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // 迷你播放器
    public enum MiniPlayerEvent implements EventKeyProvider {
        /**
         * MINIPLAYER_OPENPLAYER_CLICKUP's key extends MINIPLAYER_OPENPLAYER's, so both pass a
         * prefix test for miniPlayer_openPlayer.
         */
        MINIPLAYER_PLAY("miniPlayer_play"),
        MINIPLAYER_PAUSE("miniPlayer_pause"),
        MINIPLAYER_OPENPLAYER("miniPlayer_openPlayer"),
        MINIPLAYER_OPENPLAYER_CLICKUP("miniPlayer_openPlayer_clickUp");

        private String key;

        MiniPlayerEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // login
    public enum LoginEvent implements EventKeyProvider {
        /**
         * LOGIN returns the bare login, which is also the prefix of every other key in this enum.
         */
        LOGIN("login"),
        LOGIN_CANCEL("login_cancel"),
        LOGIN_FB("login_fb"),
        LOGIN_GOOGLE("login_google"),
        LOGIN_APPLE("login_apple"),
        LOGIN_SUCSSED("login_sucssed");

        private String key;

        LoginEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // Splash
    public enum SplashEvent implements EventKeyProvider {
        /**
         * Parallels SettingEvent's update and confirm keys with splash_ in place of setting_, so
         * the same two actions get different keys in the two enums.
         */
        SPLASH_FORCE_UPGRADE("splash_force_upgrade"),
        SPLASH_VERSION_UPDATE("splash_version_to_update"),
        SPLASH_VERSION_CONFIRM("splash_version_confirm");

        private String key;

        SplashEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // Setting
    public enum SettingEvent implements EventKeyProvider {
        /**
         * SETTING_VERSION's key, setting_version, is a prefix of both SETTING_VERSION_UPDATE's and
         * SETTING_VERSION_CONFIRM's keys.
         */
        SETTING_ABOUT("setting_about"),
        SETTING_VERSION("setting_version"),
        SETTING_VERSION_UPDATE("setting_version_to_update"),
        SETTING_VERSION_CONFIRM("setting_version_confirm");

        private String key;

        SettingEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // program
    public enum ProgramEvent implements EventKeyProvider {
        /**
         * PROGRAM returns program, the same key as ScreenEvent.PROGRAM, and the three share
         * constants all begin with program_share.
         */
        PROGRAM("program"),
        PROGRAM_BACK("program_back"),

        READ_MORE("program_read_more_click"),

        TAG("program_tag_click"),

        PROGRAM_SHARE("program_share"),

        PROGRAM_SHARE_CANCEL("program_share_cancel"),

        PROGRAM_SHARE_SUCSSED("program_share_sucssed"),

        PROGRAM_SUBSCRIBE("program_subscribe"),
        PROGRAM_UNSUBSCRIBE("program_unsubscribe"),
        PROGRAM_PLAYALL("program_playall"),
        PROGRAM_MOREINFO("program_moreInfo"),
        PROGRAM_EP_CLICK("program_ep_click");

        private String key;

        ProgramEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // SearchResult
    public enum SearchResultEvent implements EventKeyProvider {
        /**
         * Keys start with result_, not search_, so they fall outside the search_ prefix used by
         * SearchEvent and the enums nested in it.
         */
        RESULT_ALL_PROGRAM_CLICK("result_all_program_click"),
        RESULT_MOREPROGRAM("result_moreProgram"),
        RESULT_ALL_EP_CLICK("result_all_ep_click"),
        RESULT_MOREEP("result_moreEp"),
        RESULT_PROGRAM_CLICK("result_program_click"),
        RESULT_EP_CLICK("result_ep_click"),
        RESULT_NONE("result_none");

        private String key;

        SearchResultEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // Search
    public enum SearchEvent implements EventKeyProvider {
        /**
         * SEARCH_VOICESEARCH returns search_voiceSearch with a capital S; the other keys in this
         * enum are all lowercase.
         */
        SEARCH_ENTER("search_enter"),
        SEARCH_KEYWORD("search_keyword"),
        SEARCH_BACK("search_back"),
        SEARCH_CLEAR("search_clear"),
        SEARCH_VOICESEARCH("search_voiceSearch");

        private String key;

        SearchEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }

        //    搜尋結果 節目介紹
        public enum SearchProgramEvent implements EventKeyProvider {
            /**
             * The same seven actions as RankingProgramEvent under search_program_, plus LOAD_MORE,
             * which returns search_program_load_more.
             */
            DETAIL("search_program_detail_icon_click"),
            SUBSCRIBE("search_program_subscribe"),
            UNSUBSCRIBE("search_program_unsubscribe"),
            TITLE("search_program_title_click"),
            IMAGE("search_program_imge_click"),
            CATEGORY("search_program_category_click"),
            P_DESCRIPTION("search_program_description_click"),
            LOAD_MORE("search_program_load_more");

            private String key;

            SearchProgramEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }

        public enum SearchEpisodeEvent implements EventKeyProvider {
            /**
             * Uses search_eps_ with the plural eps, where the other episode enums use _ep_. MORE
             * returns search_eps_option_click, without a more_ part.
             */
            MORE("search_eps_option_click"),
            SHARE("search_eps_share"),
            LATER("search_eps_listen_later"),
            REPORT("search_eps_report"),
            COPY_LINK("search_eps_copy_link"),
            PLAY("search_eps_play"),
            PAUSE("search_eps_pause"),
            E_TITILE("search_eps_title_click"),
            P_TITILE("search_eps_p_title_click"),
            E_DESCRIPTION("search_eps_description_click"),
            MSG_COUNT("search_eps_message_click"),
            LOAD_MORE("search_eps_load_more");

            private String key;

            SearchEpisodeEvent(String key) {
                this.key = key;
            }

            @Override
            public String getKey() {
                return key;
            }
        }
    }

    // home
    public enum HomeEvent implements EventKeyProvider {
        /**
         * HOME returns home, and every other key here starts with home_.
         */
        HOME("home"),
        HOME_REFRESH("home_refresh"),

        HOME_COLLECTION_EP_CLICK("home_collection_ep_click"),

        HOME_RECOMMENDED_EP_CLICK("home_recommended_ep_click");

        private String key;

        HomeEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    public enum IntroEvent implements EventKeyProvider {
        /**
         * A single-constant enum: values() has length one, and INTRO_START returns intro_start.
         */
        INTRO_START("intro_start");

        private String key;

        IntroEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    //追蹤螢幕
    public enum ScreenEvent implements EventKeyProvider {

        /**
         * Several keys here equal keys elsewhere: FEED and FeedEvent.VIEW both return feed, and
         * PROGRAM and ProgramEvent.PROGRAM both return program. Only the enum type separates the
         * screen value from the action value.
         */
        DISCOVERY("discovery"),
        HOT_EPS("hot_eps"),
        HOT_SHOW("hot_show"),
        RANKING_FOR_SHOW("ranking_for_show"),
        POPULAR_EP("popular_ep"),
        POPULAR_PROGRAM("popular_program"),
        RANKING_PROGRAM("ranking_program"),

        EPS("eps"),
        PROGRAM("program"),
        SEARCH_EPS("search_eps"),
        SEARCH_PROGRAM("search_program"),

        MY_SUBSCRIPTION("my_subscription"),
        LISTEN_LATER("listen_later"),
        PLAYER("player"),
        BOARDING("onboarding"),
        FEED("feed"),
        SETTING("setting"),

        /**
         * OPML_MAIN returns import, which is a prefix of OpmlImportEvent keys such as
         * import_others; OPML_TYPE_SELECT returns import_description.
         */
        OPML_MAIN("import"),
        OPML_TYPE_SELECT("import_description");

        private String key;

        ScreenEvent(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    // 事件參數名稱
    public enum ParamKey implements EventKeyProvider {
        /**
         * getKey here yields a parameter name, such as program_id for P_ID. Because ParamKey
         * implements the same interface, a ParamKey is accepted wherever an EventKeyProvider is,
         * so the type alone does not keep parameter names and event keys apart.
         */
        E_ID("ep_id"),
        P_ID("program_id"),

        MSG_ID("msg_id"),
        ID("id"),
        CATEGORY("category"),

        OFFSET("offset"),
        EMOJI("emoji"),

        /**
         * VIEW and REFRESH return view and refresh, two different strings, unlike FeedEvent.VIEW
         * and FeedEvent.REFRESH, which both return feed.
         */
        VIEW("view"),
        REFRESH("refresh"),

        SEARCH_COUNT("search_count"),

        NOTIFI_TYPE("notification_type"),
        KEYWORD("keyword"),
        TAG("tag"),

        IS_FORCE_UPGRADE("is_force_upgrade");

        private String key;

        ParamKey(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

}
