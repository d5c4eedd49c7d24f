/*
 * Looks up EpisodeSingleActivity's views by id in a source and stores them in the activity's
 * fields, and unbind nulls every one of them again. Unlike the fragment binder, it attaches no
 * click listeners, so unbind has nothing to detach. Each lookup is required, so a missing id makes
 * the Finder throw with the given field name. Most fields are stored as cast types, while
 * episodeTagDivider is kept as a plain View.
 */
package com.evdevia.android.activity.episode;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.RankPopularityView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * It holds only the target, because with no listeners attached there are no views to keep for
 * unbind.
 */
public class EpisodeSingleActivityBinder<T extends EpisodeSingleActivity> implements Unbinder {
    protected T target;

    /**
     * All fields are set in this one constructor. The order of the lookups does not matter, since
     * none depends on another.
     */
    public EpisodeSingleActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.miniPlayerLayout = finder.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayerLayout'", ConstraintLayout.class);
        target.epsImage = finder.findRequiredViewAsType(source, R.id.eps_image, "field 'epsImage'", ImageView.class);
        target.episodePlay = finder.findRequiredViewAsType(source, R.id.episode_play, "field 'episodePlay'", AudioPlayView.class);
        target.epsTitle = finder.findRequiredViewAsType(source, R.id.eps_title, "field 'epsTitle'", TextView.class);
        target.epsProgramTitle = finder.findRequiredViewAsType(source, R.id.eps_program_title, "field 'epsProgramTitle'", TextView.class);
        // The field rankPopularityView is bound to the iv_number_of_popularity id, so the field
        // name and id differ.
        target.rankPopularityView = finder.findRequiredViewAsType(source, R.id.iv_number_of_popularity, "field 'rankPopularityView'", RankPopularityView.class);
        target.episodeReleaseDate = finder.findRequiredViewAsType(source, R.id.episode_release_date, "field 'episodeReleaseDate'", TextView.class);
        target.episodeDuration = finder.findRequiredViewAsType(source, R.id.episode_duration, "field 'episodeDuration'", TextView.class);
        target.episodeSaveIv = finder.findRequiredViewAsType(source, R.id.cb_episode_save, "field 'episodeSaveIv'", ImageView.class);
        target.llEpsSave = finder.findRequiredViewAsType(source, R.id.ll_eps_save, "field 'llEpsSave'", LinearLayout.class);
        target.emojiRecyclerview = finder.findRequiredViewAsType(source, R.id.emoji_recyclerview, "field 'emojiRecyclerview'", RecyclerView.class);
        target.singleEpisodeTagTitle = finder.findRequiredViewAsType(source, R.id.single_episode_tag_title, "field 'singleEpisodeTagTitle'", TextView.class);
        target.singleEpisodeTagView = finder.findRequiredViewAsType(source, R.id.single_episode_tag_view, "field 'singleEpisodeTagView'", RecyclerView.class);
        target.singleEpisodeIntroTitle = finder.findRequiredViewAsType(source, R.id.single_episode_intro_title, "field 'singleEpisodeIntroTitle'", TextView.class);
        target.singleEpisodeDescription = finder.findRequiredViewAsType(source, R.id.single_episode_description, "field 'singleEpisodeDescription'", TextView.class);
        // The field called epsScroll holds the eps_framelayout FrameLayout; the scrolling
        // container is nestedScrollView, bound from eps_scroll further down.
        target.epsScroll = finder.findRequiredViewAsType(source, R.id.eps_framelayout, "field 'epsScroll'", FrameLayout.class);
        target.reload = finder.findRequiredViewAsType(source, R.id.reload, "field 'reload'", BlurableButton.class);
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.no_network_framelayout, "field 'noNetworkAccessLayout'", FrameLayout.class);
        target.maybeLikeRecyclerview = finder.findRequiredViewAsType(source, R.id.maybe_like_recyclerview, "field 'maybeLikeRecyclerview'", RecyclerView.class);
        // There is no type argument here, so the divider is stored as a plain View without a cast
        // check.
        target.episodeTagDivider = finder.findRequiredView(source, R.id.episode_tag_divider, "field 'episodeTagDivider'");
        target.singleEpisodeTagCl = finder.findRequiredViewAsType(source, R.id.cl_single_episode_tag, "field 'singleEpisodeTagCl'", ConstraintLayout.class);
        target.hallToolbar = finder.findRequiredViewAsType(source, R.id.hall_toolbar, "field 'hallToolbar'", Toolbar.class);
        target.hallAppBar = finder.findRequiredViewAsType(source, R.id.hall_app_bar, "field 'hallAppBar'", AppBarLayout.class);
        target.messageRv = finder.findRequiredViewAsType(source, R.id.message_recyclerview, "field 'messageRv'", RecyclerView.class);
        target.messageLayoutCl = finder.findRequiredViewAsType(source, R.id.cl_message_layout, "field 'messageLayoutCl'", ConstraintLayout.class);
        target.msgLoadingPb = finder.findRequiredViewAsType(source, R.id.pb_msg_loading, "field 'msgLoadingPb'", ProgressBar.class);
        target.msgTitleTv = finder.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'msgTitleTv'", TextView.class);
        // The eps_scroll id resolves to a NestedScrollView, not to the epsScroll field above.
        target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.eps_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.ivPlaceholder = finder.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
    }

    /**
     * This throws IllegalStateException if it is called again after the first unbind.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.miniPlayerLayout = null;
        target.epsImage = null;
        target.episodePlay = null;
        target.epsTitle = null;
        target.epsProgramTitle = null;
        target.rankPopularityView = null;
        target.episodeReleaseDate = null;
        target.episodeDuration = null;
        target.episodeSaveIv = null;
        target.llEpsSave = null;
        target.emojiRecyclerview = null;
        target.singleEpisodeTagTitle = null;
        target.singleEpisodeTagView = null;
        target.singleEpisodeIntroTitle = null;
        target.singleEpisodeDescription = null;
        target.epsScroll = null;
        target.reload = null;
        target.loading = null;
        target.noNetworkAccessLayout = null;
        target.maybeLikeRecyclerview = null;
        target.episodeTagDivider = null;
        target.singleEpisodeTagCl = null;
        target.hallToolbar = null;
        target.hallAppBar = null;
        target.messageRv = null;
        target.messageLayoutCl = null;
        target.msgLoadingPb = null;
        target.msgTitleTv = null;
        target.nestedScrollView = null;
        target.ivPlaceholder = null;

        // Clearing target last lets the null check at the top reject a repeat call.
        this.target = null;
    }
}
