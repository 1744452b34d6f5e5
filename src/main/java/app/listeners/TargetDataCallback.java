/*
 * Handles the target data request. A JSON reply is split into four lists, which are shown and then
 * saved. A reply that cannot be parsed, or any error other than a lost connection, falls back to
 * the cached data.
 */
package app.listeners;

import com.priraren.lotterysambad.ui.new_ui.TargetActivity;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import adstate.AdStateListener;
import models.ResultsBundle;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import ui.dialog.NoticeDialog;

/**
 * {@link Response.Listener} and {@link Response.ErrorListener} for the TargetActivity
 * target data request.
 */
public final class TargetDataCallback implements Response.Listener, Response.ErrorListener {

    public final TargetActivity activity;

    public TargetDataCallback(TargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object data) {
        JSONObject response = (JSONObject) data;

        TargetActivity a = activity;

        ResultsBundle results = new ResultsBundle();
        try {
            // Each key holds a ';'-separated string, so "12;34" becomes ["12","34"]; a missing key
            // throws JSONException and drops the whole result, not just that list.
            results.middle = Arrays.asList(response.getString("Mid").split(";"));
            results.parts = Arrays.asList(response.getString("Pt").split(";"));
            results.threeDigit = Arrays.asList(response.getString("D3").split(";"));
            results.fourDigit = Arrays.asList(response.getString("D4").split(";"));
        } catch (JSONException e) {
            results = null;
        }

        if (results == null) {
            a.loadCached();
        } else {
            a.showResults(results);
            a.saveResults(results);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TargetActivity a = activity;

        // Only a lack of connection shows the notice dialog; any other Volley error loads the
        // cached data silently.
        if (error instanceof NoConnectionError) {
            new NoticeDialog(a, new AdStateListener(23, a)).show();
        } else {
            a.loadCached();
        }
    }
}
