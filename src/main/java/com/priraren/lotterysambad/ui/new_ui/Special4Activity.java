/*
 * Shows grouped results in a single list with a days filter, loading in the background through
 * DispatchRunnable(11). onCreate builds the adapter and the popup, sets the filter label, then
 * calls setDays(1, false) for the first load without an interstitial. setDays checks the network,
 * ignores an unchanged value, stores the new value and either loads at once or goes through
 * updateIfNeeded with a ReloadListener. releaseAds runs from onDestroy to destroy any native ads
 * held by nativeAdAdapter. A banner ad is loaded only when AdManager.useBannerNoNative is set.
 */
package com.priraren.lotterysambad.ui.new_ui;

import app.lottery.results.SpecialGroupAdapter;

import ads.manager.AdManager;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.LotteryActivity;

import app.callbacks.MultiCallback;

import com.priraren.lotterysambad.R;
import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;
import com.google.android.gms.ads.nativead.NativeAd;

import config.AppConfig;

import ui.dialog.NoticeDialog;

import app.listeners.MenuItemListener;
import app.listeners.Special4HelpListener;
import app.listeners.ViewClickDispatcher;

import loaders.ReloadListener;

import retry.ConsentFormCallback;

import app.dispatch.DispatchRunnable;

import androidx.appcompat.view.ContextThemeWrapper;

public class Special4Activity extends LotteryActivity {
    public LinearLayout progressLayout;
    public SpecialGroupAdapter adapter;
    public RecyclerView bestRecyclerView;
    public TextView filterDaysText;
    public PopupMenu daysMenu;
    public boolean adsEnabled;
    public AdmobNativeAdAdapter nativeAdAdapter;
    /**
     * Holds the Java default of 0 until the first setDays, so setDays(1, false) in onCreate passes
     * the equality check: 1 != 0, and the load starts.
     */
    public int selectedDays;

    /**
     * Offline, the requested value and the interstitial flag travel with ConsentFormCallback. The
     * network check comes before the equality check, so even an unchanged value shows the dialog
     * when offline.
     */
    public final void setDays(int value, boolean loadInterstitial) {
        if (!isNetworkAvailable()) {
            new NoticeDialog(this, new ConsentFormCallback(this, value, loadInterstitial)).show();
            return;
        }

        // Choosing the current value again does nothing, which means no reload and no
        // interstitial. For example, a second setDays(1, true) returns here.
        if (value == selectedDays) {
            return;
        }

        selectedDays = value;
        if (isWithinWindow()) {
            loadData(loadInterstitial);
        } else {
            updateIfNeeded(new ReloadListener(this, loadInterstitial));
        }
    }

    /**
     * The interstitial is optional: the first load from onCreate passes false. The list is hidden
     * and the filter disabled while DispatchRunnable(11) runs on its own thread.
     */
    public final void loadData(boolean loadInterstitial) {
        if (loadInterstitial) {
            AdManager.showInterstitial(this, new MultiCallback(11));
        }
        bestRecyclerView.setVisibility(View.GONE);
        filterDaysText.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new DispatchRunnable(11, this)).start();
    }

    /**
     * Any exception thrown while destroying the ads is ignored. The reference is cleared in every
     * case, so a second call does nothing.
     */
    public final void releaseAds() {
        try {
            if (nativeAdAdapter != null) {
                for (NativeAd ad : nativeAdAdapter.nativeAdList) {
                    ad.destroy();
                }
            }
        } catch (Exception e) {}
        nativeAdAdapter = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.uiMode == 2 ? R.layout.activity_special4_in : R.layout.activity_special4);

        // When this is false, the banner below is loaded instead.
        adsEnabled = !AdManager.useBannerNoNative;

        filterDaysText = findViewById(R.id.text_filter_days);
        progressLayout = findViewById(R.id.progress_layout);
        bestRecyclerView = findViewById(R.id.recycler_view_best);

        bestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter flag is true only when uiMode is 1.
        adapter = new SpecialGroupAdapter(this, AppConfig.uiMode == 1);
        bestRecyclerView.setAdapter(adapter);

        daysMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), filterDaysText);
        daysMenu.inflate(R.menu.menu_days);
        daysMenu.setOnMenuItemClickListener(new MenuItemListener(this, 2));
        filterDaysText.setText(R.string.menu_3_day);
        // The label is set first, then the first load runs with value 1 and no interstitial.
        setDays(1, false);
        // The click listener is attached only after the first setDays call.
        filterDaysText.setOnClickListener(new ViewClickDispatcher(0, this));
        if (!adsEnabled) {
            loadBannerAd();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Ads are released before super.onDestroy.
        releaseAds();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_help) {
            applySavedLocale();
            showPrompt(R.string.special_4_filter_header, R.string.special_4_filter_info, filterDaysText, new Special4HelpListener(this,0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
