/*
 * Deletes the file at the given path and then puts the owner's ViewActivity into its not-found
 * state: progress and image hidden, not-found layout shown and navigation re-enabled.
 */
package lottery.ui;

import android.view.View;

import com.priraren.lotterysambad.ui.view.ViewActivity;

import adstate.AdStateListener;

import java.io.File;

public final class FileCleanupCallback {
    public final AdStateListener owner;
    public final String path;

    public FileCleanupCallback(AdStateListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    public void onComplete() {
        // A failed or refused delete is ignored, and the boolean result of delete is not checked,
        // so the view update below still runs.
        try {
            final File f = new File(this.path);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception ignored) {}
        // The owner's activity must be a ViewActivity or the casts below throw ClassCastException.
        ((ViewActivity) owner.activity).progressLayout.setVisibility(View.GONE);
        ((ViewActivity) owner.activity).notFoundLayout.setVisibility(View.VISIBLE);
        ((ViewActivity) owner.activity).imageView.setVisibility(View.GONE);
        ((ViewActivity) owner.activity).setNavEnabled(true);
    }
}
