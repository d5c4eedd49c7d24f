/*
 * Shows one episode's image. Factory.newInstance stores the episode's image URL in the fragment
 * arguments under image_url. onCreateView inflates and keeps the binding, and onViewCreated, which
 * runs after it, reads the URL back and loads it into the image view with Glide, using the default
 * episode drawable while loading and on error.
 */
package com.evdevia.android.activity.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.binding.PlayerImageBinding;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.bumptech.glide.RequestBuilder;

import kotlin.TuplesKt;

public final class EpisodeImageFragment extends Fragment {

    /**
     * Single static factory instance. Its private constructor means fragments are built only
     * through newInstance.
     */
    public static final Factory Companion = new Factory();
    private PlayerImageBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlayerImageBinding viewBinding = PlayerImageBinding.inflate(inflater, container, false);
        binding = viewBinding;

        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String imageUrl;
        Bundle arguments = getArguments();

        // Missing arguments or a missing image_url both become an empty string, so load always
        // receives a non-null value.
        if (arguments == null || (imageUrl = arguments.getString("image_url")) == null) {
            imageUrl = "";
        }

        RequestBuilder<?> requestBuilder = GlideRequestFactory.getGlideRequestsForFragment(this)
                .load(imageUrl)
                .placeholder(R.drawable.img_ep_default)
                .error(R.drawable.img_ep_default);

        // binding is already set because onCreateView runs before onViewCreated for the same view.
        requestBuilder.into(binding.image);
    }

    public static final class Factory {
        private Factory() {
        }

        private final Bundle createArgs(String imgUrl) {
            return BundleKt.bundleOf(
                    TuplesKt.to("image_url", imgUrl)
            );
        }

        public final EpisodeImageFragment newInstance(EpisodeItem episodeItem) {
            EpisodeImageFragment fragment = new EpisodeImageFragment();

            Factory companion = EpisodeImageFragment.Companion;
            // getImgUrl may return null. The bundle then holds null under image_url, and
            // onViewCreated turns it into an empty string.
            String imgUrl = episodeItem.getImgUrl();

            fragment.setArguments(companion.createArgs(imgUrl));

            return fragment;
        }
    }
}
