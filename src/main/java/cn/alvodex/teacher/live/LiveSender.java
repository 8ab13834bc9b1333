package cn.alvodex.teacher.live;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.alvodex.teacher.callback.LoginCallback;
import cn.alvodex.teacher.live.cache.ClassCache;
import cn.alvodex.teacher.live.callback.LiveRoomListener;
import cn.alvodex.teacher.live.core.LiveClient;
import cn.alvodex.teacher.live.core.LiveQuitResult;
import cn.alvodex.teacher.login.LoginManager;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;

/**
 * The two-teacher class's link to the live service. {@link #connect()} logs in with what
 * {@link LiveClient} holds and enters its room; {@link #sendCommand(int, String, ILiveCallBack)}
 * sends a live command to the class's IM group ({@link ClassCache#getGroupId()}); between
 * {@link #start()} and {@link #stop()} the commands the other side sends to that group reach the
 * {@link LiveRoomListener}.
 * <p>
 * A live command is one IM message with one custom element whose data is the UTF-8 JSON object
 * {@code {"userAction": <command>, "actionParam": "<payload>"}} and whose description is
 * {@value #COMMAND_DESC}. Commands received: {@value #CMD_STUDENT_READY} student ready,
 * {@value #CMD_FEE} lesson may be charged, {@value #CMD_NOTICE} notice, {@value #CMD_WARNING}
 * warning and {@value #CMD_TIP} tip (notice and warning carry {@code {"title", "content"}} as
 * their payload, or the text alone), {@value #CMD_CLASS_OVER} class over.
 */
public class LiveSender {

    private static final String TAG = "LiveSender";
    private static final String MODULE = "LiveSender";
    /** Module named in errors that the IM service reports. */
    private static final String MODULE_IM = "IMSDK";
    private static final int ERR_NO_GROUP = 1;
    private static final int ERR_BAD_COMMAND = 2;

    static final String KEY_ACTION = "userAction";
    static final String KEY_PARAM = "actionParam";
    static final String COMMAND_DESC = "LiveCommand";

    static final int CMD_STUDENT_READY = 2050;
    static final int CMD_FEE = 2051;
    static final int CMD_NOTICE = 2052;
    static final int CMD_WARNING = 2053;
    static final int CMD_TIP = 2054;
    static final int CMD_CLASS_OVER = 2058;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Handler mainHandler;
    private final LiveRoomListener listener;
    private final TIMMessageListener messageListener = this::onNewMessages;
    private int enterCount;
    private boolean started;

    public LiveSender(Context context, LiveRoomListener listener) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    /**
     * Enters the room of {@link LiveClient}. With auto init, it first logs in with its identifier
     * and sign unless already logged in with that identifier. The listener gets onEnterRoom, or
     * onEnterRoomFailed when login or entering fails.
     */
    public void connect() {
        final LiveClient client = LiveClient.getInstance();
        String me = ILiveLoginManager.getInstance().getMyUserId();
        if (client.isAutoInit() && (me == null || !me.equals(client.getIdentifier()))) {
            LoginManager.getInstance().login(client.getIdentifier(), client.getSign(), new LoginCallback() {
                @Override
                public void onSuccess() {
                    enterRoom(client);
                }

                @Override
                public void onFailure() {
                    listener.onEnterRoomFailed();
                }
            });
        } else {
            enterRoom(client);
        }
    }

