/*
 * Returns the device identifier the JPush SDK reports for a context.
 */
package cn.alvodex.teacher.device;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class DeviceUtils {
    public static String getUdid(Context context) {
        return JPushInterface.getUdid(context);
    }
}
