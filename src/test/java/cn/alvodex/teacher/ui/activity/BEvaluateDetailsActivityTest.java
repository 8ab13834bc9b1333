/*
 * Exercises the after-class evaluation screen against a local server whose after-class routes
 * record uploaded objects and submitted evaluations. open starts the screen with the course, work
 * order, student and a flag saying whether comment videos are required. record drives one round
 * trip through the video recorder and feeds its result back to the screen. Tests pick medals,
 * record where needed, confirm the submit dialog, then inspect the JSON the server received for
 * the work order. The last test clears the login before recording and checks the failure icon
 * instead of an upload.
 */
package cn.alvodex.teacher.ui.activity;

import static apphost.AfterClassHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apphost.AfterClassHost;
import apphost.AppHost;
import apphost.Device;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AfterRoutes;
import stubserver.StubServer;

/** Evaluating a student after class: medals, three recorded comment videos uploaded to OSS. */
@RunWith(RobolectricTestRunner.class)
public class BEvaluateDetailsActivityTest {

    private StubServer server;
    /**
     * Exposes what the server received: uploaded objects keyed by storage path and evaluations
     * keyed by work order id.
     */
    private AfterRoutes stand;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        stand = AfterRoutes.of(server);
        AfterClassHost.login(server);
        Device.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BEvaluateDetailsActivity open(String courseId, long workOrderId, boolean needVideos) {
        Intent intent = new Intent().putExtra("course_id", courseId).putExtra("workOrderId", workOrderId)
                .putExtra("student_id", 20001L).putExtra("course_name", "Unit 3 My Family")
                .putExtra("need_video_evaluation", needVideos);
        return Robolectric.buildActivity(BEvaluateDetailsActivity.class, intent).setup().get();
    }

    /** Taps record, records in the recorder screen and hands its result back. */
    private void record(BEvaluateDetailsActivity activity) throws Exception {
        Thread.sleep(600); // the record button takes one tap per 500 ms
        activity.findViewById(R.id.ib_start_record).performClick();
        // The intent taken here both builds the recorder and is passed back with the recorder's
        // result, so the result matches the request the screen made.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        BRecorderVideoActivity recorder = Robolectric.buildActivity(BRecorderVideoActivity.class, started.intent).setup().get();
        // Two clicks on the same button are what leave the recorder finishing, which the assertion
        // after them checks.
        recorder.findViewById(R.id.btn_record).performClick();
        recorder.findViewById(R.id.btn_record).performClick();
        assertTrue(recorder.isFinishing());
        // Hands the recorder's result code and data back to the evaluation screen, because
        // separately built activities do not exchange results by themselves.
        shadowOf(activity).receiveResult(started.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    @Test
    public void recordedVideosAreUploadedAndTheMedalsReported() throws Exception {
        BEvaluateDetailsActivity activity = open("L-1001", 9001, true);
        RecyclerView medals = activity.findViewById(R.id.rv_medals);
        TextView student = activity.findViewById(R.id.tv_student_nick_name);
        // Both the four medals and the student's nickname come from the server, so the test waits
        // for both before clicking any row.
        assertTrue(await(() -> medals.getAdapter().getItemCount() == 4 && "小明".equals(student.getText().toString())));
        // The report below expects the first medal at level 2, matching two clicks on row 0, and
        // medal_creativity at 1, matching one click on row 3.
        medals.findViewHolderForAdapterPosition(0).itemView.performClick();
        medals.findViewHolderForAdapterPosition(0).itemView.performClick();
        medals.findViewHolderForAdapterPosition(3).itemView.performClick();

        for (int i = 0; i < 3; i++) {
            record(activity);
        }
        // Each recording is uploaded as soon as it returns, so three objects exist before submit.
        // The key checked is built from 10001, work order 9001 and index 1, and the third video's
        // URL below ends in _3.
        assertTrue(await(() -> stand.objects.size() == 3));
        assertNotNull(stand.objects.get("evaluationTest/10001_9001_1.mp4"));
        activity.findViewById(R.id.btn_submit).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        // The evaluation is sent only after the dialog's confirm button, so the wait follows that
        // click.
        assertTrue(await(() -> stand.evaluations.containsKey(9001L)));
        JsonObject evaluation = stand.evaluations.get(9001L);
        assertEquals(1, evaluation.get("medal_creativity").getAsInt());
        JsonObject medal = evaluation.getAsJsonArray("medals").get(0).getAsJsonObject();
        assertEquals("专注之星", medal.get("name").getAsString());
        assertEquals("2", medal.get("level").getAsString());
        // The stored URL is the server's base URL, the after-oss prefix and the object's path, so
        // the field points to where the upload was put.
        assertEquals(server.baseUrl() + "after-oss/evaluationTest/10001_9001_3.mp4",
                evaluation.get("comment_video_3").getAsString());
    }

    @Test
    public void withoutVideosTheMedalsAreReportedAtOnce() throws Exception {
        BEvaluateDetailsActivity activity = open("L-1002", 9002, false);
        RecyclerView medals = activity.findViewById(R.id.rv_medals);
        assertTrue(await(() -> medals.getAdapter().getItemCount() == 4));
        medals.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        assertTrue(await(() -> stand.evaluations.containsKey(9002L)));
        JsonObject evaluation = stand.evaluations.get(9002L);
        assertEquals("进步之星", evaluation.getAsJsonArray("medals").get(0).getAsJsonObject().get("name").getAsString());
        // Without videos, the comment video fields are still sent, each as an empty string.
        assertEquals("", evaluation.get("comment_video_1").getAsString());
        // With no video pending, the screen closes once the evaluation is submitted.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUploadTheStandInRefusesIsMarkedFailed() throws Exception {
        BEvaluateDetailsActivity activity = open("L-1001", 9001, true);
        CustomApplication.clearLoginInfo(); // no policy for a teacher who is not logged in
        record(activity);
        View state = activity.findViewById(R.id.iv_state_01);
        // The first video's state view is checked by the drawable resource its background was
        // created from. The background may be null until the upload attempt ends, hence the null
        // check.
        assertTrue(await(() -> state.getBackground() != null
                && shadowOf(state.getBackground()).getCreatedFromResId() == R.drawable.evaluation_upload_failed));
        // The failed attempt left nothing in storage.
        assertTrue(stand.objects.isEmpty());
    }
}
