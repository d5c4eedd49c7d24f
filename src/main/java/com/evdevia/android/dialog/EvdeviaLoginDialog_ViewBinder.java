package com.evdevia.android.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvdeviaLoginDialog_ViewBinder implements ViewBinder<EvdeviaLoginDialog> {
  @Override
  public Unbinder bind(Finder finder, EvdeviaLoginDialog target,
                                          Object source) {
    // Onboard handed back to ButterKnife.bind; EvdeviaLoginDialog keeps it and unbinds in
    // onDestroyView.
    return new EvdeviaLoginDialogBinder<>(target, finder, source);
  }
}
