/*
 * Confirms that a mini-player layout holds all of its required views and keeps only the root for
 * later use. bind looks up ten views by id in a fixed order and treats the root itself as the
 * panel. It then either builds the object or throws a NullPointerException naming the first id it
 * could not find. The constructor receives every view but stores only the root, so getRoot is the
 * sole way to reach anything through this type.
 */
package com.evdevia.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evdevia.android.R;
import com.evdevia.android.util.view.HoverableImageButton;

public final class MiniPlayerBinding {
    private final ConstraintLayout root;

    /**
     * Twelve of the thirteen parameters are discarded; the constructor takes them only so that
     * bind can pass what it found.
     */
    private MiniPlayerBinding(ConstraintLayout rootView, Guideline guideline2, ImageView ivShadow, RelativeLayout miniPlayerControlBtn, TextView miniPlayerEpisodeTitle, LinearLayout miniPlayerGoTop, ConstraintLayout miniPlayerPanel, ProgressBar miniPlayerLoading, HoverableImageButton miniPlayerPauseBtn, HoverableImageButton miniPlayerPlayBtn, TextView miniPlayerProgramTitle, SeekBar miniPlayerSeekBar, HoverableImageButton miniPlayerUp) {
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Each lookup is cast to its expected type, so a view with the right id but a different class
     * fails with ClassCastException rather than the NullPointerException below.
     */
    public static MiniPlayerBinding bind(View rootView) {
        String resourceName;
        Guideline guideline2 = (Guideline) rootView.findViewById(R.id.guideline2);
        if (guideline2 != null) {
            ImageView ivShadow = (ImageView) rootView.findViewById(R.id.iv_shadow);
            if (ivShadow != null) {
                RelativeLayout miniPlayerControlBtn = (RelativeLayout) rootView.findViewById(R.id.mini_player_control_btn);
                if (miniPlayerControlBtn != null) {
                    TextView miniPlayerEpisodeTitle = (TextView) rootView.findViewById(R.id.mini_player_episode_title);
                    if (miniPlayerEpisodeTitle != null) {
                        LinearLayout miniPlayerGoTop = (LinearLayout) rootView.findViewById(R.id.mini_player_go_top);
                        if (miniPlayerGoTop != null) {
                            // The panel is the root view itself, with no lookup and no null check.
                            // This cast throws ClassCastException if the root is not a
                            // ConstraintLayout, and it is reached only after the first five
                            // lookups succeed.
                            ConstraintLayout miniPlayerPanel = (ConstraintLayout) rootView;
                            ProgressBar miniPlayerLoading = (ProgressBar) rootView.findViewById(R.id.mini_player_loading);
                            if (miniPlayerLoading != null) {
                                HoverableImageButton miniPlayerPauseBtn = (HoverableImageButton) rootView.findViewById(R.id.mini_player_pause_btn);
                                if (miniPlayerPauseBtn != null) {
                                    HoverableImageButton miniPlayerPlayBtn = (HoverableImageButton) rootView.findViewById(R.id.mini_player_play_btn);
                                    if (miniPlayerPlayBtn != null) {
                                        TextView miniPlayerProgramTitle = (TextView) rootView.findViewById(R.id.mini_player_program_title);
                                        if (miniPlayerProgramTitle != null) {
                                            SeekBar miniPlayerSeekBar = (SeekBar) rootView.findViewById(R.id.mini_player_seek_bar);
                                            if (miniPlayerSeekBar != null) {
                                                HoverableImageButton miniPlayerUp = (HoverableImageButton) rootView.findViewById(R.id.mini_player_up);
                                                if (miniPlayerUp != null) {
                                                    // The root is passed twice, once as the root and
                                                    // once as the panel.
                                                    return new MiniPlayerBinding(miniPlayerPanel, guideline2, ivShadow, miniPlayerControlBtn, miniPlayerEpisodeTitle, miniPlayerGoTop, miniPlayerPanel, miniPlayerLoading, miniPlayerPauseBtn, miniPlayerPlayBtn, miniPlayerProgramTitle, miniPlayerSeekBar, miniPlayerUp);
                                                }
                                                // Reached when every view except mini_player_up was
                                                // found.
                                                resourceName = rootView.getResources().getResourceName(R.id.mini_player_up);
                                            } else {
                                                resourceName = rootView.getResources().getResourceName(R.id.mini_player_seek_bar);
                                            }
                                        } else {
                                            resourceName = rootView.getResources().getResourceName(R.id.mini_player_program_title);
                                        }
                                    } else {
                                        // For example, if the pause button is found but the play
                                        // button is not, mini_player_play_btn is the name
                                        // reported, even if later views are also absent.
                                        resourceName = rootView.getResources().getResourceName(R.id.mini_player_play_btn);
                                    }
                                } else {
                                    resourceName = rootView.getResources().getResourceName(R.id.mini_player_pause_btn);
                                }
                            } else {
                                resourceName = rootView.getResources().getResourceName(R.id.mini_player_loading);
                            }
                        } else {
                            resourceName = rootView.getResources().getResourceName(R.id.mini_player_go_top);
                        }
                    } else {
                        resourceName = rootView.getResources().getResourceName(R.id.mini_player_episode_title);
                    }
                } else {
                    resourceName = rootView.getResources().getResourceName(R.id.mini_player_control_btn);
                }
            } else {
                resourceName = rootView.getResources().getResourceName(R.id.iv_shadow);
            }
        } else {
            // guideline2 is the first check, so a root that lacks it is reported by that name
            // whatever else is missing.
            resourceName = rootView.getResources().getResourceName(R.id.guideline2);
        }
        // The message ends with the resource name of the first missing view, resolved through the
        // root's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
