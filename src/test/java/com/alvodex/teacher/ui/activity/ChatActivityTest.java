package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.alvodex.teacher.CustomApplication;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
        ChatTestSupport.idle();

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

    @Test
    public void sendsAPictureFromTheGalleryThatOpensInFull() throws Exception {
        File picture = new File(CustomApplication.getAppContext().getCacheDir(), "class-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatActivity chat = app.start(ChatActivity.class, new Intent().putExtra("userId", "user_20001").putExtra("chatType", 1));

        chat.btnMore.performClick();
        ChatTestSupport.idle();
        assertEquals(View.VISIBLE, chat.llMore.getVisibility());
        chat.btnPicture.performClick();
        ChatTestSupport.idle();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        EMMessage sent = EMChatManager.getInstance().getConversation("user_20001").getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        View row = chat.lvChat.getAdapter().getView(0, null, chat.lvChat);
        row.findViewById(R.id.iv_chat_image).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), full.getComponent().getClassName());

        ShowBigImageActivity big = app.start(ShowBigImageActivity.class, full);
        assertNotNull(big.image.getDrawable());
        assertEquals(64, big.image.getDrawable().getIntrinsicWidth());
    }
}
