/*
 * Builds a video lesson page from the item's JSON. readArguments stores the listening flag,
 * testJson and courseData. loadData fills the article pager and the optional structure pager, sets
 * up the bottom bar, and then hands the video to attachPlayer. bindListeners wires the bar's
 * buttons, which read the same fields and popupList after loadData has run. One adapter type turns
 * both the article and the tree into pages.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.CourseData;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.views.viewpager.CirclePageIndicator;
import cn.alvodex.teacher.views.viewpager.IconPageIndicator;
import cn.alvodex.teacher.views.viewpager.NoSlideViewPager;
import cn.alvodex.teacher.views.widgets.DragFramLayout;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * A video lesson (subtype 113 with a video, or a video of a listening group): the "video" beside
 * its article, the text split into pages at "//". The bottom bar shows the buttons the item has
 * data for: the structure pages of its "tree", its "annotate" notes and its "popup" words. In a
 * listening group the article stays hidden until the article button is tapped.
 */
public class BLearningVideoCourseFragment extends BLearningVideoPageFragment {

    @BindView(R.id.fl_video)
    DragFramLayout flVideo;
    @BindView(R.id.rl_inc_course_bottombar)
    RelativeLayout rlIncCourseBottomBar;
    @BindView(R.id.vp_article)
    NoSlideViewPager vpArticle;
    @BindView(R.id.tv_lefttext)
    TextView tvLeftText;
    @BindView(R.id.ib_question)
    ImageButton ibQuestion;
    @BindView(R.id.ib_activity)
    ImageButton ibActivity;
    @BindView(R.id.icon_pager_indicator)
    IconPageIndicator iconPagerIndicator;
    @BindView(R.id.ib_popup)
    ImageButton ibPopup;
    @BindView(R.id.ib_annotation)
    ImageButton ibAnnotation;
    @BindView(R.id.inc_vp_structure)
    ViewPager incVpStructure;
    @BindView(R.id.inc_rl_structure)
    RelativeLayout incRlStructure;
    @BindView(R.id.vp_structure_indicator)
    CirclePageIndicator vpStructureIndicator;

    /**
     * Raw test JSON. The annotation button reads its "annotate" key on every tap, and getPageInfo
     * returns it.
     */
    private String testJson;
    private CourseData courseData;
    /**
     * When true, the article starts hidden and is revealed only through toggleArticle.
     */
    private boolean listening;

    public static BLearningVideoCourseFragment newInstance(String courseJson, boolean listening) {
        BLearningVideoCourseFragment fragment = new BLearningVideoCourseFragment();
        Bundle args = new Bundle();
        args.putString("courseJson", courseJson);
        args.putBoolean("listening", listening);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // getBoolean gives false when the key is absent, so a page built without the flag shows
        // its article at once.
        listening = arguments.getBoolean("listening");
        String courseJson = arguments.getString("courseJson");
        if (StringU.isNotEmpty(courseJson)) {
            testJson = GsonU.convert(courseJson, CourseInfo2.class).getTestJsonStr();
            courseData = GsonU.convert(testJson, CourseData.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_video_course;
    }

    @Override
    protected void loadData() {
        // With no parsed data the method returns before any adapter, visibility or player is set,
        // so the views keep their layout state.
        if (courseData == null) {
            return;
        }
        // A null display text becomes an empty string before splitting. A text such as "A//B"
        // gives two pages and two indicator icons.
        vpArticle.setAdapter(new TextPagerAdapter(CourseDataHelper.splitByDoubleSlash(
                StringU.defaultString(CourseDataHelper.getDisplayText(courseData)))));
        iconPagerIndicator.setViewPager(vpArticle);
        // INVISIBLE instead of GONE keeps the article's space in the layout, so revealing it does
        // not shift the video or the bar.
        vpArticle.setVisibility(listening ? View.INVISIBLE : View.VISIBLE);
        tvLeftText.setText(R.string.article_text);

        String tree = CourseDataHelper.getDisplayTree(courseData);
        // The structure pager gets an adapter only for a non-empty tree. In that case the question
        // button is also hidden, so the empty pager cannot be opened.
        if (StringU.isNotEmpty(tree)) {
            incVpStructure.setAdapter(new TextPagerAdapter(CourseDataHelper.splitByDoubleSlash(tree)));
            vpStructureIndicator.setViewPager(incVpStructure);
        }
        ibQuestion.setVisibility(StringU.isNotEmpty(tree) ? View.VISIBLE : View.GONE);
        // The structure panel always starts closed; only the question button opens it.
        incRlStructure.setVisibility(View.GONE);
        ibAnnotation.setVisibility(StringU.isNotEmpty(JsonFields.getString(testJson, "annotate")) ? View.VISIBLE : View.GONE);
        popupList = courseData.getPopup();
        ibPopup.setVisibility(ListU.notEmpty(popupList) ? View.VISIBLE : View.GONE);
        ibActivity.setVisibility(View.GONE);

        // attachPlayer returns without creating a player when the frame is null or the video
        // string is empty.
        attachPlayer(flVideo, courseData.getVideo());
    }

    @Override
    public void bindListeners() {
        RxView.clicks(tvLeftText).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> toggleArticle(), ErrorReporter::report);
        // Toggles the structure panel locally between VISIBLE and GONE. Unlike the article button,
        // it sends no command.
        RxView.clicks(ibQuestion).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> incRlStructure.setVisibility(incRlStructure.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE),
                        ErrorReporter::report);
        // "annotate" is read and reformatted on each tap rather than cached, so the shown text
        // always comes from testJson.
        RxView.clicks(ibAnnotation).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> playSegment(CourseDataHelper.formatNumberedLines(
                        CourseDataHelper.parseNumberedLines(JsonFields.getString(testJson, "annotate"))), true), ErrorReporter::report);
        RxView.clicks(ibPopup).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> showPopup(popupList), ErrorReporter::report);
    }

    /** Shows or hides the article and tells the students. */
    private void toggleArticle() {
        // The new state is the opposite of what is shown now. A listening page starting INVISIBLE
        // therefore shows on the first tap and hides on the second.
        boolean show = vpArticle.getVisibility() != View.VISIBLE;
        vpArticle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // Sends 1 when the article becomes visible and 0 when it is hidden, matching the local
        // state just set.
        sendCommand("showArticle", show ? 1 : 0);
    }

    @Override
    public String getPageInfo() {
        return testJson;
    }

    /** One text page per part. */
    private class TextPagerAdapter extends PagerAdapter {
        /**
         * One entry per page. getCount uses its length, so an empty array gives a pager with no
         * pages.
         */
        private final String[] parts;

        TextPagerAdapter(String[] parts) {
            this.parts = parts;
        }

        @Override
        public int getCount() {
            return parts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new TextView is built every time a position is instantiated. trim drops whitespace
            // left around each "//" split point.
            int padding = getResources().getDimensionPixelSize(R.dimen.d18);
            TextView page = new TextView(context);
            page.setText(CourseDataHelper.toSpannedHtml(parts[position].trim()));
            page.setPadding(padding, padding, padding, padding);
            page.setTextColor(getResources().getColor(R.color.black_222));
            // getDimensionPixelSize already gives pixels, so COMPLEX_UNIT_PX stops the size from
            // being scaled a second time.
            page.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_21));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }
    }
}
