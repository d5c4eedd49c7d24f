/*
 * Serves one page per HallEntry. Each page's fragment is produced by calling configure() on the
 * entry's hall activity when the pager asks for it. The tabs list is kept as given, so its size
 * sets the page count.
 */
package com.evdevia.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdevia.android.util.view.hallentry.HallEntry;

import java.util.List;

/**
 * 分頁的 adapter, 由 Fragment 組成
 */
public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<HallEntry> tabs;

    public TabPagerAdapter(FragmentManager fm, List<HallEntry> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return tabs.get(pos).getHallActivity().configure();
    }
}
