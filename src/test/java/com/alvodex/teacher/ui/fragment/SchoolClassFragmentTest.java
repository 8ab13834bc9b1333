/*
 * Does what the main screen normally does before the online class list can work. It logs in,
 * stores the live service identifier and signature under the user's keys, runs
 * MainPresenter.initialize and waits for the live SDK to report a login. Only then is
 * SchoolClassFragment shown in OcrFragmentHostActivity, and the test waits for its list. The tests
 * check the two coming classes, entering the started one through the permission request into
 * SchoolClassActivity with its room and reading material, and the refusal for a class seven
 * minutes away.
 */
package com.alvodex.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import apphost.AppHost;
import apphost.Device;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.TestSession;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.ui.presenter.MainPresenter;
import cn.selvonia.commons.tools.PreferenceU;

import com.alvodex.teacher.model.ReadingMaterial;
import com.alvodex.teacher.model.RoomInfo;
import com.alvodex.teacher.ui.activity.SchoolClassActivity;
import com.alvodex.teacher.ui.activity.TabsHost;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The online (two-teacher) class list of the seed's teacher wanglin, and entering a class from it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolClassFragmentTest {

    private StubServer server;
    /**
     * Kept so that tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<OcrFragmentHostActivity> host;
    private SchoolClassFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        TestSession.logIn("wanglin", "wanglin123");
        // As the login screen leaves it and the main screen signs in to the live service.
        LoginResult login = CustomApplication.getInstance().getLoginUser();
        // Both values are stored under keys that begin with the current user's key, so they belong
        // to this account.
        PreferenceU.getInstance(RuntimeEnvironment.getApplication()).saveString(CustomApplication.getUserKey() + MainPresenter.KEY_IDENTIFIER, login.getQcloud_identifier());
        PreferenceU.getInstance(RuntimeEnvironment.getApplication()).saveString(CustomApplication.getUserKey() + MainPresenter.KEY_SIGN, login.getQcloud_sign());
        // Runs the presenter's start-up on the application context; the wait below shows that it
        // leads to a live SDK login.
        new MainPresenter(RuntimeEnvironment.getApplication()).initialize();
        // The live login completes asynchronously, and the fragment is shown only once it has.
        TabsHost.waitFor(() -> ILiveLoginManager.getInstance().isLogin());
        host = Robolectric.buildActivity(OcrFragmentHostActivity.class).setup();
        fragment = new SchoolClassFragment();
        host.get().show(fragment);
        // The online classes load after the fragment shows, so the tests wait for the first row.
        TabsHost.waitFor(() -> fragment.masterAdapter.getCount() > 0);
    }

    @After
    public void tearDown() {
        // The host goes through pause and stop before destroy, in the order a real screen would.
        host.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void listsTheTeachersComingOnlineClassesAndOpensAStartedOne() {
        assertEquals(2, fragment.masterAdapter.getCount());
        assertEquals("online-101", fragment.masterAdapter.getItem(0).getClassId());
        assertEquals("online-102", fragment.masterAdapter.getItem(1).getClassId());

        // the first tap asks for camera and microphone, the user allows, the second tap enters
        TabsHost.tapRow(fragment.getView(), 0);
        // Answers the permission request raised on the host activity by the first tap.
        TabsHost.waitFor(() -> Device.answer(host.get()));
        TabsHost.tapRow(fragment.getView(), 0);
        // The classroom starts after asynchronous work, so the test peeks, which does not consume
        // the intent, until one is there, and only then takes it.
        TabsHost.waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SchoolClassActivity.class.getName(), opened.getComponent().getClassName());
        // room_info is a serialized RoomInfo that carries the group id, room id, student id and
        // nickname.
        RoomInfo room = (RoomInfo) opened.getSerializableExtra("room_info");
        assertEquals("grp-online-101", room.getGroupId());
        assertEquals(50101, room.getRoomId());
        assertEquals("20001", room.getStudentId());
        assertEquals("Lily", room.getStudentNickname());
        // the class's reading material, as the course's classroom content gives it
        ReadingMaterial material = (ReadingMaterial) opened.getSerializableExtra("tq_problems");
        // The reading material must be present before its passage is read.
        assertNotNull(material);
        assertEquals("Spring is coming.", material.getPassage().get(0));
    }

    @Test
    public void aClassStartingInSevenMinutesIsNotEnteredYet() {
        // Row 1 is online-102, which starts in seven minutes, outside the five-minute window.
        TabsHost.tapRow(fragment.getView(), 1);
        TabsHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("课程还未开始，请在开课前5分钟进入教室", ShadowToast.getTextOfLatestToast());
        // The 300 ms pause lets any screen started late reach the null check below.
        TabsHost.settle(300);
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}
