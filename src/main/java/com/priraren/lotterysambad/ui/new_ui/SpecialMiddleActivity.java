/*
 * Lists middle numbers with two popup filters: days, which reloads data, and sort, which only
 * swaps which stored list the adapter shows. onCreate sets both selections to 0, labels the
 * filters, wires the menus and click listeners, then calls loadData directly. setDays and setSort
 * each check the network, ignore an unchanged value and show an interstitial on a change. Offline,
 * SpecialMiddleCallbacks receives the value along with 0 for days or 1 for sort. loadData runs
 * SpecialMiddleLoader on a new thread, and onDestroy destroys any native ads through releaseAds.
 */
package com.priraren.lotterysambad.ui.new_ui;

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

import java.util.ArrayList;

import app.listeners.SpecialMiddleCallbacks;
import app.listeners.SpecialMiddleDialogClickListener;
import app.listeners.SpecialMiddleListener;
import app.listeners.SpecialMiddleLoader;
import app.listeners.SpecialMiddleMenuListener;

import app.ui.results.NumberAdapter;

import androidx.appcompat.view.ContextThemeWrapper;

public class SpecialMiddleActivity extends LotteryActivity {

    public TextView filterDaysText;
    public TextView filterSortText;
    public LinearLayout progressLayout;
    public NumberAdapter adapter;
    public RecyclerView bestRecyclerView;
    public PopupMenu sortMenu;
    public PopupMenu daysMenu;
    public boolean adsEnabled;
    public AdmobNativeAdAdapter nativeAdAdapter;
    public int selectedDays;
    public int selectedSort;
    /**
     * setSort shows countedItems when selectedSort is 0 and sortedItems for any other value.
     */
    public ArrayList countedItems;
    public ArrayList sortedItems;

    /**
     * A changed value is stored before loadData, so the loader started there sees the new
     * selection. The same value again is ignored: no ad, no reload.
     */
    public final void setDays(int value) {
        if (!isNetworkAvailable()) {
            new NoticeDialog(this, new SpecialMiddleCallbacks(this, value, 0)).show();
            return;
        }
        if (value != selectedDays) {
            selectedDays = value;
            AdManager.showInterstitial(this,  new MultiCallback(13));
            loadData();
        }
    }

    /**
     * Called from onCreate without a network check or interstitial, and from setDays after both.
     */
    public final void loadData() {
        filterDaysText.setEnabled(false);
        bestRecyclerView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new SpecialMiddleLoader(this, DEFAULT_INDEX)).start();
    }

    /**
     * Exceptions while destroying ads are swallowed. The adapter reference is cleared either way,
     * so repeated calls are harmless.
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

    /**
     * A network connection is required even though nothing is fetched, because the offline branch
     * returns before any change. For example, with selectedSort 0, setSort(1) shows an ad and
     * hands sortedItems to the adapter.
     */
    public final void setSort(int value) {
        if (!isNetworkAvailable()) {
            new NoticeDialog(this, new SpecialMiddleCallbacks(this, value, 1)).show();
            return;
        }
        if (value != selectedSort) {
            selectedSort = value;
            AdManager.showInterstitial(this, new MultiCallback(12));
            adapter.setItems(selectedSort == 0 ? countedItems : sortedItems);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.uiMode == 2 ? R.layout.activity_special_middle_in : R.layout.activity_special_middle);

        adsEnabled = !AdManager.useBannerNoNative;

        filterDaysText = findViewById(R.id.text_filter_days);
        filterSortText = findViewById(R.id.text_filter_sort);
        progressLayout = findViewById(R.id.progress_layout);
        bestRecyclerView = findViewById(R.id.recycler_view_best);

        bestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter flag is true for every uiMode except 2.
        adapter = new NumberAdapter(this, AppConfig.uiMode != 2);
        bestRecyclerView.setAdapter(adapter);

        daysMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), filterDaysText);
        daysMenu.inflate(R.menu.menu_days);
        // Menu listener index 1 serves the days popup and 0 serves the sort popup. The click
        // listeners below use the opposite pairing: 0 for days, 1 for sort.
        daysMenu.setOnMenuItemClickListener(new SpecialMiddleMenuListener(this, 1));

        sortMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), filterSortText);
        sortMenu.inflate(R.menu.menu_sort);
        sortMenu.setOnMenuItemClickListener(new SpecialMiddleMenuListener(this, 0));

        // With the days starting at 0, a later setDays(0) is a no-op until another value has been
        // picked.
        selectedDays = 0;
        filterDaysText.setText(R.string.menu_1_day);
        selectedSort = 0;
        filterSortText.setText(R.string.sort_by_count);

        SpecialMiddleDialogClickListener listener = new SpecialMiddleDialogClickListener(this, DEFAULT_INDEX);
        filterDaysText.setOnClickListener(listener);
        listener = new SpecialMiddleDialogClickListener(this, 1);
        filterSortText.setOnClickListener(listener);
        // The first load bypasses setDays, so it needs no network check and shows no interstitial.
        loadData();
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
            showPrompt(R.string.special_middle_filter_header, R.string.special_middle_filter_info, filterDaysText, new SpecialMiddleListener(this, DEFAULT_INDEX));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final int DEFAULT_INDEX = 0;
}
