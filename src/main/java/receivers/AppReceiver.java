package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priraren.lotterysambad.app.App;

/**
 * Kind 3: a clock or time-zone change refreshes the server time offset.
 */
public final class AppReceiver extends BroadcastReceiver {
    public final int kind;
    public final App app;

    public AppReceiver(int kind, App app) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        App.fetchIfConnected(app);
    }
}
