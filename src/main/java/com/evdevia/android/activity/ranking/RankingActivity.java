/*
 * Hosts the ranking screen: a toolbar with an up button, a tab strip and a view pager whose pages
 * come from tabItems. onCreate inflates the layout and binds the views with ButterKnife. It then
 * sets up the toolbar, the pager and the tabs in that order, because the tabs are linked to the
 * pager and need its adapter already set. The bindings are released in onDestroy, and the shared
 * mini player is attached to this screen's layout on every resume.
 */
package com.evdevia.android.activity.ranking;

import android.os.Bundle;
import android.view.MotionEvent;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

public class RankingActivity extends DialogActivity {

    @BindView(R.id.mini_player) ConstraintLayout   miniPlayerLayout;
    @BindView(R.id.ranking_root_view) CoordinatorLayout  rankingRootView;
    @BindView(R.id.ranking_app_bar) AppBarLayout       rankingAppBar;
    @BindView(R.id.ranking_tabs) TabLayout          rankingTabs;
    @BindView(R.id.ranking_toolbar) Toolbar            rankingToolbar;
    @BindView(R.id.ranking_viewpager) ViewPager          rankingViewpager;

    private Unbinder unbinder;
    private SwipeTouchListener touchHandler;

    /**
     * One entry per tab: the page count, the page fragments and the tab titles all come from this
     * list, so the single entry here gives one tab. The fragment stored here is only used to call
     * configure(), and the result of that call is the fragment the pager shows.
     */
    List<RankingTabItem> tabItems = Arrays.asList(
            new RankingTabItem(
                    new RankingFragment(),
                    0,
                    R.string.ranking
            )
    );

    /**
     * Pairs a page fragment with the string resource used as its tab title; the middle constructor
     * argument is not stored.
     */
    private class RankingTabItem {
        private BaseHallFragment fragment;
        private int titleRes;

        public RankingTabItem(BaseHallFragment fragment, int resId, int titleRes) {
            this.fragment = fragment;
            this.titleRes = titleRes;
        }
    }

    /**
     * Serves tabItems to the view pager; FragmentPagerAdapter calls getItem only for positions
     * whose fragment it has not already created.
     */
    private class RankingPagerAdapter extends FragmentPagerAdapter {
        private List<RankingTabItem> tabItems;

        public RankingPagerAdapter(FragmentManager fm, List<RankingTabItem> tabItems) {
            super(fm);
            this.tabItems = tabItems;
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public Fragment getItem(int i) {
            // For the RankingFragment entry, configure() returns a new instance, so the instance
            // held in the list is never the one added to the pager.
            return tabItems.get(i).fragment.configure();
        }
    }

    private void setupViewPager() {
        RankingPagerAdapter adapter = new RankingPagerAdapter(getSupportFragmentManager(), tabItems);
        rankingViewpager.setAdapter(adapter);
    }

    private void setupToolbar() {
        setSupportActionBar(rankingToolbar);
        // getSupportActionBar() returns the toolbar set on the line above, which is why these
        // calls must follow setSupportActionBar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.ranking);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupTabs() {
        // Creates one tab per adapter page, so the adapter must already be set by setupViewPager.
        // This also resets tab texts from the adapter's page titles, and the adapter does not
        // supply any, so the titles are set in the loop below.
        rankingTabs.setupWithViewPager(rankingViewpager);
        rankingTabs.setOnTouchListener(new FlingTouchListener(this));
        // All three callbacks are empty, so selecting a tab only switches the page, through the
        // link setupWithViewPager made.
        rankingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override public void onTabSelected(TabLayout.Tab tab) {
            }
        });
        for (int i = 0; i < tabItems.size(); i++) {
            // getTabAt(i) finds a tab because setupWithViewPager made one per item of the same
            // list the adapter counts.
            rankingTabs.getTabAt(i).setText(tabItems.get(i).titleRes);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch in the window goes to the swipe handler first, with a null view, and then
        // through normal dispatch; while touchHandler is null the event just passes through.
        if (touchHandler != null)touchHandler.onTouch(null, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // The returned Unbinder is kept so that onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this);

        setupToolbar();
        setupViewPager();
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the single mini player instance moves onto this screen's layout
        // whenever the user comes back to it.
        MiniPlayerView.getInstance().attach(miniPlayerLayout, this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up button like the back key; returning true reports the navigation
        // as handled.
        this.onBackPressed();
        return true;
    }
}
