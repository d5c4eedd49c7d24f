/*
 * Keys under which EventBus caches one latest data entry each.
 */
package com.evdevia.android.util.network;

public enum Section {
    LANDING,
    PROGRAM_LIST,
    PROGRAM_DETAIL,
    SUBSCRIBED_LIST,
    DISCOVERY
}
