/*
 * Fragment base whose select takes an argument and returns a fragment.
 */
package com.evdevia.android.util.view;

import androidx.fragment.app.Fragment;

public abstract class SelectableFragment extends Fragment {
  public abstract SelectableFragment select(Object arg);
}
