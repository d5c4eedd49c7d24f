/*
 * ButterKnife binder for PlayerActivity. bind builds a PlayerActivityBinding, whose constructor
 * does every lookup, and returns it as the Unbinder.
 */
package com.evdevia.android.activity.player;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerActivity_ViewBinder implements ViewBinder<PlayerActivity> {
    @Override
    public Unbinder bind(Finder finder, final PlayerActivity target, Object source) {
        return new PlayerActivityBinding<>(target, finder, source);
    }
}
