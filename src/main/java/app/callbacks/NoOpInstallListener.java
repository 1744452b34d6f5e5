/*
 * Receives ProviderInstaller results and ignores both outcomes; the failure's error code and
 * intent are dropped unread.
 */
package app.callbacks;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

public final class NoOpInstallListener implements ProviderInstaller.ProviderInstallListener  {

    @Override
    public final void onProviderInstallFailed(int errorCode, Intent intent) { }

    @Override
    public final void onProviderInstalled() { }
}
