package app.ui.listeners;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priraren.lotterysambad.ui.main.LiveActivity;

import config.AppConfig;

public final class LiveWebViewClient extends WebViewClient {

    public final LiveActivity activity;

    public LiveWebViewClient(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished page, loading AppConfig.pageFinishedUrl into the activity's
        // WebView rather than the view passed in.
        this.activity.webView.loadUrl(AppConfig.pageFinishedUrl);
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
