/*
 * Shows four number grids filled from a ResultsBundle holding middle, parts, threeDigit and
 * fourDigit lists. loadContent chooses the source. With AppUtils.premiumEnabled it queues a Volley
 * request to AppConfig.baseUrl + AppConfig.targetPath; inside the isWithinWindow window it calls
 * loadData; otherwise it hands task 22 to updateIfNeeded. loadData reuses lists that saveData
 * cached in SharedPreferences when all four are present, and otherwise starts task 12 on a new
 * thread. applyData fills the adapters, switches to the scroll content and checks a one-time alert
 * flag.
 */
package com.priraren.lotterysambad.ui.premium;

import app.dispatch.DispatchRunnable;
import app.listeners.ViewClickDispatcher;
import app.lottery.LotteryActivity;

import models.ResultsBundle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.results.NumberAdapter;

import com.android.volley.toolbox.StringRequest;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.controls.ProgressCircles;

import ads.manager.AdManager;

import config.AppConfig;
import config.AppUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ui.dialog.NoticeDialog;

public class TargetActivity extends LotteryActivity {
    public TextView statusText;
    public ScrollView contentScroll;
    public ProgressCircles progressView;
    public ImageView placeholderImage;
    public LinearLayout loadingLayout, resultLayout;
    public RecyclerView firstGrid, secondGrid, thirdGrid, fourthGrid;
    public NumberAdapter firstAdapter, secondAdapter, thirdAdapter, fourthAdapter;
    /**
     * Key pairing shared by loadData and saveData: mainKey holds middle, primaryKey holds parts,
     * secondaryKey holds threeDigit and tertiaryKey holds fourDigit. Changing one side without the
     * other mixes up the cached lists.
     */
    public String mainKey, primaryKey, secondaryKey, tertiaryKey, savedTitle;
    /**
     * Created on first use by loadData or saveData, from the preferences file named by
     * R.string.preferences_name.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_target);
        mainKey = "m";
        primaryKey = "p";
        secondaryKey = "d3";
        tertiaryKey = "d4";
        loadingLayout = findViewById(R.id.progress_layout);
        resultLayout = findViewById(R.id.result_layout);
        // This scroll view holds the grid content; setLoadingState(false) makes it visible, and
        // showFallbackState hides it.
        contentScroll = findViewById(R.id.error_layout);
        statusText = findViewById(R.id.status_text);
        progressView = findViewById(R.id.progress_view);
        // Grid to list mapping, as set in applyData: first shows middle, second parts, third
        // threeDigit, fourth fourDigit.
        firstGrid = findViewById(R.id.primary_grid);
        secondGrid = findViewById(R.id.secondary_grid);
        thirdGrid = findViewById(R.id.third_grid);
        fourthGrid = findViewById(R.id.fourth_grid);
        firstAdapter = new NumberAdapter();
        // Columns per row are 6 (3 * 2) for the first and second grids, 5 (2 * 2 + 1) for the
        // third and 4 for the fourth. applyData resizes each cache once items arrive.
        GridLayoutManager firstLayout = new GridLayoutManager(this, 3 * 2);
        firstGrid.setLayoutManager(firstLayout);
        firstGrid.setHasFixedSize(true);
        firstGrid.setItemViewCacheSize(firstAdapter.items.size());
        firstGrid.setAdapter(firstAdapter);
        firstGrid.setNestedScrollingEnabled(false);
        secondAdapter = new NumberAdapter();
        GridLayoutManager secondLayout = new GridLayoutManager(this, 3 * 2);
        secondGrid.setLayoutManager(secondLayout);
        secondGrid.setHasFixedSize(true);
        secondGrid.setItemViewCacheSize(secondAdapter.items.size());
        secondGrid.setAdapter(secondAdapter);
        secondGrid.setNestedScrollingEnabled(false);
        thirdAdapter = new NumberAdapter();
        GridLayoutManager thirdLayout = new GridLayoutManager(this, 2 * 2 + 1);
        thirdGrid.setLayoutManager(thirdLayout);
        thirdGrid.setHasFixedSize(true);
        thirdGrid.setItemViewCacheSize(thirdAdapter.items.size());
        thirdGrid.setAdapter(thirdAdapter);
        thirdGrid.setNestedScrollingEnabled(false);
        fourthAdapter = new NumberAdapter();
        GridLayoutManager fourthLayout = new GridLayoutManager(this, 4);
        fourthGrid.setLayoutManager(fourthLayout);
        fourthGrid.setHasFixedSize(true);
        fourthGrid.setItemViewCacheSize(fourthAdapter.items.size());
        fourthGrid.setAdapter(fourthAdapter);
        fourthGrid.setNestedScrollingEnabled(false);
        CardView selectCard = findViewById(R.id.select_card);
        selectCard.setOnClickListener(new ViewClickDispatcher(44, this));
        placeholderImage = findViewById(R.id.placeholder_image);
        placeholderImage.setVisibility(View.GONE);
        loadBannerAd();
        // Task code 21 is used for this ad callback and also for the premium fetch listener and
        // the offline dialog in loadContent.
        if (TextUtils.isEmpty(AppConfig.baseUrl)) {
            DispatchRunnable onInit = new DispatchRunnable(21, this);
            AdManager.initDefaults(this, status -> onInit.run());
        } else {
            loadContent();
        }
    }

    public final void loadContent() {
        if (isNetworkAvailable()) {
            setLoadingState(true);
            // The premium branch goes to the network directly and never reads the cache in
            // loadData.
            if (AppUtils.premiumEnabled) {
                setLoadingState(true);
                statusText.setText(getString(R.string.status_loading));
                String targetUrl = AppConfig.baseUrl + AppConfig.targetPath;
                DispatchRunnable fetchTask = new DispatchRunnable(21, TargetActivity.this);
                // The same DispatchRunnable is both the success and the error listener.
                enqueuePrimaryRequest(new StringRequest(targetUrl, fetchTask, fetchTask));
            } else if (isWithinWindow()) {
                loadData();
            } else {
                updateIfNeeded(new DispatchRunnable(22, this));
            }
        } else {
            // The dialog is shown only while the activity is alive, and setLoadingState(false)
            // then makes the scroll content visible.
            if (!isFinishing() && !isDestroyed()) {
                new NoticeDialog(this, new DispatchRunnable(21, TargetActivity.this)).show();
                setLoadingState(false);
            }
        }
    }

    /**
     * Shows resultLayout in place of both the loading layout and the scroll; the placeholder image
     * is left as it is.
     */
    public final void showFallbackState() {
        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
    }

