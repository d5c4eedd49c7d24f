/*
 * Screen for starting an import from another podcast app. It binds itself as the layout's group so
 * the layout can call importFromPodcast. That method looks up the launch intent of a fixed package
 * and starts it in a new task, or shows an install-check dialog if no intent is found. There are
 * no view models, and each resume reports a PAGE_VIEW keyed OPML_TYPE_SELECT.
 */
package com.evdevia.android.activity.opml;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.evdevia.android.R;
import com.evdevia.android.binding.OpmlSectionBinding;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.BaseBindingFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.json.JSONObject;

public final class ImportPodcastFragment extends BaseBindingFragment<ViewModel, ViewModel, OpmlSectionBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_import_podcast;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initObservers() {
        OpmlSectionBinding groupBinding = this.binding;
        // The binding is checked for null before setGroup, so initObservers does nothing if the
        // binding was not created.
        if (groupBinding != null) {
            groupBinding.setGroup(this);
        }
    }

    @Override
    protected ViewModel createFragmentViewModel() {
        return null;
    }

    @Override
    protected ViewModel createActivityViewModel() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void importFromPodcast() {
        d.a.a.a.a().H(PageEvent.OpmlImportEvent.OPML_IMPORT_BY_PODCAST.getKey());
        Activity activity = getActivity();
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity. That case leads to the dialog.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.podcast.podcasts");
        if (intent != null) {
            // We found the activity now start the activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            new MaterialAlertDialogBuilder(requireActivity()).setTitle(getString(R.string.open_other_app_title))
                    .setMessage(getString(R.string.check_installed_app))
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a JSON object whose view entry is OPML_TYPE_SELECT and sends it with the
        // PAGE_VIEW key on every resume.
        JsonBuilder builder = JsonBuilder.create();
        builder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.OPML_TYPE_SELECT.getKey());
        final JSONObject views = builder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), views);
    }
}
