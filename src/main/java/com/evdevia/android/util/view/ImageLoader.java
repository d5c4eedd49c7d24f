/*
 * Loads an image URL into an ImageView through a Glide request bound to the view's context.
 */
package com.evdevia.android.util.view;

import android.widget.ImageView;

import com.evdevia.android.GlideRequestFactory;

public class ImageLoader {
  public static void load(ImageView imageView, String imageUrl) {
    GlideRequestFactory.getGlideRequests(imageView.getContext())
      .load(imageUrl)
      .into(imageView);
  }
}
