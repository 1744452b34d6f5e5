/*
 * Lists numbers for the result type passed in the "type" extra, with a days filter popup whose
 * label and items depend on that type. onCreate reads the extra, picks the layout from
 * AppConfig.uiMode, binds the views and listeners, configures the filter and then calls startLoad.
 * startLoad shows a NoticeDialog when offline; otherwise it calls loadData directly while
 * isWithinWindow holds, or routes through updateIfNeeded with NeverNewCallbacks. loadData switches
 * the screen to its loading state and runs NeverNewLoader on a new thread. The fields are public,
 * and the activity itself is handed to every listener, callback and loader it creates.
 */
package com.priraren.lotterysambad.ui.new_ui;

import app.lottery.results.NumberAdapter;

import ads.manager.AdManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.LotteryActivity;

import app.callbacks.MultiCallback;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import ui.dialog.NoticeDialog;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.NeverCallbacks;
import app.listeners.NeverClickListener;
import app.listeners.NeverNewCallbacks;
import app.listeners.NeverNewLoader;
import app.listeners.NeverNewMenuListener;

import adstate.AdStateListener;

import androidx.appcompat.view.ContextThemeWrapper;

public class NeverNewActivity extends LotteryActivity {
    public RecyclerView recyclerView;
    public ImageView noPrizeImage;
    public TextView messageText;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public LinearLayout errorLayout;
    public NumberAdapter adapter;
    public ArrayList items;
    public String resultType;
    /**
     * Starts at 7, but onCreate replaces it with 5 or 1 before startLoad runs, so the first load
     * never sees 7.
     */
    public int daysFilter = 7;
    public PopupMenu daysMenu;
    public TextView filterDaysText;
    /**
     * Built from the type extra: type "0" gives "Never_new_0_help", and a missing extra gives
     * "Never_new_null_help" through Java string concatenation.
     */
    public String helpKey;

    /**
     * Starts the background load. A disabled filter view gets no clicks, so the days popup cannot
     * be opened while the loader thread is running.
     */
    public final void loadData() {
        setLoadingState(true);
        messageText.setText(getString(R.string.searching));
        filterDaysText.setEnabled(false);
        // The loader receives the activity and DEFAULT_INDEX (0) and runs off the UI thread.
        new Thread(new NeverNewLoader(this, DEFAULT_INDEX)).start();
    }

    /**
     * Unlike startLoad, this skips the isWithinWindow check and shows an interstitial before
     * loading.
     */
    public final void reload() {
        if (!isNetworkAvailable()) {
            new NoticeDialog(this, new AdStateListener(19, this)).show();
            // Leaves the loading state when offline, so the screen does not stay on the spinner
            // behind the dialog.
            setLoadingState(false);
            return;
        }
        setLoadingState(true);
        AdManager.showInterstitial(this, new MultiCallback(10));
        loadData();
    }

    public final void startLoad() {
        if (!isNetworkAvailable()) {
            new NoticeDialog(this, new NeverNewCallbacks(this)).show();
            setLoadingState(false);
            return;
        }
        setLoadingState(true);
        if (isWithinWindow()) {
            loadData();
        } else {
            updateIfNeeded(new NeverNewCallbacks(this));
        }
    }

    /**
     * The no-prize image is hidden in both branches. While loading, the list is made INVISIBLE
     * rather than GONE, so it keeps its layout space.
     */
    public final void setLoadingState(boolean isLoading) {
        noPrizeImage.setVisibility(View.GONE);
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            messageText.setText(getString(R.string.searching));
            messageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            // Both progress and error layouts are hidden here, so showing the error layout is left
            // to other code.
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.uiMode == 2 ? R.layout.activity_special_never_in : R.layout.activity_special_never);

        Intent intent = getIntent();
        resultType = intent.getStringExtra("type");
        helpKey = "Never_new_" + resultType + "_help";

        progressLayout = findViewById(R.id.progress_layout);
        errorLayout = findViewById(R.id.error_layout);
        messageText = findViewById(R.id.text_message);
        progressBar = findViewById(R.id.progressView);
        recyclerView = findViewById(R.id.recycler_view);
        // Index 0 handles the retry card, and indices 1 and 2 below handle the filter text for
        // each type.
        NeverClickListener retryListener = new NeverClickListener(this, 0);
        CardView retryCard = findViewById(R.id.card_retry);
        retryCard.setOnClickListener(retryListener);
        noPrizeImage = findViewById(R.id.no_prize_image);
        noPrizeImage.setVisibility(View.GONE);

        filterDaysText = findViewById(R.id.text_filter_days);
        NeverNewMenuListener menuListener;
        // Objects.equals accepts a null type, which takes the else branch. Type "0" uses filter index
        // 5, the 1-month label and the mini menu with the 1-year item hidden.
        if (Objects.equals(resultType, "0")) {
            daysFilter = 5;
            filterDaysText.setText(R.string.menu_1_month);
            daysMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), filterDaysText);
            daysMenu.inflate(R.menu.menu_days_mini);
            // The item exists in menu_days_mini and is hidden only after inflation, so the popup
            // for type "0" never offers it.
            daysMenu.getMenu().findItem(R.id.mnu_1_year).setVisible(false);
            menuListener = new NeverNewMenuListener(this,0);
            daysMenu.setOnMenuItemClickListener(menuListener);
            NeverClickListener listener = new NeverClickListener(this, 1);
            filterDaysText.setOnClickListener(listener);
        } else {
            // Only non-"0" types change the title, and only they use the short days menu.
            setTitle(R.string.middle_number_never_play_title);
            daysFilter = 1;
            filterDaysText.setText(R.string.menu_1_result);
            daysMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), filterDaysText);
            daysMenu.inflate(R.menu.menu_days_short);
            menuListener = new NeverNewMenuListener(this, 1);
            daysMenu.setOnMenuItemClickListener(menuListener);
            NeverClickListener listener = new NeverClickListener(this, 2);
            filterDaysText.setOnClickListener(listener);
        }
        // Runs after daysFilter, the label and the popup are set, so the first load starts from
        // the type's own filter values.
        startLoad();
        loadBannerAd();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_help) {
            applySavedLocale();
            int headerId = Objects.equals(resultType, "0") ? R.string.never_four_menu_header : R.string.never_middle_menu_header;
            int infoId = Objects.equals(resultType, "0") ? R.string.never_four_menu_info : R.string.never_middle_menu_info;
            showPrompt(headerId, infoId, filterDaysText, new NeverCallbacks(this, 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passed to NeverNewLoader as its index.
     */
    public static final int DEFAULT_INDEX = 0;
}
