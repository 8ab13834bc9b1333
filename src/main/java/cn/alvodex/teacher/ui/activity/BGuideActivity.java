/*
 * Shows a swipeable guide with one image page for each entry in guideImages, with a circle
 * indicator tied to the pager. initViews inflates every page up front and keeps them in pageViews,
 * which the pager adapter hands out and the change listener measures. The listener tracks whether
 * the last page is selected and whether a drag is in progress. When scrolling goes idle after a
 * drag on the last page, it stores isFirstIn as false and calls onGuideFinished with is_first set
 * to true.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.ui.view.GuideView;
import cn.alvodex.teacher.views.viewpager.CirclePageIndicator;
import cn.selvonia.commons.fresco.FrescoFactory;
import cn.selvonia.commons.tools.PreferenceU;

import java.util.ArrayList;

/**
 * Base for guide screens. Subclasses must set guideImages before initViews runs; a null array fails
 * in the page loop. Swiping past the last page ends the guide.
 */
public abstract class BGuideActivity extends BaseActivity implements GuideView {
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    PreferenceU preferences;
    @BindView(R.id.viewpagerindicator)
    CirclePageIndicator viewpagerindicator;

    /**
     * Updated by onPageSelected and read when scrolling goes idle.
     */
    boolean onLastPage = false;
    /**
     * Set when a drag starts and cleared when the pager settles toward a page, so it is still true
     * at idle only when a drag ended without a settle.
     */
    boolean dragging = false;
    private ArrayList<View> pageViews;

    /**
     * 引导图片
     */
    public int[] guideImages;

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_guide;
    }


    @Override
    public void bindListeners() {

    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void initViews() {

        pageViews = new ArrayList<>();


        preferences = PreferenceU.getInstance(this);
        getResources();
        LayoutInflater vi = getLayoutInflater();
        // Pages follow the array order; an empty array yields no pages.
        for (int i = 0; i < guideImages.length; i++) {
            // Inflated with no parent; the adapter attaches it to the pager in instantiateItem.
            View mLinearLayout = vi.inflate(R.layout.guide_pager_four, null);
            ImageView iv_guide_img = (ImageView) mLinearLayout.findViewById(R.id.iv_item_guide_img);
            iv_guide_img.setImageURI(FrescoFactory.drawable(guideImages[i]));
            pageViews.add(mLinearLayout);
        }
        vpGuide.setAdapter(new GuidePagerAdapter());
        vpGuide.addOnPageChangeListener(new GuidePageChangeListener());
        viewpagerindicator.setViewPager(vpGuide);
    }

    /**
     * 指引页面改变事件监听器
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    dragging = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    dragging = false;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (onLastPage && dragging) {//当前为最后一张，并且拖动后未翻页
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_first", true);
                        preferences.saveBoolean("isFirstIn", false);
                        onGuideFinished(bundle);
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // With three pages, only position 2 sets this to true; any other page resets it to
            // false.
            onLastPage = (position) == pageViews.size() - 1;
        }

    }

    /**
     * Serves the prebuilt views. Each view is its own key, so isViewFromObject is an identity
     * check, and views removed in destroyItem stay in pageViews to be added again.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View v, int position, Object arg2) {
            ((ViewPager) v).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {
            ((ViewPager) v).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View arg0) {

        }


        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // View references are cleared only after the base teardown has run.
        super.onDestroy();
        if (viewpagerindicator != null) {
            viewpagerindicator = null;
        }
        if (vpGuide != null) {
            vpGuide = null;
        }
    }
}
