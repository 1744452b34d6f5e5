/*
 * Shows a live results page in a full-screen WebView, or a no-network message instead. onCreate
 * attaches the chrome and view clients before any load. It then builds the page address from two
 * config parts placed around the ad manager's channel value, and loads it with JavaScript and DOM
 * storage on. Back presses step through the WebView's own history before leaving the screen.
 */
package com.priraren.lotterysambad.ui.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.listeners.LiveChromeClient;
import app.ui.listeners.LiveWebViewClient;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import app.base.BaseActivity;

import ads.manager.AdManager;

public class LiveActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout progressViewHolder;
    public TextView textView;

    @Override
    public final void onBackPressed() {
        // Back first steps through pages loaded inside the WebView. Only when the WebView has no
        // earlier page does it fall through to the default back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        progressViewHolder = findViewById(R.id.progressViewHolder);
        progressBar = findViewById(R.id.webProgressBar);
        textView = findViewById(R.id.textView);
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new LiveChromeClient(this));
        webView.setWebViewClient(new LiveWebViewClient(this));
        // Without a network nothing is loaded: the message view is shown and the progress holder
        // keeps its layout visibility.
        if (!isNetworkAvailable()) {
            textView.setVisibility(View.VISIBLE);
        } else {
            // The address is a plain concatenation of start part, channel and end part, with no
            // separator added between them.
            String liveUrl = AppConfig.liveUrlStart + AdManager.channel + AppConfig.liveUrlEnd;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            // The live page follows its cache headers, so a visit after an earlier one fetches
            // fresh results.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setSaveFormData(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.clearHistory();
            webView.loadUrl(liveUrl);

            // The holder is hidden as soon as loading starts, not when the page finishes loading.
            progressViewHolder.setVisibility(View.GONE);
        }
    }
}
