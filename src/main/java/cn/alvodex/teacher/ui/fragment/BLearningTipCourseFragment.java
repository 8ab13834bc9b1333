/*
 * Shows one tip page: a title taken from the page's JSON argument, plus an image whose URL is
 * built from that title. newInstance stores the JSON under the key "200" and readArguments reads
 * it back. loadData then fills the bound views. When the URL points at bundled assets and no
 * matching file exists, the icon is hidden and the title gets the large dark style. Otherwise
 * loadIcon shows the image and restyles the title. Touches on the root layout feed the shared
 * gesture detector, and a fast downward fling dismisses the page.
 */
package cn.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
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

/**
 * 功能描述:老师端讲解界面
 */

public class BLearningTipCourseFragment extends BaseCourseFragment {


    @BindView(R.id.iv_icon)
    SimpleDraweeView ivIcon;

    @BindView(R.id.tv_listen_tip_title)
    TextView tvListenTipTitle;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Raw page JSON from the arguments. It stays null when no arguments were set, and getPageInfo
     * returns it unchanged.
     */
    private String jsonData;

    public static BLearningTipCourseFragment newInstance(String jsonStr){
        BLearningTipCourseFragment frgInstance = new BLearningTipCourseFragment();
        Bundle args = new Bundle();
        // The key must match the one readArguments reads, or jsonData stays null.
        args.putString("200",jsonStr);
        frgInstance.setArguments(args);
        return frgInstance;
    }


    @Override
    protected void readArguments(Bundle arguments) {
        // Without arguments jsonData is left null and loadData works from that null string.
        if(arguments == null){
            return;
        }
        jsonData = arguments.getString("200");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_learning_tip;
    }

    @Override
    protected void loadData() {
        String title = JsonFields.getString(jsonData,"title");
        if(!StringU.equals(title,"")) {
            tvListenTipTitle.setText(title);

            // The image name comes from the title. For example, the title "Listen" gives
            // "image/Listen.png", since File.separator is "/" on Android.
            String url = ImageUrls.getImageUrl("image" + File.separator + title + ".png");
            // bundled asset images may be missing; then only the enlarged title is shown
            if(StringU.indexOf(url,"asset:///") != -1){
                // Only the bare name, title + ".png", is checked here, not the "image/" path used
                // to build the URL.
                boolean result = FileUtil.fileExists(context,title + ".png");
                if(result)
                    loadIcon(url);
                else {
                    ivIcon.setVisibility(View.GONE);
                    tvListenTipTitle.setTextColor(getResources().getColor(R.color.black_222));
                    tvListenTipTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_42));
                }
            }else
                loadIcon(url);
        }
    }

    /**
     * Requests the image resized to a square of the d100 dimension on each side. It also switches
     * the title to the grey text_size_21 style that goes with a visible icon.
     */
    private void loadIcon(String url){
        int iconSize = getResources().getDimensionPixelSize(R.dimen.d100);
        ivIcon.setController(FrescoFactory
                        .resize(url, iconSize, iconSize));
        tvListenTipTitle.setTextColor(getResources().getColor(R.color.grey_light_3));
        tvListenTipTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_21));
    }

    @Override
    public void bindListeners() {
        // The predicate returns true, so every touch on llRoot is consumed here, and any error in
        // handling goes to ErrorReporter.
        RxView.touches(llRoot, event -> true).subscribe(this::handleTouch, ErrorReporter::report);
    }

    private void handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Every event reaches the gesture detector first, so flings still work. Screen mode
        // switches only when one of exactly two pointers lifts.
        if (event.getPointerCount() == 2) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                switchScreenMode();
            }
        }
    }

    @Override
    public void onResumeCourse() {

    }

    @Override
    public void onPauseCourse() {

    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    public String getPageInfo() {
        return jsonData;
    }

    @Override
    protected void toggleState() {
        // Flips the shared expanded flag and hands the new value to applyState.
        expanded = !expanded;
        applyState(expanded);
    }

    @Override
    public void onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Any exception from the checks, dismissView or super.onFling is swallowed, so a failed
        // fling is simply ignored.
        try {
            // a fast, mostly vertical swipe down dismisses the page
            if ((motionEvent1.getY() - motionEvent.getY()) > 150
                    && Math.abs(v1) > 2000 && Math.abs(motionEvent.getX() - motionEvent1.getX()) < 150) {
                // Example: a drag from y=100 to y=300 (200 > 150) at a vertical speed of 2500 with
                // 40 px of sideways drift dismisses the page. The same drag with 200 px of drift
                // falls through to super.onFling.
                dismissView();
                return;
            }
            super.onFling(motionEvent, motionEvent1, v, v1);
        } catch (Exception ignore) {
        }
    }
}
