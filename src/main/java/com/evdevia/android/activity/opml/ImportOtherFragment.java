/*
 * Static screen that shows the fragment_import_other layout. It has no view models and no binding
 * variables. Its only behaviour is reporting a PAGE_VIEW with the OPML_TYPE_SELECT screen key on
 * each resume, and allowing an options menu.
 */
package com.evdevia.android.activity.opml;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.evdevia.android.R;
import com.evdevia.android.binding.ThreeItemsBinding;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.BaseBindingFragment;

import org.json.JSONObject;

public final class ImportOtherFragment extends BaseBindingFragment<ViewModel, ViewModel, ThreeItemsBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_import_other;
    }

    @Override
    protected ViewModel createFragmentViewModel() {
        // Both view-model factories return null, so the base class gets no view model for this
        // screen.
        return null;
    }

    @Override
    protected ViewModel createActivityViewModel() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    /**
     * No variables are set on the binding, so the layout has no handler object from this fragment.
     */
    @Override
    protected void initObservers() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        // This screen sends the same OPML_TYPE_SELECT key as the other import screens, so these
        // page views cannot be told apart by that key.
        super.onResume();
        JsonBuilder builder = JsonBuilder.create();
        builder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.OPML_TYPE_SELECT.getKey());
        final JSONObject views = builder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), views);
    }
}
