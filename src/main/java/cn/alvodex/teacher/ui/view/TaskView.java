/*
 * Extends BaseView to show, clear or hide a list of evaluation work order tasks.
 */
package cn.alvodex.teacher.ui.view;

import cn.alvodex.teacher.model2.EvaluationWorkOrder;
import cn.alvodex.teacher.ui.commons.BaseView;

import java.util.List;

public interface TaskView extends BaseView {
    void showTasks(List<EvaluationWorkOrder.Task> tasks);

    void clearTasks();

    void hideTasks();
}
