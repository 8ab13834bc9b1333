package cn.alvodex.teacher.ui.view;

import android.os.Bundle;

/**
 * A first-run guide screen.
 */
public interface GuideView {

    /** The teacher swiped past the last page; extras carries "is_first". */
    void onGuideFinished(Bundle extras);
}
