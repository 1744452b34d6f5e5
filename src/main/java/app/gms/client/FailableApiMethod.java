/*
 * Common.API method built with a null client, whose failure result is the failing Status itself.
 */
package app.gms.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class FailableApiMethod extends CommonApiMethod {

    protected FailableApiMethod() {
        super(null);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status implements Result, so the failure needs no wrapper object.
        return status;
    }
}
