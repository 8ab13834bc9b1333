package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat with a friend, opened from the contact list. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ChatTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new ChatTestSupport();
    }

    @After
    public void tearDown() {
        app.finish();
    }

    private String textShownAt(ChatActivity chat, int position) {
        View row = chat.lvChat.getAdapter().getView(position, null, chat.lvChat);
        return ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString();
    }

    @Test
    public void sendsAndReceivesTextMessages() throws Exception {
        FaqActivity faq = app.start(FaqActivity.class, null);
        ChatTestSupport.waitFor(() -> ContactDao.getInstance().getContact("user_20001") != null);
        faq.ibtnHeaderRight.performClick();
        ContactsActivity contacts = app.startNext(faq, ContactsActivity.class);
        int position = contacts.contacts.indexOf(ContactDao.getInstance().getContact("user_20001"));
        contacts.lvContact.performItemClick(null, position, 0);
        ChatActivity chat = app.startNext(contacts, ChatActivity.class);
        assertEquals("李小雨", chat.tvHeaderTitle.getText().toString());

        chat.etSendMessage.setText("明天的作业是第三单元");
        assertEquals(View.VISIBLE, chat.btnSend.getVisibility());
        chat.btnSend.performClick();

        EMConversation conversation = EMChatManager.getInstance().getConversation("user_20001");
        EMMessage sent = conversation.getLastMessage();
        assertEquals(EMMessage.Direct.SEND, sent.direct);
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        assertEquals("明天的作业是第三单元", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals("", chat.etSendMessage.getText().toString());
        assertEquals(1, chat.lvChat.getAdapter().getCount());
        assertEquals("明天的作业是第三单元", textShownAt(chat, 0));

        EMChatManager.deliverIncomingMessage("user_20001", "好的，谢谢王老师");
        ChatTestSupport.idle();

        assertEquals(2, chat.lvChat.getAdapter().getCount());
        assertEquals(1, chat.lvChat.getAdapter().getItemViewType(0));
        assertEquals(0, chat.lvChat.getAdapter().getItemViewType(1));
        assertEquals("好的，谢谢王老师", textShownAt(chat, 1));
        assertEquals(0, conversation.getUnreadMsgCount());
    }
}
