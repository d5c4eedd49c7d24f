/*
 * The int index is boxed into an Integer payload for listeners to unbox.
 */
package com.evdevia.android.audio.event;

/**
 * Asks the player to play the playlist entry at the given index. The payload is that Integer.
 */
public class PlayEvent extends AudioEvent {
    public PlayEvent(int index) {
        super(index);
    }
}
