/*
 * Handles the push broadcasts delivered by the JPush SDK, branching on the intent action. A
 * registration id is saved to preferences. A custom message is logged, and when its extras name
 * the GET_TENCENT_CLOUD_LOG type with a filename, a log-upload confirmation is requested. A
 * received or opened notification leads to startTargetActivity, depending on the state
 * ForegroundChecker reports, and that method picks a screen from the type in the extras JSON. Each
 * message and notification branch first stores its extras in the static extraJson, which
 * startTargetActivity reads instead of taking the extras as an argument, so that assignment must
 * come before the call.
 */
package com.alvodex.teacher.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.model2.LiveModel;
import cn.alvodex.teacher.util.log.AppLog;
import cn.alvodex.teacher.util2.ForegroundChecker;
import cn.alvodex.teacher.util2.JsonFields;
import cn.alvodex.teacher.ui.activity.EmptyActivity;
import cn.alvodex.teacher.ui.callback.ConfirmCallback;
import cn.jpush.android.api.JPushInterface;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.PreferenceU;
import cn.selvonia.commons.tools.StringU;

import com.alvodex.teacher.ChineseApplication;
import com.alvodex.teacher.ui.activity.AlertDialogActivity;
import com.alvodex.teacher.ui.activity.LoadingActivity;
import com.alvodex.teacher.ui.presenter.LogUploadPresenter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Holds the extras JSON of the last message or notification handled. It is static, so every
     * instance of this receiver shares it, and it stays empty until the first such broadcast
     * arrives.
     */
    private static String extraJson = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        try {
            // Any exception while building this debug line is swallowed, so the action is still
            // handled.
            Log.d("TEACHER", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        } catch (Exception e) {
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String registration_id = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // Stored under the preference key registration_id.
            PreferenceU.getInstance(context).saveString("registration_id", registration_id);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String type = JsonFields.getString(json,"type");
            AppLog.log("收到推送:"+json);
            // Stored before the type check, so extraJson follows every custom message and not only
            // the log-upload kind.
            extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (StringU.isNotEmpty(type) && StringU.equals(type, "GET_TENCENT_CLOUD_LOG")){
                String filename = JsonFields.getString(json,"filename");
                String filepath = JsonFields.getString(json,"filepath");
                // Without a filename the message is dropped here and nothing is shown.
                if(StringU.isEmpty(filename))
                    return;
                // Created on first use and kept in this receiver instance for later messages.
                if(logUploader == null)
                    logUploader = new LogUploadPresenter();
                // When the message gives no path, a fixed imsdklogs directory under the app's
                // package path is used.
                if(StringU.isEmpty(filepath)) {
                    filepath = "/tencent/imsdklogs/com/alvodex/teacher/";
                }
                logUploader.showConfirm(filepath,filename);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int NotificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // The screen to open is named by this notification's own extras.
            extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.d("TEACHER", "[MyReceiver] 接收到推送下来的通知的ID: " + NotificationId);
            // 状态为 0 时直接跳转并清除该通知，其余状态保留通知
            switch (ForegroundChecker.getForegroundState(context)) {
                case 0:
                    startTargetActivity(context,bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                    // Cleared by the id read above, so only this notification is removed.
                    JPushInterface.clearNotificationById(context, NotificationId);
                    break;
                default:
                    break;
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // State 0 opens the target screen directly. State 1 first brings up EmptyActivity and
            // then the target. State 3 opens LoadingActivity without reading the extras. Any other
            // state does nothing.
            switch (ForegroundChecker.getForegroundState(context)) {
                case 0:
                    startTargetActivity(context,bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                    break;
                case 1:
                    Intent idleIntent = new Intent(context, EmptyActivity.class);
                    idleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(idleIntent);
                    startTargetActivity(context,bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                    break;
                case 3:
                    Intent main = new Intent(context, LoadingActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(main);
                    break;
            }
        }
    }


    /**
     * Opens a screen chosen by the type field of extraJson, and does nothing while the application
     * reports pushes as blocked. INSTANTCLASS opens EmptyActivity and posts the extras, converted
     * to a LiveModel, on the EventBus. SEND_TEASTU_ASSESS_TYPE opens AlertDialogActivity with msg,
     * the notification title, and the activity name ScheduleActivity. Any other type, or a missing
     * one, opens EmptyActivity.
     */
    private void startTargetActivity(Context context,String msg) {
        if (!ChineseApplication.getInstance().isPushBlocked()){
            Intent idleIntent;
            String type = JsonFields.getString(extraJson,"type");
            if (type!=null) {
                switch (type) {
                    case "INSTANTCLASS":
                        idleIntent = new Intent(context, EmptyActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not
                        // an Activity.
                        idleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(idleIntent);
                        // The event is posted after EmptyActivity starts. The return below skips
                        // the shared start after the switch, which would otherwise launch a second
                        // activity.
                        EventBus.getInstance().post(GsonU.convert(extraJson,LiveModel.class));
                        return;
                    case "SEND_TEASTU_ASSESS_TYPE":
                        idleIntent = new Intent(context, AlertDialogActivity.class);
                        Bundle b = new Bundle();
                        b.putString("msg",msg);
                        b.putString("activity_name","ScheduleActivity");
                        idleIntent.putExtras(b);
                        break;
                    default:
                        idleIntent = new Intent(context, EmptyActivity.class);
                        break;
                }
                idleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(idleIntent);
            } else {
                idleIntent = new Intent(context, EmptyActivity.class);
                idleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(idleIntent);
            }
        }
    }

    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        // Any exception, such as a null bundle or a null EXTRA_EXTRA string reaching isEmpty,
        // turns the whole result into an empty string.
        try {
            StringBuilder sb = new StringBuilder();
            for (String key : bundle.keySet()) {
                // The notification id and connection-change extras are read with getInt and
                // getBoolean because they are not strings.
                if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                        Log.i("TEACHER", "This message has no Extra data");
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Each JSON field becomes its own line tagged with the outer key. For
                            // extras {"type":"X"} the line reads key:<EXTRA_EXTRA key>, value:
                            // [type - X].
                            sb.append("\nkey:").append(key).append(", value: [")
                                    .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON only logs an error. Lines already appended are kept, and
                        // the loop moves on to the next key.
                        Log.e("TEACHER", "Get message extra JSON error!");
                    }
                } else {
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Set lazily in onReceive to a LogUploadPresenter, and used through the ConfirmCallback type.
     */
    ConfirmCallback logUploader;
}
