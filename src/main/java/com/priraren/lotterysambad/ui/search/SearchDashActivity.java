package com.priraren.lotterysambad.ui.search;

import common.UpdateInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import app.listeners.ViewClickDispatcher;
import app.lottery.LotteryActivity;

/**
 * Menu screen. Each entry hands ViewClickDispatcher its own kind, 25 plus its index.
 */
public class SearchDashActivity extends LotteryActivity {

    public static final int DEFAULT_SECTION = 0;

    /**
     * The value goes under the key from R.string.selection, the same key NeverActivity reads in
     * onCreate.
     */
    public final void openActivity(Class activityClass, String initialValue) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(getString(R.string.selection), initialValue);
        showAdThenStart(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dashboard);

        ScrollView scrollView = findViewById(R.id.scrollView);
        LinearLayout container = findViewById(R.id.container);

        // Each entry is null-checked, so a layout without that view still works. Indices do not
        // follow layout order: 0, then 3 to 10, then 1 and 2 last.
        View sectionStats = (TextView) findViewById(R.id.item_most_three);
        if (sectionStats != null) sectionStats.setOnClickListener(new ViewClickDispatcher(25, this));
        View sizeFilter = (TextView) findViewById(R.id.item_least_three);
        if (sizeFilter != null) sizeFilter.setOnClickListener(new ViewClickDispatcher(28, this));
        View patternLeast = (TextView) findViewById(R.id.item_most_two);
        if (patternLeast != null) patternLeast.setOnClickListener(new ViewClickDispatcher(29, this));
        View patternMost = (TextView) findViewById(R.id.item_least_two);
        if (patternMost != null) patternMost.setOnClickListener(new ViewClickDispatcher(30, this));
        View leastError = (TextView) findViewById(R.id.item_most_error);
        if (leastError != null) leastError.setOnClickListener(new ViewClickDispatcher(31, this));
        View optionSelection = (TextView) findViewById(R.id.item_least_two_error);
        if (optionSelection != null) optionSelection.setOnClickListener(new ViewClickDispatcher(32, this));
        View optionPrediction = (TextView) findViewById(R.id.item_least_error);
        if (optionPrediction != null) optionPrediction.setOnClickListener(new ViewClickDispatcher(33, this));
        View continuousLookback = (TextView) findViewById(R.id.item_continuous);
        if (continuousLookback != null) continuousLookback.setOnClickListener(new ViewClickDispatcher(34, this));
        View specialMiddle = (TextView) findViewById(R.id.item_continuous_pick);
        if (specialMiddle != null) specialMiddle.setOnClickListener(new ViewClickDispatcher(35, this));
        View specialAttached = (TextView) findViewById(R.id.item_continuous_spl);
        if (specialAttached != null) specialAttached.setOnClickListener(new ViewClickDispatcher(26, this));
        View refreshCallback = (TextView) findViewById(R.id.item_continuous_none_spl);
        if (refreshCallback != null) refreshCallback.setOnClickListener(new ViewClickDispatcher(27, this));

        loadBannerAd();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first start.
        refreshResults();

        int updateVersion = UpdateInfo.VERSION_CODE;
        int iterationStep = getSavedVersion();

        // The message shows only when the saved version is strictly greater. With COMMON 10 and
        // saved 12, the text is updateUrl + updateParam + "10" + updateSuffix + "12". Equal or
        // lower shows nothing.
        if (iterationStep > updateVersion) {
            showUpdateMessage(
                    AppConfig.updateUrl
                            + AppConfig.updateParam + updateVersion
                            + AppConfig.updateSuffix + iterationStep);
        }
    }
}
