/*
 * Checks CourseCompleteActivity, which shows how a teacher's classes did on a lesson. Every test
 * opens it through open(), which builds the course and book-catalog extras for a lesson id, starts
 * the screen and waits until the completion adapter holds six entries. The data behind lessons
 * L1001 and L1003 comes from the server started by OcrTestHost.startLoggedIn. Tests read the chart
 * and adapters, tap avatars and the legend, start and homework buttons, then check dialogs, the
 * class popup, started intents and toasts. tearDown destroys the screen if one was opened, then
 * stops the server.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.find;
import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.ClassGroup;
import cn.alvodex.teacher.model2.Course;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.views.dialog.CompletionIllustrationDialog;
import com.alvodex.teacher.views.dialog.StudentInfoDialog;
import com.easemob.chat.EMChatManager;
import com.github.mikephil.charting.charts.PieChart;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A lesson's completion by the teacher's classes: chart, students, a student's card, legend, start, homework. */
@RunWith(RobolectricTestRunner.class)
public class CourseCompleteActivityTest {

    private StubServer server;
    /**
     * Null until open() runs, so tearDown destroys it only when a test opened the screen.
     */
    private ActivityController<CourseCompleteActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Builds the extras the screen is opened with: a Course with the lesson id, a book catalog
     * with the same id, and entry method bookshelf.
     */
    private CourseCompleteActivity open(String lessonId) throws Exception {
        Course course = new Course();
        course.setCourseID(lessonId);
        BookCatalog catalog = new BookCatalog();
        catalog.setId(lessonId);
        catalog.setName("Lesson 1 Hello");
        catalog.setBookID("b301");
        catalog.setBookName("三年级英语上册");
        catalog.setKnowledgePoint(4);
        catalog.setStudent(true);
        catalog.setNationalKnowledge(Arrays.asList("问候语 Hello / Hi"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCompleteActivity.class)
                .putExtra("courseJson", course).putExtra("bookcatalog", catalog).putExtra("entry_method", "bookshelf");
        controller = Robolectric.buildActivity(CourseCompleteActivity.class, intent).setup();
        CourseCompleteActivity activity = controller.get();
        // The classes come, the first by name is picked, and its completion is asked for.
        assertTrue(waitFor(() -> activity.completionAdapter.getCount() == 6));
        return activity;
    }

    @Test
    public void aClassCompletionShowsItsChartAndStudents() throws Exception {
        CourseCompleteActivity activity = open("L1001");

        // The class picked on opening is the first by name.
        assertEquals("三年级一班", activity.tvGradeName.getText().toString());
        // A+ 1, A 2, B 1, C 0, D 1 and 2 unfinished: six slices, grades with students listed.
        PieChart chart = activity.findViewById(R.id.pc_chart);
        // There are six slices, one per grade plus one for unfinished. Slice 1, grade A, holds 2
        // students.
        assertEquals(6, chart.getData().getDataSet().getYVals().size());
        assertEquals(2f, chart.getData().getDataSet().getYVals().get(1).getVal(), 0f);
        assertEquals(6, activity.completionAdapter.getCount());
        // C has no students and gets no row. That leaves five rows: A+, A, B, D and unfinished.
        assertEquals(5, activity.studentInfoAdapter.getCount());
        assertEquals("A_PLUS", activity.studentInfoAdapter.getItem(0).getType());
        assertEquals("李小雨", activity.studentInfoAdapter.getItem(0).getInfos().get(0).getReal_name());
        assertEquals(View.VISIBLE, activity.rvStudentInfo.getVisibility());
        assertEquals(View.GONE, activity.tvNoLearn.getVisibility());
        // Each knowledge line ends with a newline, the last one included. Two lines are expected
        // here, while the catalog extra carries one.
        assertEquals("问候语 Hello / Hi\n自我介绍 I'm ...\n", activity.tvNationalKnowledge.getText().toString());
    }

    /** Taps the first avatar of the grade row and waits for the student's card. */
    private static Dialog openCard(CourseCompleteActivity activity, int gradeRow) throws Exception {
        // find digs the inner RecyclerView out of its wrapper, and row takes the child at the
        // given position.
        View grade = row(find(activity.rvStudentInfo, RecyclerView.class), gradeRow);
        RecyclerView avatars = find(grade.findViewById(R.id.erv_student), RecyclerView.class);
        row(avatars, 0).performClick();
        // The card shows up after the tap is handled, so the test waits until the latest dialog is
        // a StudentInfoDialog that is showing.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof StudentInfoDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStudentsCardShowsTheirCompletion() throws Exception {
        CourseCompleteActivity activity = open("L1001");

        Dialog card = openCard(activity, 0);
        assertEquals("李小雨", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // An A_PLUS student is shown as "A" with the separate plus mark made visible.
        assertEquals("A", ((TextView) card.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_plus).getVisibility());
        assertEquals("92%", ((TextView) card.findViewById(R.id.tv_percent_read)).getText().toString());
        assertEquals("2分5秒", ((TextView) card.findViewById(R.id.tv_listen)).getText().toString());
    }

    @Test
    public void theLegendExplainsTheFiveGrades() throws Exception {
        CourseCompleteActivity activity = open("L1001");

        activity.findViewById(R.id.tv_illustration).performClick();
        Dialog legend = ShadowDialog.getLatestDialog();
        assertTrue(legend instanceof CompletionIllustrationDialog);
        assertTrue(legend.isShowing());
        EasyRecyclerView list = legend.findViewById(R.id.erv_illustration);
        // The legend lists five entries, one per grade; unfinished is not among them.
        assertEquals(5, find(list, RecyclerView.class).getAdapter().getItemCount());
        // A tap on the legend closes it.
        ((View) legend.findViewById(R.id.tv_know).getParent()).performClick();
        assertTrue(waitFor(() -> !legend.isShowing()));
    }

    @Test
    public void startingTheLessonOpensTheCourseCheckForThePickedClass() throws Exception {
        CourseCompleteActivity activity = open("L1001");

        activity.findViewById(R.id.tv_start_class).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCheckActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("L1001", ((Course) opened.getSerializableExtra("courseJson")).getCourseID());
        // The grade extra carries class 3101, picked on opening, and entry_method is passed on
        // from this screen's own extras.
        assertEquals("3101", ((ClassGroup) opened.getSerializableExtra("grade")).getId());
        assertEquals("bookshelf", opened.getStringExtra("entry_method"));
    }

    @Test
    public void theLessonIsGivenAsHomeworkToTheChosenClasses() throws Exception {
        CourseCompleteActivity activity = open("L1001");

        activity.findViewById(R.id.tv_assignment).performClick();
        // The class chooser is a PopupWindow, taken from the application shadow as the latest one
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView classes = find(popup.getContentView(), ListView.class);
        // Picks item 1 in the class list, then ll_exit confirms the assignment.
        shadowOf(classes).performItemClick(1);
        popup.getContentView().findViewById(R.id.ll_exit).performClick();

        assertTrue(waitFor(() -> "已布置给1个班级".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Homework given to one class and then to another goes the second time to the other class only. */
    @Test
    public void aSecondAssignmentGoesOnlyToItsOwnClass() throws Exception {
        CourseCompleteActivity activity = open("L1001");

        // Assigns row 1 first, then row 0, each in its own round with its own popup.
        for (int row : new int[] {1, 0}) {
            Thread.sleep(600); // the homework button takes one tap per 500 ms
            activity.findViewById(R.id.tv_assignment).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shadowOf(find(popup.getContentView(), ListView.class)).performItemClick(row);
            popup.getContentView().findViewById(R.id.ll_exit).performClick();
            // The count is taken right after the confirm tap, so the wait only passes on a toast
            // produced in this round.
            int shown = ShadowToast.shownToastCount();
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() > shown));
            // Each round must report exactly one class, so the second assignment does not include
            // row 1 again.
            assertEquals("已布置给1个班级", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aLessonNoStudentHasDoneShowsTheNoLearningText() throws Exception {
        CourseCompleteActivity activity = open("L1003");

        assertTrue(waitFor(() -> activity.completionAdapter.getCount() == 6));
        // With no student done, the no-learning text replaces the student list.
        assertEquals(View.VISIBLE, activity.tvNoLearn.getVisibility());
        assertEquals(View.GONE, activity.rvStudentInfo.getVisibility());
        // The only row left is the unfinished entry.
        assertEquals(1, activity.studentInfoAdapter.getCount());
        assertEquals("UNFINISHED", activity.studentInfoAdapter.getItem(0).getType());
    }

    @Test
    public void withoutAChatLoginTheCardSaysSo() throws Exception {
        CourseCompleteActivity activity = open("L1001");

        // Logs out of the chat service after opening, so the card's send-message tap must close
        // the card and show the chat-login-failure toast.
        EMChatManager.getInstance().logout();
        Dialog card = openCard(activity, 0);
        card.findViewById(R.id.tv_send_message).performClick();

        assertTrue(waitFor(() -> !card.isShowing()));
        assertEquals(activity.getString(R.string.chat_login_failure), ShadowToast.getTextOfLatestToast());
    }
}
