/*
 * Screen for starting an import from one fixed external app. It needs no view models, since both
 * factory methods return null. It binds itself as the layout's item so the layout can call
 * importFromCastbox. That method asks the package manager for the app's launch intent and starts
 * it in a new task, or shows a dialog asking the user to check the app is installed. Each resume
 * reports a page view keyed as OPML_TYPE_SELECT.
 */
package com.evdevia.android.activity.opml;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.evdevia.android.R;
import com.evdevia.android.binding.OpmlItemBinding;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.BaseBindingFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.json.JSONObject;

public final class ImportCastboxFragment extends BaseBindingFragment<ViewModel, ViewModel, OpmlItemBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_import_castbox;
    }

    @Override
    protected ViewModel createFragmentViewModel() {
        // Returning null for both view models tells the base class this screen has no view-model
        // state.
        return null;
    }

    @Override
    protected ViewModel createActivityViewModel() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initObservers() {
        // Setting the item gives the layout's binding expressions a reference to this fragment,
        // which is how importFromCastbox is reached from the view.
        this.binding.setItem(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void importFromCastbox() {
        d.a.a.a.a().H(PageEvent.OpmlImportEvent.OPML_IMPORT_BY_CASTBOX.getKey());
        PackageManager packageManager;
        Intent intent;
        // A detached fragment (null activity) or a null package manager leaves intent null, so the
        // dialog branch runs instead of a launch.
        if (getActivity() != null && (packageManager = getActivity().getPackageManager()) != null) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. That null also leads to the dialog.
            intent = packageManager.getLaunchIntentForPackage("fm.castbox.audiobook.radio.podcast");
        } else {
            intent = null;
        }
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
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view parameter is the OPML_TYPE_SELECT screen key, sent with PAGE_VIEW to
        // d.a.a.a.a().I on every resume, including returns from another app.
        JsonBuilder builder = JsonBuilder.create();
        builder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.OPML_TYPE_SELECT.getKey());
        final JSONObject views = builder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), views);
    }
}
