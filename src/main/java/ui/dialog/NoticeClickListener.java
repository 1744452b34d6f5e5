/*
 * Handles the two buttons of the no-internet NoticeDialog. Mode 0 checks connectivity, and only if
 * a network is up does it call onRetry on the dialog's NoticeCallback and close the dialog. When
 * the device is offline the tap does nothing and the dialog stays open for another try. Any other
 * mode calls onCancel and closes the dialog.
 */
package ui.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

public final class NoticeClickListener implements View.OnClickListener {
    public final int mode;
    public final NoticeDialog dialog;

    public NoticeClickListener(NoticeDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        boolean connected;
        switch (this.mode) {
            case 0:
                ConnectivityManager connectivityManager = (ConnectivityManager) this.dialog.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                connected = false;
                if (connectivityManager != null) {
                    // From API 29 the active network's capabilities decide: the device counts as
                    // connected only with a cellular, Wi-Fi or Ethernet transport, and null
                    // capabilities leave connected false.
                    if (Build.VERSION.SDK_INT >= 29) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        if (networkCapabilities != null) {
                            connected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        }
                    } else {
                        // Older releases use the deprecated NetworkInfo; any exception is
                        // swallowed and leaves connected false.
                        try {
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            connected = networkInfo != null && networkInfo.isConnected();
                        } catch (Exception e) {
                        }
                    }
                }
                if (connected) {
                    // target holds the NoticeCallback passed to the mode 1 NoticeDialog
                    // constructor.
                    NoticeCallback noticeCallback = (NoticeCallback) this.dialog.target;
                    if (noticeCallback != null) {
                        noticeCallback.onRetry();
                    }
                    this.dialog.dismiss();
                    return;
                }
                return;
            default:
                NoticeCallback noticeCallback2 = (NoticeCallback) this.dialog.target;
                if (noticeCallback2 != null) {
                    noticeCallback2.onCancel();
                }
                this.dialog.dismiss();
                return;
        }
    }
}
