package app.listeners;

import com.priraren.lotterysambad.ui.new_ui.TargetActivity;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdStateListener;
import app.data.TargetData;
import app.network.ConnectionError;
import app.network.Dialog2;
import app.network.ErrorListener;
import app.network.SuccessCallback;
import ui.dialog.NoticeDialog;

/**
 * {@link SuccessCallback} and {@link ErrorListener} for the TargetActivity
 * target data request.
 */
public final class TargetDataCallback implements SuccessCallback, ErrorListener {

    public final TargetActivity activity;

    public TargetDataCallback(TargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject response = (JSONObject) data;

        int DEFAULT_INDEX = TargetActivity.DEFAULT_INDEX;
        TargetActivity a = activity;

        TargetData t = new TargetData(7);
        try {
            // Each field is a ';'-separated list, e.g. "12;34" becomes [12, 34]. String.split
            // drops trailing empty entries, and Arrays.asList returns a fixed-size list.
            t.mid = Arrays.asList(response.getString("Mid").split(";"));
            t.pt = Arrays.asList(response.getString("Pt").split(";"));
            t.d3 = Arrays.asList(response.getString("D3").split(";"));
            t.d4 = Arrays.asList(response.getString("D4").split(";"));
        } catch (JSONException e) {
            t = null;
        }

        if (t == null) {
            a.loadCached();
        } else {
            // Results are shown before they are saved.
            a.showResults(t);
            a.saveResults(t);
        }
    }

    @Override
    public void onFailure(Dialog2 error) {
        int DEFAULT_INDEX = TargetActivity.DEFAULT_INDEX;
        TargetActivity a = activity;

        // Only connection errors show the notice dialog. Any other failure quietly falls back to
        // cached data.
        if (error instanceof ConnectionError) {
            new NoticeDialog(a, new AdStateListener(23, a)).show();
        } else {
            a.loadCached();
        }
    }
}
