/*
 * Client builder for an API that takes no options: buildClient creates a zah from the context,
 * looper, client settings and both connection listeners.
 */
package app.gms.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.service.zah;

public final class GmsClientBuilder extends Api.AbstractClientBuilder<zah, Api.ApiOptions.NoOptions> {

    @Override
    public final zah buildClient(
            Context context,
            Looper looper,
            ClientSettings settings,
            Api.ApiOptions.NoOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener listener) {
        // The NoOptions argument is not passed on; zah receives every other argument in the order
        // given.
        return new zah(context, looper, settings, callbacks, listener);
    }
}
