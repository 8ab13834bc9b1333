package cn.alvodex.teacher.util.helper;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.selvonia.commons.tools.StringU;

/**
 * Facts about the logged-in account.
 */
public class AccountUtils {

    /**
     * True for the demo accounts, whose user names start with "demo" (any case); they may look
     * around but not book classes.
     */
    public static boolean isDemoAccount() {
        if (!CustomApplication.isLoggedIn()) {
            return false;
        }
        LoginResult login = CustomApplication.getInstance().getLoginUser();
        return StringU.startsWithIgnoreCase(login.getUsername(), "demo");
    }

    /**
     * Same as {@link #isDemoAccount()}.
     */
    public static boolean isDemoUser() {
        return isDemoAccount();
    }
}
