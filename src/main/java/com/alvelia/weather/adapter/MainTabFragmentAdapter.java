/*
 * Supplies ViewPager pages: position 0 is a new WeatherFragment and every other position a new
 * HeadlineFragment. The constructor fixes the count, so a count of 1 shows only the weather page.
 */
package com.alvelia.weather.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvelia.weather.fragment.HeadlineFragment;
import com.alvelia.weather.fragment.WeatherFragment;

public class MainTabFragmentAdapter extends FragmentPagerAdapter {
    private final int count;

    public MainTabFragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new WeatherFragment() : new HeadlineFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
