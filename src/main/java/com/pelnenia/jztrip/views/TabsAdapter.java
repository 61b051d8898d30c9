/*
 * Feeds the main ViewPager from a fixed fragment list and a parallel array of string resource ids.
 * getItem and getCount read the list, and getPageTitle resolves the id at the same position.
 */
package com.pelnenia.jztrip.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main tabs; titleIds[i] names fragments[i].
 */
public class TabsAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<Fragment> mFragments;
    private final int[] mTitleIds;

    public TabsAdapter(Context context, FragmentManager fm, List<Fragment> fragments, int[] titleIds) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        mTitleIds = titleIds;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleIds needs at least as many entries as there are fragments, or a title lookup past
        // its end throws.
        return mContext.getString(mTitleIds[position]);
    }
}
