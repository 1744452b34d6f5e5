package app.ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priraren.lotterysambad.ui.main.LiveActivity;

public final class LiveChromeClient extends WebChromeClient {

    public final LiveActivity activity;

    public LiveChromeClient(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        final LiveActivity activity = this.activity;
        // At 100 the bar is hidden rather than filled; nothing here makes it visible again.
        if (newProgress == 100)
            activity.progressBar.setVisibility(View.GONE);
        else
            activity.progressBar.setProgress(newProgress);
    }

}
