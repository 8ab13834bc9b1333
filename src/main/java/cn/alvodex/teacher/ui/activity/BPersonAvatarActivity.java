package cn.alvodex.teacher.ui.activity;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.constants.IntentKeys;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util2.StringHelper;
import cn.alvodex.teacher.views.photodraweeview.PhotoDraweeView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class BPersonAvatarActivity extends BaseActivity {

    PhotoDraweeView photoView;
    private String avatarUrl;

    protected void onPreInit() {

    }

    @Override
    public void readArguments(Bundle bundle) {
        // With no Bundle, avatarUrl stays null, and initViews falls back to the default drawable.
        if (bundle == null) {
            return;
        }
        avatarUrl = bundle.getString(IntentKeys.AVATAR_URL);
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void initViews() {
        photoView = (PhotoDraweeView) findViewById(R.id.iv_photo_view);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(Uri.parse(StringHelper.isEmpty(avatarUrl) ?
                "res://cn.alvodex.android.teacher.foreign/" + R.drawable.default_avator : avatarUrl));
        // Handing over the view's current controller lets Fresco reuse it instead of building a
        // new one.
        controller.setOldController(photoView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                handleFinalImage(id, imageInfo, animatable);
            }

            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Loading can end without ImageInfo, and the activity may already have dropped the
                // view; either case skips the size update.
                if (imageInfo == null || photoView == null) {
                    return;
                }
                photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        photoView.setController(controller.build());
        photoView.setOnPhotoTapListener(this::exitOnPhotoTap);
    }

    private void exitOnPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_photo;
    }

    private void exitOnPhotoTapAlt(View view, float x, float y) {
        finish();
    }

    @Override
    public void bindListeners() {
        // This replaces the tap listener set in initViews. Both handlers only call finish, so the
        // result is the same whichever is set last.
        photoView.setOnPhotoTapListener(this::exitOnPhotoTapAlt);
    }

}
