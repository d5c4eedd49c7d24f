package com.evdevia.android.player;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's ShadowAudioTrack counts every written frame as played at once, so ExoPlayer runs
 * through an episode in a blink. This one plays the written frames at the track's sample rate on
 * Robolectric's clock, as a sound card would, and stops while paused.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
  @RealObject private AudioTrack track;
  private long playedFrames;
  private long playingSince = -1;

  @Implementation
  @Override
  protected void play() {
    super.play();
    if (playingSince < 0) {
      playingSince = SystemClock.uptimeMillis();
    }
  }

  @Implementation
  protected void pause() {
    Shadow.directlyOn(track, AudioTrack.class, "pause");
    playedFrames = frames();
    playingSince = -1;
  }

  @Implementation
  @Override
  protected void flush() {
    super.flush();
    playedFrames = 0;
  }

  @Implementation
  @Override
  protected int getPlaybackHeadPosition() {
    return (int) frames();
  }

  private long frames() {
    long frames = playedFrames;
    if (playingSince >= 0) {
      frames += (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000;
    }
    return Math.min(frames, super.getPlaybackHeadPosition());
  }
}
