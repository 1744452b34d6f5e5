/*
 * Callback that turns the integer status code delivered through zab into a Status and sets it on
 * the ResultHolder given at construction.
 */
package app.gms.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusResultCallback extends zaa {

    public final BaseImplementation.ResultHolder resultHolder;


    public StatusResultCallback(BaseImplementation.ResultHolder holder) {
        this.resultHolder = holder;
    }

    @Override
    public final void zab(int statusCode) {
        // Only the code is carried over, so the Status has no message or resolution.
        Status status = new Status(statusCode);
        this.resultHolder.setResult(status);
    }
}
