/*
 * Binds the item_player_speed_rate layout and exposes its check icon and speed text through final
 * fields. inflate always inflates detached, adds the view to the parent itself when asked, and
 * then hands it to bind. bind looks up three required views in a fixed order and throws on the
 * first one that is missing.
 */
package com.evdevia.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdevia.android.R;

public final class ItemPlayerSpeedRateBinding {
    public final ImageView checkedIcon;
    private final ConstraintLayout root;
    public final TextView speedText;

    /**
     * bind requires the divider but this class does not store it, so nothing outside can reach it
     * through this object.
     */
    private ItemPlayerSpeedRateBinding(ConstraintLayout rootView, View episodeTagDivider, ImageView checkedIcon, TextView speedText) {
        this.root = rootView;
        this.checkedIcon = checkedIcon;
        this.speedText = speedText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ItemPlayerSpeedRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that the flag alone decides attachment; parent must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.item_player_speed_rate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemPlayerSpeedRateBinding bind(View rootView) {
        String resourceName;
        View episodeTagDivider = rootView.findViewById(R.id.episode_tag_divider);
        if (episodeTagDivider != null) {
            ImageView checkedIcon = (ImageView) rootView.findViewById(R.id.iv_speed_checked);
            if (checkedIcon != null) {
                TextView speedText = (TextView) rootView.findViewById(R.id.tv_speed);
                if (speedText != null) {
                    return new ItemPlayerSpeedRateBinding((ConstraintLayout) rootView, episodeTagDivider, checkedIcon, speedText);
                }
                resourceName = rootView.getResources().getResourceName(R.id.tv_speed);
            } else {
                resourceName = rootView.getResources().getResourceName(R.id.iv_speed_checked);
            }
        } else {
            resourceName = rootView.getResources().getResourceName(R.id.episode_tag_divider);
        }
        // Names the first missing view in check order: divider, then icon, then text. For example,
        // if only tv_speed is absent, the message ends in that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
