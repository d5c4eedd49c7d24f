/*
 * Abstract fragment base that obliges each search screen to supply its own loadData
 * implementation.
 */
package com.evdevia.android.util.view.search;

import androidx.fragment.app.Fragment;

public abstract class BaseSearchFragment extends Fragment {
    public abstract void loadData();
}
