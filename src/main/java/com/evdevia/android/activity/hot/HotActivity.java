/*
 * Hosts a two-tab pager of popular episodes and popular programs under a toolbar that collapses
 * and expands with vertical swipes, plus a mini player whose visibility shifts a placeholder
 * image. onCreate binds views, then sets up the toolbar, the swipe listener, the pager and the
 * tabs in that order, and the tabs depend on the pager's adapter already being set. Every touch
 * reaches the swipe listener through dispatchTouchEvent, which drives collapseToolbar and
 * expandToolbar. Both share heightAnimator and toolbarHeight, so only one height animation runs at
 * a time. An int extra named tab_name picks the opening tab and sends a page-view event.
 */
package com.evdevia.android.activity.hot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.BaseHallFragment;
import com.evdevia.android.audio.MiniPlayerView;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.gesture.FlingTouchListener;
import com.evdevia.android.gesture.SwipeTouchListener;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class HotActivity extends DialogActivity {

    @BindView(R.id.hot_app_bar)
    AppBarLayout hotAppBar;
    @BindView(R.id.hot_toolbar)
    Toolbar hotToolbar;
    @BindView(R.id.hot_tabs)
    TabLayout hotTabs;
    @BindView(R.id.hot_viewpager)
    ViewPager hotViewpager;
    @BindView(R.id.hot_root_view)
    CoordinatorLayout hotRootView;
    @BindView(R.id.mini_player)
    ConstraintLayout miniPlayerLayout;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;

    private Unbinder unbinder;

    /**
     * Each tab holds a fragment instance used as a template: the pager shows the instance returned
     * by its configure(), while tab selection calls refresh() on this stored one. The list order
     * fixes the positions, 0 for episodes and 1 for programs, and setupTabs selects tabs by those
     * indexes.
     */
    private List<HotTab> tabs = Arrays.asList(new HotTab(new PopularEpisodeFragment(), 0, R.string.listening),
            new HotTab(new PopularProgramFragment(), 0, R.string.popular_show));
    private HotPagerAdapter pagerAdapter;
    /**
     * Shared by expand and collapse; while it runs, either call returns early, so swipes during
     * the 100 ms animation are dropped.
     */
    ValueAnimator heightAnimator;
    int animationDuration = 100;
    /**
     * Read from the toolbar on the first collapse and reused as the full height in both
     * directions; 0 means not yet measured.
     */
    int toolbarHeight;

    /**
     * Holds the mini player visibility subscription until onDestroy clears it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    private SwipeTouchListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);
        // Views must be bound before any of the setup steps below read them.
        unbinder = ButterKnife.bind(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        setupToolbar();
        initScrollListener();
        // The adapter must be set before setupTabs, because setupWithViewPager builds one tab per
        // adapter page and setupTabs then fetches those tabs by index.
        setupPager();
        setupTabs();
    }

    private void setupPager() {
        pagerAdapter = new HotPagerAdapter(getSupportFragmentManager(), tabs);
        hotViewpager.setAdapter(pagerAdapter);
    }

    /**
     * Returns early while an animation runs or while the action bar is showing. Before the first
     * collapse the bar is showing, so this never animates toward a toolbarHeight that is still 0.
     */
    private void expandToolbar() {
        if ((heightAnimator != null && heightAnimator.isRunning()) || getSupportActionBar().isShowing()) {
            return;
        }

        // Grows the height from 0 back to the measured value; with toolbarHeight 168, each frame
        // sets a value between 0 and 168 and lays the toolbar out again.
        heightAnimator = ValueAnimator.ofInt(0, toolbarHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                ((AppBarLayout.LayoutParams) hotToolbar.getLayoutParams()).height =
                        (int) animation.getAnimatedValue();
                hotToolbar.requestLayout();
            }
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The bar is shown at the start so it is visible while it grows, the mirror of
                // collapse, which hides it only at the end.
                super.onAnimationStart(animation);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();  //show toolbar
                }
            }
        });

        heightAnimator.setDuration(animationDuration);
        heightAnimator.start();
    }

    private void collapseToolbar() {
        // Read before the guard below, while the toolbar still has its full size; once collapsed,
        // its layout height has been set to 0.
        if (toolbarHeight == 0) {  //one time calculation
            toolbarHeight = hotToolbar.getHeight();
        }

        // A non-showing bar means an earlier collapse already finished.
        if ((heightAnimator != null && heightAnimator.isRunning()) ||
                !getSupportActionBar().isShowing()) {  //already hidden
            return;
        }

        heightAnimator = ValueAnimator.ofInt(toolbarHeight, 0);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                ((AppBarLayout.LayoutParams) hotToolbar.getLayoutParams()).height =
                        (int) animation.getAnimatedValue();
                hotToolbar.requestLayout();
            }
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding only after the height reaches 0 keeps the bar visible during the shrink.
                super.onAnimationEnd(animation);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();  //hide toolbar
                }
            }
        });
        heightAnimator.setDuration(animationDuration);
        heightAnimator.start();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        pagerAdapter = null;
        // unbind nulls every bound view field; the unbinder throws IllegalStateException if it is
        // called a second time.
        unbinder.unbind();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override protected void onResume() {
        // The mini player is attached to this layout and its visibility observed on every resume,
        // before the superclass resume runs.
        MiniPlayerView.getInstance().attach(miniPlayerLayout, this);
        bindMiniPlayer();
        super.onResume();
    }

    private void bindMiniPlayer() {
        // Each value observeVisibility emits re-applies the placeholder margin. The disposable is
        // added to disposables as the subscription starts, and the empty error handler swallows
        // failures.
        LayoutUtils.observeVisibility(miniPlayerLayout)
                .doOnSubscribe(this::addDisposable)
                .subscribe(this::updatePlaceholderMargin, throwable -> {});
    }

    private void addDisposable(io.reactivex.disposables.Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void updatePlaceholderMargin(View view) throws Exception {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) ivPlaceholder.getLayoutParams();
        // Any visibility other than GONE, including INVISIBLE, still takes space, so the
        // placeholder gets a 20 dp top margin; GONE resets every margin to 0.
        if (view.getVisibility() != View.GONE) {
            layoutParams.setMargins(0,
                    LayoutUtils.dpToPx(this, 20.0F), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        ivPlaceholder.setLayoutParams(layoutParams);
    }

    private void initScrollListener() {
        // Swipe down expands and swipe up collapses; this listener is attached to no view and
        // receives events only from dispatchTouchEvent.
        scrollListener = new SwipeTouchListener(this) {
            @Override
            public void onSwipeDown() {
                expandToolbar();
            }

            @Override
            public void onSwipeUp() {
                collapseToolbar();
            }
        };
    }

    private void setupTabs() {
        hotTabs.setupWithViewPager(hotViewpager);
        hotTabs.setOnTouchListener(new FlingTouchListener(this));
        hotTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //do nothing
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //do nothing
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes the tabs list, whose order matches the pager pages.
                // refresh runs on the stored template fragment, not on the page the pager
                // displays.
                tabs.get(tab.getPosition())
                        .getFragment()
                        .refresh();
            }
        });

        // setupWithViewPager takes titles from the adapter, which defines none, so each title is
        // set here from its tab's string resource.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = hotTabs.getTabAt(i);
            tab.setText(tabs.get(i).getTitleRes());
        }

        // The extra holds a view ID. Any value other than the two handled IDs falls to default and
        // behaves like the episodes case.
        if (getIntent().getExtras()
                .get("tab_name") != null) {
            int hot_tab_key = (int) getIntent().getExtras()
                    .get("tab_name");

            switch (hot_tab_key) {
                // popular_eps_more shares the default branch, which sends a HOT_EPS page-view
                // event and selects tab 0.
                case R.id.popular_eps_more:
                default:

                    JsonBuilder jsonBuilder = JsonBuilder.create();
                    jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(),
                            PageEvent.ScreenEvent.HOT_EPS.getKey());
                    JSONObject propertiesJson = jsonBuilder.toJson();
                    d.a.a.a.a()
                            .I(PageEvent.PAGE_VIEW.getKey(), propertiesJson);

                    TabLayout.Tab firstTab = hotTabs.getTabAt(0);
                    firstTab.select();
                    break;

                // Sends a HOT_SHOW page-view event, then selects tab 1, the programs page.
                case R.id.popular_program_more:

                    jsonBuilder = JsonBuilder.create();
                    jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(),
                            PageEvent.ScreenEvent.HOT_SHOW.getKey());
                    propertiesJson = jsonBuilder.toJson();
                    d.a.a.a.a()
                            .I(PageEvent.PAGE_VIEW.getKey(), propertiesJson);

                    TabLayout.Tab secondTab = hotTabs.getTabAt(1);
                    secondTab.select();
                    break;
            }
        }
    }

    private void setupToolbar() {
        // After this call, getSupportActionBar returns the bar that the show and hide calls in the
        // toolbar animations act on.
        setSupportActionBar(hotToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        // An empty title leaves only the up arrow visible.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back and reports the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //pass touch event to attached listener for gesture detection without interrupting it
        if (scrollListener != null) {
            // The view argument is null because the listener belongs to no view. The result of
            // super is returned unchanged, so child views still receive and consume touches as
            // usual.
            scrollListener.onTouch(null, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pages come from the same tabs list as the tab strip, so page count and order match it.
     */
    private class HotPagerAdapter extends FragmentPagerAdapter {

        private final List<HotTab> tabs;

        public HotPagerAdapter(FragmentManager fm, List<HotTab> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns configure()'s new instance rather than the stored one. FragmentPagerAdapter
            // asks for it only when the manager holds no fragment for that position yet.
            return tabs.get(position)
                    .getFragment()
                    .configure();
        }
    }

    /**
     * Pairs a page fragment with the string resource used as its tab title.
     */
    private class HotTab {
        private BaseHallFragment fragment;
        private int titleRes;

        public HotTab(BaseHallFragment fragment, int iconRes, int titleRes) {
            this.fragment = fragment;
            this.titleRes = titleRes;
        }

        public BaseHallFragment getFragment() {
            return fragment;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }
}
