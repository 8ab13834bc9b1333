/*
 * Declares a broad contract with lifecycle hooks (create view, resume, pause, stop), show, hide
 * and dismiss actions, and setters for title, name, time, index, count and flags. It also has
 * getters for the current list, items, index, total, text and URL, and restores state from a
 * Bundle. The implementer receives data such as remote messages, remote data and learning words,
 * and reports its state back through the getters.
 */
package cn.alvodex.teacher.ui.callback;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import cn.alvodex.teacher.constant.FamousClassConstants;
import cn.alvodex.teacher.model2.LearningWord;
import cn.alvodex.teacher.model2.RemoteData;
import cn.alvodex.teacher.model2.RemoteMessage;
import cn.alvodex.teacher.ui.course.CoursePresenter;

import java.util.List;

public interface MainCallback {
    void onCreateView();
    void setVisible(boolean b);

    void onStop();

    void hide();

    void setPair(String subtitle, String s);

    void onResume();

    void setChecked(boolean b);

    void setId(Long aLong);

    void onBack();
    void onFinish2();

    void showCallback(CoursePresenter.FinishType finishType);

    void onClose();

    void onPause();

    void onRefresh();
    void onCancel();

    void setCount(int size);

    void onCancelAll();

    void setEnabled(boolean b);

    void onShow();

    void setTitle(String title);

    void setTime(long millis);
    void setTimeAndIndex(long i, int index);

    void setIndex(int i);

    void clear();

    int getCount();

    void setName(String name);

    void dismiss();

    void setFlag(boolean b);

    boolean isEmpty();

    String getText();

    boolean isActive();

    ObjectAnimator animateView(View view, float scaleX);

    void restoreState(Bundle savedInstanceState);

    String getTitle();

    List<LearningWord> getList();
    <V> List<V> getItems();

    int getIndex();

    void showItemDetail(FamousClassConstants.ClassStatus status);

    int getTotal();
    void showInfo(LearningWord info);

    void onReset();

    void show();

    void showRemoteMessage(RemoteMessage message);

    void showRemoteData(RemoteData data);

    void reset();

    String getUrl();
}
