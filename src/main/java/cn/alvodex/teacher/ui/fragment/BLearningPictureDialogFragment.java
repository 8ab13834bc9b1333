/*
 * Shows a two-sided picture dialog over a blurred background. The first sentence is revealed on
 * the right one segment at a time, and the second appears on the left once the answer button is
 * tapped. initView parses the course JSON for the sentences, the background and the actors, and
 * onResumeCourse starts sentence 0 only once per view. Each side keeps its revealed segments in a
 * StringBuilder, and appendText redraws that side's flow layout with the earlier text small and
 * the new segment large. After the last segment, a one-second timer redraws the whole text and
 * plays its audio. Right audio completion reveals the answer button, and left audio completion
 * reveals the activity button and the tips text.
 */
package cn.alvodex.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.callback.AudioCallback;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.model2.CourseData;
import cn.alvodex.teacher.model2.CourseInfo2;
import cn.alvodex.teacher.model2.Sentence;
import cn.alvodex.teacher.util2.ActorUtil;
import cn.alvodex.teacher.util2.AnimUtil;
import cn.alvodex.teacher.util2.CourseDataHelper;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.alvodex.teacher.views.widgets.XCFlowLayout;
import cn.selvonia.commons.fresco.BlurPostprocessor;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses context, active, popupList, gestureDetector, expanded, screenWidth and screenHeight, which
 * are not declared here and so come from BaseCourseFragment.
 */
