/*
 * Shows a clickable row of image views, one per page of a pager's adapter, and marks the current
 * page. notifyDataSetChanged rebuilds the row from the adapter and must be called again whenever
 * the page count changes. onPageSelected and clicks then only change which child is selected and
 * opaque.
 */
package cn.alvodex.teacher.views.viewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One icon per page of a ViewPager in a row; the current page's icon is selected and opaque, the
 * others faded. The icons come from an adapter that implements {@link IconAdapter}, otherwise
 * each page gets a dot.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /** Implemented by a PagerAdapter that has an icon for each page. */
    public interface IconAdapter {
        int getIconResId(int index);
    }

    private ViewPager viewPager;
    private int selectedIndex;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        if (pager != null) pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the icons after the pager's page count changed. */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // No pager or no adapter leaves the row empty.
        if (adapter == null) return;
        // 4 dp is the gap on each side of an icon and half the size of a fallback dot, which is
        // thus 8 dp across.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            if (adapter instanceof IconAdapter) {
                icon.setImageResource(((IconAdapter) adapter).getIconResId(i));
            } else {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(0xffffffff);
                dot.setSize(2 * margin, 2 * margin);
                icon.setImageDrawable(dot);
            }
            final int page = i;
            // Clicking sets the pager's page, and the pager's onPageSelected callback then updates
            // the highlight.
            icon.setOnClickListener(v -> viewPager.setCurrentItem(page));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(icon, lp);
        }
        // The adapter is non-null here, so viewPager is too; this highlights the page the pager is
        // already on.
        setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        selectedIndex = item;
        for (int i = 0; i < getChildCount(); i++) {
            // An item outside 0..childCount-1 selects nothing and fades every icon.
            boolean selected = i == item;
            getChildAt(i).setSelected(selected);
            getChildAt(i).setAlpha(selected ? 1f : 0.4f);
        }
    }

    public int getCurrentItem() {
        return selectedIndex;
    }

    /**
     * The highlight changes only on selection, not while a page is being dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
