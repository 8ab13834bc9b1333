/*
 * Supplies picture option views for the listening test. The answer text is turned into an image
 * URL and loaded into a fixed-size drawee view whose controller requests the image resized to the
 * display size.
 */
package cn.alvodex.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model2.Answer;
import cn.alvodex.teacher.util2.FrescoControllerFactory;
import cn.alvodex.teacher.util2.ImageUrls;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A listening test with picture options (a listening group's "group_test_item_picture"): each
 * answer is a picture.
 */
public class BListenPictureCourseFragment extends BListenTestCourseFragment {

    public static BListenPictureCourseFragment newInstance(String courseJson) {
        return withCourse(new BListenPictureCourseFragment(), courseJson);
    }

    @Override
    protected View createOptionView(Answer answer, int index) {
        int size = getResources().getDimensionPixelSize(R.dimen.d100);
        int padding = getResources().getDimensionPixelSize(R.dimen.d9);
        SimpleDraweeView option = new SimpleDraweeView(context);
        // The layout size adds the padding on both sides so the picture itself stays size by size.
        // For example, size 100 px with padding 9 px gives a 118 px square.
        option.setLayoutParams(new LinearLayout.LayoutParams(size + 2 * padding, size + 2 * padding));
        option.setPadding(padding, padding, padding, padding);
        // The controller is asked for a resized image matching the inner area, not the source
        // size.
        option.setController(FrescoControllerFactory.createResized(ImageUrls.getImageUrl(answer.getAnswer()), size, size));
        return option;
    }
}
