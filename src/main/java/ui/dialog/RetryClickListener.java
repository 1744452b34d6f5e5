/*
 * Handles the two buttons of the error PromptDialog the same way NoticeClickListener handles the
 * no-internet dialog. Mode 0 calls onRetry and closes the dialog only when a network is available;
 * when the device is offline the tap is ignored and the dialog remains. Any other mode calls
 * onCancel and closes the dialog.
 */
package ui.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final int mode;
    public final PromptDialog dialog;

    public RetryClickListener(PromptDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ConnectivityManager connectivityManager = (ConnectivityManager) this.dialog.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean connected = false;
                if (connectivityManager != null) {
                    // On API 29 and later the device counts as connected only if the active
                    // network has a cellular, Wi-Fi or Ethernet transport; null capabilities leave
                    // connected false.
                    if (Build.VERSION.SDK_INT >= 29) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        if (networkCapabilities != null) {
                            connected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        }
                    } else {
                        // Earlier releases fall back to NetworkInfo.isConnected, and an exception
                        // here is swallowed and counts as offline.
                        try {
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            connected = networkInfo != null && networkInfo.isConnected();
                        } catch (Exception e) {
                        }
                    }
                }
                if (connected) {
                    // For mode 1 dialogs mPromptListener is the AdHost given to the constructor,
                    // used here as a RetryCallback.
                    RetryCallback retryCallback = (RetryCallback) this.dialog.mPromptListener;
                    if (retryCallback != null) {
                        retryCallback.onRetry();
                    }
                    this.dialog.dismiss();
                    return;
                }
                return;
            default:
                RetryCallback retryCallback2 = (RetryCallback) this.dialog.mPromptListener;
                if (retryCallback2 != null) {
                    retryCallback2.onCancel();
                }
                this.dialog.dismiss();
                return;
        }
    }
}
