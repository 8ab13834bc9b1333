/*
 * Loads the "url" extra into a WebView with JavaScript enabled, and each time a page finishes
 * loading it copies that page's title into the header; the back button closes the screen.
 */
package cn.alvodex.teacher.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.R;
import cn.alvodex.teacher.ui.commons.BaseActivity;

/**
 * Shows the web page of a notice or advertisement, given as the "url" extra, with its title in
 * the header.
 */
public class BAdvertisementDetailActivity extends BaseActivity {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.web_view)
    WebView webView;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.aty_html;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // With no arguments, or no "url" entry, the field stays null and the page is left empty.
        if (arguments != null) {
            url = arguments.getString("url");
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ib_header_back).setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                // This runs for every finished page, so following links inside the page updates
                // the header too.
                tvHeaderTitle.setText(view.getTitle());
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
