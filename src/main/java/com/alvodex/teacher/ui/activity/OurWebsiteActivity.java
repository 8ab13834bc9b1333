/*
 * Shows a fixed web page inside a WebView under a header with a back button. initViews sets the
 * title and enables JavaScript and DOM storage. It installs a chrome client that drives the
 * loading indicator from page progress and a client that keeps each followed link in the same
 * WebView, then starts the load. bindListeners wires the back button, which blanks the page and
 * closes the activity.
 */
package com.alvodex.teacher.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvodex.teacher.ui.commons.BaseActivity;
import cn.alvodex.teacher.util.ErrorReporter;

import com.alvodex.teacher.master.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class OurWebsiteActivity extends BaseActivity {
  @BindView(R.id.ib_header_back)
  ImageButton ibHeaderBack;
  @BindView(com.alvodex.teacher.R.id.tv_header_left)
  TextView tvHeaderLeft;
  @BindView(R.id.tv_header_title)
  TextView tvHeaderTitle;
  @BindView(com.alvodex.teacher.R.id.webview)
  WebView webview;

  @Override
  public int getLayoutId() {
    return com.alvodex.teacher.R.layout.aty_teacher_guide_detail;
  }

  @Override
  public void readArguments(Bundle b) {
  }

  @Override
  protected void initViews() {
    tvHeaderLeft.setVisibility(View.GONE);
    tvHeaderTitle.setVisibility(View.VISIBLE);
    tvHeaderTitle.setText(getString(com.alvodex.teacher.R.string.alvodex_name));
    webview.getSettings().setJavaScriptEnabled(true);
    webview.getSettings().setDomStorageEnabled(true);
    webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webview.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        showLoading(getString(com.alvodex.teacher.R.string.loading));
        if (newProgress == 100) {
          hideLoading();
        }
      }
    });
    webview.setWebViewClient(new WebViewClientImpl());
    webview.loadUrl("http://www.website.example/");
    webview.requestFocus();
  }

  @Override
  protected void onResumeHook() {

  }

  protected void onPauseInit() {

  }

  @Override
  public void bindListeners() {
    // throttleFirst passes only the first click in each 500 ms window, so a double tap closes the
    // screen once; errors go to ErrorReporter.
    RxView.clicks(ibHeaderBack)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(this::onBackClicked, ErrorReporter::report);
  }

  private void onBackClicked(Void aVoid) {
    // Swapping in an empty HTML document unloads the current page, so its scripts stop running
    // before the activity finishes.
    webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    finish();
  }

  class WebViewClientImpl extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
      // Loading the link here and returning true keeps navigation inside this WebView instead of
      // leaving it to the system; the indicator shown here is hidden by the chrome client at
      // progress 100.
      view.loadUrl(urlNewString);
      showLoading(getString(com.alvodex.teacher.R.string.loading));
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

    }
  }
}
