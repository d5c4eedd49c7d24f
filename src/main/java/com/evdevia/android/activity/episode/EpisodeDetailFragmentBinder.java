/*
 * Binds EpisodeDetailFragment's view fields to views found by id in a source, and attaches
 * debounced click listeners that call subscribe, unsubscribe and goToProgram on the fragment. The
 * constructor does all the binding in one pass. unbind reverses it by nulling every field,
 * detaching the three click listeners and dropping the target, after which another unbind throws.
 */
package com.evdevia.android.activity.episode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class EpisodeDetailFragmentBinder<T extends EpisodeDetailFragment> implements Unbinder {
    protected T target;
    /**
     * The three clickable views are kept here so that unbind can still remove their listeners
     * after the target's own fields have been nulled.
     */
    private View subscribeNowButtonView;
    private View unsubscribeNowButtonView;
    private View programTitleView;

    /**
     * Each required lookup throws when its id is absent from source. The description string names
     * the field, and for the clickable views also the method, for that error message.
     */
    public EpisodeDetailFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.episodeTitle = finder.findRequiredViewAsType(source, R.id.episode_title, "field 'episodeTitle'", TextView.class);
        target.uploadTime = finder.findRequiredViewAsType(source, R.id.upload_time, "field 'uploadTime'", TextView.class);
        target.episodeImage = finder.findRequiredViewAsType(source, R.id.episode_image, "field 'episodeImage'", ImageView.class);
        target.episodeDescription = finder.findRequiredViewAsType(source, R.id.episode_description, "field 'episodeDescription'", TextView.class);
        target.episodeImageSmall = finder.findRequiredViewAsType(source, R.id.episode_image_small, "field 'episodeImageSmall'", ImageView.class);
        // The view is found once and then cast, so the same view becomes the field and gets the
        // click handler.
        View view = finder.findRequiredView(source, R.id.subscribe_now_btn_from_episode, "field 'subscribeNowBtnFromEpisode' and method 'subscribe'");
        target.subscribeNowBtnFromEpisode = finder.castView(view, R.id.subscribe_now_btn_from_episode, "field 'subscribeNowBtnFromEpisode'", FrameLayout.class);
        this.subscribeNowButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call
        // subscribe twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.subscribe();
            }
        });
        View view1 = finder.findRequiredView(source, R.id.unsubscribe_now_btn_from_episode, "field 'unsubscribeNowBtnFromEpisode' and method 'unsubscribe'");
        target.unsubscribeNowBtnFromEpisode = finder.castView(view1, R.id.unsubscribe_now_btn_from_episode, "field 'unsubscribeNowBtnFromEpisode'", FrameLayout.class);
        this.unsubscribeNowButtonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unsubscribe();
            }
        });
        // The program title is both a bound TextView and the trigger for goToProgram.
        View view2 = finder.findRequiredView(source, R.id.episode_program_title, "field 'episodeProgramTitle' and method 'goToProgram'");
        target.episodeProgramTitle = finder.castView(view2, R.id.episode_program_title, "field 'episodeProgramTitle'", TextView.class);
        this.programTitleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToProgram();
            }
        });
        target.emojiList = finder.findRequiredViewAsType(source, R.id.emoji_list, "field 'emojiList'", RecyclerView.class);
        target.emojiListHolder = finder.findRequiredViewAsType(source, R.id.emoji_list_holder, "field 'emojiListHolder'", LinearLayout.class);
        target.episodeScroll = finder.findRequiredViewAsType(source, R.id.episode_scroll, "field 'episodeScroll'", ScrollView.class);
    }

    /**
     * A second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.episodeTitle = null;
        target.uploadTime = null;
        target.episodeImage = null;
        target.episodeDescription = null;
        target.episodeImageSmall = null;
        target.subscribeNowBtnFromEpisode = null;
        target.unsubscribeNowBtnFromEpisode = null;
        target.episodeProgramTitle = null;
        target.emojiList = null;
        target.emojiListHolder = null;
        target.episodeScroll = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        this.subscribeNowButtonView.setOnClickListener(null);
        this.subscribeNowButtonView = null;
        this.unsubscribeNowButtonView.setOnClickListener(null);
        this.unsubscribeNowButtonView = null;
        this.programTitleView.setOnClickListener(null);
        this.programTitleView = null;

        // Target is cleared last, and that is the state the check at the top detects on a repeat
        // call.
        this.target = null;
    }
}
