/*
 * Shows a lead-in page with a title, a summary and an icon whose image name is built from the
 * summary. The JSON travels under the key "202" from newInstance to readArguments, and loadData
 * reads both fields from it. A view whose text fails isNotEmpty is hidden. A bundled asset image
 * that does not exist hides the icon. Clicking the icon, at most once per 800 ms, moves the course
 * activity forward with scrollToNextPage(1). Root touches and downward flings work as on the other
 * tip pages.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.util.ErrorReporter;
import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.ui.commons.BaseCourseFragment;
import cn.selvonia.commons.fresco.FrescoFactory;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述:教学目标
 */

public class BLearningTipLeadInCourseFragment extends BaseCourseFragment {

    /**
     * Raw page JSON. It is null when no arguments were set and is returned by getPageInfo.
     */
    private String jsonData;
    @BindView(R.id.iv_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.tv_listen_tip_title)
    TextView tvListenTipTitle;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_listen_tip_summary)
    TextView tvListenTipSummary;

    public static BLearningTipLeadInCourseFragment newInstance(String jsonStr){
        BLearningTipLeadInCourseFragment frgInstance = new BLearningTipLeadInCourseFragment();
        Bundle args = new Bundle();
        // The key must match the one readArguments reads.
        args.putString("202",jsonStr);
        frgInstance.setArguments(args);
        return frgInstance;
    }

    @Override
    protected void readArguments(Bundle arguments) {

        if(null == arguments) return;
        jsonData = arguments.getString("202");

    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_tip_sec;
    }

    @Override
    protected void loadData() {

        String title = JsonFields.getString(jsonData,"title");
        String summary = JsonFields.getString(jsonData,"summary");

        // Hiding the view, rather than skipping setText, also collapses the space it would take.
        if(StringU.isNotEmpty(title)){
            tvListenTipTitle.setText(title);
        }else{
            tvListenTipTitle.setVisibility(View.GONE);
        }

        if(StringU.isNotEmpty(summary)){
            tvListenTipSummary.setText(summary);
        }else{
            tvListenTipSummary.setVisibility(View.GONE);
        }

        // Unlike the title-only tip page, the name comes from the summary. For example, the
        // summary "Goals" gives "image/Goals.png".
        String url = ImageUrls.getImageUrl("image" + File.separator + summary + ".png");
        // bundled asset images may be missing; then the icon is hidden
        if(StringU.indexOf(url,"asset:///") != -1){
            boolean result = FileUtil.fileExists(context,summary + ".png");
            if(result)
                loadIcon(url);
            else {
                ivIcon.setVisibility(View.GONE);
            }
        }else
            loadIcon(url);

    }

    private void loadIcon(String url){
        // The icon is decoded as a square of the d80 dimension. The title style is left unchanged
        // here.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.d80);
        ivIcon.setController(FrescoFactory
                .resize(url, iconSize, iconSize));
    }

    @Override
    public void bindListeners() {
        RxView.touches(llRoot, event -> true).subscribe(this::handleTouch, ErrorReporter::report);
        // throttleFirst lets the first click of each 800 ms window through. For example, clicks at
        // 0, 300 and 900 ms give two page scrolls, at 0 and 900.
        RxView.clicks(ivIcon)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(this::onSummaryClick, ErrorReporter::report);
    }

    private void handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() == 2) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }
    }

    /**
     * The Void argument is only the click signal from RxView and is not used.
     */
    private void onSummaryClick(Void v){
        getCourseActivity().scrollToNextPage(1);
    }

    @Override
    public String getPageInfo() {
        return jsonData;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    public void onResumeCourse() {

    }

    @Override
    public void onPauseCourse() {

    }

    @Override
    protected void toggleState() {
        // Flips expanded and applies the new state.
        expanded = !expanded;
        applyState(expanded);
    }

    @Override
    public void onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Exceptions from the fling handling are swallowed.
        try {
            // a fast, mostly vertical swipe down dismisses the page
            if ((motionEvent1.getY() - motionEvent.getY()) > 150
                    && Math.abs(v1) > 2000 && Math.abs(motionEvent.getX() - motionEvent1.getX()) < 150) {
                // A 200 px downward drag at a vertical speed of 2500 with under 150 px of sideways
                // drift dismisses the page.
                dismissView();
                return;
            }
            super.onFling(motionEvent, motionEvent1, v, v1);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onHide() {

    }
}
