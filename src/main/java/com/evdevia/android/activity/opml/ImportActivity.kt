/*
 * Shows the OPML import landing screen, whose three entries each open ImportTypeSelectActivity
 * with a clickItemIndex of 0 (podcast), 1 (Castbox) or 2 (other). initListeners pulls the toolbar,
 * placeholder image and mini-player root out of the binding, and setupToolbar and onResume rely on
 * those fields. Each resume records a page view and attaches the shared mini player to its root.
 * It also subscribes to that root's visibility to shift the placeholder image. Subscriptions go
 * into a CompositeDisposable created in initViews and disposed in onDestroy.
 */
package com.evdevia.android.activity.opml

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.evdevia.android.R
import com.evdevia.android.audio.MiniPlayerView
import com.evdevia.android.base.BaseBindingActivity
import com.evdevia.android.binding.ImportActivityBinding
import com.evdevia.android.util.JsonBuilder
import com.evdevia.android.util.LayoutUtils
import com.evdevia.android.util.tracking.events.PageEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONObject

class ImportActivity : BaseBindingActivity<ViewModel, ImportActivityBinding>() {

    /**
     * Created in initViews; observeScrollMargins needs it non-null, so initViews must run before
     * onResume.
     */
    private var disposables: CompositeDisposable? = null

    private var toolbar: Toolbar? = null
    private var imageView: ImageView? = null
    private var rootLayout: View? = null

    /**
     * Creates the disposables, binds this activity and sets up the toolbar.
     */
    override fun initViews() {
        this.disposables = CompositeDisposable()

        val binding: ImportActivityBinding? = binding
        binding?.setActivity(this)

        setupToolbar()
    }

    /**
     * No view model is used; the screen works from the binding alone.
     */
    override fun createViewModel(): ViewModel? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_import
    }


    /**
     * Set toolbar in the layout and show back button to users.
     */
    private fun setupToolbar() {
        // Uses the toolbar field that initListeners fills from the binding, so that must have run
        // first for the toolbar to become the action bar.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.setting_import_opml)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

    }

    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
    }

    override fun onResume() {
        val builder: JsonBuilder = JsonBuilder.create()
        builder.putString(PageEvent.ParamKey.VIEW.key, PageEvent.ScreenEvent.OPML_MAIN.key)
        val jsonObject: JSONObject = builder.toJson()

        val mAnalyticsTracker = d.a.a.a.a()

        mAnalyticsTracker.I(PageEvent.PAGE_VIEW.key, jsonObject)
        // MiniPlayerView is a single shared instance, so it is attached to this screen's root
        // again each time the screen resumes.
        MiniPlayerView.getInstance().attach(rootLayout, this)

        observeScrollMargins()
        super.onResume()
    }

    /**
     * The up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * While the mini player is visible, the image view gets a top margin of 20dp;
     * otherwise its margins are removed.
     */
    private fun observeScrollMargins() {
        // Errors go to IgnoreErrorConsumer, so a failing stream is dropped instead of raising
        // RxJava's missing-onError crash. The subscription joins disposables as soon as it starts.
        LayoutUtils.observeVisibility(rootLayout)
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(disposable: Disposable) {
                    disposables!!.add(disposable)
                }
            })
            .subscribe(object : Consumer<View> {
                override fun accept(view: View) {
                    val params = imageView!!.layoutParams as ViewGroup.MarginLayoutParams

                    // VISIBLE and INVISIBLE both count as shown and get the 20dp top margin; only
                    // GONE removes it.
                    if (view.getVisibility() != View.GONE) {
                        params.setMargins(
                            0, LayoutUtils.dpToPx(this@ImportActivity, 20F), 0, 0
                        )
                    } else {
                        params.setMargins(0, 0, 0, 0)
                    }

                    // Setting the params again makes the view request a new layout, so the margin
                    // change takes effect.
                    imageView!!.setLayoutParams(params)
                }
            }, IgnoreErrorConsumer)
    }

    /**
     * Caches views from the binding; the mini-player root is null when the binding or its
     * miniPlayer is absent.
     */
    override fun initListeners() {
        toolbar = binding?.toolbar
        imageView = binding?.placeholderImage
        rootLayout = binding?.miniPlayer?.getRoot()
    }


    /**
     * Opens the import type selection with the Castbox row.
     */

    fun openCastboxImport() {
        val mAnalyticsTracker = d.a.a.a.a()
        mAnalyticsTracker.H(PageEvent.OpmlImportEvent.OPML_CASTBOX_ITEM_CLICK.key)

        val intent = Intent(this, ImportTypeSelectActivity::class.java)
        // clickItemIndex tells ImportTypeSelectActivity which row was picked: 0 podcast, 1
        // Castbox, 2 other.
        intent.putExtra("clickItemIndex", 1)
        ContextCompat.startActivity(this, intent, null)
    }

    /**
     * Opens the import type selection with the other OPML row.
     */
    fun openOtherImport() {
        val mAnalyticsTracker = d.a.a.a.a()
        mAnalyticsTracker.H(PageEvent.OpmlImportEvent.OPML_OTHER_ITEM_CLICK.key)

        val intent = Intent(this, ImportTypeSelectActivity::class.java)
        intent.putExtra("clickItemIndex", 2)

        ContextCompat.startActivity(this, intent, null)
    }

    /**
     * Opens the import type selection with the podcast row.
     */
    fun openPodcastImport() {
        val mAnalyticsTracker = d.a.a.a.a()
        mAnalyticsTracker.H(PageEvent.OpmlImportEvent.OPML_PODCAST_ITEM_CLICK.key)

        val intent = Intent(this, ImportTypeSelectActivity::class.java)
        intent.putExtra("clickItemIndex", 0)
        ContextCompat.startActivity(this, intent, null)
    }
}
