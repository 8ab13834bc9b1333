package com.alvodex.teacher.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvodex.teacher.R;

import org.robolectric.Robolectric;

/**
 * For the tests of the main screen (needs MainMasterActivity, and so its tabs' screens, in the
 * build): a teacher logged in through the login screen, then the main screen it opens.
 */
public final class MainScreenHost {

    private MainScreenHost() {
    }

    /** Types the user name and password on the login screen and taps the login button. */
    public static LoginActivity typeAndLogin(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The next screen the activity opened, waiting a moment for it. */
    public static Intent nextScreen(Activity activity) {
        final Intent[] next = new Intent[1];
        TabsHost.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs the teacher in through the login screen and opens the main screen it goes to. */
    public static MainMasterActivity loginToMainScreen(String username, String password) {
        Intent main = nextScreen(typeAndLogin(username, password));
        MainMasterActivity activity = Robolectric.buildActivity(MainMasterActivity.class, main).setup().get();
        TabsHost.settle(1000);
        return activity;
    }
}
