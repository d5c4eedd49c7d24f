package com.evdevia.android;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.q.a;

/**
 * Request builder that returns this type from every chained call.
 */
public class AppGlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so instances are only created from code inside com.evdevia.android.
   */
  AppGlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Discards the superclass return value and returns this. The Object and String load overloads do
   * the same.
   */
  @Override
  public AppGlideRequest<TranscodeType> m0(com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
    super.m0(requestListener);
    return (AppGlideRequest<TranscodeType>) this;
  }

  @Override
  public AppGlideRequest<TranscodeType> b(a<?> requestOptions) {
    // Casts whatever the superclass returns. This holds only while that object is an
    // AppGlideRequest, and the same applies to each cast override below.
    return (AppGlideRequest<TranscodeType>) super.b(requestOptions);
  }

  @Override
  public AppGlideRequest<TranscodeType> clone() {
    // The copy must keep the runtime class for the cast to succeed.
    return (AppGlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public AppGlideRequest<TranscodeType> e(Class<?> resourceClass) {
    return (AppGlideRequest<TranscodeType>) super.e(resourceClass);
  }

  @Override
  public AppGlideRequest<TranscodeType> f(DiskCacheStrategy strategy) {
    return (AppGlideRequest<TranscodeType>) super.f(strategy);
  }

  @Override
  public AppGlideRequest<TranscodeType> h(com.bumptech.glide.load.n.c.j strategy) {
    return (AppGlideRequest<TranscodeType>) super.h(strategy);
  }

  @Override
  public AppGlideRequest<TranscodeType> i(int value) {
    return (AppGlideRequest<TranscodeType>) super.i(value);
  }

  @Override
  public AppGlideRequest<TranscodeType> load(Integer resourceId) {
    // Unlike the Object and String overloads, this one casts the superclass result instead of
    // returning this.
    return (AppGlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  public AppGlideRequest<TranscodeType> load(Object model) {
    super.load(model);
    return (AppGlideRequest<TranscodeType>) this;
  }

  @Override
  public AppGlideRequest<TranscodeType> load(String string) {
    super.load(string);
    return (AppGlideRequest<TranscodeType>) this;
  }

  @Override
  public AppGlideRequest<TranscodeType> Q() {
    return (AppGlideRequest<TranscodeType>) super.Q();
  }

  @Override
  public AppGlideRequest<TranscodeType> R() {
    return (AppGlideRequest<TranscodeType>) super.R();
  }

  @Override
  public AppGlideRequest<TranscodeType> S() {
    return (AppGlideRequest<TranscodeType>) super.S();
  }

  @Override
  public AppGlideRequest<TranscodeType> W(int width, int height) {
    return (AppGlideRequest<TranscodeType>) super.W(width, height);
  }

  @Override
  public AppGlideRequest<TranscodeType> X(int value) {
    return (AppGlideRequest<TranscodeType>) super.X(value);
  }

  @Override
  public AppGlideRequest<TranscodeType> Y(Priority priority) {
    return (AppGlideRequest<TranscodeType>) super.Y(priority);
  }

  @Override
  public <Y> AppGlideRequest<TranscodeType> c0(Option<Y> option,
      Y value) {
    return (AppGlideRequest<TranscodeType>) super.c0(option, value);
  }

  @Override
  public AppGlideRequest<TranscodeType> d0(Key key) {
    return (AppGlideRequest<TranscodeType>) super.d0(key);
  }

  @Override
  public AppGlideRequest<TranscodeType> e0(float multiplier) {
    return (AppGlideRequest<TranscodeType>) super.e0(multiplier);
  }

  @Override
  public AppGlideRequest<TranscodeType> f0(boolean flag) {
    return (AppGlideRequest<TranscodeType>) super.f0(flag);
  }

  @Override
  public AppGlideRequest<TranscodeType> g0(Transformation<Bitmap> transformation) {
    return (AppGlideRequest<TranscodeType>) super.g0(transformation);
  }

  @Override
  public AppGlideRequest<TranscodeType> l0(boolean flag) {
    return (AppGlideRequest<TranscodeType>) super.l0(flag);
  }
}
