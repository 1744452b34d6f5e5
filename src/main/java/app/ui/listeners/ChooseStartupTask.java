package app.ui.listeners;

import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * Mode 0 runs the Play checks; every other mode only calls tryContinue.
 */
public final class ChooseStartupTask implements Runnable {

    public final int mode;
    public final ChooseActivity activity;

    public ChooseStartupTask(ChooseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                // Only an outdated Play services install triggers the prompt; other results pass
                // through. This runs on a worker thread, and the prompt must start on the main one.
                if (googleApiAvailability.isGooglePlayServicesAvailable(activity) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
                    activity.runOnUiThread(() -> googleApiAvailability.makeGooglePlayServicesAvailable(activity));

                // Must be set before the listener below runs, since ChooseUpdateListener.onSuccess
                // reads appUpdateManager from the activity.
                activity.appUpdateManager = AppUpdateManagerFactory.create(activity);
                activity.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new ChooseUpdateListener(activity, 0));
                break;
            default:
                activity.tryContinue();
                break;
        }
    }
}
