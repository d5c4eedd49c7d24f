/*
 * Binds the fragment_player_image layout, whose FrameLayout root holds one required image view.
 * inflate inflates detached, adds the view to the parent when its boolean flag is true, and then
 * calls bind. bind throws when the image id is absent.
 */
package com.evdevia.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdevia.android.R;

public final class PlayerImageBinding {
    public final ImageView image;
    private final FrameLayout root;

    private PlayerImageBinding(FrameLayout rootView, ImageView imageView) {
        this.root = rootView;
        this.image = imageView;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Despite its name, root is the attach flag; viewGroup must be non-null when it is true.
     */
    public static PlayerImageBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean root) {
        View view = inflater.inflate(R.layout.fragment_player_image, viewGroup, false);
        if (root) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static PlayerImageBinding bind(View rootView) {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
        if (imageView != null) {
            // The cast throws ClassCastException if the root view is not a FrameLayout.
            return new PlayerImageBinding((FrameLayout) rootView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
    }
}
