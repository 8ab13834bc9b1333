/*
 * Pages a ViewPager through a fixed list of prebuilt views, adding each view to the container when
 * it is shown and removing it when it is destroyed.
 */
package com.alvodex.teacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewFragmentAdapter extends PagerAdapter {

    List<View> views;

    public ViewFragmentAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Each view is returned as its own page key, which is why isViewFromObject compares by
        // identity.
        container.addView(view, 0);
        return view;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so notifyDataSetChanged rebuilds all pages from the
        // list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
