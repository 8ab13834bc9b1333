/*
 * Drives the friend-application screen through the app's own navigation. Each test starts
 * FaqActivity, waits until the contact list is stored in ContactDao, opens ContactsActivity from
 * the header button, and opens NewFriendApplicationActivity from the list's first row.
 * ChatTestSupport holds the stub server and the activities it starts, and each test gets a fresh
 * one. The first test accepts an application the server already holds and checks both the server
 * and the row. The second test builds a second pending application from the other account, then
 * checks that a row view reused from an accepted application is reset for a pending one.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ChatRoutes;

/**
 * The friend applications the server holds, kept in the notifications database, opened from the
 * contact list's new-applications entry.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFriendApplicationActivityTest {

    /**
     * Created anew in setUp and finished in tearDown, so no activity or server state carries over
     * between tests.
     */
    private ChatTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new ChatTestSupport();
    }

    @After
    public void tearDown() {
        app.finish();
    }

    @Test
    public void listsAndAgreesToTheApplicationTheServerHolds() throws Exception {
        FaqActivity faq = app.start(FaqActivity.class, null);
        // Contacts arrive asynchronously; the later steps, and the deletion by position in the
        // second test, need them already stored.
        ChatTestSupport.waitFor(() -> !ContactDao.getInstance().getContactList().isEmpty());
        faq.ibtnHeaderRight.performClick();
        // startNext picks up the activity that the click on faq launched, so the click must come
        // first.
        ContactsActivity contacts = app.startNext(faq, ContactsActivity.class);
        // Position 0 is the new-applications entry, not a contact.
        contacts.lvContact.performItemClick(null, 0, 0);
        NewFriendApplicationActivity applications = app.startNext(contacts, NewFriendApplicationActivity.class);
        // Applications load asynchronously, so the adapter is empty until the server answers.
        ChatTestSupport.waitFor(() -> applications.lvNewApplication.getAdapter().getCount() > 0);

        // The adapter's items are compared with an application key string, so the row is found by
        // key rather than by position; -1 stays if none matches and the assertion below fails.
        int position = -1;
        for (int i = 0; i < applications.lvNewApplication.getAdapter().getCount(); i++) {
            if ("apply-20002".equals(applications.lvNewApplication.getAdapter().getItem(i))) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // A null convertView makes the adapter inflate a new row bound to that position; the same
        // view object is checked after the click.
        View row = applications.lvNewApplication.getAdapter().getView(position, null, applications.lvNewApplication);
        assertEquals("陈浩", ((TextView) row.findViewById(R.id.tv_item_new_application_name)).getText().toString());
        assertEquals("王老师您好，我是陈浩的爸爸", ((TextView) row.findViewById(R.id.tv_item_new_application_message)).getText().toString());

        // The click goes to the server; the row's texts are asserted only after the server reports
        // the friendship.
        row.findViewById(R.id.tv_item_new_application_accept).performClick();

        // User 10001 is the logged-in teacher and 20002 the applicant.
        ChatTestSupport.waitFor(() -> ChatRoutes.of(app.server).areFriends(10001, 20002));
        // After acceptance, the reject view shows the accepted label and the accept button is
        // hidden.
        assertEquals("已同意", ((TextView) row.findViewById(R.id.tv_item_new_application_reject)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_new_application_accept).getVisibility());
    }

    /** A row reused from an accepted application offers another pending one both buttons again. */
    @Test
    public void aRowReusedAfterAnAcceptanceOffersBothButtonsToTheNextApplication() throws Exception {
        FaqActivity faq = app.start(FaqActivity.class, null);
        ChatTestSupport.waitFor(() -> !ContactDao.getInstance().getContactList().isEmpty());
        faq.ibtnHeaderRight.performClick();
        ContactsActivity contacts = app.startNext(faq, ContactsActivity.class);
        // 赵明 is no friend any more, and asks again from his own login
        int zhao = -1;
        // Finds the list position of contact 10002; that index is what ContactsActivity expects in
        // the result below.
        for (int i = 0; i < contacts.contacts.size(); i++) {
            if (contacts.contacts.get(i).getId() == 10002) {
                zhao = i;
            }
        }
        // A result carrying a "position" extra makes ContactsActivity remove that friend; the wait
        // that follows confirms the server dropped the friendship.
        contacts.onActivityResult(0, 0, new Intent().putExtra("position", zhao));
        ChatTestSupport.waitFor(() -> !ChatRoutes.of(app.server).areFriends(10001, 10002));
        // Logs in as the removed friend, so the new application is sent from his account.
        MainScreenHost.nextScreen(MainScreenHost.typeAndLogin("zhaoming", "zhaoming123"));
        SearchFriendActivity search = app.start(SearchFriendActivity.class, null);
        search.etSearchNewFriend.setText("wanglin");
        search.btnHeaderRight.performClick();
        // Searching "wanglin" must return exactly one user, the teacher, before row 0 can be used.
        ChatTestSupport.waitFor(() -> search.lvSearchNewFriend.getAdapter().getCount() == 1);
        search.lvSearchNewFriend.getAdapter().getView(0, null, search.lvSearchNewFriend).findViewById(R.id.btn_search_friend_add).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The application is stored as from 10002 to 10001, the reverse of the friendship check
        // order.
        ChatTestSupport.waitFor(() -> ChatRoutes.of(app.server).findApplication(10002, 10001) != null);
        // Switches back to the teacher so the applications list shows the new request.
        MainScreenHost.nextScreen(MainScreenHost.typeAndLogin("wanglin", "wanglin123"));
        // Reuses the ContactsActivity opened earlier; its first row still opens the applications
        // screen.
        contacts.lvContact.performItemClick(null, 0, 0);
        NewFriendApplicationActivity applications = app.startNext(contacts, NewFriendApplicationActivity.class);
        // Two pending applications are expected: the one already held and the new one.
        ChatTestSupport.waitFor(() -> applications.lvNewApplication.getAdapter().getCount() == 2);

        ListAdapter adapter = applications.lvNewApplication.getAdapter();
        View row = adapter.getView(0, null, applications.lvNewApplication);
        row.findViewById(R.id.tv_item_new_application_accept).performClick();
        // Lets the click's pending work finish so the row holds its accepted state before it is
        // reused.
        ChatTestSupport.idle();
        // Passing row as convertView rebinds that same view to position 1, so the adapter must
        // restore the button and the reject text that the acceptance changed.
        adapter.getView(1, row, applications.lvNewApplication);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_new_application_accept).getVisibility());
        assertEquals(applications.getString(R.string.reject), ((TextView) row.findViewById(R.id.tv_item_new_application_reject)).getText().toString());
        // Binding back to position 0 shows the accepted label again, so the accepted state follows
        // the application, not the view.
        adapter.getView(0, row, applications.lvNewApplication);
        assertEquals("已同意", ((TextView) row.findViewById(R.id.tv_item_new_application_reject)).getText().toString());
    }
}
