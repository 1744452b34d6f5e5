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

    /**
     * Deletes the file, then switches the screen to the not-found state.
     */
    public void onComplete() {
        try {
            final File f = new File(this.path);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception ignored) {}
        // The owner's activity must be a ViewActivity or the casts below throw ClassCastException.
        final AdStateListener _this = this.owner;
        ((ViewActivity) _this.activity).progressLayout.setVisibility(View.GONE);
        ((ViewActivity) _this.activity).notFoundLayout.setVisibility(View.VISIBLE);
        ((ViewActivity) _this.activity).imageView.setVisibility(View.GONE);
        ((ViewActivity) _this.activity).setNavEnabled(true);
    }
}
