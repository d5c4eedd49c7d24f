/*
 * Fills AboutActivity's web view field from the given source in the constructor and clears it
 * again in unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.evdevia.android.activity.about;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field is written directly, which works because aboutWeb is package-private and this
    // class is in the same package.
    target.aboutWeb = finder.findRequiredViewAsType(source, R.id.about_web, "field 'aboutWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutWeb = null;

    this.target = null;
  }
}
