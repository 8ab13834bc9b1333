/*
 * Creates the word-course fragment on top of BLearningWordCourseFragment, which reads the two ids
 * from its arguments, and closes the contrast view when a CloseContrastEvent arrives on the Otto
 * bus.
 */
package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;

import cn.alvodex.teacher.model.CloseContrastEvent;
import cn.alvodex.teacher.ui.fragment.BLearningWordCourseFragment;

import com.squareup.otto.Subscribe;

public class LearningWordCourseFragment extends BLearningWordCourseFragment {

    public static BLearningWordCourseFragment newInstance(String studyId, String finishedId) {
        LearningWordCourseFragment fragment = new LearningWordCourseFragment();
        Bundle bundle = new Bundle();
        // finishedId is stored under key "100" and studyId under "courseJson".
        bundle.putString("100", finishedId);
        bundle.putString("courseJson", studyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void closeContranst(CloseContrastEvent event){
        closeContrast();
    }

}
