/*
 * Drives AuthenticationInfoActivity end to end against a StubServer that each test starts, with
 * zhaoming logged in and the upload service bound before every test. The submit test writes the
 * certificate file, enters the school and taps the header's right button. It then reads back what
 * the server recorded: the authentication record for teacher 10002, and the stored object whose
 * key comes from that record's image path. A second test checks that the license screen shows the
 * bundled agreement text.
 */
package com.alvodex.teacher.ui.activity;

import static apphost.ProfileHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apphost.AppHost;
import apphost.ProfileHost;

import com.alvodex.teacher.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AfterRoutes;
import stubserver.ProfileRoutes;
import stubserver.StubServer;

/** The teacher's authentication: the certificate photo uploaded, then submitted with the school. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationInfoActivityTest {

    /** A one-pixel PNG, the certificate photo. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNQSFgAAAHEASFiX4r9AAAAAElFTkSuQmCC";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // The record checked later is looked up under teacher id 10002, which is the id this login
        // must give for the assertions to hold.
        ProfileHost.login("zhaoming", "zhaoming123");
        ProfileHost.bindUploadService();
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }

    @Test
    public void thePhotoIsUploadedAndTheAuthenticationSubmittedForReview() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.png");
        // The screen takes the photo path and the book id from these extras; the 12 given here
        // must come back as the record's book_id.
        Intent intent = new Intent().putExtra("filePath", photo.getPath()).putExtra("bookID", 12L);
        AuthenticationInfoActivity activity = Robolectric.buildActivity(AuthenticationInfoActivity.class, intent).setup().get();
        // The photo comes after the screen has tried to show it: decoding a file into an ImageView
        // needs java.io opened to Robolectric on JDK 17, which this build's test JVM does not do.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode(PHOTO));
        }
        ((EditText) activity.findViewById(R.id.et_authentication_school)).setText("北京市第二实验小学");
        activity.findViewById(R.id.btn_header_right).performClick();

        // The activity finishing marks the end of the submit round trip; the test fails here if
        // await reports false.
        assertTrue(await(activity::isFinishing));
        JsonObject record = ProfileRoutes.of(server).authenticationOf("10002");
        assertEquals(1, record.get("status").getAsInt());
        assertEquals("北京市第二实验小学", record.get("school").getAsString());
        assertEquals(12L, record.get("book_id").getAsLong());
        // The image path is baseUrl + "after-oss/" + key, so cutting off that prefix leaves the
        // key the upload was stored under; for a path of baseUrl + "after-oss/a.png" this gives
        // a.png.
        String key = record.get("img_path").getAsString().substring((server.baseUrl() + "after-oss/").length());
        // The key must be present among the objects the server holds, which shows that the upload
        // happened before the submit.
        assertTrue(AfterRoutes.of(server).objects.containsKey(key));
        assertEquals("认证资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLicenseShowsTheAgreementThatShipsWithTheApp() {
        AuthenticationLicenseActivity activity = Robolectric.buildActivity(AuthenticationLicenseActivity.class).setup().get();
        String license = ((TextView) activity.findViewById(R.id.tv_authentication_license)).getText().toString();
        // Only the opening heading is checked, so the body of the agreement can change without
        // breaking this test.
        assertTrue(license.startsWith("教师认证协议"));
    }
}
