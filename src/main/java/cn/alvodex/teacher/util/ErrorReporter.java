/*
 * Handles throwables: stack traces print only while the application instance reports debug mode,
 * and report also passes the message to Logger.d.
 */
package cn.alvodex.teacher.util;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.log.Logger;

public class ErrorReporter {

    public static void report(Throwable throwable) {
        if (CustomApplication.getInstance().isDebug()) {
            throwable.printStackTrace();
        }
        Logger.d(throwable.getMessage());
    }

    public static void printError(Throwable throwable) {
        if (CustomApplication.getInstance().isDebug()) {
            throwable.printStackTrace();
        }
    }
}
