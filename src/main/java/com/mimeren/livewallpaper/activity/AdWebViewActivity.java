/*
 * Full-screen WebView that loads the address from the "url" extra once BaseActivity has set the
 * layout.
 */
package com.mimeren.livewallpaper.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mimeren.livewallpaper.R;

/**
 * 广告页: shows the address given in the "url" extra.
 */
public class AdWebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ad_web_view;
    }

    @Override
    protected void beginProcess() {
        // Looked up here because BaseActivity has already set the content view by the time
        // beginProcess runs.
        webView = findViewById(R.id.webView);
        // Keeps the ad's own links inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
