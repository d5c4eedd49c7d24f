package com.evdevia.android;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.q.a;

/**
 * Request options that return this type from every chained call.
 */
public final class AppRequestOptions extends com.bumptech.glide.q.f_2 implements Cloneable {

  /**
   * Every override only casts the superclass result to this type. It holds only while the
   * superclass returns an AppRequestOptions.
   */
  @Override
  public AppRequestOptions R() {
    return (AppRequestOptions) super.R();
  }

  @Override
  public AppRequestOptions S() {
    return (AppRequestOptions) super.S();
  }

  @Override
  public AppRequestOptions W(int width, int height) {
    return (AppRequestOptions) super.W(width, height);
  }

  @Override
  public AppRequestOptions X(int value) {
    return (AppRequestOptions) super.X(value);
  }

  @Override
  public AppRequestOptions Y(Priority priority) {
    return (AppRequestOptions) super.Y(priority);
  }

  @Override
  public <Y> AppRequestOptions c0(Option<Y> option, Y value) {
    return (AppRequestOptions) super.c0(option, value);
  }

  @Override
  public AppRequestOptions d0(Key key) {
    return (AppRequestOptions) super.d0(key);
  }

  @Override
  public AppRequestOptions e0(float multiplier) {
    return (AppRequestOptions) super.e0(multiplier);
  }

  @Override
  public AppRequestOptions f0(boolean flag) {
    return (AppRequestOptions) super.f0(flag);
  }

  @Override
  public AppRequestOptions g0(Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.g0(transformation);
  }

  @Override
  public AppRequestOptions l0(boolean flag) {
    return (AppRequestOptions) super.l0(flag);
  }

  @Override
  public AppRequestOptions b(a<?> options) {
    return (AppRequestOptions) super.b(options);
  }

  @Override
  public AppRequestOptions c() {
    return (AppRequestOptions) super.c();
  }

  @Override
  public AppRequestOptions clone() {
    // The cast relies on the superclass clone keeping the runtime class, so the copy is still an
    // AppRequestOptions.
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions e(Class<?> resourceClass) {
    return (AppRequestOptions) super.e(resourceClass);
  }

  @Override
  public AppRequestOptions f(DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.f(strategy);
  }

  @Override
  public AppRequestOptions h(com.bumptech.glide.load.n.c.j strategy) {
    return (AppRequestOptions) super.h(strategy);
  }

  @Override
  public AppRequestOptions i(int value) {
    return (AppRequestOptions) super.i(value);
  }

  @Override
  public AppRequestOptions P() {
    // Unlike the other overrides, this one discards the superclass return value and returns this.
    super.P();
    return (AppRequestOptions) this;
  }

  @Override
  public AppRequestOptions Q() {
    return (AppRequestOptions) super.Q();
  }
}
