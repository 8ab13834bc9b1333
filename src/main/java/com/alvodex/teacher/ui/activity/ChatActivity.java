/*
 * readArguments sets the chat partner, and initViews opens that conversation and its adapter
 * before anything else uses them. onResumeHook and onPause register and unregister the SDK
 * listener, so incoming messages refresh the list only while the screen is in front. Every
 * outgoing message goes through send(), which addresses it and, on success, refreshes the list and
 * posts BackgroundRefreshEvent. Photos and picked pictures are first written as files into the
 * SDK's image folder, and recorded videos are resolved to a path with a thumbnail, before sending.
 */
package com.alvodex.teacher.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;

import com.alvodex.teacher.R;
import com.alvodex.teacher.adapter.ChatMessageAdapter;
import com.alvodex.teacher.event.BackgroundRefreshEvent;
import com.alvodex.teacher.tools.PasteEditText;
import com.alvodex.teacher.tools.UserDisplay;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A chat with one user (extra "userId", the user's chat name; "chatType" 1 is a one-to-one chat):
 * the conversation's messages, kept up to date while the screen is in front, and a bar to send
 * text, a photo, a picture from the gallery or a recorded video.
 */
public class ChatActivity extends BaseActivity implements EMEventListener {

    /**
     * These codes tell the camera, gallery and video-recorder results apart in onActivityResult;
     * they only need to be distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 18;
    private static final int REQUEST_CODE_LOCAL = 19;
    private static final int REQUEST_CODE_VIDEO = 23;

    /**
     * This class never assigns these view fields; initViews and every listener use them as already
     * set.
     */
    ImageButton ivTitleBtnLeft;
    TextView tvHeaderLeft;
    TextView tvHeaderTitle;
    Button btnSetModeVoice;
    Button btnSetModeKeyboard;
    LinearLayout btnPressToSpeak;
    PasteEditText etSendMessage;
    ImageView ivEmoticonsNormal;
    ImageView ivEmoticonsChecked;
    RelativeLayout rlEditText;
    Button btnMore;
    Button btnSend;
    ViewPager vPager;
    LinearLayout llFaceContainer;
    ImageView btnTakePicture;
    ImageView btnPicture;
    ImageView btnLocation;
    ImageView btnVideo;
    ImageView btnFile;
    ImageView btnVoiceCall;
    ImageView btnVideoCall;
    LinearLayout llBtnContainer;
    LinearLayout llMore;
    LinearLayout llBarBottom;
    ProgressBar pbLoadMore;
    ListView lvChat;
    ImageView ivMic;
    TextView tvRecordingHint;
    RelativeLayout rlRecordingContainer;

    /**
     * The same chat name is the conversation key, the receipt of each sent message and the sender
     * that onEvent matches.
     */
    private String toChatUsername;
    private int chatType;
    /**
     * Both are created in initViews, so refreshMessages, called from resume, events and send
     * callbacks, relies on initViews having run first.
     */
    private EMConversation conversation;
    private ChatMessageAdapter adapter;

    @Override
    public void readArguments(Bundle extras) {
        // Without extras both fields keep their Java defaults (null and 0), not the 1 used when
        // only chatType is absent.
        if (extras == null) {
            return;
        }
        toChatUsername = extras.getString("userId");
        chatType = extras.getInt("chatType", 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_chat;
    }

    @Override
    protected void initViews() {
        tvHeaderLeft.setVisibility(View.GONE);
        tvHeaderTitle.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(UserDisplay.getDisplayNameById(toChatUsername));
        pbLoadMore.setVisibility(View.GONE);
        rlRecordingContainer.setVisibility(View.GONE);
        llMore.setVisibility(View.GONE);

        // Marking everything read on open, and again on each refresh, keeps this conversation's
        // unread count at zero while it is shown.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        adapter = new ChatMessageAdapter(context, conversation);
        lvChat.setAdapter(adapter);
        // Selecting count − 1 scrolls to the newest message; with 12 messages, index 11 is
        // selected.
        lvChat.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void bindListeners() {
        // The send button takes the more button's place while there is text to send.
        etSendMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text such as spaces still counts as text here; the send click trims before
                // deciding to send.
                boolean hasText = !TextUtils.isEmpty(s);
                btnSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
                btnMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focusing the input closes the more panel, so the panel and the keyboard do not show
        // together.
        etSendMessage.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                llMore.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResumeHook() {
        // refreshMessages runs on every resume to catch up on messages that arrived while the
        // listener was unregistered.
        EMChatManager.getInstance().registerEventListener(this);
        refreshMessages();
    }

    @Override
    protected void onPause() {
        // This pairs with the registration in onResumeHook, so each resume adds the listener once.
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    /**
     * The clicks bound in ChatActivity_ViewBinding.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_header_back) {
            hideSoftKeyboard();
            finish();
        } else if (id == R.id.btn_send) {
            // The text is sent as typed; only all-blank input such as "   " is dropped.
            String text = etSendMessage.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                sendText(text);
            }
        } else if (id == R.id.btn_set_mode_voice) {
            // Voice mode hides the text row and shows the press-to-speak bar. Keyboard mode
            // reverses each change and requests focus, and the focus listener then closes the more
            // panel.
            hideSoftKeyboard();
            rlEditText.setVisibility(View.GONE);
            btnSetModeVoice.setVisibility(View.GONE);
            btnSetModeKeyboard.setVisibility(View.VISIBLE);
            btnPressToSpeak.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.GONE);
        } else if (id == R.id.btn_set_mode_keyboard) {
            rlEditText.setVisibility(View.VISIBLE);
            btnSetModeKeyboard.setVisibility(View.GONE);
            btnSetModeVoice.setVisibility(View.VISIBLE);
            btnPressToSpeak.setVisibility(View.GONE);
            etSendMessage.requestFocus();
        } else if (id == R.id.btn_more) {
            hideSoftKeyboard();
            // Toggles the panel: visible becomes gone, and any other state becomes visible.
            llMore.setVisibility(llMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_take_picture) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
        } else if (id == R.id.btn_picture) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_LOCAL);
        } else if (id == R.id.btn_video) {
            // onActivityResult reads the recorded video from this screen's "uri" extra.
            startActivityForResult(new Intent(context, RecorderVideoActivity.class), REQUEST_CODE_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, returns here and leaves the more panel open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        llMore.setVisibility(View.GONE);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Without an output file the camera hands back its picture in the "data" extra.
            Bitmap photo = data.getParcelableExtra("data");
            // The name is the current time in milliseconds plus .jpg, inside the SDK's image
            // folder.
            File file = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
            // Nothing is sent when the camera returned no bitmap or the JPEG could not be written.
            if (photo != null && saveBitmap(photo, file)) {
                sendPicture(file);
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
            // The picture is copied because the image body takes a File, not a content uri.
            File file = copyToChatFolder(data.getData(), PathUtil.getInstance().getImagePath(), ".jpg");
            if (file != null) {
                sendPicture(file);
            }
        } else if (requestCode == REQUEST_CODE_VIDEO) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                sendVideo(uri);
            }
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only new messages of this conversation concern this screen; they are read here.
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage
                && event.getData() instanceof EMMessage
                && TextUtils.equals(((EMMessage) event.getData()).getFrom(), toChatUsername)) {
            // The refresh is posted so the adapter and list are touched on the UI thread,
            // whichever thread delivers the event.
            runOnUiThread(this::refreshMessages);
        }
    }

    private void refreshMessages() {
        // Marks read, reloads the adapter and scrolls to the end; resume, matching incoming
        // messages and each successful send all share this.
        conversation.markAllMessagesAsRead();
        adapter.refresh();
        lvChat.setSelection(adapter.getCount() - 1);
    }

    private void sendText(String text) {
        // The box is cleared once the message is handed to send(), not after the server confirms
        // it, so a failed text is not kept in the box.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        send(message);
        etSendMessage.setText("");
    }

    private void sendPicture(File file) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(file));
        send(message);
    }

    /**
     * Sends the recorded video at the media store's uri, with a thumbnail made from it.
     */
    private void sendVideo(Uri uri) {
        String path = null;
        int seconds = 0;
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // try-with-resources accepts a null cursor, and the null check covers a query that gives
        // none.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
                // DURATION is in milliseconds; for example, 95400 becomes 95 seconds by integer
                // division.
                seconds = (int) (cursor.getLong(1) / 1000);
            }
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
        // A file: uri that the media store did not resolve still yields its path directly.
        if (path == null && "file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        // When no existing file is found, the user gets a toast and nothing is sent.
        if (path == null || !new File(path).isFile()) {
            showToast(getString(R.string.chat_video_missing));
            return;
        }
        File video = new File(path);
        String thumbPath = null;
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // The thumbnail file is "th" plus the video's name plus .jpg in the video folder; for
        // example, clip.mp4 gives thclip.mp4.jpg.
        File thumbFile = new File(PathUtil.getInstance().getVideoPath(), "th" + video.getName() + ".jpg");
        // If no thumbnail can be made or saved, the video still goes out, with a null thumbnail
        // path.
        if (thumb != null && saveBitmap(thumb, thumbFile)) {
            thumbPath = thumbFile.getAbsolutePath();
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
        // The length is the file's size in bytes when it is sent.
        message.addBody(new VideoMessageBody(video, thumbPath, seconds, video.length()));
        send(message);
    }

    private void send(EMMessage message) {
        // Every message is addressed here, so the send helpers never set the receiver themselves.
        message.setReceipt(toChatUsername);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Success refreshes this list and tells the conversation list behind it to refresh
                // too, both on the UI thread.
                runOnUiThread(() -> {
                    refreshMessages();
                    // the conversation list behind shows the message sent as the latest
                    EventBus.getInstance().post(new BackgroundRefreshEvent());
                });
            }

            @Override
            public void onError(int code, String error) {
                // A failure only shows a toast; the list is not refreshed.
                runOnUiThread(() -> showToast(getString(R.string.chat_send_failure)));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Writes the bitmap as JPEG at quality 90. It returns compress's own result, or false when the
     * file cannot be opened or written, and the stream is closed either way.
     */
    private static boolean saveBitmap(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    /**
     * Copies the picked file into the chat's own folder, so the message keeps it; null on failure.
     */
    private File copyToChatFolder(Uri uri, File folder, String suffix) {
        // The file name is the current millisecond plus suffix, created in folder.
        File file = new File(folder, System.currentTimeMillis() + suffix);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream returns null without the toast that the exception path shows.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1; any pass may fill less than the
            // buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            ErrorReporter.report(e);
            showToast(getString(R.string.chat_picture_missing));
            return null;
        }
    }
}
