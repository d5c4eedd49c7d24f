/*
 * Supplies the key string that SnapScrollListener passes on each time a drag begins.
 */
package com.evdevia.android.util;

public interface EventKeyProvider {
    String getKey();
}