    private void enterRoom(LiveClient client) {
        final int roomId = (int) client.getRoomId();
        String hostId = client.getRole() == LiveClient.ROLE_HOST ? client.getIdentifier() : null;
        ILiveRoomOption option = new ILiveRoomOption(hostId)
                .setRoomMemberStatusLisenter(memberListener)
                .roomDisconnectListener(this::onRoomDisconnect);
        ILiveRoomManager.getInstance().joinRoom(roomId, option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "entered room " + roomId);
                ClassCache.setStatus(1);
                boolean first = enterCount == 0;
                enterCount++;
                listener.onEnterRoom(0, first);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.w(TAG, "entering room " + roomId + " failed: " + module + "|" + errCode + "|" + errMsg);
                listener.onEnterRoomFailed();
            }
        });
    }

    private final ILiveMemStatusLisenter memberListener = new ILiveMemStatusLisenter() {
        @Override
        public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
            if (updateList == null) {
                return false;
            }
            for (String identifier : updateList) {
                if (eventid == ILiveConstants.TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO) {
                    listener.onCameraOpened(identifier);
                } else if (eventid == ILiveConstants.TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO) {
                    listener.onCameraClosed(identifier);
                }
            }
            return true;
        }
    };

    private void onRoomDisconnect(int errCode, String errMsg) {
        Log.w(TAG, "dropped from the room: " + errCode + " " + errMsg);
        stop();
        ClassCache.setStatus(0);
        listener.onQuitRoom(errCode, true, new LiveQuitResult(errCode, errMsg));
    }

    /**
     * Starts passing the commands the other side sends to the class group to the listener.
     */
    public void start() {
        if (!started) {
            started = true;
            TIMManager.getInstance().addMessageListener(messageListener);
        }
    }

    /**
     * Stops passing commands to the listener; the room is not left.
     */
    public void stop() {
        if (started) {
            started = false;
            TIMManager.getInstance().removeMessageListener(messageListener);
        }
    }

    /**
     * Sends the command with an empty payload.
     */
    public void sendCommand(int command) {
        sendCommand(command, "", null);
    }

    public void sendCommand(int command, String param) {
        sendCommand(command, param, null);
    }

    /**
     * Sends the command and its payload to the class group. The callback, which may be null, gets
     * the sent TIMMessage, or the module, code and message of the failure, on the main thread.
     */
    public void sendCommand(final int command, final String param, final ILiveCallBack callback) {
        String groupId = ClassCache.getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            Log.w(TAG, "command " + command + " not sent: no class group");
            fail(callback, ERR_NO_GROUP, "no class group");
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_ACTION, command);
            object.put(KEY_PARAM, param == null ? "" : param);
            elem.setData(object.toString().getBytes(UTF_8));
        } catch (JSONException e) {
            fail(callback, ERR_BAD_COMMAND, e.getMessage());
            return;
        }
        elem.setDesc(COMMAND_DESC);
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(TIMMessage sent) {
                        if (callback != null) {
                            callback.onSuccess(sent);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.w(TAG, "command " + command + "|" + param + " failed: " + code + " " + desc);
                        if (callback != null) {
                            callback.onError(MODULE_IM, code, desc);
                        }
                    }
                });
    }

    private void fail(final ILiveCallBack callback, final int code, final String message) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(MODULE, code, message));
        }
    }

    /**
     * Handles the live commands sent to the class group; returns true when every message was one,
     * so that other listeners don't see them.
     */
    private boolean onNewMessages(List<TIMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return false;
        }
        boolean allHandled = true;
        for (TIMMessage message : messages) {
            if (!handleMessage(message)) {
                allHandled = false;
            }
        }
        return allHandled;
    }

    private boolean handleMessage(TIMMessage message) {
        TIMConversation conversation = message.getConversation();
        if (conversation == null || conversation.getType() != TIMConversationType.Group
                || !TextUtils.equals(conversation.getPeer(), ClassCache.getGroupId())) {
            return false;
        }
        boolean handled = false;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem == null || elem.getType() != TIMElemType.Custom) {
                continue;
            }
            byte[] data = ((TIMCustomElem) elem).getData();
            if (data == null) {
                continue;
            }
            try {
                JSONObject object = new JSONObject(new String(data, UTF_8));
                if (object.has(KEY_ACTION)) {
                    handled = true;
                    if (!TextUtils.equals(message.getSender(), ILiveLoginManager.getInstance().getMyUserId())) {
                        dispatch(object.getInt(KEY_ACTION), object.optString(KEY_PARAM, ""));
                    }
                }
            } catch (JSONException e) {
                // not a live command
            }
        }
        return handled;
    }

    private void dispatch(int command, String param) {
        Log.i(TAG, "command received: " + command + "|" + param);
        switch (command) {
            case CMD_STUDENT_READY:
                listener.onStudentReady();
                break;
            case CMD_FEE:
                listener.onFeeReceived();
                break;
            case CMD_NOTICE:
                listener.onNotice(title(param), content(param));
                break;
            case CMD_WARNING:
                listener.onWarning(title(param), content(param));
                break;
            case CMD_TIP:
                listener.onTip(param);
                break;
            case CMD_CLASS_OVER:
                listener.onClassOver();
                break;
            default:
                break;
        }
    }

    private static String title(String param) {
        JSONObject object = asObject(param);
        return object == null ? "" : object.optString("title", "");
    }

    private static String content(String param) {
        JSONObject object = asObject(param);
        return object == null ? param : object.optString("content", "");
    }

    private static JSONObject asObject(String param) {
        if (param == null || !param.trim().startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(param);
        } catch (JSONException e) {
            return null;
        }
    }
}
