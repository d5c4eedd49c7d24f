/*
 * Hosts an import screen that picks one of three import fragments from an index passed in the
 * launching intent and titles the toolbar with the matching entry from a string array. Storage
 * permissions are requested at start, and the intent goes to the view model only once every
 * permission is granted. The view model's importState is observed and turned into alert dialogs,
 * either a success/failure count or a not-logged-in notice. While the activity is resumed, the
 * header image's top margin follows the mini player's visibility through a subscription held in a
 * shared CompositeDisposable that is disposed in onDestroy.
 */
package com.evdevia.android.activity.opml

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evdevia.android.R
import com.evdevia.android.audio.MiniPlayerView
import com.evdevia.android.base.BaseBindingActivity
import com.evdevia.android.binding.FragmentContainerBinding
import com.evdevia.android.model.repository.ImportTypeSelectRepository
import com.evdevia.android.model.response.OpmlResponse
import com.evdevia.android.util.LayoutUtils
import com.evdevia.android.viewmodel2.ImportViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ImportTypeSelectActivity : BaseBindingActivity<ImportViewModel, FragmentContainerBinding>() {

    /**
     * Collects the visibility subscriptions made in adjustHeaderMargin, which dereferences it with
     * !!, so it must be created in initViews before any resume.
     */
    private var disposables: CompositeDisposable? = null
    private var toolbar: Toolbar? = null
    private var headerImage: ImageView? = null
    private var miniPlayerAnchor: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_import_type_select
    }

    override fun createViewModel(): ImportViewModel {
        val viewModel =  ViewModelProviders.of(this).get(ImportViewModel::class.java)
        // The repository is set on every call, including when ViewModelProviders returns an
        // existing view model after recreation.
        viewModel.repository = ImportTypeSelectRepository()
        return viewModel
    }

    override fun initViews() {
        disposables = CompositeDisposable()

        // importEntries and importType must be set before showImportFragment and setupToolbar,
        // because the toolbar title indexes the entries by importType.
        viewModel.importEntries =
            resources.getStringArray(R.array.import_type_values).copyOf().toList()

        // Defaults to 0, the podcast importer, when the extra is absent.
        viewModel.importType =
            intent.getIntExtra("clickItemIndex", 0)

        observeDialogEvents()
        requestStoragePermissions()
        showImportFragment()
        setupToolbar()
    }

    private fun showImportFragment() {
        // Index 0 selects the podcast fragment and 1 the Castbox one; any other value, such as 2
        // or -1, falls through to the generic fragment.
        val (fragment, tag) = when(viewModel.importType) {
            0 -> {
                val fragment = ImportPodcastFragment()
                val tag = ImportPodcastFragment::class.java.simpleName
                Pair(fragment, tag)
            }
            1 -> {
                val fragment = ImportCastboxFragment()
                val tag = ImportCastboxFragment::class.java.simpleName
                Pair(fragment, tag)
            }
            else -> {
                val fragment = ImportOtherFragment()
                val tag = ImportOtherFragment::class.java.simpleName
                Pair(fragment, tag)
            }
        }

        supportFragmentManager.beginTransaction().let {
            // After recreation the fragment manager may already hold a fragment under this tag, so
            // a new one is added only when none is found; otherwise an empty transaction is
            // committed.
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                it.add(R.id.fragment_container, fragment, tag)
            }
            it
        }.apply {
            commit()
        }
    }

    override fun initListeners() {
        with(binding!!) {
            // setupToolbar reads this field, so it must be assigned before setupToolbar runs.
            this@ImportTypeSelectActivity.toolbar = this.toolbar
            headerImage = this.placeholderImage
            miniPlayerAnchor = this.miniPlayer?.root
        }
    }

    override fun onResume() {
        // The shared mini player is reattached to this screen's anchor on every resume.
        MiniPlayerView.getInstance()
            .attach(miniPlayerAnchor, this)
        // Each resume adds another visibility subscription to disposables.
        adjustHeaderMargin()
        super.onResume()
    }

    @SuppressLint("RestrictedApi")
    private fun setupToolbar() {
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // Throws if importType is not a valid index into importEntries.
            it.title = viewModel
                .importEntries!![viewModel.importType]
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun observeDialogEvents() {
        viewModel.importState.observe(
            this, Observer {
                when (it) {
                    is ImportDialogEvent.ShowImportResultDialog -> {
                        MaterialAlertDialogBuilder(this@ImportTypeSelectActivity)
                            .setTitle(getString(R.string.opml_import_result_title))
                            .setMessage(buildImportResultMessage(it.result))
                            .setPositiveButton(
                                getString(R.string.user_confirm),
                                ConfirmDismissListener)
                            .show()
                    }
                    is ImportDialogEvent.NotLoggedInEvent -> {
                        MaterialAlertDialogBuilder(this@ImportTypeSelectActivity)
                            .setTitle(getString(R.string.import_failed_not_login_title))
                            .setMessage(getString(R.string.import_failed_not_login_msg))
                            .setPositiveButton(
                                getString(R.string.user_confirm),
                                NotLoggedInDismissListener)
                            .show()
                    }
                }
            }
        )
    }

    private fun requestStoragePermissions() {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object: MultiplePermissionsListener {
                // The request continues at once, without showing any rationale UI.
                override fun onPermissionRationaleShouldBeShown(
                    list: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.also {
                        // If any permission is denied, nothing further happens and the intent is
                        // never handed to the view model.
                        if (it.areAllPermissionsGranted()) {
                            importFromIntent()
                        }
                    }
                }
            })
            .withErrorListener(object: PermissionRequestErrorListener {
                override fun onError(error: DexterError?) {
                    // The toast shows only the DexterError enum constant's name.
                    Toast.makeText(this@ImportTypeSelectActivity, error!!.name, Toast.LENGTH_SHORT).show()
                }
            })
            .check()
    }

    fun importFromIntent() {
        intent?.also {
            // Passes the launching intent to the view model; any result reaches the screen later
            // as an importState event.
            viewModel.handleIntent(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
    }

    // Pushes the header image down while the mini player is shown.
    private fun adjustHeaderMargin() {
        LayoutUtils.observeVisibility(miniPlayerAnchor)
            .doOnSubscribe { disposable -> disposables!!.add(disposable!!) }
            .subscribe({
                headerImage!!.also { image ->
                    val params
                            = image.layoutParams as ViewGroup.MarginLayoutParams
                    // GONE clears every margin; VISIBLE and INVISIBLE both give a 20dp top margin,
                    // converted to pixels for the current density.
                    when (it.visibility) {
                        View.GONE -> {
                            params.setMargins(0, 0, 0, 0)
                        }
                        else -> {
                            params.setMargins(0, LayoutUtils.dpToPx(this, 20.0f), 0, 0)
                        }
                    }
                    // Reassigning the same params object makes the view apply the changed margins.
                    image.layoutParams = params
                }
            },
            ErrorIgnoringConsumer)
    }

    private fun buildImportResultMessage(response: OpmlResponse): String {
        val result = StringBuilder()
        // For example, 3 imported and 2 rejected gives "3 <success text>，2 <failed text>", joined
        // with a full-width comma. One list empty leaves only the other count, and both empty
        // gives an empty string.
        if (response.import_list.isNotEmpty() && response.unimport_list.isNotEmpty()) {
            result.append(
            response.import_list.size.toString() + " " + getString(R.string.opml_import_result_success_msg) + "，" +
                    response.unimport_list.size.toString() + " " + getString(R.string.opml_import_result_failed_msg)
            )
        } else if (response.import_list.isNotEmpty() && response.unimport_list.isEmpty()) {
            result.append(
                response.import_list.size.toString() + " " + getString(R.string.opml_import_result_success_msg)
            )
        } else if (response.import_list.isEmpty() && response.unimport_list.isNotEmpty()) {
            result.append(
                response.unimport_list.size.toString() + " " + getString(R.string.opml_import_result_failed_msg)
            )
        }
        return result.toString()
    }


    /**
     * Dismisses the dialog and does nothing else.
     */
    internal object NotLoggedInDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Discards every throwable it receives.
     */
    internal object ErrorIgnoringConsumer: Consumer<Throwable> {
        override fun accept(t: Throwable?) { }
    }

    /**
     * Behaves the same as NotLoggedInDismissListener and is kept as a separate object for the
     * result dialog.
     */
    internal object ConfirmDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }


    /**
     * The view model emits these through importState; observeDialogEvents handles both subtypes.
     */
    sealed class ImportDialogEvent {
        data class ShowImportResultDialog(val result: OpmlResponse) : ImportDialogEvent()
        object NotLoggedInEvent : ImportDialogEvent()
    }
}
