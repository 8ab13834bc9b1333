/*
 * Shows a page bundled in the app's assets in a WebView, with a matching header title; the
 * header's back button closes the screen.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;

/**
 * Shows one of the app's own pages, chosen by the "html_type" extra: 1 the privacy policy, 4 the
 * oral test introduction.
 */
public class HtmlActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.web_view)
    WebView webView;

    private int htmlType;

    @Override
    public int getLayoutId() {
        return R.layout.aty_html;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // With no extras or no "html_type" key, htmlType stays 0.
        if (arguments != null) {
            htmlType = arguments.getInt("html_type");
        }
    }

    @Override
    protected void initViews() {
        // The back button is looked up by id because it is not one of the bound fields.
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
        // Only 4 selects the oral test page; every other value, 0 and 1 included, shows the
        // privacy page.
        if (htmlType == 4) {
            tvHeaderTitle.setText(R.string.title_oral_introduction);
            webView.loadUrl("file:///android_asset/html/oral.html");
        } else {
            tvHeaderTitle.setText(R.string.privacy_title);
            webView.loadUrl("file:///android_asset/html/privacy.html");
        }
    }
}
