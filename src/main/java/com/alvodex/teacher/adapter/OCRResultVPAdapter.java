package com.alvodex.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a student's OCR result: one fragment per page, in the order given.
 */
public class OCRResultVPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public OCRResultVPAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages with the given fragments.
     */
    public void setFragments(List<Fragment> pages) {
        fragments.clear();
        fragments.addAll(pages);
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
}
