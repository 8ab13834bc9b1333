/*
 * Tests the book shelf and catalog screens against a StubServer, logged in as wanglin through the
 * app's own login request. Each test stores the activity it opens in controller so that tearDown
 * can pause, stop and destroy it before the server stops; tests that move between screens destroy
 * the earlier one themselves. Rows are reached through OcrTestHost.row, which lays out the
 * RecyclerView so that view holders exist. Loads are awaited with waitFor on the adapter's item
 * count, and taps are checked through the intent they started rather than by running the next
 * screen.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.row;
import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.alvodex.teacher.model2.BookCatalog;
import cn.alvodex.teacher.model2.Course;
import cn.alvodex.teacher.model2.HomeworkRequest;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;
import com.alvodex.teacher.ui.activity.books.BookShelfActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** A catalog's books, a book's catalog, and what its lessons and units open. */
@RunWith(RobolectricTestRunner.class)
public class BookCatalogActivityTest {

    private StubServer server;
    /**
     * Holds only the most recently opened activity; null means nothing was opened, and tearDown
     * skips it.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the open activity to the end of its lifecycle while the server still runs.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Opens the catalog for the given book id with a fixed book name, and makes it the activity
     * that tearDown will destroy.
     */
    private BookCatalogActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCatalogActivity.class)
                .putExtra("id", bookId).putExtra("book_name", "三年级英语上册");
        ActivityController<BookCatalogActivity> opened = Robolectric.buildActivity(BookCatalogActivity.class, intent).setup();
        controller = opened;
        return opened.get();
    }

    @Test
    public void aBookFromTheShelfOpensItsCatalogAndALessonItsCompletion() throws Exception {
        Intent shelfIntent = new Intent(RuntimeEnvironment.getApplication(), BookShelfActivity.class)
                .putExtra("catalog_id", 11L).putExtra("index_type", "同步教材");
        ActivityController<BookShelfActivity> shelfController = Robolectric.buildActivity(BookShelfActivity.class, shelfIntent).setup();
        controller = shelfController;
        BookShelfActivity shelf = shelfController.get();
        RecyclerView books = shelf.findViewById(R.id.rv_books);
        // The shelf for catalog 11 lists two books; the count is awaited because the list is
        // filled from the server after setup.
        assertTrue(waitFor(() -> books.getAdapter().getItemCount() == 2));
        row(books, 0).performClick();
        Intent catalogIntent = shadowOf(shelf).getNextStartedActivity();
        assertEquals(BookCatalogActivity.class.getName(), catalogIntent.getComponent().getClassName());
        // Destroyed here because controller is about to be replaced by the catalog's, after which
        // tearDown would no longer reach the shelf.
        shelfController.pause().stop().destroy();

        ActivityController<BookCatalogActivity> catalogController = Robolectric.buildActivity(BookCatalogActivity.class, catalogIntent).setup();
        controller = catalogController;
        BookCatalogActivity catalog = catalogController.get();
        RecyclerView rows = catalog.findViewById(R.id.rv_catalog);
        // Two units, each with two lessons.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 6));
        // With the rows ordered unit, lesson, lesson, unit, lesson, lesson, position 1 is the
        // first lesson, L1001.
        row(rows, 1).performClick();

        Intent completion = shadowOf(catalog).getNextStartedActivity();
        assertEquals(CourseCompleteActivity.class.getName(), completion.getComponent().getClassName());
        assertEquals("L1001", ((Course) completion.getSerializableExtra("courseJson")).getCourseID());
        assertEquals("Lesson 1 Hello", ((BookCatalog) completion.getSerializableExtra("bookcatalog")).getName());
        // The extra records that the lesson was reached from the bookshelf.
        assertEquals("bookshelf", completion.getStringExtra("entry_method"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aUnitsHomeworkTakesTheLessonsStudentsCanDo() throws Exception {
        BookCatalogActivity catalog = open("b301");
        RecyclerView rows = catalog.findViewById(R.id.rv_catalog);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 6));

        // Unit 2: its song is not for students.
        row(rows, 3).findViewById(R.id.tv_unit_homework).performClick();

        Intent opened = shadowOf(catalog).getNextStartedActivity();
        assertEquals(UnitHomeworkSettingActivity.class.getName(), opened.getComponent().getClassName());
        List<HomeworkRequest.CourseSet.CourseSubmitItem> courses =
                (List<HomeworkRequest.CourseSet.CourseSubmitItem>) opened.getSerializableExtra("unit_course_list");
        // Unit 2 has two lessons, but its song is left out, so only L1003 reaches the homework
        // setting screen.
        assertEquals(1, courses.size());
        assertEquals("L1003", courses.get(0).getCourseId());
    }

    @Test
    public void aBookOpenedBeforeShowsAtOnceFromTheKeptCatalog() throws Exception {
        BookCatalogActivity first = open("b301");
        RecyclerView firstRows = first.findViewById(R.id.rv_catalog);
        assertTrue(waitFor(() -> firstRows.getAdapter().getItemCount() == 6));
        // The first screen is destroyed so that the second open builds a new activity that has
        // only the kept catalog to show at first.
        controller.pause().stop().destroy();

        // Shown before any answer; the server then answers 304 and the rows stay.
        BookCatalogActivity again = open("b301");
        RecyclerView rows = again.findViewById(R.id.rv_catalog);
        // Checked straight after setup, before waitFor runs the looper, so these six rows can only
        // come from the catalog kept by the first visit.
        assertEquals(6, rows.getAdapter().getItemCount());
        // The loading indicator going away marks the server's reply as handled; the count is then
        // checked again to show that the 304 answer leaves the rows in place.
        assertTrue(waitFor(() -> again.findViewById(R.id.pb_loading).getVisibility() == android.view.View.GONE));
        assertEquals(6, rows.getAdapter().getItemCount());
    }
}
