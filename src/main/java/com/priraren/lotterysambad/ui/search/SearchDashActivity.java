/*
 * Dashboard of eleven entries, each wired to ViewClickDispatcher with this activity so that a tap
 * is routed by its kind number. openActivity builds the intent for the chosen screen, stores the
 * given value under the selection resource string and hands the intent to showAdThenStart. On
 * every resume the results are refreshed and the saved version is compared with the one in
 * UpdateInfo to decide whether to show an update message.
 */
package com.priraren.lotterysambad.ui.search;

import common.UpdateInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import app.listeners.ViewClickDispatcher;
import app.lottery.LotteryActivity;

/**
 * Menu screen. Each entry hands ViewClickDispatcher its own kind, 25 plus its index.
 */
public class SearchDashActivity extends LotteryActivity {

    /**
     * The opened screen reads the value back under the same resource string. NeverActivity
     * compares it with "0" to choose its popup, and a null value there falls into the non-"0"
     * branch.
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

        // Each entry is null-checked, so a layout without that view still works. Indices follow
        // layout order, not the order below: 0, then 3 to 10, then 1 and 2 last.
        View mostThreeItem = findViewById(R.id.item_most_three);
        if (mostThreeItem != null) mostThreeItem.setOnClickListener(new ViewClickDispatcher(25, this));
        View leastThreeItem = findViewById(R.id.item_least_three);
        if (leastThreeItem != null) leastThreeItem.setOnClickListener(new ViewClickDispatcher(28, this));
        View mostTwoItem = findViewById(R.id.item_most_two);
        if (mostTwoItem != null) mostTwoItem.setOnClickListener(new ViewClickDispatcher(29, this));
        View leastTwoItem = findViewById(R.id.item_least_two);
        if (leastTwoItem != null) leastTwoItem.setOnClickListener(new ViewClickDispatcher(30, this));
        View mostErrorItem = findViewById(R.id.item_most_error);
        if (mostErrorItem != null) mostErrorItem.setOnClickListener(new ViewClickDispatcher(31, this));
        View leastTwoErrorItem = findViewById(R.id.item_least_two_error);
        if (leastTwoErrorItem != null) leastTwoErrorItem.setOnClickListener(new ViewClickDispatcher(32, this));
        View leastErrorItem = findViewById(R.id.item_least_error);
        if (leastErrorItem != null) leastErrorItem.setOnClickListener(new ViewClickDispatcher(33, this));
        View continuousItem = findViewById(R.id.item_continuous);
        if (continuousItem != null) continuousItem.setOnClickListener(new ViewClickDispatcher(34, this));
        View continuousPickItem = findViewById(R.id.item_continuous_pick);
        if (continuousPickItem != null) continuousPickItem.setOnClickListener(new ViewClickDispatcher(35, this));
        View continuousSplItem = findViewById(R.id.item_continuous_spl);
        if (continuousSplItem != null) continuousSplItem.setOnClickListener(new ViewClickDispatcher(26, this));
        View continuousNoneSplItem = findViewById(R.id.item_continuous_none_spl);
        if (continuousNoneSplItem != null) continuousNoneSplItem.setOnClickListener(new ViewClickDispatcher(27, this));

        loadBannerAd();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only after creation, so results and the version
        // check are redone each time the user comes back.
        refreshResults();

        // The build's version from UpdateInfo, compared with the saved value returned by
        // getSavedVersion().
        int updateVersion = UpdateInfo.VERSION_CODE;
        int savedVersion = getSavedVersion();

        // The message shows only when the saved version is strictly greater. With VERSION_CODE 1 and
        // saved 3, the text is updateUrl + updateParam + "1" + updateSuffix + "3". Equal or
        // lower shows nothing.
        if (savedVersion > updateVersion) {
            showUpdateMessage(
                    AppConfig.updateUrl
                            + AppConfig.updateParam + updateVersion
                            + AppConfig.updateSuffix + savedVersion);
        }
    }
}
