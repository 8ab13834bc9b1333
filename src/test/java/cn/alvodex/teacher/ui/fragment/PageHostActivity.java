package cn.alvodex.teacher.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cn.alvodex.teacher.ui.commons.BaseCourseFragment;


import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The pages' host in the tests: the pages in a ViewPager with a FragmentPagerAdapter, as the
 * course screen shows them, the first page current.
 */
public class PageHostActivity extends AppCompatActivity {

    private static List<BaseCourseFragment> nextPages;

    ViewPager pager;
    List<BaseCourseFragment> pages;

    /** Starts the host with these pages and lets the main thread run. */
    public static PageHostActivity start(BaseCourseFragment... pages) {
        nextPages = Arrays.asList(pages);
        PageHostActivity host = Robolectric.buildActivity(PageHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages = nextPages;
        pager = new ViewPager(this);
        pager.setId(android.R.id.list);
        setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }
}