    public final void loadData() {
        setLoadingState(true);
        statusText.setText(getString(R.string.status_loading));
        if (prefs == null) {
            prefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        }
        // Cached lists are only used when all four are stored; otherwise they are fetched again
        String primaryData = prefs.getString(primaryKey, null);
        if (primaryData != null) {
            String mainData = prefs.getString(mainKey, null);
            if (mainData != null) {
                String secondaryData = prefs.getString(secondaryKey, null);
                if (secondaryData != null) {
                    String tertiaryData = prefs.getString(tertiaryKey, null);
                    if (tertiaryData != null) {
                        ResultsBundle targetData = new ResultsBundle();
                        // Each stored string is split on ';', so "12;34" gives [12, 34]. An empty
                        // stored string gives a single item "", and split drops trailing empty
                        // items. Arrays.asList returns fixed-size lists.
                        targetData.parts = Arrays.asList(primaryData.split(";"));
                        targetData.middle = Arrays.asList(mainData.split(";"));
                        targetData.threeDigit = Arrays.asList(secondaryData.split(";"));
                        targetData.fourDigit = Arrays.asList(tertiaryData.split(";"));
                        applyData(targetData);
                        return;
                    }
                }
            }
        }
        // If any of the four keys is missing, task 12 runs on a new thread, off the main thread.
        new Thread(new DispatchRunnable(12, this)).start();
    }

