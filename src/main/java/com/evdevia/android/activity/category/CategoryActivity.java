/*
 * Shows a row of category tabs above a pager of program lists, built from two intent extras: the
 * tab names and the name to open first. onCreate binds the views, sets up the toolbar and calls
 * readIntentExtras, which builds one pager page per name and then styles and selects the tabs; a
 * swipe listener is created last. Every touch the activity dispatches goes to that listener, so a
 * swipe up collapses the toolbar and a swipe down grows it back, each as an animation. Selecting a
 * tab changes the page, restyles the old and new tabs, and sends a tracking event with the tab
 * title.
 */
package com.evdevia.android.activity.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.audio.MiniPlayerView;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.gesture.FlingTouchListener;
import com.evdevia.android.gesture.SwipeTouchListener;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.SelectableFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CategoryActivity extends DialogActivity {

    public static final String TAG = CategoryActivity.class.getSimpleName();

    private Unbinder unbinder;
    private CategoryPagerAdapter pagerAdapter;
    private SwipeTouchListener scrollListener;

    @BindView(R.id.hot_toolbar)
    Toolbar hotToolbar;

    @BindView(R.id.hot_tabs)
    TabLayout tablayout;

    @BindView(R.id.hot_app_bar)
    AppBarLayout hotAppBar;

    @BindView(R.id.hot_viewpager)
    ViewPager viewpager;

    @BindView(R.id.hot_root_view)
    CoordinatorLayout hotRootView;

    @BindView(R.id.mini_player)
    ConstraintLayout miniPlayerLayout;

    /**
     * Shared with CategoryPagerAdapter as its item list. setupPager fills it before the tabs are
     * set up, so its size equals the number of tab names.
     */
    private List<CategoryTab> tabs = new ArrayList<>();

    // animation duration for the header panel
    int animDuration = 100;
    /**
     * Full toolbar height in pixels, measured on the first collapse; it stays 0 until then.
     */
    int toolbarHeight;

    /**
     * The most recently started height animation. While it is running, both toolbar methods ignore
     * swipes.
     */
    ValueAnimator toolbarAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Binding comes first because every later step reads the bound views. The toolbar
        // animations also depend on setupToolbar having installed the action bar that they show
        // and hide.
        unbinder = ButterKnife.bind(this);

        // setup the toolbar
        setupToolbar();

        // read the intent.
        readIntentExtras();

        // create scroll listener
        createScrollListener();
    }

    /**
     * setup the tab layout
     */
    private void setupTabs(String selectedTab, String[] tabArr) {

        // This must run after setupPager has set the adapter, because the tab layout creates one
        // tab per pager page. The selection listener is added only afterwards, so the tab the
        // layout selects here never reaches handlers that read a custom view.
        tablayout.setupWithViewPager(viewpager);

        // indexOf gives -1 when selectedTab is not among the names. In that case the loop below
        // selects no tab and styles every tab as unselected.
        int index = Arrays.asList(tabArr).indexOf(selectedTab);// find default index

        tablayout.setOnTouchListener(new FlingTouchListener(this));

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleUnselectedTab(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleSelectedTab(tab);
                // Keeps the pager in step with the tab, so tapping a tab switches the page.
                viewpager.setCurrentItem(tab.getPosition());

                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setSelected(true);
                // The title is trimmed before it is sent as the category value of the tab event.
                String selectedTabTitle = textView.getText().toString().trim();
                sendTabEvent(selectedTabTitle);
            }
        });

        // Tabs are handled in order, and each gets its custom view before select(). So when
        // selecting a later tab unselects tab 0, tab 0 already has the view the listener restyles.
        // For names [A, B, C] with B chosen, index is 1: A is styled unselected, B is selected (A
        // is restyled through the listener), and C is styled unselected.
        for (int tabIndex = 0; tabIndex < tabs.size(); tabIndex++) {
            TabLayout.Tab tab = tablayout.getTabAt(tabIndex);
            tab.setCustomView(R.layout.item_tablayout_single_tag);
            // tabArr can be indexed by this loop's bound because setupPager added exactly one tab
            // entry per name.
            setTabTitle(tabArr[tabIndex], tab);
            if (tabIndex == index) {
                tab.select();
            } else {
                styleUnselectedTab(tab);
            }
        }
    }

    private void setupToolbar() {
        // Installs the bound toolbar as the action bar that the collapse and expand methods later
        // show and hide. The up button enabled below is handled by onSupportNavigateUp.
        setSupportActionBar(hotToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("分類");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * setup the viewpager, init the fragment pages
     */
    private void setupPager(String[] pages) {
        // init tabs
        for (String page : pages) {
            // Each fragment created here is used by the adapter only to make the real page
            // fragment through select.
            tabs.add(new CategoryTab(new SingleCategoryFragment(), 0, 0, page));
        }

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabs);
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        // Re-attached to this screen's mini player layout on every resume.
        MiniPlayerView.getInstance().attach(miniPlayerLayout, this);
        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through the swipe listener before normal dispatch, so swipes over the
        // pager's lists are seen as well. The listener's result is ignored, and the touch still
        // reaches the views. The check skips touches while scrollListener is still null.
        if (scrollListener != null) {
            scrollListener.onTouch(null, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void expandToolbar() {
        // A swipe is ignored while a height animation runs, so two animations never change the
        // height at the same time.
        if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
            return;
        }

        // A bar that is already showing means the toolbar is already expanded. In this class only
        // collapseToolbar hides the bar, so by the time this check passes, toolbarHeight has been
        // measured.
        if (getSupportActionBar().isShowing()) {
            return;
        }

        // Grows the height from 0 to the measured value; for a 168 px toolbar, the height rises
        // from 0 to 168 over 100 ms.
        toolbarAnimator = ValueAnimator.ofInt(0, toolbarHeight);
        toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) hotToolbar.getLayoutParams();
                p.height = (int) animation.getAnimatedValue();
                hotToolbar.requestLayout();
            }
        });
        toolbarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getSupportActionBar() != null) {
                    // The bar is shown when the animation starts so the toolbar is visible while
                    // its height grows.
                    getSupportActionBar().show();
                }
            }
        });

        toolbarAnimator.setDuration(animDuration);
        toolbarAnimator.start();
    }

    private void collapseToolbar() {
        // The height is read once, before the first collapse shrinks the toolbar, and is reused as
        // the target of every expand.
        if (toolbarHeight == 0) {
            toolbarHeight = hotToolbar.getHeight();
        }
        if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
            return;
        }

        if (!getSupportActionBar().isShowing()) {
            return;
        }

        // Shrinks the height from the measured value to 0. The bar is hidden only when the
        // animation ends, so the shrinking is visible.
        toolbarAnimator = ValueAnimator.ofInt(toolbarHeight, 0);
        toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) hotToolbar.getLayoutParams();
                p.height = (int) animation.getAnimatedValue();
                hotToolbar.requestLayout();
            }
        });
        toolbarAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
            }
        });

        toolbarAnimator.setDuration(animDuration);
        toolbarAnimator.start();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is built, and the pager and tabs stay empty.
        if (extras != null) {
            // Both extras are needed. A missing tab_data_list hands setupPager a null array, and
            // tab_name has to be one of the names for selectCurrentTab to find a tab.
            String tabName = (String) extras.get("tab_name");
            String[] tabDataList = (String[]) extras.get("tab_data_list");
            // The pager is set up before the tabs because setupTabs needs the adapter's pages to
            // create its tabs.
            setupPager(tabDataList);
            setupTabs(tabName, tabDataList);

            // select the current tab
            selectCurrentTab(tabName, tabDataList);
        }
    }

    private void sendTabEvent(String currentTabTitle) {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        // The event properties hold a single entry: the category key mapped to the tab title.
        jsonBuilder.putString(PageEvent.ParamKey.CATEGORY.getKey(), currentTabTitle);
        JSONObject props = jsonBuilder.toJson();

        Log.d(TAG, "sendAmplitudeEvent: event key " + PageEvent.CategoryEvent.TABLAYOUT.getKey());
        Log.d(TAG, "sendAmplitudeEvent: event value " + props.toString());

        d.a.a.a.a().I(PageEvent.CategoryEvent.TABLAYOUT.getKey(), props);
    }

    private void styleUnselectedTab(TabLayout.Tab tab) {
        // Expects the tab to carry the item_tablayout_single_tag custom view set in setupTabs,
        // which supplies the tab_text view.
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        textView.setBackgroundResource(R.drawable.shape_category_tag_no_select_bg);
        textView.setTextColor(ContextCompat.getColor(this, R.color.tagTextGray));
    }

    /**
     * Swaps in the selected background and white text; styleUnselectedTab reverses both.
     */
    private void styleSelectedTab(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        textView.setBackgroundResource(R.drawable.shape_square_subscribe_view_bg);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void setTabTitle(String tabName, TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        textView.setText(tabName);
    }

    /**
     * create the scroll listener
     */
    private void createScrollListener() {
        // A swipe up collapses the toolbar and a swipe down expands it. The guards in both methods
        // make a repeated swipe in the same direction do nothing.
        scrollListener = new SwipeTouchListener(this) {
            @Override
            public void onSwipeUp() {
                collapseToolbar();
            }

            @Override
            public void onSwipeDown() {
                expandToolbar();
            }
        };
    }

    /**
     * select the correct tab
     */
    private void selectCurrentTab(String selectedTab, String[] tabArr) {
        // Repeats the lookup from setupTabs and selects that tab again. selectedTab must be one of
        // tabArr, because for -1 getTabAt returns no tab to select.
        int index = Arrays.asList(tabArr).indexOf(selectedTab);
        tablayout.getTabAt(index).select();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * adapter
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object as the activity's tabs field, so its size is the page count.
         */
        private final List<CategoryTab> items;

        public CategoryPagerAdapter(FragmentManager fragmentManager, List<CategoryTab> items) {
            super(fragmentManager);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page fragment by calling select on the stored fragment with the tab
            // name. FragmentPagerAdapter asks for an item only when it holds no fragment for that
            // position.
            return items.get(position).getFragment().select(items.get(position).getTabName());
        }
    }

    /**
     * category tab
     */
    private class CategoryTab {

        /**
         * Serves as a factory: getItem calls its select to create the fragment that is actually
         * shown.
         */
        private SelectableFragment fragment;
        private String tabName;

        public CategoryTab(SelectableFragment fragment, int program, int episode, String tabName) {
            this.fragment = fragment;
            this.tabName = tabName;
        }

        public String getTabName() {
            return this.tabName;
        }

        public SelectableFragment getFragment() {
            return this.fragment;
        }
    }
}
