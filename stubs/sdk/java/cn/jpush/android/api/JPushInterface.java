// Stand-in for the JPush Android client SDK, which is not served here; holds only the members this app calls.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Push client calls, kept in this process: the alias, a registration id derived from the device
 * id, and how often all notifications were cleared. Intents the push service would broadcast carry
 * the ACTION_ and EXTRA_ names below.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** JSON string of custom key-values. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** int */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    /** boolean */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static volatile String alias = "";
    private static volatile int clearAllCount;

    private JPushInterface() {
    }

    /** A stable device id: a UUID derived from ANDROID_ID, or from the package name without one. */
    public static String getUdid(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            // no settings provider
        }
        String seed = androidId != null && !androidId.isEmpty() ? androidId : context.getPackageName();
        return UUID.nameUUIDFromBytes(("udid:" + seed).getBytes(Charset.forName("UTF-8"))).toString();
    }

    /** Registration id of this device: 16 hex digits derived from getUdid. */
    public static String getRegistrationID(Context context) {
        return getUdid(context).replace("-", "").substring(0, 16);
    }

    /**
     * Sets the alias ("" or null clears it). A non-null callback gets code 0 on the main thread.
     */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias == null ? "" : newAlias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }

    /** The alias last set; "" when cleared or never set. */
    public static String getAlias() {
        return alias;
    }

    /** Clears the push notifications shown; counted by getClearAllCount. */
    public static void clearAllNotifications(Context context) {
        clearAllCount++;
    }

    /** How many times clearAllNotifications was called in this process. */
    public static int getClearAllCount() {
        return clearAllCount;
    }

    /** Removes the push notification with the given id from the status bar. */
    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
