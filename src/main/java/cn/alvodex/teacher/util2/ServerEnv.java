package cn.alvodex.teacher.util2;

import cn.alvodex.teacher.CustomApplication;

/**
 * What the chosen server allows.
 */
public class ServerEnv {

    public static boolean isTestServer() {
        return CustomApplication.getInstance().isTestEnvironment();
    }

    /**
     * Whether a class may run on when its overtime runs out instead of being ended: only on
     * test servers.
     */
    public static boolean isOvertimeAllowed() {
        return isTestServer();
    }
}
