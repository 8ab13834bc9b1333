package cn.alvodex.teacher.manager;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.selvonia.commons.tools.StringU;

/**
 * The accounts this device keeps logged in: only the last login is kept.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the saved login of the account (its user name), so the next start opens the login
     * screen; another account's login is kept.
     */
    public void removeAccount(String account) {
        LoginResult login = CustomApplication.getInstance().getLoginUser();
        if (login != null && StringU.equals(login.getUsername(), account)) {
            CustomApplication.clearLoginInfo();
        }
    }
}
