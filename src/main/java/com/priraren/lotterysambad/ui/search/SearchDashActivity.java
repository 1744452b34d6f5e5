package com.priraren.lotterysambad.ui.search;

import common.UpdateInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priraren.lotterysambad.R;

import utils.Constants;

import base.BaseActivity;

import tasks.MenuClickListener;

/**
 * Menu screen. Each entry hands MenuClickListener its own index.
 */
public class SearchDashActivity extends BaseActivity {

    public static final int DEFAULT_SECTION = 0;

    /**
     * The value goes under the key from R.string.selection, the same key NeverActivity reads in
     * onCreate.
     */
    public final void openActivity(Class activityClass, String initialValue) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(getString(R.string.selection), initialValue);
        startIntent(intent);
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
        if (sectionStats != null) sectionStats.setOnClickListener(new MenuClickListener(this, 0));
        View sizeFilter = (TextView) findViewById(R.id.item_least_three);
        if (sizeFilter != null) sizeFilter.setOnClickListener(new MenuClickListener(this, 3));
        View patternLeast = (TextView) findViewById(R.id.item_most_two);
        if (patternLeast != null) patternLeast.setOnClickListener(new MenuClickListener(this, 4));
        View patternMost = (TextView) findViewById(R.id.item_least_two);
        if (patternMost != null) patternMost.setOnClickListener(new MenuClickListener(this, 5));
        View leastError = (TextView) findViewById(R.id.item_most_error);
        if (leastError != null) leastError.setOnClickListener(new MenuClickListener(this, 6));
        View optionSelection = (TextView) findViewById(R.id.item_least_two_error);
        if (optionSelection != null) optionSelection.setOnClickListener(new MenuClickListener(this, 7));
        View optionPrediction = (TextView) findViewById(R.id.item_least_error);
        if (optionPrediction != null) optionPrediction.setOnClickListener(new MenuClickListener(this, 8));
        View continuousLookback = (TextView) findViewById(R.id.item_continuous);
        if (continuousLookback != null) continuousLookback.setOnClickListener(new MenuClickListener(this, 9));
        View specialMiddle = (TextView) findViewById(R.id.item_continuous_pick);
        if (specialMiddle != null) specialMiddle.setOnClickListener(new MenuClickListener(this, 10));
        View specialAttached = (TextView) findViewById(R.id.item_continuous_spl);
        if (specialAttached != null) specialAttached.setOnClickListener(new MenuClickListener(this, 1));
        View refreshCallback = (TextView) findViewById(R.id.item_continuous_none_spl);
        if (refreshCallback != null) refreshCallback.setOnClickListener(new MenuClickListener(this, 2));

        finishSetup();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first start.
        refreshData();

        int updateVersion = UpdateInfo.COMMON;
        int iterationStep = getSavedVersion();

        // The message shows only when the saved version is strictly greater. With COMMON 10 and
        // saved 12, the text is updateUrl + updateParam + "10" + updateSuffix + "12". Equal or
        // lower shows nothing.
        if (iterationStep > updateVersion) {
            showUpdateMessage(
                    Constants.updateUrl
                            + Constants.updateParam + updateVersion
                            + Constants.updateSuffix + iterationStep);
        }
    }
}
