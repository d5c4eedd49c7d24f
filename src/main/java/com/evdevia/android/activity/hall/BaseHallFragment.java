/*
 * Abstract base for fragments shown inside the hall activity: subclasses must supply configure and
 * refresh, while reset, onHidden and onAccountChanged default to doing nothing.
 */
package com.evdevia.android.activity.hall;

import androidx.fragment.app.Fragment;

public abstract class BaseHallFragment extends Fragment
    implements MainTabActivity.AccountListener {

  public abstract BaseHallFragment configure();

  public abstract void refresh();

  public void reset() {
  }

  public void onHidden() {
  }

  @Override
  public void onAccountChanged() {
  }
}
