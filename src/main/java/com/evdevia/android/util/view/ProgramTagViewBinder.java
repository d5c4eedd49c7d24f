/*
 * Binds a ProgramTagView's views by id. The constructor looks up the tag text and the tag layout
 * in source through the ButterKnife Finder and stores them on the target. unbind nulls both fields
 * and drops the target.
 */
package com.evdevia.android.util.view;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class ProgramTagViewBinder<T extends ProgramTagView> implements Unbinder {
  protected T target;

  public ProgramTagViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and cast to the given widget class. A missing view makes the lookup
    // fail, and the quoted text names the field in that error.
    target.tvProgramTagText = finder.findRequiredViewAsType(source, R.id.tv_program_tag_text, "field 'tvProgramTagText'", TextView.class);
    target.clProgramTagLayout = finder.findRequiredViewAsType(source, R.id.cl_program_tag_layout, "field 'clProgramTagLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProgramTagText = null;
    target.clProgramTagLayout = null;

    this.target = null;
  }
}
