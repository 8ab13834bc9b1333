/*
 * Shows a list of image paths full-screen as swipeable, zoomable pages and closes on a tap.
 * readArguments must run before initViews, because initViews builds one page per stored path and
 * opens the pager at the stored position. Each page loads its image through Fresco. Once the final
 * image arrives, the page's view is updated with that image's dimensions.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.ImageUrls;
import cn.alvodex.teacher.views.photodraweeview.PhotoDraweeView;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.ViewFragmentAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowBigActivity extends BaseActivity {
    ViewPager viewPager;
    ViewFragmentAdapter adapter;
    List<View> views;
    /**
     * Passed in as a serializable list under the ocr_img_path key, and may stay null.
     */
    private ArrayList<String> imagePaths;
    /**
     * Index of the page shown first; for example, 2 opens the page built from the third path.
     */
    private int position;

    @Override
    public void bindListeners() {
    }

    @Override
    public void readArguments(Bundle bundle) {
        // Without arguments, imagePaths stays null and position stays 0, so initViews sets no
        // adapter.
        if (bundle == null) return;
        imagePaths = (ArrayList<String>) bundle.getSerializable("ocr_img_path");
        position = bundle.getInt("ocr_img_path_position");
    }

    @Override
    protected void initViews() {
        views = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.vp_pic);
        if (ListU.notEmpty(imagePaths)) {
            for(final String path:imagePaths){
                getLayoutInflater();
                View page = LayoutInflater.from(context).inflate(R.layout.activity_me_photo, null);
                final PhotoDraweeView photoView = (PhotoDraweeView) page.findViewById(R.id.iv_photo_view);
                PipelineDraweeControllerBuilder controller=Fresco.newDraweeControllerBuilder();
                // Paths are on the assets server of the chosen server set. An empty path sets
                // no URI, but the page is still added so indexes keep matching position.
                if(StringU.isNoneEmpty(path)) controller.setUri(ImageUrls.resolveUrl(path));
                // Handing over the view's current controller lets the builder reuse it rather than
                // start from nothing.
                controller.setOldController(photoView.getController());
                controller.setControllerListener(new BaseControllerListener(){
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        setFinalImage(id,(ImageInfo)imageInfo, anim);
                    }

                    // Runs when the final image is set; for a 1200 by 800 image, update receives
                    // 1200 and 800 so the zoomable view can match that shape.
                    public void setFinalImage(String id, ImageInfo imageInfo,Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        if (imageInfo == null || photoView == null) {
                            return;
                        }
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                });
                photoView.setController(controller.build());
                // Any tap on a photo, wherever it lands, closes the viewer.
                photoView.setOnPhotoTapListener(this::onPhotoTap);
                views.add(page);
            }

            adapter = new ViewFragmentAdapter(views);
            viewPager.setAdapter(adapter);
            // ViewPager clamps an out-of-range position to the nearest valid page.
            viewPager.setCurrentItem(position);
        }
    }

    protected void initStatus() {
    }

    @Override
    protected void initData() {
    }

    private void onPhotoTap(View view, float v, float v1) {
        finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_look_pic;
    }
}
