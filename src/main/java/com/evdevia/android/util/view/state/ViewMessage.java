/*
 * Messages that a view's state handling can receive, covering reload and loading, producer
 * actions, empty data and hashtag choices.
 */
package com.evdevia.android.util.view.state;

public enum ViewMessage {
    RELOAD_MSG,
    CREATE_MSG,
    SHOW_MSG_LOADING,
    HIDE_MSG_LOADING,
    PRODUCER_MSG_DEL,
    PRODUCER_MSG_PIN,
    PRODUCER_MSG_DEL_PIN,
    PRODUCER_MSG_REPORT,
    DATA_EMPTY,
    DATA_NOT_EMPTY,
    HASH_TAG_SO_MUCH,
    HASH_TAG_NEXT_EPS,
    HASH_TAG_WONDERFUL,
    HASH_TAG_SO_HAPPY,
    HASH_TAG_AWESOME;
}
