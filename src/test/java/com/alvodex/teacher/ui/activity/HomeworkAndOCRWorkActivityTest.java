/*
 * Tests the homework list for a teacher's classes against a StubServer that HomeworkScreens
 * starts. The first test submits one class's homework config through HomeworkRemote2, opens the
 * list in preview mode for that class and date, and releases it. It then checks that the server
 * marks every day of that class released, and that the list shows the released month. The second
 * test opens the released list, deletes all through the menu and its confirm dialog, and checks
 * that only the teacher's own classes lost their homework. Each test shares the server that
 * HomeworkScreens owns, and close() shuts both down.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.AfterClassHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.model2.ClassInfo;
import cn.selvonia.commons.converter.RetrofitError;
import cn.selvonia.commons.converter.XsonCallback;
import cn.selvonia.commons.converter.XsonObject;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.HomeworkSettingContentAdapter;
import com.alvodex.teacher.model.HomeworkConfig;
import com.alvodex.teacher.model.HomeworkConfigs;
import com.alvodex.teacher.model.HomeworkSetting;
import com.alvodex.teacher.remote.HomeworkRemote2;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HomeworkRoutes;
import stubserver.StubServer;

/** The homework list: homework just set, previewed and released; released homework deleted. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAndOCRWorkActivityTest {

    private HomeworkScreens screens;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        screens = new HomeworkScreens();
        // The same server HomeworkScreens started, kept so its homework records can be read after
        // the screen acts.
        server = screens.server;
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /**
     * The list's adapter, read anew each time, since the screen may load new rows into it.
     */
    private static HomeworkSettingContentAdapter rows(HomeworkAndOCRWorkActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_homework_content);
        return (HomeworkSettingContentAdapter) list.getAdapter();
    }

    @Test
    public void homeworkJustSetIsPreviewedThenReleased() throws Exception {
        // What the wizard submits for class 3101: unit 2 of the book, tomorrow only.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Start and end are both tomorrow, so the config covers exactly one day for class 3101.
        HomeworkConfig config = new HomeworkConfig();
        config.setGroupId(3101);
        config.setPublication("PEP");
        config.setGrade("3A");
        config.setStartUnit("Unit 2 Colours");
        config.setRate("EVERYDAY");
        config.setType("BOOK");
        config.setStartDate(tomorrow);
        config.setEndDate(tomorrow);
        HomeworkConfigs configs = new HomeworkConfigs();
        configs.setHomeworkConfigs(Collections.singletonList(config));
        // A one-element array so the anonymous callback can set the flag. Failure leaves it false,
        // so the await below fails.
        boolean[] submitted = {false};
        new HomeworkRemote2().submitHomeworkSetting2(configs, new XsonCallback() {
            @Override
            public void success(XsonObject object) {
                submitted[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        assertTrue(await(() -> submitted[0]));

        ClassInfo class3101 = new ClassInfo();
        class3101.setId(3101);
        class3101.setName("三年级一班");
        HomeworkSetting setting = new HomeworkSetting();
        setting.addClass(class3101);
        // Show type 1 opens the list to preview the setting for class 3101 from tomorrow, before
        // it is released.
        Intent intent = new Intent().putExtra("homeworkShowType", 1).putExtra("Homework_start_time", tomorrow)
                .putExtra("homeworkSetting", setting).putExtra("homeworkConfigs", configs);
        HomeworkAndOCRWorkActivity activity = screens.open(HomeworkAndOCRWorkActivity.class, intent);

        assertTrue(await(() -> rows(activity).getItemCount() == 1));
        assertEquals(tomorrow, rows(activity).getItem(0).getHomeworkSchedules().get(0).getHomeworkDate());
        // The course is named after the start unit with the 单词 suffix the screen adds.
        assertEquals("Unit 2 Colours 单词", rows(activity).getItem(0).getHomeworkSchedules().get(0).getCourse().getCourseName());

        activity.findViewById(R.id.btn_confirm).performClick();
        // Two tabs appear only after the release succeeds, and the confirm button is hidden from
        // then on.
        assertTrue(await(() -> activity.tbTablayout.getTabCount() == 2));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_confirm).getVisibility());
        // Every day the server holds for class 3101 must be released; allMatch is also true for an
        // empty list.
        assertTrue(HomeworkRoutes.of(server).daysOf(3101).stream().allMatch(day -> day.released));
        // The same month now lists the released homework, tomorrow's among it.
        assertTrue(await(() -> rows(activity).getItemCount() > 0 && rows(activity).getItem(rows(activity).getItemCount() - 1)
                .getHomeworkSchedules().get(0).getHomeworkDate().equals(tomorrow)));
    }

    @Test
    public void deleteAllEmptiesTheTeachersClasses() throws Exception {
        // Show type 2 opens the released homework, which the server already holds for this
        // teacher.
        Intent intent = new Intent().putExtra("homeworkShowType", 2);
        HomeworkAndOCRWorkActivity activity = screens.open(HomeworkAndOCRWorkActivity.class, intent);
        assertTrue(await(() -> rows(activity).getItemCount() > 0));

        activity.tvHeaderRight.performClick();
        // The header menu's delete item opens a confirm dialog, checked below by its label.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_homework).performClick();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm);
        assertEquals(activity.getString(R.string.delete), confirm.getText().toString());
        confirm.performClick();

        View empty = activity.findViewById(R.id.ll_nohomework);
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, rows(activity).getItemCount());
        HomeworkRoutes homework = HomeworkRoutes.of(server);
        // Classes 3101 and 3102 are cleared; 3201 belongs to another teacher and keeps its single
        // day.
        assertTrue(homework.daysOf(3101).isEmpty());
        assertTrue(homework.daysOf(3102).isEmpty());
        // Another teacher's class keeps its homework.
        assertEquals(1, homework.daysOf(3201).size());
    }
}
