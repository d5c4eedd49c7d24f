/*
 * Binds the search view's fields to views found through a Finder and wires the text field's click
 * to clickSearchText. It keeps the target and the clicked view, so unbind can null the fields and
 * detach the listener. After unbind, the binding cannot be reused.
 */
package com.evdevia.android.util.view.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class EvdeviaSearchViewUnbinder<T extends EvdeviaSearchView> implements Unbinder {
  protected T target;

  /**
   * The text field is kept here so that unbind can remove the click listener it installed.
   */
  private View clickableView;

  public EvdeviaSearchViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.backIcon = finder.findRequiredViewAsType(source, R.id.search_nav_back, "field 'backIcon'", ImageButton.class);
    view = finder.findRequiredView(source, R.id.search_text_view, "field 'searchTextView' and method 'clickSearchText'");
    target.searchTextView = finder.castView(view, R.id.search_text_view, "field 'searchTextView'", EditText.class);
    clickableView = view;
    // The debouncing listener drops rapid repeat clicks, so clickSearchText does not fire several
    // times for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSearchText(clickedView);
      }
    });
    target.actionVoiceBtn = finder.findRequiredViewAsType(source, R.id.action_voice_btn, "field 'actionVoiceBtn'", ImageButton.class);
    target.actionEmptyBtn = finder.findRequiredViewAsType(source, R.id.action_empty_btn, "field 'actionEmptyBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a binding that has already been unbound, so a second unbind call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIcon = null;
    target.searchTextView = null;
    target.actionVoiceBtn = null;
    target.actionEmptyBtn = null;

    clickableView.setOnClickListener(null);
    clickableView = null;

    this.target = null;
  }
}
