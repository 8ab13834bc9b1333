/*
 * Turns book and preference-option lists into the data a preference settings view shows. Saved
 * preferences are reported both as a PreferenceEvent on the event bus and as a tracking event.
 * Selection positions are delayed by one second: scheduleIndexMessage puts a task on a shared
 * Timer, that task's thread posts a message to handler, and handler calls the view's
 * selectPosition on its own thread. hideLoading cancels the Timer and drops it, so the next call
 * creates a new one.
 */
package com.alvodex.teacher.ui.presenter;

import android.os.Handler;
import android.os.Message;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.model.PreferenceEvent;
import cn.alvodex.teacher.model2.BookItem;
import cn.alvodex.teacher.model2.PreferenceOption;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.R;
import com.alvodex.teacher.model.SettingItem;
import com.alvodex.teacher.ui.view.PreferenceSettingView;
import com.alvodex.teacher.ui.listener.ClassWorkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ClassSelectPresenter extends BasePresenter implements ClassWorkView {
    PreferenceSettingView view;

    public ClassSelectPresenter(PreferenceSettingView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void savePreferences(String grade, String[] objects, String
            publication, String displayPublication, boolean isFirst) {
        // Nothing is posted or tracked unless a user is logged in.
        if (!CustomApplication.isLoggedIn()) {
            return;
        }
        Map<String, Object> preferences = new HashMap<>();
        preferences.put("grade", grade);
        preferences.put("english_levels", objects);
        preferences.put("publication", publication);
        preferences.put("publication_value", displayPublication);
        //保存偏好设置
        PreferenceEvent event = new PreferenceEvent();
        event.setPreferences(preferences);
        EventBus.getDefault().post(event);

        // is_first is put into the map only after the event is posted, for use by the tracking
        // call.
        preferences.put("is_first", isFirst);
        trackEvent("track", "save_preferences", preferences);
    }

    @Override
    public void showCount(int index) {
        scheduleIndexMessage(index);
    }

    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that constructs
     * the presenter; message 1 carries the position in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                view.selectPosition(msg.arg1);
            }

        }
    };

    /**
     * Each call schedules a new task on the shared Timer and overwrites the task field. Two calls
     * within a second both deliver their index; hideLoading cancels the Timer and every pending task.
     */
    public void scheduleIndexMessage(int index) {
        // A cancelled Timer rejects new tasks, which is why hideLoading nulls the field and a new
        // Timer is created here.
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //1秒后把当前位置发送给主线程
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = index;
                handler.sendMessage(message);
            }
        };
        // The task runs on the Timer thread after 1000 ms, which is why it hands the index to
        // handler instead of calling the view directly.
        timer.schedule(timerTask, 1000);
    }

    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void hideLoading() {
        if (timer != null && timerTask != null) {
            // Timer.cancel discards every task still scheduled on it. timerTask is not cleared, so
            // this branch runs again after the next schedule.
            timer.cancel();
            timerTask.cancel();
            timer = null;
        }
    }

    /**
     * Keeps the books of the given grade, except the alvodex_international publication. For each
     * kept book it adds every level whose text equals the book's text. One publication can
     * therefore add several levels or none, so result and englishLevel need not line up by index.
     */
    @Override
    public void showWork(String grade, List<BookItem> list, List<PreferenceOption> englishLevels) {
        List<BookItem> result = new ArrayList<>();
        List<PreferenceOption> englishLevel = new ArrayList<>();
        for (BookItem textBook : list) {
            if (StringU.equals(textBook.getGrade(), grade)) {
                String publication = textBook.getText();
                // The excluded publication is matched against the localized string resource, so
                // the book text must equal that resource's text exactly.
                if (StringU.equals(publication, context.getString(R.string.alvodex_international))) {
                    continue;
                }
                result.add(textBook);
                //获得对应出版社所对应的level值
                for (PreferenceOption preferenceOption : englishLevels) {
                    if (StringU.equals(preferenceOption.getText(), publication)) {
                        englishLevel.add(preferenceOption);
                    }
                }
            }
        }
        view.setData(result, englishLevel);
    }

    @Override
    public void showStudentListWithTitle(List<PreferenceOption> list, String title) {
        // Every option whose text equals title calls selectValue, so duplicate titles call it once
        // each, in list order.
        for (PreferenceOption textBookResult : list) {
            if (StringU.equals(textBookResult.getText(), title)) {
                String value = textBookResult.getValue();
                view.selectValue(value);
            }
        }
    }

    @Override
    public void showStudentListFooter(List<PreferenceOption> englishLevels, String level) {
        List<SettingItem> data = new ArrayList<>();
        // -1 means no item matches, which includes the case where level is empty. If several
        // values equal level, all of those items are marked selected and selectIndex ends at the
        // last one; values a, b, a with level a select items 0 and 2, giving index 2.
        int selectIndex = -1;
        for (int j = 0, size = englishLevels.size(); j < size; j++) {
            PreferenceOption textBookResult = englishLevels.get(j);
            SettingItem item = new SettingItem();
            item.setTitle(textBookResult.getText());
            // Item ids are the list positions, from 0 to size - 1.
            item.setId(j);
            item.setIsSelect(false);
            if (StringU.isNotEmpty(level) && StringU.equals(textBookResult.getValue(),
                    level)) {
                item.setIsSelect(true);
                //预设出选中位置
                selectIndex = j;
            }
            data.add(item);
        }
        view.setSettingItems(selectIndex, data);
    }

    @Override
    public void showStudentList(List<PreferenceOption> list) {
        // Builds the same items as showStudentListFooter, with none selected and no index passed.
        List<SettingItem> data = new ArrayList<>();
        for (int j = 0, size = list.size(); j < size; j++) {
            PreferenceOption textBookResult = list.get(j);
            SettingItem item = new SettingItem();
            item.setTitle(textBookResult.getText());
            item.setId(j);
            item.setIsSelect(false);
            data.add(item);
        }
        view.setSettingItems(data);
    }
}
