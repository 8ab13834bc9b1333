package cn.alvodex.teacher.ui.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import butterknife.BindView;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.selvonia.commons.tools.StringU;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The splash screen. It shows the splash image for a moment, runs the one-time cache check, then
 * goes on to the main screen when a teacher is logged in, else to the login screen.
 */
public abstract class BLoadingActivity extends BaseActivity {

    private static final long SPLASH_MILLIS = 1500;

    @BindView(R.id.iv_splash)
    SimpleDraweeView ivSplash;

    /** The splash image's URI, set by the subclass before initViews runs here. */
    protected String splashUri;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.aty_loading;
    }

    @Override
    protected void initViews() {
        if (StringU.isNotEmpty(splashUri)) {
            ivSplash.setImageURI(Uri.parse(splashUri));
        }
        handler.postDelayed(this::route, SPLASH_MILLIS);
    }

    private void route() {
        if (isFinishing()) return;
        checkClearCache();
        if (CustomApplication.isLoggedIn()) {
            onLoggedIn();
        } else {
            onNotLoggedIn();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract void checkClearCache();

    public abstract void onNotLoggedIn();

    public abstract void onLoggedIn();
}
