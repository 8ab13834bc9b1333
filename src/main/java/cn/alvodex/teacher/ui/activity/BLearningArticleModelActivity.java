/*
 * Shows one article's text in the shared model layout with a back button that closes the page.
 * readArguments stores the text before initViews puts it on screen.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;

/**
 * A article page shown full screen: the text given as "article".
 */
public class BLearningArticleModelActivity extends BaseActivity {

    @BindView(R.id.tv_model_content)
    TextView tvContent;

    private String text;

    @Override
    public int getLayoutId() {
        return R.layout.aty_learning_model;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // With no arguments, text stays null, and setText(null) shows an empty view.
        if (arguments != null) {
            text = arguments.getString("article");
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
        tvContent.setText(text);
    }
}
