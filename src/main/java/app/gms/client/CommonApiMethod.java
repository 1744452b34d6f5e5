/*
 * Base class for API method calls that ties every subclass to Common.API and passes the given
 * GoogleApiClient up to BaseImplementation.ApiMethodImpl.
 */
package app.gms.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.Common;

public abstract class CommonApiMethod extends BaseImplementation.ApiMethodImpl {
    public CommonApiMethod(GoogleApiClient googleApiClient) {
        super(Common.API, googleApiClient);
    }
}
