package cn.alvodex.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.alvodex.teacher.ui.commons.BaseCourseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The course pages in the course screen's pager, in the order the presenter built them. Pages
 * added later are appended after the existing ones.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<BaseCourseFragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager, List<BaseCourseFragment> fragments) {
        super(manager);
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    public void addFragments(List<BaseCourseFragment> fragments) {
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    /**
     * The page at the position, or null outside the pages.
     */
    public BaseCourseFragment getFragment(int position) {
        if (position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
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
