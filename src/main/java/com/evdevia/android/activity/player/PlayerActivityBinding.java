/*
 * Binds PlayerActivity's view fields and click handlers from a view source, and undoes all of it
 * in unbind. The constructor looks up each required view through the Finder and stores it, cast to
 * its type, in the target's field. Clickable views are also kept in private fields and given a
 * DebouncingOnClickListener that forwards to a target method. unbind clears every target field,
 * removes each listener through the kept views, and finally clears target, so a second unbind call
 * throws. PlayerActivity_ViewBinder.bind creates instances of this class.
 */
package com.evdevia.android.activity.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.evdevia.android.util.view.HoverableImageButton;
import com.evdevia.android.util.view.SwipeablePageViewer;

/**
 * Simple class that use to bind and unbind fields
 */
public class PlayerActivityBinding<T extends PlayerActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state is what marks the bindings as
     * already cleared.
     */
    protected T target;

    /**
     * The ten clickable views are kept here because unbind clears the target's fields first and
     * still needs the views to remove their listeners.
     */
    private View listenLaterView;
    private View moreOptionView;
    private View back15View;
    private View pauseView;
    private View playView;
    private View speedView;
    private View next15View;

    private View shareView;
    private View reportView;
    private View navBackView;

    /**
     * Each lookup uses the required-view calls, whose description strings name the field and the
     * handler method for the failure message when an id is missing or has the wrong type.
     */
    public PlayerActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.btnNavBack = finder.findRequiredViewAsType(source, R.id.btn_nav_back, "field 'btnNavBack'", ImageView.class);
        // One lookup serves three uses: castView checks and stores the typed field, the raw view
        // is kept for unbind, and the listener is attached to it.
        View listenLater = finder.findRequiredView(source, R.id.btn_listen_later, "field 'btnListenLater' and method 'doListenlater'");
        target.btnListenLater = finder.castView(listenLater, R.id.btn_listen_later, "field 'btnListenLater'", ImageView.class);
        this.listenLaterView = listenLater;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls doListenlater
        // only once.
        listenLater.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doListenlater();
            }
        });
        View moreOption = finder.findRequiredView(source, R.id.btn_more_option, "field 'btnMoreOption' and method 'clickMoreOption'");
        target.btnMoreOption = finder.castView(moreOption, R.id.btn_more_option, "field 'btnMoreOption'", ImageView.class);
        this.moreOptionView = moreOption;
        moreOption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMoreOption();
            }
        });
        // Display-only views have no listener, so one typed lookup is enough and none of them is
        // kept for unbind.
        target.timeElapsed = finder.findRequiredViewAsType(source, R.id.time_elapsed, "field 'timeElapsed'", TextView.class);
        target.seekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.minus = finder.findRequiredViewAsType(source, R.id.minus, "field 'minus'", TextView.class);
        target.timeLeft = finder.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeft'", TextView.class);
        target.timeLeftLayout = finder.findRequiredViewAsType(source, R.id.time_left_layout, "field 'timeLeftLayout'", LinearLayout.class);
        target.tvEpsTilte = finder.findRequiredViewAsType(source, R.id.tv_eps_tilte, "field 'tvEpsTilte'", TextView.class);
        target.tvProgramTitle = finder.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tvProgramTitle'", TextView.class);
        target.emojiRecyclerview = finder.findRequiredViewAsType(source, R.id.emoji_recyclerview, "field 'emojiRecyclerview'", RecyclerView.class);
        View back15 = finder.findRequiredView(source, R.id.back_15_btn, "field 'back15Btn' and method 'onBack15'");
        target.back15Btn = finder.castView(back15, R.id.back_15_btn, "field 'back15Btn'", HoverableImageButton.class);
        this.back15View = back15;
        back15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onBack15, onPauseClicked, onBtnPlayerSpeedClicked and onNext15 receive the
                // clicked view, while the other handlers take no argument. Each call must match
                // its PlayerActivity signature.
                target.onBack15(v);
            }
        });
        View pause = finder.findRequiredView(source, R.id.pause_btn, "field 'pauseBtn' and method 'onPauseClicked'");
        target.pauseBtn = finder.castView(pause, R.id.pause_btn, "field 'pauseBtn'", HoverableImageButton.class);
        this.pauseView = pause;
        pause.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPauseClicked(v);
            }
        });
        View play = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onPlayClicked'");
        target.playBtn = finder.castView(play, R.id.play_btn, "field 'playBtn'", HoverableImageButton.class);
        this.playView = play;
        play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike onPauseClicked, onPlayClicked is called without the view.
                target.onPlayClicked();
            }
        });
        View playerSpeed = finder.findRequiredView(source, R.id.btn_player_speed, "field 'btnPlayerSpeed' and method 'onBtnPlayerSpeedClicked'");
        target.btnPlayerSpeed = finder.castView(playerSpeed, R.id.btn_player_speed, "field 'btnPlayerSpeed'", TextView.class);
        this.speedView = playerSpeed;
        playerSpeed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPlayerSpeedClicked(v);
            }
        });
        View next15 = finder.findRequiredView(source, R.id.next_15_btn, "field 'next15Btn' and method 'onNext15'");
        target.next15Btn = finder.castView(next15, R.id.next_15_btn, "field 'next15Btn'", HoverableImageButton.class);
        this.next15View = next15;
        next15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext15(v);
            }
        });
        target.episodeLoading = finder.findRequiredViewAsType(source, R.id.episode_loading, "field 'episodeLoading'", ProgressBar.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", SwipeablePageViewer.class);
        target.moreOptionLayout = finder.findRequiredViewAsType(source, R.id.more_layout, "field 'moreOptionLayout'", CardView.class);
        View share = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'clickShareBtn'");
        target.btnShare = finder.castView(share, R.id.btn_share, "field 'btnShare'", Button.class);
        this.shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShareBtn();
            }
        });
        View report = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'clickReportBtn'");
        target.btnReport = finder.castView(report, R.id.btn_report, "field 'btnReport'", Button.class);
        this.reportView = report;
        report.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReportBtn();
            }
        });
        target.mainPlayerLayout = finder.findRequiredViewAsType(source, R.id.cl_main_player_layout, "field 'mainPlayerLayout'", ConstraintLayout.class);
        // The click handler for going back sits on the cl_nav_back container. The btn_nav_back
        // image looked up earlier is stored as a field but gets no listener.
        View navBack = finder.findRequiredView(source, R.id.cl_nav_back, "field 'clNavBack' and method 'navBack'");
        target.clNavBack = finder.castView(navBack, R.id.cl_nav_back, "field 'clNavBack'", ConstraintLayout.class);
        this.navBackView = navBack;
        navBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails fast on a second unbind instead of calling methods on views that were already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // All 23 target fields set in the constructor are cleared here. Any field added to the
        // constructor must also be cleared here.
        target.btnNavBack = null;
        target.btnListenLater = null;
        target.btnMoreOption = null;
        target.timeElapsed = null;
        target.seekBar = null;
        target.minus = null;
        target.timeLeft = null;
        target.timeLeftLayout = null;
        target.tvEpsTilte = null;
        target.tvProgramTitle = null;
        target.emojiRecyclerview = null;
        target.back15Btn = null;
        target.pauseBtn = null;
        target.playBtn = null;
        target.btnPlayerSpeed = null;
        target.next15Btn = null;
        target.episodeLoading = null;
        target.viewPager = null;
        target.moreOptionLayout = null;
        target.btnShare = null;
        target.btnReport = null;
        target.mainPlayerLayout = null;
        target.clNavBack = null;
        // Removing each listener drops the anonymous listener's hold on target, so the view no
        // longer keeps the activity reachable.
        this.listenLaterView.setOnClickListener(null);
        this.listenLaterView = null;
        this.moreOptionView.setOnClickListener(null);
        this.moreOptionView = null;
        this.back15View.setOnClickListener(null);
        this.back15View = null;
        this.pauseView.setOnClickListener(null);
        this.pauseView = null;
        this.playView.setOnClickListener(null);
        this.playView = null;
        this.speedView.setOnClickListener(null);
        this.speedView = null;
        this.next15View.setOnClickListener(null);
        this.next15View = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.reportView.setOnClickListener(null);
        this.reportView = null;
        this.navBackView.setOnClickListener(null);
        this.navBackView = null;
        // target is cleared last, so the null check at the start of unbind sees the cleared state
        // on any later call.
        this.target = null;
    }
}
