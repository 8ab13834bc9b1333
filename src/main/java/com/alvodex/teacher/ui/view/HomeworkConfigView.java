package com.alvodex.teacher.ui.view;

import cn.alvodex.teacher.ui.commons.BaseView;

import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkRange;

/**
 * The homework setting wizard (HomeworkSettingActivity) as HomeworkConfigPresenter sees it: the
 * allowed date range, the classes' current settings and the answer to a submit.
 */
public interface HomeworkConfigView extends BaseView {

    void onDateRangeLoaded(HomeworkRange homeworkRange);

    /** The settings the chosen classes already have. */
    void onHomeworkConfigsLoaded(HomeworkConfigs homeworkConfigs);

    /** The settings that were submitted, one per class. */
    void onSubmitSuccess(HomeworkConfigs homeworkConfigs);

    void onSubmitFailed();
}
