/*
 * A process-wide static slot for one FactoryProvider: each setFactoryProvider call replaces it,
 * and readers get whatever was set last. AudioPlayer.prepareAsync asks it for a new data source
 * factory on every preparation.
 */
package com.evdevia.android.audio.datasource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Holds the provider of the data source factory the player reads media through. The application
 * sets it at start-up (EvdeviaApplication.initMediaCache).
 */
public final class DataSourceFactoryHolder {

    private static FactoryProvider factoryProvider;

    private DataSourceFactoryHolder() {
    }

    public static void setFactoryProvider(FactoryProvider provider) {
        factoryProvider = provider;
    }

    /**
     * Null until setFactoryProvider has run.
     */
    public static FactoryProvider getFactoryProvider() {
        return factoryProvider;
    }

    public interface FactoryProvider {
        /**
         * AudioPlayer calls this with a user agent built from the app's package and a null
         * transfer listener.
         */
        DataSource.Factory createFactory(String userAgent, TransferListener transferListener);
    }
}