public class BLearningPictureDialogFragment extends BaseCourseFragment {
    @BindView(R.id.ib_activity)
    ImageButton ibActivity;
    @BindView(R.id.iv_avatar_left)
    SimpleDraweeView ivAvatarLeft;
    @BindView(R.id.iv_avatar_right)
    SimpleDraweeView ivAvatarRight;
    @BindView(R.id.iv_bg)
    SimpleDraweeView ivBg;
    @BindView(R.id.rl_root_left)
    RelativeLayout rlRootLeft;
    @BindView(R.id.rl_root_right)
    RelativeLayout rlRootRight;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ibPopup)
    ImageButton ibPopup;
    @BindView(R.id.flowlayout_left)
    XCFlowLayout flowlayoutLeft;
    @BindView(R.id.flowlayout_right)
    XCFlowLayout flowlayoutRight;

    //UI
    private ViewGroup.MarginLayoutParams itemLayoutParams;
    /**
     * Padding in pixels from the d9 dimension, used on next buttons and on the bottom of every
     * sentence text view.
     */
    private int sentencePadding;

    /**
     * Set in initView after the sentences are parsed; onResumeCourse does nothing while it is
     * false.
     */
    private boolean dataReady;
    /**
     * True once sentence 0 has been shown for the current view, so a later resume does not rebuild
     * the right side.
     */
    private boolean contentLoaded;

    //data
    private List<Sentence> sentences;
    /**
     * Segments already revealed on the left, each followed by a space; null means nothing is shown
     * yet, so the first appendText draws no answer view.
     */
    private StringBuilder leftText;
    private StringBuilder rightText;
    /**
     * Raw test JSON from the course; it supplies the background key and the sentence list, and
     * getPageInfo returns it.
     */
    private String testJson;
    private CourseData courseData;
    /**
     * Actor entries of the form "id:key", split on commas from the course's actor string and
     * scanned by findActorAudio.
     */
    private String[] actorEntries;
    /**
     * Tips popup most recently shown; the dismiss listener and onDestroyView both close it only
     * while it is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Stores the course JSON under "courseJson", the same key that readArguments looks up.
     */
    public static BLearningPictureDialogFragment newInstance(String courseJson) {
        BLearningPictureDialogFragment fragment = new BLearningPictureDialogFragment();

        Bundle args = new Bundle();
        args.putString("courseJson", courseJson);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // Without a saved state nothing is parsed, and testJson, courseData and actorEntries keep
        // their previous values.
        if (savedInstanceState == null) {
            return;
        }
        String courseJson = savedInstanceState.getString("courseJson");
        if (StringU.isNotEmpty(courseJson)) {
            // The course JSON is decoded once and supplies the test JSON, which courseData is then
            // decoded from, and the actor list.
            CourseInfo2 courseInfo2 = GsonU.convert(courseJson, CourseInfo2.class);
            testJson = courseInfo2.getTestJsonStr();
            String actorJson = ActorUtil.actorsToString(courseInfo2.getActors());
            actorEntries = StringU.split(actorJson, ",");
            courseData = GsonU.convert(testJson, CourseData.class);
        }
    }

    /**
     * Recycled in onDestroyView only when it is set and not already recycled.
     */
    private Bitmap background = null;

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_picture_dialog_new;
    }

    @Override
    protected void initView() {
        // Cleared for each new view, so the next onResumeCourse call builds the dialog again.
        contentLoaded = false;
        popupList = courseData.getPopup();
        initItemLayoutParams();

        String backgroundResource = JsonFields.getString(testJson, "background");
        String backgroundUrl = ImageUrls.getImageUrl(backgroundResource);
        // The background image is loaded through a blur postprocessor with radius 4.
        ivBg.setController(FrescoControllerFactory.createWithPostprocessor(backgroundUrl, new BlurPostprocessor(4)));
        // Sentences come from the "list" array of the test JSON; index 0 belongs to the right side
        // and index 1 to the left.
        sentences = GsonU.getListByKey(testJson, "list", new TypeToken<List<Sentence>>() {
        }.getType());

        // dataReady must be set before onResumeCourse, or its guard returns at once.
        dataReady = true;
        onResumeCourse();
        showTips();
        updatePopupButton();
    }

    private void updatePopupButton() {
        ibPopup.setVisibility(ListU.notEmpty(popupList) ? View.VISIBLE : View.GONE);
    }

    private void showTips() {
        tvTips.setText(getResources().getString(R.string.tips));
    }

    /**
     * Creates one params object that is shared by every view added to both flow layouts, with a 5
     * px margin on each side.
     */
    private void initItemLayoutParams() {
        sentencePadding = getResources().getDimensionPixelSize(R.dimen.d9);
        itemLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.leftMargin = 5;
        itemLayoutParams.rightMargin = 5;
        itemLayoutParams.topMargin = 5;
        itemLayoutParams.bottomMargin = 5;
    }

    @Override
    public void bindListeners() {
        // The predicate returns true, so every touch on the background is consumed and passed to
        // onMultiTouch.
        RxView.touches(ivBg, event -> true).subscribe(this::onMultiTouch, ErrorReporter::report);
        // throttleFirst lets the first tap through and drops further taps for 800 ms, which guards
        // against double starts.
        RxView.clicks(ibActivity).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(this::onActivityClicked, ErrorReporter::report);
        RxView.clicks(tvAnswer).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(this::onAnswerClicked, ErrorReporter::report);
        RxView.clicks(tvTips).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(this::onTipsClicked, ErrorReporter::report);
        RxView.clicks(ibPopup).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(this::onPopupClicked, ErrorReporter::report);
    }

    private void onMultiTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // With two pointers down, ACTION_POINTER_UP means one of the two fingers lifted, so a
        // two-finger tap switches the screen mode.
        if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            switchScreenMode();
        }
    }

    private void onActivityClicked(final Void _null) {
        trackEvent("tap", "ShowActivityButton");
        Bundle bundle = new Bundle();
        // The whole sentence list is serialized to JSON and passed under "dialog".
        bundle.putString("dialog", GsonU.string(sentences));
        showActivity(bundle);
    }

    private void onAnswerClicked(final Void _null) {
        trackEvent("tap", "ShowAnswerSentenceButton");
        // Reveals sentence 1 on the left and hides the answer button so that it cannot be started
        // a second time.
        showSentence(1);
        setAnswerVisible(false);
    }

    private void onTipsClicked(final Void _null) {
        showTipsPopup();
    }

    private void onPopupClicked(final Void _null) {
        showPopup(popupList);
    }

    public void showTipsPopup() {
        trackEvent("tap", "VideoDialogTipsButton");
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.popwindow_tips, null);

        LinearLayout ll_popwindow_expadandation = (LinearLayout) inflate.findViewById(R.id.ll_popwindow_expadandation);
        TextView tv_popwindow_expandation = (TextView) inflate.findViewById(R.id.tv_popwindow_expandation);
        // The popup body shows the joined notes of all sentences.
        tv_popwindow_expandation.setText(CourseDataHelper.joinNoteTexts(sentences));
        TextView tv_tip_name = (TextView) inflate.findViewById(R.id.tv_tip_name);
        tv_tip_name.setText(getResources().getString(R.string.notes));

        // The popup is sized to the screen height and to the screen width plus 20 px, and it is
        // centred.
        popupWindow = new PopupWindow(inflate, screenWidth + 20, screenHeight);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        AnimUtil.animateIn(ll_popwindow_expadandation);
        // Tapping either the content block or the surrounding root closes the popup through the
        // same listener.
        ll_popwindow_expadandation.setOnClickListener(new DismissOnClickListener());
        inflate.setOnClickListener(new DismissOnClickListener());
    }

    @Override
    protected void toggleState() {
        // Flips the inherited expanded flag and applies the new state.
        expanded = !expanded;
        applyState(expanded);
    }

    class DismissOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The event is tracked only when a visible popup is actually closed.
            if (popupWindow != null && popupWindow.isShowing()) {
                trackEvent("tap", "hideDialogNotesView");
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Called by appendText when a side is redrawn with its full text and no new segment; both
     * sides use it to start the sentence audio.
     */
    interface PlayCallback {
        void showAnswerPlay();
    }

    private void showSentence(int i) {
        Sentence sentence = sentences.get(i);

        // The sentence is serialized back to JSON and split into display segments; an empty result
        // shows nothing, loads no avatar and binds no click.
        List<String> strings = CourseDataHelper.parseScriptSegments(GsonU.string(sentence));
        if (ListU.isEmpty(strings)) {
            return;
        }
        String audioUrl = sentence.getAudio();
        // Index 0 goes to the right side; any other index goes to the left side and also makes the
        // left root visible.
        if (i == 0) {
            showFirstRightSentence(strings, audioUrl);

            loadAvatar(ivAvatarRight, findActorAudio(sentence.getActor(), ImageUrls.getRightAvatarType()));
            // Tapping the avatar replays this sentence's audio; each call of showSentence adds
            // another click subscription to the avatar.
            RxView.clicks(ivAvatarRight).throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(_null -> playRightActorAudio(sentence, _null));
        } else {
            rlRootLeft.setVisibility(View.VISIBLE);
            showFirstLeftSentence(strings, audioUrl);

            loadAvatar(ivAvatarLeft, findActorAudio(sentence.getActor(), ImageUrls.getLeftAvatarType()));
            RxView.clicks(ivAvatarLeft).throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(_null -> playLeftActorAudio(sentence, _null));
        }
    }

    private void playRightActorAudio(Sentence sentence, Void _null) {
        String audioUrl = sentence.getAudio();
        trackEvent("tap", "ActorImageViewId", audioUrl);
        playAudio(audioUrl, new AudioCallback() {
            @Override
            public void onLoop(int loops) {

            }

            @Override
            public void onComplete() {
                // A visible left side means the answer is already shown, so completion moves on to
                // the activity button instead of offering the answer again.
                if (isLeftVisible()) {
                    updateActivityButton();
                } else {
                    setAnswerVisible(true);
                }
            }
        });
    }

    private void playLeftActorAudio(Sentence sentence, Void _null) {
        String audioUrl = sentence.getAudio();
        trackEvent("tap", "ActorImageViewId", audioUrl);
        playAudio(audioUrl, new AudioCallback() {
            @Override
            public void onLoop(int loops) {

            }

            @Override
            public void onComplete() {
                updateActivityButton();
            }
        });
    }

    // Looks up the actor's avatar key in "id:key" entries and builds its image url
    private String findActorAudio(String actorId, String type) {
        String actor2d = null;
        if (actorEntries != null) {
            for (String actorEntry : actorEntries) {
                String[] actorIdKeyValue = StringU.split(actorEntry, ":");
                String actorIdKey = ActorUtil.parseActorId(actorIdKeyValue[0]);
                if (StringU.equals(actorIdKey, actorId)) {
                    actor2d = actorIdKeyValue[1];
                }
            }
        }
        return ImageUrls.getAvatarUrl(actor2d, actorId, type);
    }

    private void loadAvatar(SimpleDraweeView sdv, String resource) {
        // The avatar is requested resized to 28 by 28.
        sdv.setController(FrescoControllerFactory.createResized(resource, 28, 28));
    }

    private void showFirstRightSentence(List<String> strings, String audioUrl) {
        String firstText = strings.get(0);
        // The list is changed in place: its head is shown now and the remainder is kept for the
        // next-button clicks.
        strings.remove(0);
        showRightText(firstText, strings, audioUrl);
    }

    /**
     * appendText clears the layout first, so the next button must be added afterwards to sit after
     * the text. With segments A and B: A is shown large with a button; a click shows "A " small
     * and B large; then after one second "A B " is shown small and the audio plays.
     */
    private void showRightText(final String text, final List<String> strings, final String audioUrl) {
        appendText(true, text, null);
        if (strings.size() > 0) {
            ImageButton btn_next = new ImageButton(context);
            btn_next.setBackgroundResource(R.color.transparent);
            btn_next.setImageResource(R.drawable.icon_sentence_next);
            btn_next.setPadding(sentencePadding, sentencePadding, sentencePadding, 0);
            flowlayoutRight.addView(btn_next, itemLayoutParams);
            // The click closure holds the same list, so each click consumes its head; the button
            // is removed by the next redraw.
            RxView.clicks(btn_next).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(_null -> onRightNextClicked(strings, audioUrl, _null));
        } else {
            // The one-second timer runs off the main thread and is observed on the main thread
            // because the callback changes views.
            createDelay().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(second -> onRightTimerDone(audioUrl, second));
        }
    }

    private void onRightNextClicked(List<String> strings, String audioUrl, Void _null) {
        trackEvent("tap", "ShowNextSentenceButton");
        String firstText = strings.get(0);
        strings.remove(0);
        showRightText(firstText, strings, audioUrl);
    }

    private void onRightTimerDone(String audioUrl, Long second) {
        AnimUtil.animateIn(flowlayoutRight);
        // Passing null text makes appendText show only the accumulated text and then run the
        // callback that plays the audio.
        appendText(true, null, () -> playRightAudio(audioUrl));
    }

    private void playRightAudio(final String audioUrl) {
        playAudio(audioUrl, new AudioCallback() {
            @Override
            public void onLoop(int loops) {

            }

            @Override
            public void onComplete() {
                // After the right sentence's audio finishes, the learner can reveal the answer.
                setAnswerVisible(true);
            }
        });
    }

    private void showFirstLeftSentence(List<String> strings, String audioUrl) {
        String firstText = strings.get(0);
        strings.remove(0);
        showLeftText(firstText, strings, audioUrl);
    }

    /**
     * Mirrors showRightText for the left flow layout; there, completion of the audio leads to the
     * activity button instead of the answer button.
     */
    private void showLeftText(final String text, final List<String> strings, final String audioUrl) {
        appendText(false, text, null);
        if (strings.size() > 0) {
            ImageButton btn_next = new ImageButton(context);
            btn_next.setBackgroundResource(R.color.transparent);
            btn_next.setImageResource(R.drawable.icon_sentence_next);
            btn_next.setPadding(sentencePadding, sentencePadding, sentencePadding, 0);
            flowlayoutLeft.addView(btn_next, itemLayoutParams);
            RxView.clicks(btn_next).throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(_null -> onLeftNextClicked(strings, audioUrl, _null));
        } else {
            createDelay().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(second -> onLeftTimerDone(audioUrl, second));
        }
    }

    private void onLeftNextClicked(List<String> strings, String audioUrl, Void _null) {
        trackEvent("tap", "ShowNextSentenceButton");
        String firstText = strings.get(0);
        strings.remove(0);
        showLeftText(firstText, strings, audioUrl);
    }

    private void onLeftTimerDone(String audioUrl, Long second) {
        AnimUtil.animateIn(flowlayoutLeft);
        appendText(false, null, () -> playLeftAudio(audioUrl));
    }

    private void playLeftAudio(final String audioUrl) {
        playAudio(audioUrl, new AudioCallback() {
            @Override
            public void onLoop(int loops) {

            }

            @Override
            public void onComplete() {
                updateActivityButton();
            }
        });
    }

    private boolean isLeftVisible() {
        return rlRootLeft.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns early when the bound view is null, because audio callbacks can arrive at any time.
     */
    private void setAnswerVisible(boolean visible) {
        if (tvAnswer == null) {
            return;
        }
        tvAnswer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the button only while it is GONE and there is more than one sentence; it becomes
     * visible only when the application enables activities.
     */
    private void updateActivityButton() {
        if (ibActivity == null) {
            return;
        }
        if (ibActivity.getVisibility() == View.GONE) {
            if (sentences.size() > 1) {
                if (CustomApplication.getInstance().isActivityEnabled()) {
                    ibActivity.setVisibility(View.VISIBLE);
                } else {
                    ibActivity.setVisibility(View.GONE);
                }
            }
        }
        // The tips text is updated on every call, including when the activity button was already
        // shown.
        updateTipsVisibility();
    }

    private void updateTipsVisibility() {
        // Evaluated only while GONE; INVISIBLE keeps its layout space and, since it is no longer
        // GONE, later calls leave it unchanged.
        if (tvTips.getVisibility() == View.GONE) {
            tvTips.setVisibility(StringU.isNotEmpty(CourseDataHelper.joinNoteTexts(sentences)) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Redraws one side from scratch: the earlier text is shown in the smaller answer style, then
     * the new segment in the larger style, and then the segment plus a space is added to that
     * side's builder.
     */
    private void appendText(boolean isRight, String text, PlayCallback callback) {
        if (context == null) {
            return;
        }
        if (isRight) {
            if (flowlayoutRight != null) {
                flowlayoutRight.removeAllViews();
            }
            if (rightText != null) {
                TextView tv = createAnswerView(rightText);
                if (tv == null) {
                    // If no answer view can be created, the method returns before the builder is
                    // updated.
                    return;
                }
                flowlayoutRight.addView(tv, itemLayoutParams);
                // The callback fires only when there is earlier text and no new segment, which is
                // the final redraw from the timer.
                if (text == null) {
                    if (callback != null) {
                        callback.showAnswerPlay();
                    }
                }
            }
            if (text != null) {
                flowlayoutRight.addView(createTextView(text), itemLayoutParams);
            }
            if (rightText == null) {
                rightText = new StringBuilder();
            }
            rightText.append(text).append(" ");
        } else {
            if (flowlayoutLeft != null) {
                flowlayoutLeft.removeAllViews();
            }
            if (leftText != null) {
                TextView tv = createAnswerView(leftText);
                if (tv == null) {
                    return;
                }
                flowlayoutLeft.addView(tv, itemLayoutParams);
                if (text == null) {
                    if (callback != null) {
                        callback.showAnswerPlay();
                    }
                }
            }
            if (text != null) {
                flowlayoutLeft.addView(createTextView(text), itemLayoutParams);
            }
            if (leftText == null) {
                leftText = new StringBuilder();
            }
            leftText.append(text).append(" ");
        }
    }

    private Observable<Long> createDelay() {
        // Emits a single value after one second.
        return Observable.timer(1, TimeUnit.SECONDS);
    }

    /**
     * Returns null without a context; appendText treats that as a signal to stop. Uses
     * text_size_25, which is smaller than the text_size_32 of createTextView.
     */
    private TextView createAnswerView(StringBuilder text) {
        if (context == null) {
            return null;
        }
        int answerSize = getResources().getDimensionPixelSize(R.dimen.text_size_25);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, 0, 0, sentencePadding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerSize);
        return tv;
    }

    private TextView createTextView(String text) {
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_32);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, 0, 0, sentencePadding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return tv;
    }

    @Override
    public void onResumeCourse() {
        // All four guards must pass, so the dialog is built at most once per view and only while
        // the page is active.
        if (!dataReady || !active) {
            return;
        }
        if (rlRootRight == null) {
            return;
        }
        if (contentLoaded) {
            return;
        }
        // The builders are reset so that the first segment is drawn without an answer view.
        leftText = null;
        rightText = null;
        showSentence(0);
		contentLoaded = true;
    }

    @Override
    protected void onRelease() {
    }

    @Override
    public String getPageInfo() {
        return testJson;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is dismissed when the view goes away so that it does not outlive it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        try {
            // A recycle failure is reported rather than thrown from onDestroyView.
            if (background != null && !background.isRecycled()) {
                background.recycle();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        try {
            // Dismisses on a mostly vertical downward swipe. For a start at (100,200), an end at
            // (140,420) and a vertical velocity of 2500: dy 220 > 150, speed > 2000 and dx 40 <
            // 150, so the view is dismissed. Any other fling goes to the base class, and
            // exceptions are ignored.
            if (end.getY() - start.getY() > 150.0F && Math.abs(velocityY) > 2000.0F && Math.abs(start.getX() - end.getX()) < 150.0F) {
                dismissView();
            } else {
                super.onFling(start, end, velocityX, velocityY);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    public void onPauseCourse() {
    }
}
