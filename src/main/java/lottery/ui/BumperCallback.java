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

    /**
     * Passes the item's fields and the activity's isOld flag to PdfActivity, opened after an ad
     * via showAdThenStart.
     */
    public void openPdf(BumperItem item) {
        final BumperActivity activity = this.activity;
        // Throws NullPointerException here if the activity is null.
        activity.getClass();
        Intent i = new Intent(activity, PdfActivity.class);
        i.putExtra("link_tag", item.link);
        i.putExtra("name", item.name);
        i.putExtra("date", item.date);
        i.putExtra("old", activity.isOld);
        i.putExtra("post_tag", item.postData);
        activity.showAdThenStart(i);

    }

    @Override
    public void onResponse(Object response) {
        final BumperActivity v = activity;
        final JSONArray json = (JSONArray) response;
        // Cleared before parsing, so it is cleared even when parsing fails.
        v.request = null;
        try {
            // Each response replaces the whole list rather than adding to it.
            v.items = new ArrayList<>();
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
                v.items.add(item);
            }
            // An empty array shows no_bumper_available instead of an empty list.
            if (v.items.size() > 0) {
                final PrizeAdapter adapter = new PrizeAdapter(0);
                // A new callback is the adapter's listener, so tapping a row reaches openPdf.
                adapter.listener = new BumperCallback(v);
                adapter.setItems(v.items);
                v.recyclerView.setHasFixedSize(true);
                // The cache holds every row, e.g. 12 items keep 12 views.
                v.recyclerView.setItemViewCacheSize(adapter.getItemCount());
                AdmobNativeAdAdapter nativeAdapter = null;
                // Native ads need showAds, more rows than AdManager.nativeDataC and canShowNative
                // all at once.
                if (v.showAds && adapter.getItemCount() > AdManager.nativeDataC && AdManager.canShowNative()) {
                    nativeAdapter = AdmobNativeAdAdapter.Builder.with(adapter).build();
                }
                // Stays null whenever the plain adapter is used.
                v.adapter = nativeAdapter;
                v.recyclerView.setAdapter(nativeAdapter != null ? nativeAdapter : adapter);
                v.recyclerView.setLayoutManager(new LinearLayoutManager(v));
                v.messageView.setVisibility(View.GONE);
                v.progressBar.setVisibility(View.GONE);
                v.retryCard.setVisibility(View.GONE);
                v.recyclerView.setVisibility(View.VISIBLE);
            } else {
                v.showError(R.string.no_bumper_available);
            }
        } catch (Exception e) {
            v.showError(R.string.server_not_found);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final BumperActivity v = activity;
        v.getClass();
        if (error instanceof NoConnectionError) {
            v.showError(R.string.no_internet);
        } else if (error instanceof TimeoutError) {
            v.showError(R.string.server_is_busy);
        } else {
            v.showError(R.string.server_not_found);
        }
    }
}
