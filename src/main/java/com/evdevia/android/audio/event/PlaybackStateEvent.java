/*
 * Carries the episodes, a playlist key, a creation time and a source title. The base payload is
 * null, but getPayload returns the event, so listeners cast the payload to PlaybackStateEvent.
 */
package com.evdevia.android.audio.event;

import com.evdevia.android.model.parcelable.EpisodeItem;

import java.util.List;

/**
 * Hands a new playlist to the player. The event is its own payload.
 */
public class PlaybackStateEvent extends AudioEvent {

    private final List<EpisodeItem> episodes;
    private final String playlistId;
    private final long createdAt;
    private final String sourceId;

    /**
     * @param playlistId the key that tells one playlist from another
     * @param createdAt  when the event was created, in milliseconds
     * @param sourceId   the title of the episode that started the playlist
     */
    public PlaybackStateEvent(List<EpisodeItem> episodes, String playlistId, long createdAt, String sourceId) {
        // The null passed up is never read, because getPayload is overridden below.
        super(null);
        this.episodes = episodes;
        this.playlistId = playlistId;
        this.createdAt = createdAt;
        this.sourceId = sourceId;
    }

    @Override
    public Object getPayload() {
        return this;
    }

    /**
     * Returns the list it was given, not a copy, so later changes made through the sender's
     * reference show up here.
     */
    public List<EpisodeItem> getEpisodes() {
        return episodes;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getSourceId() {
        return sourceId;
    }
}
