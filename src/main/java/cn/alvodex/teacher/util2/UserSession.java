package cn.alvodex.teacher.util2;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.database.entity.CurrentUser;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.database.helper.TeacherInfoHelper;
import cn.selvonia.commons.tools.StringU;

/**
 * The logged-in teacher's profile: the stored row of the user database, or, before one is
 * stored, the one given at login.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * The logged-in teacher, or null when nobody is logged in.
     */
    public static CurrentUser getCurrentUser() {
        if (!CustomApplication.isLoggedIn()) {
            return null;
        }
        String userId = CustomApplication.getUserKey();
        CurrentUser user = TeacherInfoHelper.getInstance().findByUserId(userId);
        if (user != null) {
            return user;
        }
        LoginResult login = CustomApplication.getInstance().getLoginUser();
        return new CurrentUser(userId, login.getUsername(), login.getNickname(), login.getMobile(),
                login.getFigure_url(), login.getQcloud_identifier(), login.getQcloud_sign());
    }

    /**
     * Stores the profile, replacing the stored one of the same user.
     */
    public static void saveCurrentUser(CurrentUser user) {
        if (user != null && user.getUserId() != null) {
            TeacherInfoHelper.getInstance().save(user);
        }
    }

    /**
     * The name shown for the teacher: the nickname, else the user name; "" when nobody is
     * logged in.
     */
    public static String getUserName() {
        CurrentUser user = getCurrentUser();
        if (user == null) {
            return "";
        }
        return StringU.isNotEmpty(user.getNickname()) ? user.getNickname() : StringU.defaultString(user.getUsername());
    }

    /**
     * The teacher's (masked) mobile number, or null.
     */
    public String getMobile() {
        CurrentUser user = getCurrentUser();
        return user == null || StringU.isEmpty(user.getMobile()) ? null : user.getMobile();
    }
}
