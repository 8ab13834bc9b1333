/*
 * Displays one image file: readArguments must run before initViews so uri is set, then initViews
 * decodes the file's path in two passes sized to the screen and either shows the bitmap or a
 * toast; the return button only finishes the activity.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.ui.commons.BaseActivity;

import com.alvodex.teacher.R;

import uk.co.senab.photoview.PhotoView;

/**
 * A chat image in full (extra "uri", a file Uri), zoomable; the return button closes it.
 */
public class ShowBigImageActivity extends BaseActivity {

    PhotoView image;
    ProgressBar pbLoadLocal;
    ImageButton ibShowBigReturn;

    private Uri uri;

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            // getParcelable gives null when the extra is missing, which initViews turns into the
            // missing-picture toast.
            uri = extras.getParcelable("uri");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_show_big_image;
    }

    @Override
    protected void initViews() {
        pbLoadLocal.setVisibility(View.VISIBLE);
        Bitmap bitmap = uri == null ? null : decode(uri.getPath(), CustomApplication.getScreenWidth(), CustomApplication.getScreenHeight());
        pbLoadLocal.setVisibility(View.GONE);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            showToast(getString(R.string.chat_picture_missing));
        }
    }

    @Override
    public void bindListeners() {
        ibShowBigReturn.setOnClickListener(v -> finish());
    }

    /**
     * The image at path, scaled down by a power of two until it fits the given size; null when it
     * cannot be read.
     */
    private static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image's size into outWidth and outHeight; no pixels are
        // loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both sides fit; a 4000x3000 image on a 1080x1920 screen goes 1,
        // 2, 4, since 4000/2=2000 exceeds 1080 but 4000/4=1000 does not. A zero or negative target
        // size leaves the sample at 1.
        while (width > 0 && height > 0 && (options.outWidth / sample > width || options.outHeight / sample > height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded, so initViews shows the toast instead of an
        // image.
        return BitmapFactory.decodeFile(path, options);
    }
}
