/*
 * Handles the update prompt. Mode 0 opens the playUrl string resource with an ACTION_VIEW intent
 * from the stored activity and leaves the dialog open, and any other mode just dismisses the
 * dialog.
 */
package ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.priraren.lotterysambad.R;

public final class UpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final PromptDialog dialog;

    public UpdateClickListener(PromptDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Only the mode 2 PromptDialog stores an Activity, which is a Context.
                Context context = (Context) this.dialog.mPromptListener;
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.playUrl))));
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
