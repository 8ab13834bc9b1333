package cn.alvodex.teacher.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen with nothing on it that closes at once. Opening it from outside the app (a push
 * notification) brings the app's task, with the screen the teacher left, to the front.
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
