/*
 * Shows one lesson item as a text page and wires up its controls. readArguments parses the
 * "courseJson" argument into testJson and courseData. loadData reads the title, body, audio and
 * popup list from those two fields. bindListeners connects touches and both buttons to the same
 * state. Subclasses can change the body through getBodyText, and they build pages through
 * withCourse so that the argument key matches the one readArguments reads.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.CourseData;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.JsonFields;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The lesson's text pages (reading, grammar, word roots, expressions, open questions, listen and
 * read): the item's "title" and its text ("new_text", else "text", with simple HTML), a play
 * button for its "audio" and a button for its "popup" words, each shown only when the item has
 * it. The page's argument is the lesson item (CourseInfo2) as JSON.
 */
public class BLearningTextCourseFragment extends BaseCourseFragment {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_text_title)
    TextView tvTextTitle;
    @BindView(R.id.tv_text_content)
    TextView tvTextContent;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;
    @BindView(R.id.ib_popup)
    ImageButton ibPopup;

    /**
     * The item's raw test JSON. loadData, the play button and getPageInfo all read it, and it
     * stays null when the argument is missing or empty.
     */
    protected String testJson;
    /**
     * Parsed form of testJson. It supplies the display text and the popup list; loadData checks it
     * for null before reading the popup.
     */
    protected CourseData courseData;

    /** Puts the lesson item's JSON into a new page's arguments. */
    protected static <T extends BLearningTextCourseFragment> T withCourse(T fragment, String courseJson) {
        // The "courseJson" key must match the one readArguments reads, or the page opens with null
        // data.
        Bundle args = new Bundle();
        args.putString("courseJson", courseJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        String courseJson = arguments.getString("courseJson");
        // A missing or empty argument skips both parses, which leaves testJson and courseData
        // null.
        if (StringU.isNotEmpty(courseJson)) {
            testJson = GsonU.convert(courseJson, CourseInfo2.class).getTestJsonStr();
            courseData = GsonU.convert(testJson, CourseData.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_text;
    }

    @Override
    protected void loadData() {
        String title = JsonFields.getString(testJson, "title");
        tvTextTitle.setText(title);
        // GONE rather than INVISIBLE, so an empty title takes no space above the text.
        tvTextTitle.setVisibility(StringU.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        String text = getBodyText();
        // Empty text is set as "" and never goes through the HTML conversion.
        tvTextContent.setText(StringU.isNotEmpty(text) ? CourseDataHelper.toSpannedHtml(text) : "");
        // The button appears only when "audio" is non-empty. The click handler reads the same key
        // again when tapped.
        ibPlay.setVisibility(StringU.isNotEmpty(JsonFields.getString(testJson, "audio")) ? View.VISIBLE : View.GONE);
        // popupList is stored in the shared field so the popup button's handler shows exactly the
        // list checked here.
        popupList = courseData == null ? null : courseData.getPopup();
        ibPopup.setVisibility(ListU.notEmpty(popupList) ? View.VISIBLE : View.GONE);
    }

    /** The text the page shows: the item's display text. */
    protected String getBodyText() {
        return CourseDataHelper.getDisplayText(courseData);
    }

    @Override
    public void bindListeners() {
        // The handled-predicate returns true for every event, so each touch on the root is
        // consumed and passed to handleTouch.
        RxView.touches(llRoot, event -> true).subscribe(this::handleTouch, ErrorReporter::report);
        // throttleFirst keeps the first tap and drops any further taps within 800 ms, so a double
        // tap starts playback once.
        RxView.clicks(ibPlay).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> playAudio(JsonFields.getString(testJson, "audio"), null), ErrorReporter::report);
        RxView.clicks(ibPopup).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(v -> showPopup(popupList), ErrorReporter::report);
    }

    private void handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Two pointers plus ACTION_POINTER_UP means one of two fingers has just lifted. The screen
        // mode therefore switches once per two-finger touch, not on every move event.
        if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            switchScreenMode();
        }
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a mostly vertical downward fling dismisses the page. For example, y from 100 to 300
        // (200 > 150) at 2500 px/s with 40 px of sideways drift dismisses it. A 200 px sideways
        // drift instead goes to the base handler.
        if (e2.getY() - e1.getY() > 150 && Math.abs(velocityY) > 2000 && Math.abs(e1.getX() - e2.getX()) < 150) {
            dismissView();
        } else {
            super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Returns the raw test JSON, which is null when no argument was given.
     */
    @Override
    public String getPageInfo() {
        return testJson;
    }
}
