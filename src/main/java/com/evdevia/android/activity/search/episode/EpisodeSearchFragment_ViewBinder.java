/*
 * Binds an EpisodeSearchFragment by creating its unbinder, whose constructor does the view
 * lookups; the returned object later clears them.
 */
package com.evdevia.android.activity.search.episode;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EpisodeSearchFragment_ViewBinder implements ViewBinder<EpisodeSearchFragment> {
    @Override
    public Unbinder bind(Finder finder, EpisodeSearchFragment target,
        Object source) {
        return new EpisodeSearchFragmentUnbinder<>(target, finder, source);
    }
}
