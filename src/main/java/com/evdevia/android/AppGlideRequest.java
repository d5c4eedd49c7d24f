/*
 * Narrows the return type of Glide's RequestBuilder chain so that each option call made on this
 * builder yields AppGlideRequest rather than the base type, which keeps the subclass in hand to
 * the end of a chain. Every override calls the RequestBuilder method of the same name and casts
 * its result. The class holds no state of its own, so every option lands in the superclass. Each
 * cast assumes the superclass hands back an object whose runtime class is this one, so a
 * ClassCastException at a chained call points to that assumption.
 */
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
import com.bumptech.glide.request.BaseRequestOptions;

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
   * Casts and returns the superclass return value. The Object and String load overloads do
   * the same.
   */
  @Override
  public AppGlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
    return (AppGlideRequest<TranscodeType>) super.listener(requestListener);
  }

  @Override
  public AppGlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    // Options set in requestOptions are merged onto this builder, so the order of apply and the
    // single setters decides which value wins when an option is set twice.
    return (AppGlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public AppGlideRequest<TranscodeType> clone() {
    // The copy comes from the superclass clone, which keeps the runtime class, so the cast holds;
    // configure the copy to branch a request without touching this one.
    return (AppGlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public AppGlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    return (AppGlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public AppGlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (AppGlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public AppGlideRequest<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (AppGlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public AppGlideRequest<TranscodeType> error(int value) {
    // value is a drawable resource id, as it is for placeholder, and it is passed on as given.
    return (AppGlideRequest<TranscodeType>) super.error(value);
  }

  @Override
  public AppGlideRequest<TranscodeType> load(Integer resourceId) {
    // Like the Object and String overloads, this one casts the superclass result.
    return (AppGlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  public AppGlideRequest<TranscodeType> load(Object model) {
    // Java picks the load overload by static type, so a String or Integer held in an Object
    // variable comes here rather than to load(String) or load(Integer).
    return (AppGlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public AppGlideRequest<TranscodeType> load(String string) {
    return (AppGlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  public AppGlideRequest<TranscodeType> optionalCenterCrop() {
    return (AppGlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public AppGlideRequest<TranscodeType> optionalCenterInside() {
    return (AppGlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public AppGlideRequest<TranscodeType> optionalFitCenter() {
    return (AppGlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public AppGlideRequest<TranscodeType> override(int width, int height) {
    // width and height go to the superclass as given; this class does no range check on them.
    return (AppGlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public AppGlideRequest<TranscodeType> placeholder(int value) {
    return (AppGlideRequest<TranscodeType>) super.placeholder(value);
  }

  @Override
  public AppGlideRequest<TranscodeType> priority(Priority priority) {
    return (AppGlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> AppGlideRequest<TranscodeType> set(Option<Y> option,
      Y value) {
    return (AppGlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public AppGlideRequest<TranscodeType> signature(Key key) {
    return (AppGlideRequest<TranscodeType>) super.signature(key);
  }

  @Override
  public AppGlideRequest<TranscodeType> sizeMultiplier(float multiplier) {
    // The multiplier is passed through unchanged, for example 0.5f for half the target size; any
    // range check is left to the superclass.
    return (AppGlideRequest<TranscodeType>) super.sizeMultiplier(multiplier);
  }

  @Override
  public AppGlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
    return (AppGlideRequest<TranscodeType>) super.skipMemoryCache(flag);
  }

  @Override
  public AppGlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (AppGlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  public AppGlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (AppGlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }
}
