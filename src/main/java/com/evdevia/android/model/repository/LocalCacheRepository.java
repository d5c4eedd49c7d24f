/*
 * Reads and writes the speed rate held in the static field UiSettings.scale, which every instance
 * shares.
 */
package com.evdevia.android.model.repository;

import com.evdevia.android.util.UiSettings;

public final class LocalCacheRepository {

    public final float getCurrentSpeedRate() {
        return UiSettings.scale;
    }

    public final void saveCurrentSpeedRate(float scale) {
        UiSettings.scale = scale;
    }

}
