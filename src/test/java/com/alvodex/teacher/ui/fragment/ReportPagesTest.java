/*
 * Checks pages CourseActivity shows by tag, each built with newInstance and shown through show.
 * setUp starts a stub server and logs in. show wraps a plain FragmentActivity in the course and
 * class extras the classroom screen carries, then adds the page at once. Rows are read through row
 * as a name followed by the unfinished and score texts, so one string covers three cells. The
 * pages fill their lists asynchronously, so every list check waits through await.
 */
package com.alvodex.teacher.ui.fragment;

import static apphost.AfterClassHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apphost.AfterClassHost;
import apphost.AppHost;

import cn.alvodex.teacher.model.CloseContrastEvent;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.android.framework.ui.EventBus;

import com.alvodex.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The pages CourseActivity shows by tag after a lesson, each on the stand-in's data: "studentReport",
 * "ocrReport", "courseAchievement", and the "wordCourse" page whose contrast the classroom closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPagesTest {

    /**
     * The JSON form of the same class that show puts in the grade extra, for pages that take the
     * class as text.
     */
    private static final String GRADE = "{\"id\":\"3101\",\"name\":\"三年级一班\"}";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AfterClassHost.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page in a screen opened as the classroom is: for lesson L1001 of class 3101. */
    private View show(Fragment page) {
        ClassGroup grade = new ClassGroup();
        grade.setId("3101");
        grade.setName("三年级一班");
        // The pages read courseid and grade from their activity's intent, so the plain host
        // carries both.
        Intent course = new Intent().putExtra("courseid", "L1001").putExtra("grade", grade);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, course).setup().get();
        // commitNow adds the page at once, so getView is set on return; the page goes into the
        // activity's own content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    /**
     * Builds the name, a space, then the unfinished text and the score text with no separator. A
     * scored row reads as its name and score, e.g. one with 86 ends in " 86", and an unfinished
     * row ends in its unfinished text. findViewHolderForAdapterPosition only finds rows that are
     * laid out.
     */
    private static String row(RecyclerView list, int position) {
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) cell.findViewById(R.id.tv_student_name)).getText() + " "
                + ((TextView) cell.findViewById(R.id.tv_no_finish)).getText()
                + ((TextView) cell.findViewById(R.id.tv_student_score_progress)).getText();
    }

    @Test
    public void studentReportShowsEachStudentOfTheClass() throws Exception {
        // Only two students are passed in, but the list waits for four rows, so the page adds
        // students from the server.
        String students = "[{\"id\":50001,\"realname\":\"李小雨\"},{\"id\":50004,\"realname\":\"陈思远\"}]";
        View page = show(ChooseClassFragment.newInstance(students, "L1001", GRADE));
        RecyclerView list = page.findViewById(R.id.lv_default);
        // The adapter is set asynchronously, so it is checked for null before its count is read.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        assertEquals("李小雨 86", row(list, 0));
        assertEquals("王子涵 0", row(list, 1));
        assertEquals("陈思远 未完成", row(list, 3));
    }

    @Test
    public void ocrReportShowsTheReportItWasOpenedWith() throws Exception {
        String report = "{\"group_name\":\"三年级二班\",\"items\":[{\"name\":\"客观题\",\"color\":\"#FB8C00\","
                + "\"scores\":[{\"user_id\":20001,\"user_name\":\"小明\",\"score\":75}]}]}";
        // The rows and class name come from the report JSON passed in, whose group differs from
        // the activity's grade extra.
        View page = show(OCRStudentReportFragment.newInstance(report));
        RecyclerView list = page.findViewById(R.id.lv_default);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("小明 75", row(list, 0));
        // The class name shown is the report's group_name, not the name in the grade extra.
        assertEquals("三年级二班", ((TextView) page.findViewById(R.id.tv_class_name)).getText().toString());
    }

    @Test
    public void achievementsShowTheClassResultsAndTheTaughtWords() throws Exception {
        View page = show(CourseAchievementsFragment.newInstance(true));
        RecyclerView list = page.findViewById(R.id.lv_default);
        TextView words = page.findViewById(R.id.tv_learning_words_num);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("王子涵 91", row(list, 1));
        // Only containment is checked, so other taught words may come before or after this one.
        assertTrue(words.getText().toString().contains("hello  Hello, Tom!"));
    }

    @Test
    public void theWordPagesContrastClosesWhenTheClassroomSaysSo() throws Exception {
        // testJsonStr is itself JSON, escaped as a string inside the page JSON.
        String pageJson = "{\"type\":\"0\",\"subtype\":\"100\",\"modelType\":\"list\",\"testJsonStr\":"
                + "\"{\\\"list\\\":[{\\\"word\\\":\\\"family\\\",\\\"phrase\\\":\\\"my family\\\"}]}\"}";
        LearningWordCourseFragment word = (LearningWordCourseFragment) LearningWordCourseFragment.newInstance(pageJson, "{\"word\":\"family\"}");
        // The contrast data is set before the page is shown.
        word.setContrastInfo("{\"list\":[{\"word\":\"father\",\"phrase\":\"my father\"}]}");
        View page = show(word);
        assertEquals("family", ((TextView) page.findViewById(R.id.tv_word)).getText().toString());
        // Clicking the contrast link shows the contrast panel at once, with no wait.
        page.findViewById(R.id.tv_show_contrast).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_contrast).getVisibility());
        // Posting CloseContrastEvent on the app's event bus is how the classroom asks for the
        // panel to close; the hide is awaited, not assumed to happen at once.
        EventBus.getInstance().post(new CloseContrastEvent());
        assertTrue(await(() -> page.findViewById(R.id.ll_contrast).getVisibility() == View.GONE));
    }
}
