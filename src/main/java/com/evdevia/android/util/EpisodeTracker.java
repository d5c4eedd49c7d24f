/*
 * Holds a list of episodes and the index of the current one, assembled through the nested builder,
 * and announces playback by posting two events to the shared player event bus. reportPlayback
 * first posts a state event carrying the whole list, a key built from the current episode, the
 * current wall-clock time and the episode's title. It then posts a separate event carrying only
 * the index. Every value is read from the list and index fixed at build time.
 */
package com.evdevia.android.util;

import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.PlayEvent;
import com.evdevia.android.audio.event.PlaybackStateEvent;
import com.evdevia.android.model.parcelable.EpisodeItem;

import java.util.List;

public class EpisodeTracker {
    private List<EpisodeItem> episodes;
    private int currentIndex;

    private EpisodeTracker(EpisodeTrackerBuilder builder) {
        this.episodes = builder.episodes;
        this.currentIndex = builder.currentIndex;
    }

    public void reportPlayback() {
        // The state event is always posted before the index event, and both are built fresh on
        // each call.
        PlayerEventBus.INSTANCE.postEvent(createPlaybackEvent());
        PlayerEventBus.INSTANCE.postEvent(createPositionEvent());
    }

    private PlaybackStateEvent createPlaybackEvent() {
        return new PlaybackStateEvent(getEpisodes(), buildEpisodeKey(), currentTimeMillis(), getCurrentTitle());
    }

    private PlayEvent createPositionEvent() {
        return new PlayEvent(getCurrentIndex());
    }

    private long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Title and id are concatenated with no separator, so a title "Intro" and an id of 7 give
     * "Intro7".
     */
    private String buildEpisodeKey() {
        EpisodeItem current = getCurrentEpisode();
        return new StringBuilder(current.getEpisodeTitle())
                .append(current.getEpisodeId())
                .toString();
    }

    private String getCurrentTitle() {
        return getCurrentEpisode().getEpisodeTitle();
    }

    private int getCurrentIndex() {
        return currentIndex;
    }

    private List<EpisodeItem> getEpisodes() {
        return episodes;
    }

    private EpisodeItem getCurrentEpisode() {
        // Throws if the list was never set or the index falls outside it; the builder checks
        // neither.
        return getEpisodes().get(getCurrentIndex());
    }

    /**
     * When a setter is skipped, the fields keep their defaults: a null list and index 0. The list
     * reference is handed straight to the tracker.
     */
    public static final class EpisodeTrackerBuilder {
        private List<EpisodeItem> episodes;
        private int currentIndex;

        public EpisodeTrackerBuilder() {
        }

        public EpisodeTracker build() {
            return new EpisodeTracker(this);
        }

        public EpisodeTrackerBuilder setEpisodes(List<EpisodeItem> episodes) {
            this.episodes = episodes;
            return this;
        }

        public EpisodeTrackerBuilder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }
    }
}
