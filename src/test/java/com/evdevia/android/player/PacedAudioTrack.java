/*
 * Paces a shadowed AudioTrack so that written audio counts as played only as Robolectric's uptime
 * clock moves, at the track's sample rate. Writes go through room, which caps each one at the
 * buffer's free frames. Both room and getPlaybackHeadPosition rely on advance, which turns the
 * elapsed milliseconds into frames. play starts the clock, pause stops it, and flush resets the
 * count.
 */
package com.evdevia.android.player;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * A sound card for ExoPlayer under Robolectric. Robolectric's ShadowAudioTrack takes any amount of
 * audio and counts it as played at once, so an episode would end in a blink. Here the track plays
 * its frames at its sample rate on Robolectric's clock while playing, and takes no more than its
 * buffer holds, as a device does.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
  @RealObject private AudioTrack track;
  /**
   * Frames counted as played, kept fractional so short clock steps still add up, and never more
   * than the frames the superclass has taken.
   */
  private double played;
  /**
   * Uptime in ms at the last advance, or -1 while the clock is stopped.
   */
  private long clockMs = -1;

  @Implementation
  @Override
  protected void play() {
    super.play();
    // Only a stopped clock is restarted, so a repeated play call doesn't drop time that hasn't
    // been counted yet.
    if (clockMs < 0) {
      clockMs = SystemClock.uptimeMillis();
    }
  }

  @Implementation
  protected void pause() {
    Shadow.directlyOn(track, AudioTrack.class, "pause");
    // Time up to the pause is counted before the clock stops; after that, advance leaves played
    // unchanged.
    advance();
    clockMs = -1;
  }

  @Implementation
  @Override
  protected void flush() {
    super.flush();
    played = 0;
  }

  @Implementation
  @Override
  protected int getPlaybackHeadPosition() {
    return (int) advance();
  }

  @Implementation
  @Override
  protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
    int n = room(size);
    return super.native_write_byte(Arrays.copyOfRange(data, offset, offset + n), 0, n, format, blocking);
  }

  @Implementation
  @Override
  protected int native_write_native_bytes(ByteBuffer data, int offset, int size, int format, boolean blocking) {
    return super.native_write_native_bytes(data, offset, room(size), format, blocking);
  }

  private int room(int size) {
    int frameSize = track.getFormat().getFrameSizeInBytes();
    // With a 4000-frame buffer, 5000 frames written and 2000 played, 1000 frames are free; at
    // 2-byte frames a write may take 2000 bytes.
    long free = track.getBufferSizeInFrames() - (super.getPlaybackHeadPosition() - advance());
    return (int) Math.min(size, Math.max(0, free) * frameSize);
  }

  private long advance() {
    if (clockMs >= 0) {
      long now = SystemClock.uptimeMillis();
      // At 8000 Hz, 250 ms adds 2000 frames, but never past the frames written.
      played = Math.min(super.getPlaybackHeadPosition(), played + (now - clockMs) * track.getSampleRate() / 1000.0);
      clockMs = now;
    }
    return (long) played;
  }
}
