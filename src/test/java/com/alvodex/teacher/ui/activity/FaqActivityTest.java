/*
 * Checks the conversation list: it starts empty, a message that comes in is listed under its
 * sender, and tapping the row opens the chat. ChatTestSupport sets up the app before each test,
 * starts FaqActivity and is finished afterwards. The test waits for the contact to load, delivers
 * one message, waits for the empty tip to go, then reads and clicks row 0.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversation list. */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    /**
     * Starts the screens and the chat side for each test; finish() ends them in tearDown.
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
    public void aMessageArrivingWhileTheMainScreenRunsIsListedUnderItsContactsNameAndOpensTheChat() throws Exception {
        FaqActivity activity = app.start(FaqActivity.class, null);
        // The contact must be loaded before the message, so the row can show the contact's name
        // rather than the user id.
        ChatTestSupport.waitFor(() -> ContactDao.getInstance().getContact("user_20001") != null);
        assertEquals(View.VISIBLE, activity.ivNoConversationTip.getVisibility());

        EMChatManager.deliverIncomingMessage("user_20001", "王老师，作业收到了吗？");
        // The empty-list tip goes away once a conversation exists, which shows the new message was
        // taken in.
        ChatTestSupport.waitFor(() -> activity.ivNoConversationTip.getVisibility() == View.GONE);

        assertEquals(1, activity.lvFaq.getAdapter().getCount());
        // A null convertView makes the adapter build a new row, which can be read without being
        // attached to the list.
        View row = activity.lvFaq.getAdapter().getView(0, null, activity.lvFaq);
        assertEquals("李小雨", ((TextView) row.findViewById(R.id.tv_conversation_name)).getText().toString());
        assertEquals("王老师，作业收到了吗？", ((TextView) row.findViewById(R.id.tv_conversation_message)).getText().toString());

        activity.lvFaq.performItemClick(row, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user_20001", opened.getStringExtra("userId"));
        // Type 1 is what the list passes for this chat; the default of 0 makes a missing extra
        // fail.
        assertEquals(1, opened.getIntExtra("chatType", 0));
    }
}
