package com.alvodex.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * A plain screen that shows one fragment, standing in for the screen that hosts it in the app.
 */
public class OcrFragmentHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
    }

    public void show(android.support.v4.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, fragment).commitNow();
    }
}
