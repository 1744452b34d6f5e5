/*
 * Common.API call with a null client whose doExecute calls zae on the connected client's service,
 * passing a StatusResultCallback that holds this call as its ResultHolder.
 */
package app.gms.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zal;

public final class StatusServiceMethod extends FailableApiMethod {

    public StatusServiceMethod() {
        super();
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        // The casts require the client to be a zah whose service is a zal; any other type throws
        // ClassCastException.
        zal service = (zal) ((zah) anyClient).getService();
        service.zae(new StatusResultCallback(this));
    }
}
