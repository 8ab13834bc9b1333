package cn.alvodex.teacher.ui.commons;

import android.content.Intent;
import android.net.Uri;

import cn.alvodex.android.framework.ui.EventBus;
import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.database.entity.LoginResult;
import cn.alvodex.teacher.event.ForwardLoginEvent;

/**
 * Base of the fragments that upload pictures to OSS: the picture is cropped by the system's crop
 * screen first (its result comes back to the fragment as {@link BaseActivity#REQUEST_CROP}). It
 * also asks the teacher to log in again when the server no longer accepts the login.
 */
public abstract class BaseOssFragment extends BaseFragment {

    /** Asks the system's crop screen to crop source into output, square. */
    public void cropImage(Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, BaseActivity.REQUEST_CROP);
    }

    public void hideSoftKeyboard() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideSoftKeyboard();
        }
    }

    /**
     * Tells the teacher the login is no longer valid; confirming posts a ForwardLoginEvent, on
     * which the main screen logs the account out and opens the login screen.
     */
    public void showReLoginDialog(String message) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) activity).showConfirmDialog(getString(R.string.tip), message, getString(R.string.ok), null, dialog -> {
            LoginResult login = CustomApplication.getInstance().getLoginUser();
            EventBus.getInstance().post(new ForwardLoginEvent(login == null ? "" : login.getUsername()));
        });
    }
}
