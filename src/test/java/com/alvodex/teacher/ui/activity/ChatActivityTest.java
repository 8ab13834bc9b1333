/*
 * Tests ChatActivity and the screens around it; ChatTestSupport opens the activities and is
 * finished in tearDown, and EMChatManager conversations are read back to check what was sent. One
 * test walks from FaqActivity through ContactsActivity into a chat. It checks the sent text on the
 * chat and on the conversation list, then the reply that arrives after a second of looper time.
 * The others send two images, whose picks are answered by Device.answer, and a video whose
 * recorder result is handed back to the chat by the test. Rows are checked by asking the list's
 * adapter for a view instead of laying out the list.
 */
package com.alvodex.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apphost.Device;

import com.alvodex.teacher.R;
import com.alvodex.teacher.database.dao.ContactDao;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** A chat with a friend, opened from the contact list: texts, pictures and a video. */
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
        // Builds the row straight from the adapter with no view to reuse, so it works even though
        // the list was never laid out.
        View row = chat.lvChat.getAdapter().getView(position, null, chat.lvChat);
        return ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString();
    }

    /** Taps the view (the screen takes one tap per frame). */
    private static void tap(View view) {
        view.performClick();
        ChatTestSupport.idle();
    }

    @Test
    public void sendsAndReceivesTextMessages() throws Exception {
        FaqActivity faq = app.start(FaqActivity.class, null);
        // The contact list fills in the background; the contact must exist before its position is
        // looked up below.
        ChatTestSupport.waitFor(() -> ContactDao.getInstance().getContact("user_20001") != null);
        faq.ibtnHeaderRight.performClick();
        ContactsActivity contacts = app.startNext(faq, ContactsActivity.class);
        // indexOf matches by equals and gives -1 when the list holds no such contact, in which
        // case the click below would hit no real row.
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
        // The input box is emptied once the message is sent.
        assertEquals("", chat.etSendMessage.getText().toString());
        assertEquals(1, chat.lvChat.getAdapter().getCount());
        assertEquals("明天的作业是第三单元", textShownAt(chat, 0));
        View latest = faq.lvFaq.getAdapter().getView(0, null, faq.lvFaq); // the conversation list behind
        assertEquals("明天的作业是第三单元", ((TextView) latest.findViewById(R.id.tv_conversation_message)).getText().toString());

        // the friend, played by the chat stand-in, answers a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The reply adds a second row; view type 1 marks the sent row and 0 the received one.
        assertEquals(2, chat.lvChat.getAdapter().getCount());
        assertEquals(1, chat.lvChat.getAdapter().getItemViewType(0));
        assertEquals(0, chat.lvChat.getAdapter().getItemViewType(1));
        assertEquals("收到：明天的作业是第三单元", textShownAt(chat, 1));
        // With the chat open, the incoming reply is counted as read.
        assertEquals(0, conversation.getUnreadMsgCount());
    }

    @Test
    public void sendsPicturesFromTheGalleryAndTheCameraThatOpenInFull() throws Exception {
        ChatActivity chat = app.start(ChatActivity.class, new Intent().putExtra("userId", "user_20001").putExtra("chatType", 1));
        EMConversation conversation = EMChatManager.getInstance().getConversation("user_20001");

        // The more panel must be open before a picture button is tapped, so it is opened again
        // before the camera.
        tap(chat.btnMore);
        assertEquals(View.VISIBLE, chat.llMore.getVisibility());
        tap(chat.btnPicture);
        assertTrue(Device.answer(chat));
        tap(chat.btnMore);
        tap(chat.btnTakePicture);
        assertTrue(Device.answer(chat));

        // One image message per source, kept in the order they were sent.
        assertEquals(2, chat.lvChat.getAdapter().getCount());
        assertEquals(EMMessage.Type.IMAGE, conversation.getAllMessages().get(0).getType());
        assertEquals(EMMessage.Type.IMAGE, conversation.getAllMessages().get(1).getType());
        View row = chat.lvChat.getAdapter().getView(0, null, chat.lvChat);
        row.findViewById(R.id.iv_chat_image).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), full.getComponent().getClassName());
        ShowBigImageActivity big = app.start(ShowBigImageActivity.class, full);
        // Only the first message's picture, from the gallery, is expected to be 200 pixels wide.
        assertEquals(200, big.image.getDrawable().getIntrinsicWidth()); // the gallery's picture
    }

    @Test
    public void sendsAVideoRecordedWithTheCamera() throws Exception {
        ChatActivity chat = app.start(ChatActivity.class, new Intent().putExtra("userId", "user_20001").putExtra("chatType", 1));
        tap(chat.btnMore);
        tap(chat.btnVideo);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        // The recorder runs as its own activity, built from the intent the chat started for a
        // result.
        RecorderVideoActivity recorder = app.start(RecorderVideoActivity.class, started.intent);

        recorder.findViewById(R.id.recorder_start).performClick();
        recorder.findViewById(R.id.recorder_stop).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatTestSupport.idle();
        assertTrue(recorder.isFinishing());
        // The two activities are not linked, so the recorder's result code and intent are handed
        // back to the chat here.
        shadowOf(chat).receiveResult(started.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

        EMMessage sent = EMChatManager.getInstance().getConversation("user_20001").getLastMessage();
        assertEquals(EMMessage.Type.VIDEO, sent.getType());
        // The message must point at the file the recorder wrote, and that file must not be empty.
        assertEquals(recorder.videoPath, ((VideoMessageBody) sent.getBody()).getLocalUrl());
        assertTrue(new File(recorder.videoPath).length() > 0);
        assertEquals(1, chat.lvChat.getAdapter().getCount());
    }
}
