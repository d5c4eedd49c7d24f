/*
 * Binds MiniPlayerView's view fields and its play and pause clicks, then undoes that binding. The
 * constructor looks up each view by id in source through finder, casts it and assigns it to the
 * target's field. The play and pause buttons also get debouncing listeners that call play() and
 * pause(), and the buttons are kept so unbind can detach those listeners. unbind clears the fields
 * and the listeners and nulls target, so a second call throws IllegalStateException.
 */
package com.evdevia.android.audio;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class MiniPlayerViewUnbinder<T extends MiniPlayerView> implements Unbinder {
    protected T target;

    private View playButton;
    private View pauseButton;

    public MiniPlayerViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.mini_player_play_btn, "field 'miniPlayerPlayBtn' and method 'play'");
        target.miniPlayerPlayBtn = finder.castView(view, R.id.mini_player_play_btn, "field 'miniPlayerPlayBtn'", ImageButton.class);
        playButton = view;
        // The listener captures the constructor's target, not this.target, so nulling the field in
        // unbind does not stop it; only removing the listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.play();
            }
        });
        view = finder.findRequiredView(source, R.id.mini_player_pause_btn, "field 'miniPlayerPauseBtn' and method 'pause'");
        target.miniPlayerPauseBtn = finder.castView(view, R.id.mini_player_pause_btn, "field 'miniPlayerPauseBtn'", ImageButton.class);
        pauseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pause();
            }
        });
        // The remaining views need no click wiring, so each is looked up and cast in one call.
        target.miniPlayerEpisodeTitle = finder.findRequiredViewAsType(source, R.id.mini_player_episode_title, "field 'miniPlayerEpisodeTitle'", TextView.class);
        target.miniPlayerProgramTitle = finder.findRequiredViewAsType(source, R.id.mini_player_program_title, "field 'miniPlayerProgramTitle'", TextView.class);
        target.miniPlayerSeekBar = finder.findRequiredViewAsType(source, R.id.mini_player_seek_bar, "field 'miniPlayerSeekBar'", SeekBar.class);
        target.miniPlayerGoTop = finder.findRequiredViewAsType(source, R.id.mini_player_go_top, "field 'miniPlayerGoTop'", LinearLayout.class);
        target.miniPlayerUp = finder.findRequiredViewAsType(source, R.id.mini_player_up, "field 'miniPlayerUp'", ImageView.class);
        target.miniPlayerLoading = finder.findRequiredViewAsType(source, R.id.mini_player_loading, "field 'miniPlayerLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.miniPlayerPlayBtn = null;
        target.miniPlayerPauseBtn = null;
        target.miniPlayerEpisodeTitle = null;
        target.miniPlayerProgramTitle = null;
        target.miniPlayerSeekBar = null;
        target.miniPlayerGoTop = null;
        target.miniPlayerUp = null;
        target.miniPlayerLoading = null;

        // Listeners are removed through the stored views because the target's button fields were
        // already nulled above.
        playButton.setOnClickListener(null);
        playButton = null;
        pauseButton.setOnClickListener(null);
        pauseButton = null;

        this.target = null;
    }
}
