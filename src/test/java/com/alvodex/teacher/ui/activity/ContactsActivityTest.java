/*
 * Drives the contact list along the path a teacher takes: ChatTestSupport logs in and starts the
 * main screen, then setUp starts the FAQ screen and waits until the contact store has been filled
 * from the server. It then taps the FAQ screen's header button and starts the screen that tap
 * opened as the ContactsActivity. Tests read the list, call onActivityResult directly with a row
 * position (result code 1 leads to the alias editor, 0 deletes), and check the outcome on the
 * server through ChatRoutes, in the contact store and in toasts. tearDown destroys every started
 * screen in reverse order and stops the server.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;
import com.alvodex.teacher.database.entity.Contact;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.ChatRoutes;
import stubserver.StubServer;

/** The contact list, opened from the conversation list as the teacher does. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * Keeps every screen started in a test, so that finish() in tearDown can destroy them all.
     */
    private ChatTestSupport app;
    private StubServer server;
    private ContactsActivity contacts;

    @Before
    public void setUp() throws Exception {
        app = new ChatTestSupport();
        server = app.server;
        FaqActivity faq = app.start(FaqActivity.class, null);
        // The header tap waits until contacts have arrived, so the contact screen has rows to
        // show. ChatTestSupport.waitFor fails the test after about five seconds.
        ChatTestSupport.waitFor(() -> !ContactDao.getInstance().getContactList().isEmpty());
        faq.ibtnHeaderRight.performClick();
        // startNext takes the intent the FAQ screen started last, so the header tap must have
        // started an activity for this to hold a real intent.
        contacts = app.startNext(faq, ContactsActivity.class);
    }

    @After
    public void tearDown() {
        app.finish();
    }

    /**
     * Does a linear search by contact id over the screen's own list. It returns -1 when the id is
     * absent, which deletesAContact uses to show that the row is gone.
     */
    private int positionOf(long id) {
        for (int i = 0; i < contacts.contacts.size(); i++) {
            if (contacts.contacts.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the row fresh from the adapter, with no convert view, so the text reflects the
     * adapter's current data rather than a row laid out earlier.
     */
    private String nameShownAt(int position) {
        View row = contacts.adapter.getView(position, null, contacts.lvContact);
        return ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString();
    }

    @Test
    public void listsTheServersContactsAndOpensAChatWithAFriend() {
        // The chat user comes from the login done in ChatTestSupport. The list is expected to open
        // with two special entries, NewApplication and CustomerService, ahead of the friends.
        assertEquals("teacher_10001", EMChatManager.getInstance().getCurrentUser());
        assertEquals("NewApplication", contacts.contacts.get(0).getType());
        assertEquals("CustomerService", contacts.contacts.get(1).getType());
        // Friend 20001 is found by id rather than by a fixed index, because its index depends on
        // how many entries come before it.
        int position = positionOf(20001);
        assertEquals("李小雨", nameShownAt(position));

        // A click with no view and id 0 is enough to reach the list's item handler. The chat
        // screen it starts must carry the friend's chat user id.
        contacts.lvContact.performItemClick(null, position, 0);
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user_20001", chat.getStringExtra("userId"));
    }

    @Test
    public void renamesAContactWithTheAliasTheEditorHandsBack() throws Exception {
        int position = positionOf(20001);
        // Result code 1 with a row position makes the list start ChangeAliasActivity for a result.
        // That intent is taken from the shadow instead of being launched.
        contacts.onActivityResult(0, 1, new Intent().putExtra("position", position));
        ShadowActivity.IntentForResult toEditor = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(ChangeAliasActivity.class.getName(), toEditor.intent.getComponent().getClassName());

        // The editor is really started with the list's intent, so its own confirm logic builds the
        // result.
        ChangeAliasActivity editor = app.start(ChangeAliasActivity.class, toEditor.intent);
        editor.etChangeAliasMessage.setText("小雨妈妈");
        editor.btnChangeAliasConfirm.performClick();
        ShadowActivity editorShadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between screens by itself, so receiveResult hands the
        // editor's result code and intent back to the list.
        shadowOf(contacts).receiveResult(toEditor.intent, editorShadow.getResultCode(), editorShadow.getResultIntent());

        // The new alias is checked on the server for teacher 10001 and friend 20001, before the
        // toast and the row text are checked.
        ChatTestSupport.waitFor(() -> "小雨妈妈".equals(ChatRoutes.of(server).aliasOf(10001, 20001)));
        ChatTestSupport.waitFor(() -> contacts.getString(R.string.change_alias_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小雨妈妈", nameShownAt(position));
    }

    @Test
    public void deletesAContact() throws Exception {
        // The size is taken before the delete so the wait can check that it drops by exactly one.
        int count = contacts.contacts.size();
        int position = positionOf(10002);
        contacts.onActivityResult(0, 0, new Intent().putExtra("position", position));

        ChatTestSupport.waitFor(() -> contacts.contacts.size() == count - 1);
        assertEquals(-1, positionOf(10002));
        assertFalse(ChatRoutes.of(server).areFriends(10001, 10002));
        assertEquals(contacts.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The deletion must also reach the local contact store, not only the screen's list and the
        // server.
        for (Contact contact : ContactDao.getInstance().getContactList()) {
            assertTrue(contact.getId() != 10002);
        }
    }
}
