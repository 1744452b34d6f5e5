/*
 * Adapts an activity to ResultSupplier: each get call reports the activity as fully drawn and
 * returns null, so the supplier yields no value.
 */
package app.dispatch;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import function.ResultSupplier;

public final class FullyDrawnCallback implements ResultSupplier {
    public final ComponentActivity activity;

    public FullyDrawnCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object get() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
