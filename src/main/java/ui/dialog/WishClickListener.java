/*
 * Handles taps on the wish dialog: modes 0, 1 and 3 only dismiss it, while mode 2 first runs the
 * WishMessage action string and then dismisses. The action reaches MainActivity through the
 * dialog's ConsentUpdateFailureListener, then its actionTarget, then that object's activity field.
 * The action is matched by prefix in a fixed order: share, play, http, rate.
 */
package ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.MainActivity;

import ads.manager.ActionTarget;
import ads.manager.ConsentUpdateFailureListener;

import adstate.AdStateListener;

import model.WishMessage;

public final class WishClickListener implements View.OnClickListener {
    public final int mode;
    public final NoticeDialog dialog;

    public WishClickListener(NoticeDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                // If the listener or its actionTarget is null, no action runs but the dialog still
                // closes.
                ConsentUpdateFailureListener consentUpdateFailureListener = (ConsentUpdateFailureListener) this.dialog.target;
                if (consentUpdateFailureListener != null) {
                    String cmd = ((WishMessage) this.dialog.payload).action;
                    ActionTarget actionTarget = (ActionTarget) consentUpdateFailureListener.actionTarget;
                    if (actionTarget != null) {
                        // actionTarget must be an AdStateListener whose activity is a
                        // MainActivity, or these casts throw.
                        AdStateListener adStateListener = (AdStateListener) actionTarget;
                        // A share action sends plain text made of share_intro, a space and
                        // MainActivity.playUrl through ACTION_SEND.
                        if (cmd.startsWith("share")) {
                            MainActivity mainActivity = (MainActivity) adStateListener.activity;
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, mainActivity.getString(R.string.share_intro) + " " + mainActivity.playUrl);
                            sendIntent.setType("text/plain");
                            mainActivity.startActivity(sendIntent);
                        } else if (cmd.startsWith("play")) {
                            // replace drops every occurrence of play_link:, so the action
                            // play_link:abc opens abc, and a play action without that tag is
                            // parsed as it stands.
                            String url = cmd.replace("play_link:", "");
                            ((MainActivity) adStateListener.activity).startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(url)));
                        } else if (cmd.startsWith("http")) {
                            // An http action is opened exactly as given.
                            MainActivity mainActivity = (MainActivity) adStateListener.activity;
                            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cmd)));
                        } else if (cmd.startsWith("rate")) {
                            // A rate action opens MainActivity.playUrl.
                            MainActivity mainActivity = (MainActivity) adStateListener.activity;
                            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(mainActivity.playUrl)));

                        }
                    }
                }
                // A continue tap closes the dialog whether or not an action matched.
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
