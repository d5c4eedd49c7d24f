package com.evdevia.android.audio.service;

/**
 * Enumeration of the various playback states.
 */
public enum PlayerState {
  /**
   * Initial state, before a playlist is set.
   */
  IDLE,

  /**
   * A new playlist has been set.
   */
  PREPARED,

  /**
   * Playback has stopped.
   */
  STOP,

  /**
   * The player is currently playing.
   */
  PLAYING,

  /**
   * The player is loading
   */
  LOADING,

  /**
   * The player is paused
   */
  PAUSE,

  /**
   * The player reported an error.
   */
  ERROR
};
