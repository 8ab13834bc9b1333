/*
 * Exercises SearchFriendActivity through ChatTestSupport, reaching it the way a user would. setUp
 * starts FaqActivity and waits until the contact database has entries. It then taps its header
 * button to open ContactsActivity, and that screen's header button to open the search screen.
 * searchFor types a key and taps the search button. requestFriend renders a result row, taps its
 * add button, types the reason into the latest AlertDialog and confirms it. Outcomes are checked
 * in the list adapter, in toasts, and in the friend applications ChatRoutes recorded on the
 * server.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ChatRoutes;
import stubserver.StubServer;

/** Finding users and sending them friend requests, from the contact list's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    private ChatTestSupport app;
    private StubServer server;
    private SearchFriendActivity search;

    @Before
    public void setUp() throws Exception {
        // ChatTestSupport owns the server and the activities it starts; tearDown's app.finish()
        // ends them.
        app = new ChatTestSupport();
        server = app.server;
        FaqActivity faq = app.start(FaqActivity.class, null);
        // The contacts screen is opened only after contacts have been stored locally.
        ChatTestSupport.waitFor(() -> !ContactDao.getInstance().getContactList().isEmpty());
        faq.ibtnHeaderRight.performClick();
        ContactsActivity contacts = app.startNext(faq, ContactsActivity.class);
        // Checks the add-friend button is shown before clicking it.
        assertEquals(View.VISIBLE, contacts.ibtnHeaderRight.getVisibility());
        contacts.ibtnHeaderRight.performClick();
        search = app.startNext(contacts, SearchFriendActivity.class);
    }

    @After
    public void tearDown() {
        app.finish();
    }

    private void searchFor(String key) throws InterruptedException {
        search.etSearchNewFriend.setText(key);
        search.btnHeaderRight.performClick();
    }

    /** Presses the row's add button and sends the request with the reason. */
    private void requestFriend(int position, String reason) {
        // getView with a null convertView inflates a new row bound to that item. Clicking its
        // button acts on the item without laying out the list.
        View row = search.lvSearchNewFriend.getAdapter().getView(position, null, search.lvSearchNewFriend);
        row.findViewById(R.id.btn_search_friend_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's custom view is the reason field.
        EditText etReason = (EditText) shadowOf(dialog).getView();
        etReason.setText(reason);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the request and its response toast can go through.
        ChatTestSupport.idle();
    }

    @Test
    public void findsAUserAndSendsAFriendRequest() throws Exception {
        searchFor("刘");
        ChatTestSupport.waitFor(() -> search.lvSearchNewFriend.getAdapter().getCount() == 2);
        // The result text states the count found, two here.
        assertEquals("搜索到2位用户", search.tvSearchResult.getText().toString());

        requestFriend(0, "我是王老师");

        ChatTestSupport.waitFor(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The first result of this search is user 20003, and the request goes from teacher 10001.
        ChatRoutes.Application application = ChatRoutes.of(server).findApplication(10001, 20003);
        assertNotNull(application);
        assertEquals("我是王老师", application.message);
    }

    @Test
    public void aSearchThatFindsNobodyClearsTheCount() throws Exception {
        searchFor("刘");
        ChatTestSupport.waitFor(() -> search.lvSearchNewFriend.getAdapter().getCount() == 2);

        // Without this pause the second search would be taken as a double tap and ignored.
        Thread.sleep(500); // a second tap within half a second counts as the first one's double
        searchFor("nobody");

        ChatTestSupport.waitFor(() -> search.ivNoResult.getVisibility() == View.VISIBLE);
        assertEquals(0, search.lvSearchNewFriend.getAdapter().getCount());
        assertEquals(View.GONE, search.tvSearchResult.getVisibility());
    }

    @Test
    public void aSecondRequestToTheSameUserIsRefused() throws Exception {
        searchFor("liuchen");
        ChatTestSupport.waitFor(() -> search.lvSearchNewFriend.getAdapter().getCount() == 1);
        requestFriend(0, "你好");
        ChatTestSupport.waitFor(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The same user a second time: the server refuses, and the refusal comes back as a toast.
        requestFriend(0, "你好");

        ChatTestSupport.waitFor(() -> "已发送过好友申请，请等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptySearchSendsNothingAndKeepsTheList() throws Exception {
        searchFor("刘");
        ChatTestSupport.waitFor(() -> search.lvSearchNewFriend.getAdapter().getCount() == 2);
        // Cleared so that any toast from the empty search would show up in the assertion.
        ShadowToast.reset();

        searchFor("");
        // Gives a search that should not happen time to run and return before the checks.
        Thread.sleep(300);
        ChatTestSupport.idle();

        assertEquals(2, search.lvSearchNewFriend.getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());
        // An empty key changes neither the list nor the no-result image.
        assertEquals(View.GONE, search.ivNoResult.getVisibility());
    }

    @Test
    public void aReasonOver32CharactersIsNotSent() throws Exception {
        searchFor("liuchen");
        ChatTestSupport.waitFor(() -> search.lvSearchNewFriend.getAdapter().getCount() == 1);

        // 33 characters, one more than 32, so the activity asks for new input and sends nothing.
        requestFriend(0, "012345678901234567890123456789012");

        assertEquals(search.getString(R.string.reinput), ShadowToast.getTextOfLatestToast());
        // 20004 is the user found by "liuchen". No application to that user was recorded.
        assertNull(ChatRoutes.of(server).findApplication(10001, 20004));
    }
}
