/*
 * View binding for the about-producer screen layout. inflate builds the view tree, and bind looks
 * up the required child views. If any of them is absent, bind fails at once with that view's
 * resource name. The root view must be a ConstraintLayout.
 */
package com.evdevia.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdevia.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AboutBeProducerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView aboutWebView;

  @NonNull
  public final Toolbar hallToolbar;

  private AboutBeProducerBinding(@NonNull ConstraintLayout rootView, @NonNull WebView aboutWebView,
      @NonNull AppBarLayout hallAppBar, @NonNull Toolbar hallToolbar) {
    this.rootView = rootView;
    this.aboutWebView = aboutWebView;
    this.hallToolbar = hallToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBeProducerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBeProducerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. The view is
    // then added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_be_producer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBeProducerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block leaves it naming the
    // view that was not found.
    missingId: {
      id = R.id.about_web;
      WebView aboutWeb = rootView.findViewById(id);
      if (aboutWeb == null) {
        break missingId;
      }

      id = R.id.hall_app_bar;
      AppBarLayout hallAppBar = rootView.findViewById(id);
      if (hallAppBar == null) {
        break missingId;
      }

      id = R.id.hall_toolbar;
      Toolbar hallToolbar = rootView.findViewById(id);
      if (hallToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new AboutBeProducerBinding((ConstraintLayout) rootView, aboutWeb, hallAppBar,
          hallToolbar);
    }
    // getResourceName gives the full name (package, type and entry) for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
