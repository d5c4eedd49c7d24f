/*
 * Shows three intro pages in turn inside one container, moving forward or back on button presses
 * or horizontal swipes. currentIndex starts at -1, so the showNextPage call in onCreate shows page
 * 0. A next from the last page marks the first visit, opens the main tabs, logs the intro start
 * and finishes. Back sends the task to the background instead of closing.
 */
package com.evdevia.android.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import analytics.tracking.core.AnalyticsTrackerProvider;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.gesture.FlingTouchListener;
import com.evdevia.android.util.tracking.events.PageEvent.IntroEvent;

import java.util.Arrays;
import java.util.List;

public class IntroActivity extends DialogActivity {
    /**
     * The three page instances are created once per activity and reused when paging back and
     * forth.
     */
    private final List<Fragment> fragments = Arrays.asList(new OriginalIntroFragment(), new OnDemandIntroFragment(), new OpenIntroFragment());
    private FlingTouchListener swipeListener;
    /**
     * -1 means no page has been shown yet. Valid pages are 0 to 2.
     */
    private int currentIndex = -1;

    public void showNextPage() {
        // On the last page, next leaves the intro for the main screen instead of advancing.
        if (currentIndex != fragments.size() - 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            currentIndex++;
            // Moving forward uses the left-sliding animations, and going back uses the
            // right-sliding pair.
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            transaction.replace(R.id.activity_intro_fragment, fragments.get(currentIndex));
            transaction.commit();
        } else {
            SettingsStore.getInstance().markFirstVisited();
            startActivity(new Intent(getApplicationContext(), MainTabActivity.class));
            AnalyticsTrackerProvider.getTracker().logEvent(IntroEvent.INTRO_START.getKey());
            finish();
        }
    }

    public void showPreviousPage() {
        // On the first page a right swipe does nothing, so currentIndex never goes below 0.
        if (currentIndex != 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            currentIndex--;
            transaction.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            transaction.replace(R.id.activity_intro_fragment, fragments.get(currentIndex));
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background rather than finishing, so back never returns to
        // an earlier intro page.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().hide();
        }

        // Left swipes advance and right swipes go back.
        swipeListener = new FlingTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                showNextPage();
            }

            @Override
            public void onSwipeRight() {
                showPreviousPage();
            }
        };
        showNextPage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch reaching the activity is fed to the swipe listener with no view, and the
        // event is always reported as consumed.
        swipeListener.onTouch(null, event);
        return true;
    }
}
