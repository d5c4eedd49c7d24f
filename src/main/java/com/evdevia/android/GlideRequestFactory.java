package com.evdevia.android;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The Glide helper methods.
 */
public final class GlideRequestFactory {

  /**
   * @see Glide#get(Context)
   */
  public static Glide getGlide(Context context) {
    return Glide.get(context);
  }

  /**
   * {@link Glide#with(android.content.Context)}
   */
  public static com.evdevia.android.AppGlideRequestManager getGlideRequests(Context context) {
    // Throws ClassCastException unless Glide.with returns an AppGlideRequestManager. The same holds for
    // the fragment and activity variants.
    return (com.evdevia.android.AppGlideRequestManager) Glide.with(context);
  }

  /**
   * {@link Glide#with(Fragment)}
   */
  public static com.evdevia.android.AppGlideRequestManager getGlideRequestsForFragment(Fragment fragment) {
    return (com.evdevia.android.AppGlideRequestManager) Glide.with(fragment);
  }

  /**
   * {@link Glide#with(androidx.fragment.app.FragmentActivity)}
   */
  public static com.evdevia.android.AppGlideRequestManager getGlideRequestsForActivity(FragmentActivity activity) {
    return (com.evdevia.android.AppGlideRequestManager) Glide.with(activity);
  }
}
