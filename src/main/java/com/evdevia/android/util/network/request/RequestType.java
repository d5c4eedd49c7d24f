/*
 * Selects which ApiRequester call request makes and which RequestParam class it casts to.
 */
package com.evdevia.android.util.network.request;

/**
 * The api type
 */
public enum RequestType {

    EpsDetails,

    SaveListenLater,

    RemoveListenLater,

    SerchResults
}
