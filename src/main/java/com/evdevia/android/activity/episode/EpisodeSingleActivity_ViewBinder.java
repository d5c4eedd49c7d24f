/*
 * Gives ButterKnife a binder for EpisodeSingleActivity: bind builds an
 * EpisodeSingleActivityBinder, which does all the lookups, and returns it as the Unbinder.
 */
package com.evdevia.android.activity.episode;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EpisodeSingleActivity_ViewBinder implements ViewBinder<EpisodeSingleActivity> {
    @Override
    public Unbinder bind(final Finder finder, final EpisodeSingleActivity target, Object source) {
        return new EpisodeSingleActivityBinder<>(target, finder, source);
    }
}
