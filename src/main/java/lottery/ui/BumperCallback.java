/*
 * Handles the reply to a bumper list request by turning a JSON array into BumperItem rows and
 * showing them in the activity's RecyclerView, wrapped in a native ad adapter when ads are
 * allowed. An empty array or a parse failure shows an error string, and network failures are
 * mapped to messages by error type. openPdf passes a chosen item's link, name, date, post data and
 * the activity's isOld flag to PdfActivity, started through the activity's showAdThenStart.
 */
package lottery.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.results.PrizeAdapter;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.BumperActivity;
import com.priraren.lotterysambad.ui.view.PdfActivity;
import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;

import ads.manager.AdManager;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import java.util.ArrayList;

import model.BumperItem;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BumperCallback implements Response.Listener, Response.ErrorListener {

    public final BumperActivity activity;

    public BumperCallback(BumperActivity activity) {
        this.activity = activity;
    }

    public void openPdf(BumperItem item) {
        Intent intent = new Intent(activity, PdfActivity.class);
        intent.putExtra("link_tag", item.link);
        intent.putExtra("name", item.name);
        intent.putExtra("date", item.date);
        intent.putExtra("old", activity.isOld);
        intent.putExtra("post_tag", item.postData);
        activity.showAdThenStart(intent);

    }

    @Override
    public void onResponse(Object response) {
        final JSONArray json = (JSONArray) response;
        // The activity's pending request is cleared as soon as any reply arrives, before parsing.
        activity.request = null;
        try {
            // A new list replaces any earlier items, so a repeated response never appends to old
            // rows.
            activity.items = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject object = json.getJSONObject(i);
                BumperItem item = new BumperItem();
                // Missing fields leave the item partly filled; it is still listed.
                try {
                    item.date = object.getString("Date");
                    item.name = object.getString("Name");
                    item.link = object.getString("Link");
                    item.postData = object.getString("PostData");
                } catch (Exception e) {}
                activity.items.add(item);
            }
            // An array whose entries all lack fields still counts, because each entry adds an
            // item; only a zero-length array reaches the no-bumper message.
            if (activity.items.size() > 0) {
                final PrizeAdapter adapter = new PrizeAdapter(0);
                // The adapter's listener is a fresh callback on the same activity, which offers
                // openPdf for a chosen item.
                adapter.listener = new BumperCallback(activity);
                adapter.setItems(activity.items);
                activity.recyclerView.setHasFixedSize(true);
                // The view cache is sized to the full item count, so for 12 items up to 12 row
                // views are kept.
                activity.recyclerView.setItemViewCacheSize(adapter.getItemCount());
                AdmobNativeAdAdapter nativeAdapter = null;
                // Native ads need all three checks: ads enabled for the activity, more items than
                // AdManager.nativeDataC (equal is not enough), and AdManager.canShowNative().
                if (activity.showAds && adapter.getItemCount() > AdManager.nativeDataC && AdManager.canShowNative()) {
                    nativeAdapter = AdmobNativeAdAdapter.Builder.with(adapter).build();
                }
                // activity.adapter is set to null whenever no native wrapper was built.
                activity.adapter = nativeAdapter;
                activity.recyclerView.setAdapter(nativeAdapter != null ? nativeAdapter : adapter);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                activity.messageView.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.retryCard.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            } else {
                activity.showError(R.string.no_bumper_available);
            }
        } catch (Exception e) {
            activity.showError(R.string.server_not_found);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Checks run from most to least specific, and any other VolleyError falls through to the
        // server-not-found message.
        if (error instanceof NoConnectionError) {
            activity.showError(R.string.no_internet);
        } else if (error instanceof TimeoutError) {
            activity.showError(R.string.server_is_busy);
        } else {
            activity.showError(R.string.server_not_found);
        }
    }
}