    /**
     * Items must not contain ';', or loadData splits them into several items. apply() commits all
     * four keys to the in-memory preferences at once and writes them to disk in the background, so
     * a later loadData already sees them.
     */
    public final void saveData(ResultsBundle targetData) {
        if (prefs == null) {
            prefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        }
        // Each list is stored as one ';'-joined string
        SharedPreferences.Editor editor = prefs.edit();
        List<String> middleList = (List<String>) targetData.middle;
        StringBuilder middleBuilder = new StringBuilder();
        Iterator middleIterator = middleList.iterator();
        // ';' is written only between items, so [1, 2, 3] becomes "1;2;3" and an empty list
        // becomes "".
        if (middleIterator.hasNext()) {
            while (true) {
                middleBuilder.append((CharSequence) middleIterator.next());
                if (!middleIterator.hasNext()) {
                    break;
                }
                middleBuilder.append(";");
            }
        }
        String middleJoined = middleBuilder.toString();
        editor.putString(mainKey, middleJoined);
        // parts are joined the same way and stored under primaryKey.
        List<String> partsList = (List<String>) targetData.parts;
        StringBuilder partsBuilder = new StringBuilder();
        Iterator partsIterator = partsList.iterator();
        if (partsIterator.hasNext()) {
            while (true) {
                partsBuilder.append((CharSequence) partsIterator.next());
                if (!partsIterator.hasNext()) {
                    break;
                }
                partsBuilder.append(";");
            }
        }
        String partsJoined = partsBuilder.toString();
        editor.putString(primaryKey, partsJoined);
        // threeDigit is stored under secondaryKey.
        List<String> threeDigitList = (List<String>) targetData.threeDigit;
        StringBuilder threeDigitBuilder = new StringBuilder();
        Iterator threeDigitIterator = threeDigitList.iterator();
        if (threeDigitIterator.hasNext()) {
            while (true) {
                threeDigitBuilder.append((CharSequence) threeDigitIterator.next());
                if (!threeDigitIterator.hasNext()) {
                    break;
                }
                threeDigitBuilder.append(";");
            }
        }
        String threeDigitJoined = threeDigitBuilder.toString();
        editor.putString(secondaryKey, threeDigitJoined);
        // fourDigit is stored under tertiaryKey.
        List<String> fourDigitList = (List<String>) targetData.fourDigit;
        StringBuilder fourDigitBuilder = new StringBuilder();
        Iterator fourDigitIterator = fourDigitList.iterator();
        if (fourDigitIterator.hasNext()) {
            while (true) {
                fourDigitBuilder.append((CharSequence) fourDigitIterator.next());
                if (!fourDigitIterator.hasNext()) {
                    break;
                }
                fourDigitBuilder.append(";");
            }
        }
        String fourDigitJoined = fourDigitBuilder.toString();
        editor.putString(tertiaryKey, fourDigitJoined);
        editor.apply();
    }

    public final void applyData(ResultsBundle targetData) {
        firstAdapter.setItems((List) targetData.middle);
        // Each grid's view cache is resized to its new item count right after setItems, so every
        // item's view can stay cached.
        firstGrid.setItemViewCacheSize(firstAdapter.items.size());
        secondAdapter.setItems((List) targetData.parts);
        secondGrid.setItemViewCacheSize(secondAdapter.items.size());
        thirdAdapter.setItems((List) targetData.threeDigit);
        thirdGrid.setItemViewCacheSize(thirdAdapter.items.size());
        fourthAdapter.setItems((List) targetData.fourDigit);
        fourthGrid.setItemViewCacheSize(fourthAdapter.items.size());
        // The scroll content is shown only after all four adapters are filled.
        setLoadingState(false);
        initPrefs();
        // Task 25 is scheduled only while the keepshow_target_alert flag is false. markDismissed
        // is called with that key first, and the task, which carries the scroll view, runs 500 ms
        // later on the UI thread through that view.
        if (!settings.getBoolean(getString(R.string.keepshow_target_alert), false)) {
            markDismissed(getString(R.string.keepshow_target_alert));
            View scroll = contentScroll;
            scroll.postDelayed(new DispatchRunnable(25, this, scroll), 500);
        }
    }

    /**
     * Loading makes the scroll INVISIBLE, which keeps its space, and not loading shows it.
     * resultLayout and the placeholder are hidden either way, and only showFallbackState makes
     * resultLayout visible.
     */
    public final void setLoadingState(boolean show) {
        placeholderImage.setVisibility(View.GONE);
        if (show) {
            loadingLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.status_loading));
            statusText.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.INVISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
        }
    }
}
