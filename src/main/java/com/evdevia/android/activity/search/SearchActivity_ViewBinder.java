/*
 * Binds SearchActivity by returning a new SearchActivityUnbinder, whose constructor does the view
 * lookups and which is later used to unbind.
 */
package com.evdevia.android.activity.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
    @java.lang.Override
    public Unbinder bind(Finder finder, SearchActivity target, Object source) {
        return new SearchActivityUnbinder<>(target, finder, source);
    }
}
