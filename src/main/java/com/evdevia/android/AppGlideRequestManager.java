/*
 * Customizes a Glide RequestManager so that every request builder it makes is an AppGlideRequest
 * and its stored options are an AppRequestOptions. as() is the one place where builders are
 * created. asBitmap, asDrawable and the two load helpers call the base class and cast the result.
 * The casts hold because the base class builds those requests through as(), which is overridden
 * here.
 */
package com.evdevia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager that applies the app's request options and creates the app's request builders.
 */
public class AppGlideRequestManager extends RequestManager {

  public AppGlideRequestManager(Glide glide,
      Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void setRequestOptions(RequestOptions options) {
    // Options that are already of the app type are kept as given. Any other RequestOptions is
    // merged into a fresh AppRequestOptions, so the base class receives the app type in both
    // branches.
    if (options instanceof AppRequestOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new AppRequestOptions().apply(options));
    }
  }

  @Override
  public <ResourceType> AppGlideRequest<ResourceType> as(
      Class<ResourceType> resourceClass) {
    return new AppGlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public AppGlideRequest<Bitmap> asBitmap() {
    return (AppGlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public AppGlideRequest<Drawable> asDrawable() {
    return (AppGlideRequest<Drawable>) super.asDrawable();
  }

  public AppGlideRequest<Drawable> loadResourceId(
      Integer resourceId) {
    return (AppGlideRequest<Drawable>) super.load(resourceId);
  }

  public AppGlideRequest<Drawable> loadUrl(
      String url) {
    return (AppGlideRequest<Drawable>) super.load(url);
  }
}
