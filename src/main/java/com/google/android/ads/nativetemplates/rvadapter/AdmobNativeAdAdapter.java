/*
 * Interleaves ad rows into a wrapped RecyclerView adapter by remapping positions. With interval n,
 * every (n+1)th position is an ad, and every other position is shifted down by the ads before it
 * to reach the wrapped item. Binding an ad row requests a native ad for its slot just once,
 * recorded in slotAds, and the load callback fills the holder only if it still shows that slot.
 * Outside code can build it only through Builder, which raises the interval to at least 1.
 */
package com.google.android.ads.nativetemplates.rvadapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.manager.AdManager;

/**
 * Wraps a list adapter and puts one native ad row after every adItemInterval rows. Each ad row
 * loads its ad (unit id AdManager.nativeId) when first bound and stays empty until it arrives.
 * Every loaded ad is kept in nativeAdList; the owner destroys them in onDestroy.
 */
public class AdmobNativeAdAdapter extends RecyclerViewAdapterWrapper {
    private static final int TYPE_AD = 0x0ADAD;

    public final List<NativeAd> nativeAdList = new ArrayList<>();
    /** Ad per ad row; a row being loaded maps to null. */
    private final Map<Integer, NativeAd> slotAds = new HashMap<>();
    private final int interval;

    private AdmobNativeAdAdapter(RecyclerView.Adapter wrapped, int interval) {
        super(wrapped);
        this.interval = interval;
    }

    private boolean isAd(int position) {
        // With interval 4, positions 4, 9 and 14 are ads, since (4+1) % 5 == 0.
        return (position + 1) % (interval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One ad per full group of interval items. With 10 items and interval 4 this gives 10 + 2
        // = 12, and no ad follows the trailing partial group of 2.
        return count + count / interval;
    }

    @Override
    public int getItemViewType(int position) {
        // The ads before a position are subtracted to find the wrapped item. Position 7 with
        // interval 4 has (7+1)/5 = 1 ad before it, so it maps to wrapped item 6.
        return isAd(position) ? TYPE_AD : super.getItemViewType(position - (position + 1) / (interval + 1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return super.onCreateViewHolder(parent, viewType);
        }
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AdHolder)) {
            super.onBindViewHolder(holder, position - (position + 1) / (interval + 1));
            return;
        }
        AdHolder adHolder = (AdHolder) holder;
        // The slot is the ad's own index: position 9 with interval 4 gives 9/5 = 1, the second ad.
        int slot = position / (interval + 1);
        adHolder.slot = slot;
        // Shows the slot's ad, or clears the frame while it has none, because a recycled holder
        // may still hold another slot's box.
        adHolder.show(slotAds.get(slot));
        if (!slotAds.containsKey(slot)) {
            // The null entry marks the slot as loading, so rebinding it before the ad arrives
            // starts no second request.
            slotAds.put(slot, null);
            new AdLoader.Builder(holder.itemView.getContext(), AdManager.nativeId)
                    .forNativeAd(nativeAd -> {
                        nativeAdList.add(nativeAd);
                        slotAds.put(slot, nativeAd);
                        // The holder may have been rebound to another slot while the ad loaded. In
                        // that case the ad stays in slotAds and shows when this slot is bound
                        // again.
                        if (adHolder.slot == slot) {
                            adHolder.show(nativeAd);
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    /** An ad row: empty until its ad is loaded, then a plain "Ad" box. */
    static final class AdHolder extends RecyclerView.ViewHolder {
        int slot;

        AdHolder(FrameLayout frame) {
            super(frame);
        }

        void show(NativeAd ad) {
            FrameLayout frame = (FrameLayout) itemView;
            frame.removeAllViews();
            if (ad != null) {
                TextView box = new TextView(frame.getContext());
                box.setText("Ad");
                box.setGravity(Gravity.CENTER);
                box.setTextColor(Color.WHITE);
                box.setBackgroundColor(0xFF4A7BD0);
                // Converts a height of 100 dp into pixels for the box.
                float density = frame.getResources().getDisplayMetrics().density;
                frame.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(100 * density)));
            }
        }
    }

    public static class Builder {
        private final RecyclerView.Adapter adapter;
        private int interval = 4;

        private Builder(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public static Builder with(RecyclerView.Adapter adapter) {
            return new Builder(adapter);
        }

        public Builder adItemInterval(int interval) {
            // Clamped to at least 1 because getItemCount divides by the interval.
            this.interval = Math.max(1, interval);
            return this;
        }

        public AdmobNativeAdAdapter build() {
            return new AdmobNativeAdAdapter(adapter, interval);
        }
    }
}
