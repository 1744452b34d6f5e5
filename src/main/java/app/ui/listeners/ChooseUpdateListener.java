/*
 * Drives the choose screen's tooltip tour and the in-app update check on ChooseActivity. Each
 * dismissal shows the next prompt with a new listener carrying the next mode, so the tour advances
 * one step per dismissal and ends with the help prompt, which is handed a MultiCallback. As an
 * update listener, it receives the update info and may start an immediate update through the
 * activity's appUpdateManager.
 */
package app.ui.listeners;

import android.content.IntentSender;
import android.view.View;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import app.callbacks.MultiCallback;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Serves two roles picked by use: as a tooltip GuideListener it walks a tour by mode, and as a Play
 * update listener it reacts to update info whatever its mode.
 */
public final class ChooseUpdateListener implements OnSuccessListener, GuideListener {

    /**
     * The tour step for onDismiss; onSuccess ignores it.
     */
    public final int mode;
    public final ChooseActivity activity;

    public ChooseUpdateListener(ChooseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(View view) {
        // Each step shows one tooltip and chains the next step
        switch (mode) {
            case 1:
                activity.showPrompt(R.string.choose_card_in_title, R.string.choose_card_in_description, activity.inCard, new ChooseUpdateListener(activity, 2));
                break;
            case 2:
                // The settings menu item may be absent, and then no prompt shows and the tour
                // stops here.
                if (activity.findViewById(R.id.menu_setting) != null) {
                    activity.showPrompt(R.string.setting_menu_header, R.string.setting_menu_info, activity.findViewById(R.id.menu_setting), new ChooseUpdateListener(activity, 3));
                    break;
                }
                break;
            // Any mode other than 1 or 2 ends the tour on the help item, if that item exists.
            default:
                if (activity.findViewById(R.id.menu_help) != null) {
                    activity.showPrompt(R.string.show_help_menu_header, R.string.show_help_menu_info, activity.findViewById(R.id.menu_help), new MultiCallback(5));
                    break;
                }
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        ChooseActivity activity = this.activity;
        // Only UPDATE_AVAILABLE starts a flow; every other state leaves the screen as it is.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
            try {
                // 530 is passed as the request code; a SendIntentException is swallowed, so the
                // app carries on without updating.
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 530);
            } catch (IntentSender.SendIntentException ignored) {
            }
    }
}
