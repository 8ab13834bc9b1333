/*
 * Shows a single word's text in the shared model layout, with a back button that closes the page.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;

/**
 * A word page shown full screen: the text given as "word".
 */
public class BLearningWordModelActivity extends BaseActivity {

    @BindView(R.id.tv_model_content)
    TextView tvContent;

    private String text;

    @Override
    public int getLayoutId() {
        return R.layout.aty_learning_model;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Missing arguments or a missing word key leave text null, which shows as an empty view.
        if (arguments != null) {
            text = arguments.getString("word");
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
        tvContent.setText(text);
    }
}
