/*
 * Shows a web page in a WebView, either the URL handed in by the intent or the policy URL from
 * resources, with a progress view shown while loading starts. loadContent hides the content and
 * page, shows the progress view and either loads the URL or, when offline, shows a NoticeDialog.
 * The WebView clients and click dispatchers all receive this activity, and onDestroy tears the
 * WebView down before the activity goes.
 */
package com.priraren.lotterysambad.ui.main;

import app.dispatch.DispatchRunnable;
import app.lottery.LotteryActivity;

import app.ui.listeners.LiveChromeClient;
import app.ui.listeners.LiveWebViewClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.controls.ProgressCircles;

import app.listeners.ViewClickDispatcher;

import ui.dialog.NoticeDialog;

public class PrivacyActivity extends LotteryActivity {

    public LinearLayout contentLayout;
    public ProgressCircles progressView;
    public WebView webView;
    public String url;

    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_design);

        // Get URL if available
        url = getIntent().getStringExtra(getString(R.string.intent_url));
        // TextUtils.isEmpty is true for both a missing extra and an empty string, and either case
        // falls back to the policy page and its title.
        if (TextUtils.isEmpty(url)) {
            // Set URL from string resource if intent URL is empty
            url = getString(R.string.url_policy);
            setTitle(R.string.title_policy);
        } else {
            setTitle(getString(R.string.about_app_privacy));
        }

        // Set Webview
        webView = findViewById(R.id.aboutWebView);

        applySystemBarPadding();

        // Progress bar
        progressView = findViewById(R.id.progressView);
        contentLayout = findViewById(R.id.contentLayout);

        CardView reloadCard = findViewById(R.id.reloadCard);
        reloadCard.setOnClickListener(new ViewClickDispatcher(22, this));

        // share
        CardView shareWebPage = findViewById(R.id.shareWebPage);
        shareWebPage.setOnClickListener(new ViewClickDispatcher(23, this));

        // Set WebView clients
        webView.setWebChromeClient(new LiveChromeClient(this, INITIAL_INDEX + 2));
        webView.setWebViewClient(new LiveWebViewClient(this, INITIAL_INDEX + 3));
        loadContent();
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // Clear WebView data
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Call super
        super.onDestroy();
    }

    public final void loadContent() {
        contentLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        // Check network availability
        if (isNetworkAvailable()) {
            webView.loadUrl(url);
        } else {
            // The dialog is only shown while the activity is still alive, since showing a window
            // for a finishing or destroyed activity fails.
            if (!isFinishing() && !isDestroyed()) {
                new NoticeDialog(this, new DispatchRunnable(
                        43,
                        this
                )).show();
            }
        }
    }
}
