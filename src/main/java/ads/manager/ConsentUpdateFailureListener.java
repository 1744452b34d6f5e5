package ads.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import adstate.AdStateListener;

import hosts.ImageLoader;

import lottery.ui.FileCleanupCallback;

/**
 * Holds what the wish dialog's buttons act on. As the error listener of a result image download
 * (actionTarget is then the ImageLoader), it removes the partial file and shows "not found".
 */
public final class ConsentUpdateFailureListener implements Response.ErrorListener {
    public final Object actionTarget;

    public ConsentUpdateFailureListener(Object actionTarget) {
        this.actionTarget = actionTarget;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ImageLoader loader = (ImageLoader) actionTarget;
        if (loader.listener != null) {
            new FileCleanupCallback((AdStateListener) loader.listener, loader.path).onComplete();
        }
    }
}
