package app.ui.listeners;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priraren.lotterysambad.ui.main.LiveActivity;
import com.priraren.lotterysambad.ui.main.PrivacyActivity;

import config.AppConfig;

public final class LiveWebViewClient extends WebViewClient {

    public final LiveActivity activity;

    public LiveWebViewClient(LiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Kind 3: PrivacyActivity's page (activity is then null).
     */
    public PrivacyActivity privacy;
    public int kind;

    public LiveWebViewClient(PrivacyActivity privacy, int kind) {
        this.activity = null;
        this.privacy = privacy;
        this.kind = kind;
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (privacy != null) {
            // The loaded policy page shows with its reload and share bar.
            privacy.progressView.setVisibility(View.GONE);
            privacy.webView.setVisibility(View.VISIBLE);
            privacy.contentLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Runs after every finished page, loading AppConfig.pageFinishedUrl into the activity's
        // WebView rather than the view passed in.
        this.activity.webView.loadUrl(AppConfig.pageFinishedUrl);
    }

    /**
     * Kind 3: a page that fails to load leaves only the bar, to reload or share it.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (privacy != null && request.isForMainFrame()) {
            privacy.progressView.setVisibility(View.GONE);
            privacy.webView.setVisibility(View.GONE);
            privacy.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Keep the embedded player from navigating to YouTube pages and sign-in popups
        boolean isContain = url.contains("feature=emb_imp_woyt") | url.contains("signin?context=popup");
        // The bare site root ending in "youtube.com/" is blocked too. Returning true cancels the
        // navigation; all other URLs get default handling.
        if (url.endsWith("youtube.com/") | isContain)
            return true;
        else
            return super.shouldOverrideUrlLoading(view, request);
    }
}
