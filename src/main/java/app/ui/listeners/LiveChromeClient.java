/*
 * Reports web page load progress, either to LiveActivity's progress bar or, when built for
 * PrivacyActivity, to that screen's progress view. The constructor used decides the target: the
 * privacy constructor leaves activity null, so onProgressChanged checks privacy first.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priraren.lotterysambad.ui.main.LiveActivity;
import com.priraren.lotterysambad.ui.main.PrivacyActivity;

public final class LiveChromeClient extends WebChromeClient {

    public final LiveActivity activity;

    public LiveChromeClient(LiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Kind 2: PrivacyActivity's page (activity is then null).
     */
    public PrivacyActivity privacy;
    /**
     * Set only by the privacy constructor; onProgressChanged does not read it.
     */
    public int kind;

    public LiveChromeClient(PrivacyActivity privacy, int kind) {
        this.activity = null;
        this.privacy = privacy;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (privacy != null) {
            // The policy page hides its progress once loaded; the page client shows the content.
            if (newProgress == 100)
                privacy.progressView.setVisibility(View.GONE);
            return;
        }
        final LiveActivity activity = this.activity;
        // Below 100 the bar tracks progress, so 40 sets it to 40; at 100 the bar is hidden, and
        // nothing here shows it again.
        if (newProgress == 100)
            activity.progressBar.setVisibility(View.GONE);
        else
            activity.progressBar.setProgress(newProgress);
    }

}
