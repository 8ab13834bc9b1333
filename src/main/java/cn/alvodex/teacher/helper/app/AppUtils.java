/*
 * Forwards the service-running check to ServiceUtil, passing the context and service class on
 * unchanged.
 */
package cn.alvodex.teacher.helper.app;

import android.content.Context;

import cn.alvodex.teacher.util.helper.ServiceUtil;

/**
 * App state checks, as {@link ServiceUtil}.
 */
public class AppUtils {

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        return ServiceUtil.isServiceRunning(context, serviceClass);
    }
}
