/*
 * Uses a player snapshot as its payload. The five-argument constructor builds a PlaybackSnapshot,
 * the other constructor takes one directly, and getSnapshot casts the payload back.
 */
package com.evdevia.android.audio.event;

import com.evdevia.android.audio.service.PlayerState;
import com.evdevia.android.model.parcelable.EpisodeItem;

import java.util.List;

/**
 * The player's state: its playlist, the current index and the play state. The payload is a
 * PlaybackSnapshot, or null when no valid episode is selected.
 */
public class PlaylistEvent extends AudioEvent {

    public PlaylistEvent(List<EpisodeItem> episodes, PlayerState state, int index, String playlistId, String sourceId) {
        this(new PlaybackSnapshot(episodes, state, index, playlistId, sourceId));
    }

    /**
     * snapshot may be null, and getSnapshot then returns null too.
     */
    public PlaylistEvent(PlaybackSnapshot snapshot) {
        super(snapshot);
    }

    public PlaybackSnapshot getSnapshot() {
        // Both constructors pass a PlaybackSnapshot or null as the payload, so the cast holds for
        // instances of this class.
        return (PlaybackSnapshot) getPayload();
    }

    /**
     * An immutable holder of the player's state that keeps the episode list as given, without
     * copying it.
     */
    public static class PlaybackSnapshot {
        private final List<EpisodeItem> episodes;
        private final PlayerState state;
        private final int index;
        private final String playlistId;
        private final String sourceId;

        public PlaybackSnapshot(List<EpisodeItem> episodes, PlayerState state, int index, String playlistId, String sourceId) {
            this.episodes = episodes;
            this.state = state;
            this.index = index;
            this.playlistId = playlistId;
            this.sourceId = sourceId;
        }

        public List<EpisodeItem> getEpisodes() {
            return episodes;
        }

        /**
         * The same list as getEpisodes.
         */
        public List<EpisodeItem> getPlaylist() {
            return episodes;
        }

        public int getIndex() {
            return index;
        }

        public PlayerState getState() {
            return state;
        }
    }
}
