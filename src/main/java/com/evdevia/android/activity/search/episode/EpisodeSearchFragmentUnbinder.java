/*
 * Assigns and clears the two view fields of an EpisodeSearchFragment. The constructor finds both
 * required views by id in the source and stores them on the target, and unbind sets them and its
 * own reference back to null.
 */
package com.evdevia.android.activity.search.episode;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class EpisodeSearchFragmentUnbinder<T extends EpisodeSearchFragment> implements Unbinder {
    protected T target;

    public EpisodeSearchFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.search_episode_list, "field 'recyclerView'", RecyclerView.class);
        target.searchNotFound = finder.findRequiredViewAsType(source, R.id.search_not_found, "field 'searchNotFound'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already cleared and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.searchNotFound = null;

        this.target = null;
    }
}
