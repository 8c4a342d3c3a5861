/*
 * Pages over a list of fragments with optional tab titles, and falls back to the base class title
 * when no titles are given.
 */
package com.yx.tqyj.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over fixed fragments.
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mListData;
    private List<String> titles;

    public ViewPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPageFragmentAdapter(FragmentManager fm, List<Fragment> data, List<String> titles) {
        super(fm);
        this.mListData = data;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only for pages it has not already added, so a
        // fragment is not re-read from the list once created.
        return mListData.get(i);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When set, titles needs an entry for each page position.
        if (titles != null)
            return titles.get(position);
        else
            return super.getPageTitle(position);
    }
}
