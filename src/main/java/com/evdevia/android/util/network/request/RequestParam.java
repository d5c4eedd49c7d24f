package com.evdevia.android.util.network.request;

/**
 * Represents the request to start
 */
public interface RequestParam {
}
