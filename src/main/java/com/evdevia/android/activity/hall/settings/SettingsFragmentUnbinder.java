/*
 * Looks up the five views SettingsFragment annotates, assigns them to its fields in the
 * constructor, and nulls them again on unbind. The constructor must run with a source that
 * contains all five ids, since every lookup is required.
 */
package com.evdevia.android.activity.hall.settings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class SettingsFragmentUnbinder<T extends SettingsFragment> implements Unbinder {
  protected T target;

  public SettingsFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup passes a description naming the field, used in the error when the view cannot be
    // found or cast.
    target.appUpdateIv = finder.findRequiredViewAsType(source, R.id.iv_app_update, "field 'appUpdateIv'", ImageView.class);
    target.appDisplayVersionTv = finder.findRequiredViewAsType(source, R.id.tv_app_display_version, "field 'appDisplayVersionTv'", TextView.class);
    target.aboutEvdeviaTv = finder.findRequiredViewAsType(source, R.id.tv_about_evdevia, "field 'aboutEvdeviaTv'", TextView.class);
    target.appVersionCl = finder.findRequiredViewAsType(source, R.id.cl_app_version, "field 'appVersionCl'", ConstraintLayout.class);
    target.importOpmlTv = finder.findRequiredViewAsType(source, R.id.tv_setting_import_opml, "field 'importOpmlTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Makes unbind single-use: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.appUpdateIv = null;
    target.appDisplayVersionTv = null;
    target.aboutEvdeviaTv = null;
    target.appVersionCl = null;
    target.importOpmlTv = null;

    this.target = null;
  }
}
