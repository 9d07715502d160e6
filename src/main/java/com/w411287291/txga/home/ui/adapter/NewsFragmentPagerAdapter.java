/*
 * State pager adapter over a list of fragments, with a parallel list of titles and an optional
 * list of tab items. updateData swaps both lists and notifies the pager. getItemPosition then
 * gives POSITION_NONE for fragments no longer present, so their pages are dropped, and the new
 * index for the rest.
 */
package com.w411287291.txga.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.w411287291.txga.widget.niceTabLayoutVp.ColumnTabItem;

import java.util.List;

/**
 * One page per column fragment, titled by its column. updateData swaps in a rebuilt set of pages.
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private List<ColumnTabItem> tabItems;

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With no tab items, getTabItem gives null.
        this(fm, fragments, titles, null);
    }

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles,
                                    List<ColumnTabItem> tabItems) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.tabItems = tabItems;
    }

    public void updateData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment that moved from index 2 to 0 reports 0. One that was removed reports
        // POSITION_NONE, and its page is destroyed.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as fragments.
        return titles.get(position);
    }

    public ColumnTabItem getTabItem(int position) {
        // Null when there are no tab items or the position is past their end.
        return tabItems == null || position >= tabItems.size() ? null : tabItems.get(position);
    }
}
