/*
 * Builds one EpisodeImageFragment per episode and serves them to a state-saving pager. Each
 * setEpisodes call swaps in a fresh fragment list, and getItemPosition answers POSITION_NONE, so
 * the pager drops and recreates every current page after the change. A null episode list in the
 * constructor becomes an empty one, which gives zero pages.
 */
package com.evdevia.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdevia.android.activity.player.EpisodeImageFragment;
import com.evdevia.android.model.parcelable.EpisodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 章節 ViewPager 的 adapter，由 Fragment 組成
 */
public class EpisodePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public EpisodePagerAdapter(FragmentManager fm, List<EpisodeItem> episodes) {
        super(fm);
        if (episodes == null) {
            episodes = new ArrayList<>();
        }

        setEpisodes(episodes);
    }

    private void setFragments(ArrayList<Fragment> fragments) {
        // The previous list is emptied before the reference is replaced, so anything still holding
        // it sees no fragments.
        if (this.fragments != null) {
            this.fragments.clear();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void setEpisodes(List<EpisodeItem> episodes) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < episodes.size(); i++) {
            fragments.add(EpisodeImageFragment.Companion.newInstance(episodes.get(i)));
        }
        setFragments(fragments);
    }

    @Override
    public int getCount() {
        // The null check covers any call that could come before setEpisodes has assigned a list.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages, so
        // replaced fragments actually show.
        return POSITION_NONE;
    }
}
