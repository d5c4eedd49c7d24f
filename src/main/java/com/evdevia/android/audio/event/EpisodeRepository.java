/*
 * Reads and writes an episode's listening position through recentHistoryDao on the database from
 * DatabaseHolder; reads look the row up by episode id.
 */
package com.evdevia.android.audio.event;

import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.parcelable.EpisodeItem;

/**
 * Keeps each episode's listening position in the recent history table. Both calls block, so run
 * them off the main thread.
 */
public class EpisodeRepository {

    /**
     * Throws when the episode has no saved row.
     */
    public int getSavedSeconds(EpisodeItem episode) {
        return DatabaseHolder.getDatabase().recentHistoryDao().getLastActiveTimeSecondByEpsiId(episode.getEpisodeId()).blockingGet();
    }

    public void saveProgress(EpisodeItem episode) {
        // Writes the whole entity from toRecentHistoryEntity, inserting a new row or updating the
        // existing one.
        DatabaseHolder.getDatabase().recentHistoryDao().insertOrUpdate(episode.toRecentHistoryEntity());
    }
}
