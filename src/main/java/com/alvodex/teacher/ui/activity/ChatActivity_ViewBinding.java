/*
 * Binds ChatActivity's chat-screen views to its fields and sends eight clickable views to the
 * activity's single onClick method. The constructor looks up each view by id under the given root
 * and casts it to the field's type. For each clickable view it also keeps the view in a private
 * field, so that unbind can later remove its listener. unbind must follow the constructor and run
 * only once: it nulls every activity field the constructor set, clears the eight listeners and
 * drops the saved views, and a second call throws.
 */
package com.alvodex.teacher.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvodex.teacher.master.R;
import com.alvodex.teacher.tools.PasteEditText;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is what marks the bindings as
     * already cleared.
     */
    private ChatActivity activity;
    /**
     * These eight fields hold the same objects as the matching activity fields. They exist because
     * unbind nulls the activity fields first and still needs the views to remove their listeners.
     */
    private View titleBackView;
    private View voiceModeView;
    private View keyboardModeView;
    private View moreView;
    private View sendView;
    private View takePictureView;
    private View pictureView;
    private View videoView;

    /**
     * The view argument is the root searched for every id. A missing id or a wrong type throws at
     * that lookup, so binding stops partway and the fields assigned before it stay set.
     */
    public ChatActivity_ViewBinding(ChatActivity activity, View view) {
        this.activity = activity;

        // The description string is used only in the exception message if the id is missing or the
        // cast fails.
        View backButton = Utils.findRequiredView(view, R.id.ib_header_back, "field 'ivTitleBtnLeft' and method 'onClick'");
        activity.ivTitleBtnLeft = Utils.castView(backButton, R.id.ib_header_back, "field 'ivTitleBtnLeft'", ImageButton.class);
        titleBackView = backButton;
        // Every listener here calls the same activity.onClick, so the activity has to tell the
        // buttons apart by the clicked view's id. DebouncingOnClickListener filters out rapid
        // repeat clicks before doClick runs.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This uses the constructor's activity parameter rather than the field, so the
                // call does not depend on the field that unbind nulls.
                activity.onClick(v);
            }
        });
        // Ids come from two R classes: the imported master R and com.alvodex.teacher.R. Each view
        // must exist under the id from the class used on its line.
        activity.tvHeaderLeft = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
        activity.tvHeaderTitle = Utils.findRequiredViewAsType(view, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);

        View voiceModeButton = Utils.findRequiredView(view, com.alvodex.teacher.R.id.btn_set_mode_voice, "field 'btnSetModeVoice' and method 'onClick'");
        activity.btnSetModeVoice = Utils.castView(voiceModeButton, com.alvodex.teacher.R.id.btn_set_mode_voice, "field 'btnSetModeVoice'", Button.class);
        voiceModeView = voiceModeButton;
        voiceModeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View keyboardModeButton = Utils.findRequiredView(view, com.alvodex.teacher.R.id.btn_set_mode_keyboard, "field 'btnSetModeKeyboard' and method 'onClick'");
        activity.btnSetModeKeyboard = Utils.castView(keyboardModeButton, com.alvodex.teacher.R.id.btn_set_mode_keyboard, "field 'btnSetModeKeyboard'", Button.class);
        keyboardModeView = keyboardModeButton;
        keyboardModeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        // Although the field name suggests a button, it is bound as a LinearLayout. The layout
        // must declare a view of that type under this id, or the cast throws.
        activity.btnPressToSpeak = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.btn_press_to_speak, "field 'btnPressToSpeak'", LinearLayout.class);
        // The view under et_sendmessage must be the app's own PasteEditText class, not a plain
        // EditText.
        activity.etSendMessage = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.et_sendmessage, "field 'etSendMessage'", PasteEditText.class);
        activity.ivEmoticonsNormal = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.iv_emoticons_normal, "field 'ivEmoticonsNormal'", ImageView.class);
        activity.ivEmoticonsChecked = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.iv_emoticons_checked, "field 'ivEmoticonsChecked'", ImageView.class);
        activity.rlEditText = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.edittext_layout, "field 'rlEditText'", RelativeLayout.class);

        View moreButton = Utils.findRequiredView(view, com.alvodex.teacher.R.id.btn_more, "field 'btnMore' and method 'onClick'");
        activity.btnMore = Utils.castView(moreButton, com.alvodex.teacher.R.id.btn_more, "field 'btnMore'", Button.class);
        moreView = moreButton;
        moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View sendButton = Utils.findRequiredView(view, com.alvodex.teacher.R.id.btn_send, "field 'btnSend' and method 'onClick'");
        activity.btnSend = Utils.castView(sendButton, com.alvodex.teacher.R.id.btn_send, "field 'btnSend'", Button.class);
        sendView = sendButton;
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        activity.vPager = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.vPager, "field 'vPager'", ViewPager.class);
        activity.llFaceContainer = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.ll_face_container, "field 'llFaceContainer'", LinearLayout.class);

        View takePictureButton = Utils.findRequiredView(view, com.alvodex.teacher.R.id.btn_take_picture, "field 'btnTakePicture' and method 'onClick'");
        // The take-picture, picture and video controls are cast to ImageView yet still get click
        // listeners, so they need not be Button widgets.
        activity.btnTakePicture = Utils.castView(takePictureButton, com.alvodex.teacher.R.id.btn_take_picture, "field 'btnTakePicture'", ImageView.class);
        takePictureView = takePictureButton;
        takePictureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View pictureButton = Utils.findRequiredView(view, com.alvodex.teacher.R.id.btn_picture, "field 'btnPicture' and method 'onClick'");
        activity.btnPicture = Utils.castView(pictureButton, com.alvodex.teacher.R.id.btn_picture, "field 'btnPicture'", ImageView.class);
        pictureView = pictureButton;
        pictureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        // btnLocation, btnFile and the two call views are bound without a click listener here,
        // unlike the neighbouring picture and video views.
        activity.btnLocation = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.btn_location, "field 'btnLocation'", ImageView.class);

        View videoButton = Utils.findRequiredView(view, com.alvodex.teacher.R.id.btn_video, "field 'btnVideo' and method 'onClick'");
        activity.btnVideo = Utils.castView(videoButton, com.alvodex.teacher.R.id.btn_video, "field 'btnVideo'", ImageView.class);
        videoView = videoButton;
        videoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        activity.btnFile = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.btn_file, "field 'btnFile'", ImageView.class);

        activity.btnVoiceCall = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.btn_voice_call, "field 'btnVoiceCall'", ImageView.class);

        activity.btnVideoCall = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.btn_video_call, "field 'btnVideoCall'", ImageView.class);

        activity.llBtnContainer = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.ll_btn_container, "field 'llBtnContainer'", LinearLayout.class);

        // The field llMore is bound from the id named more.
        activity.llMore = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.more, "field 'llMore'", LinearLayout.class);

        activity.llBarBottom = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.bar_bottom, "field 'llBarBottom'", LinearLayout.class);

        activity.pbLoadMore = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);

        activity.lvChat = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.lv_chat, "field 'lvChat'", ListView.class);

        activity.ivMic = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.mic_image, "field 'ivMic'", ImageView.class);

        activity.tvRecordingHint = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.recording_hint, "field 'tvRecordingHint'", TextView.class);

        // This is the last lookup. Once it returns, all twenty-nine activity fields and the eight
        // saved views are set.
        activity.rlRecordingContainer = Utils.findRequiredViewAsType(view, com.alvodex.teacher.R.id.recording_container, "field 'rlRecordingContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The activity is copied to a local before the field is nulled, so the steps below can
        // still reach it.
        ChatActivity target = activity;
        // A repeated unbind throws instead of passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Nulling these fields drops the activity's references to the views of the layout it was
        // bound to.
        target.ivTitleBtnLeft = null;
        target.tvHeaderLeft = null;
        target.tvHeaderTitle = null;
        target.btnSetModeVoice = null;
        target.btnSetModeKeyboard = null;
        target.btnPressToSpeak = null;
        target.etSendMessage = null;
        target.ivEmoticonsNormal = null;
        target.ivEmoticonsChecked = null;
        target.rlEditText = null;
        target.btnMore = null;
        target.btnSend = null;
        target.vPager = null;
        target.llFaceContainer = null;
        target.btnTakePicture = null;
        target.btnPicture = null;
        target.btnLocation = null;
        target.btnVideo = null;
        target.btnFile = null;
        target.btnVoiceCall = null;
        target.btnVideoCall = null;
        target.llBtnContainer = null;
        target.llMore = null;
        target.llBarBottom = null;
        target.pbLoadMore = null;
        target.lvChat = null;
        target.ivMic = null;
        target.tvRecordingHint = null;
        target.rlRecordingContainer = null;

        // Each saved view has its listener removed before the view is dropped. That releases the
        // anonymous listeners, which capture the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        voiceModeView.setOnClickListener(null);
        voiceModeView = null;
        keyboardModeView.setOnClickListener(null);
        keyboardModeView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        takePictureView.setOnClickListener(null);
        takePictureView = null;
        pictureView.setOnClickListener(null);
        pictureView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
