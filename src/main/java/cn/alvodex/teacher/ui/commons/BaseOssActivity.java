package cn.alvodex.teacher.ui.commons;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.model.EvaluationResult;
import cn.alvodex.teacher.util2.DevicePermissionUtils;

/**
 * Base of the screens that upload pictures through the OSS upload service: the dialogs they share,
 * leaving the account and asking for a device permission the picture needs.
 */
public abstract class BaseOssActivity extends BaseActivity {

    /**
     * Asks to confirm the message; confirming logs the teacher out (the logout event the main
     * screen answers by signing out and opening the login) and closes this screen.
     */
    public void showExitDialog(String message) {
        showConfirmDialog(message, dialog -> {
            EventBus.getInstance().post(new EvaluationResult("logout"));
            finish();
        });
    }

    /**
     * Tells why a permission is needed; confirming opens the app's settings page, where it can be
     * turned on. With finishAfter the screen closes once the dialog is answered.
     */
    public void showPermissionDialog(String title, String content, boolean finishAfter) {
        showConfirmDialog(title, content, getString(R.string.go_to_settings), dialog -> {
            DevicePermissionUtils.openAppSettings(this);
            if (finishAfter) {
                finish();
            }
        });
    }
}
