/*
 * Gives ButterKnife a binder for EpisodeDetailFragment: bind builds an
 * EpisodeDetailFragmentBinder, which does all lookups and click wiring, and returns it as the
 * Unbinder.
 */
package com.evdevia.android.activity.episode;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EpisodeDetailFragment_ViewBinder implements ViewBinder<EpisodeDetailFragment> {
    @Override
    public Unbinder bind(final Finder finder, final EpisodeDetailFragment target, Object source) {
        return new EpisodeDetailFragmentBinder<>(target, finder, source);
    }
}
