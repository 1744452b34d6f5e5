/*
 * Shows four number lists (middle, parts, three-digit and four-digit) in grids inside one scroll
 * view. startLoad shows a NoticeDialog when offline. When AdManager.targetOnline is set, it sends
 * a Volley JSON GET handled by TargetDataCallback. Otherwise it calls loadCached while
 * isWithinWindow holds, or goes through updateIfNeeded with TargetCallbacks. loadCached rebuilds a
 * ResultsBundle from the "target_pref" preferences, which saveResults writes in the same
 * ";"-joined form, and falls back to DispatchRunnable(12) on a new thread. showResults fills the
 * four adapters and leaves the loading state.
 */
package com.priraren.lotterysambad.ui.new_ui;

import app.lottery.results.NumberAdapter;

import ads.manager.AdManager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.LotteryActivity;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import ui.dialog.NoticeDialog;

import draw.DrawTypes;

import java.util.Arrays;

import app.listeners.TargetCallbacks;
import app.listeners.TargetDataCallback;
import app.listeners.ViewClickDispatcher;

import models.ResultsBundle;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import app.dispatch.DispatchRunnable;

public class TargetActivity extends LotteryActivity {
    /**
     * Holds the latest server request so that startLoad can cancel it before sending another.
     */
    public JsonObjectRequest loadTask;
    public LinearLayout progressLayout;
    public LinearLayout errorLayout;
    public NestedScrollView detailsLayout;
    public TextView messageText;
    public ProgressBar progressBar;
    public RecyclerView middleRecyclerView;
    public RecyclerView partsRecyclerView;
    public RecyclerView threeDigitRecyclerView;
    public RecyclerView fourDigitRecyclerView;
    public ImageView noPrizeImage;
    public NumberAdapter middleAdapter;
    public NumberAdapter partsAdapter;
    public NumberAdapter threeDigitAdapter;
    public NumberAdapter fourDigitAdapter;
    public SharedPreferences prefs;
    /**
     * The four keys are set in onCreate to "m", "p", "d3" and "d4", and are shared by saveResults
     * and loadCached.
     */
    public String middleKey;
    public String partsKey;
    public String threeDigitKey;
    public String fourDigitKey;

    /**
     * Either this method or loadCached may open "target_pref" first, so both create it lazily
     * under the same name. Each list is joined with ";", so ["12","34"] is stored as "12;34"; the
     * round trip through split holds only while no entry contains ";". apply() updates the
     * in-memory preferences at once and writes to disk asynchronously.
     */
    public final void saveResults(ResultsBundle resultsBundle) {
        if (prefs == null) {
            this.prefs = getSharedPreferences("target_pref", MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(middleKey, TextUtils.join(";", resultsBundle.middle));
        editor.putString(partsKey, TextUtils.join(";", resultsBundle.parts));
        editor.putString(threeDigitKey, TextUtils.join(";", resultsBundle.threeDigit));
        editor.putString(fourDigitKey, TextUtils.join(";", resultsBundle.fourDigit));
        editor.apply();
    }

    public final void startLoad() {
        if (!isNetworkAvailable()) {
            // When the activity is finishing or destroyed, it returns silently instead of showing
            // a dialog on a closing window.
            if (!isFinishing() && !isDestroyed()) {
                new NoticeDialog(this, new TargetCallbacks(this)).show();
                setLoadingState(false);
                return;
            } else {
                return;
            }
        }

        setLoadingState(true);
        if (AdManager.targetOnline) {
            // Fetch the lists from the server, cancelling any running request first
            setLoadingState(true);
            messageText.setText(getString(R.string.searching));
            // Volley does not deliver callbacks for a cancelled request, so only the newest
            // request's results arrive.
            Request currentTask = this.loadTask;
            if (currentTask != null) {
                currentTask.cancel();
            }
            // The URL is AppConfig.urlPrefix, then the type code DrawTypes gives for the current
            // uiMode, then AppConfig.urlSuffix.
            String uri = AppConfig.urlPrefix + DrawTypes.typeCode(AppConfig.uiMode) + AppConfig.urlSuffix;
            // Separate TargetDataCallback instances handle the response and the error.
            TargetDataCallback errorListener = new TargetDataCallback(this);
            TargetDataCallback responseListener = new TargetDataCallback(this);
            this.loadTask = new JsonObjectRequest(Request.Method.GET, uri, null, responseListener, errorListener);
            enqueuePrimaryRequest(this.loadTask);
            // The online path returns here, so the cache and isWithinWindow checks are skipped.
            return;
        }
        if (isWithinWindow()) {
            loadCached();
        } else {
            updateIfNeeded(new TargetCallbacks(this));
        }
    }

    /**
     * Reads are nested in the order parts, middle, three-digit, four-digit. If any key is missing,
     * for example only "d4", results stays null and DispatchRunnable(12) is started instead.
     */
    public final void loadCached() {
        setLoadingState(true);
        messageText.setText(getString(R.string.searching));

        if (prefs == null) {
            prefs = getSharedPreferences("target_pref", MODE_PRIVATE);
        }
        // Cached lists are used only when all four are stored
        ResultsBundle results = null;
        String partsString = prefs.getString(partsKey, null);
        if (partsString != null) {
            String middleString = prefs.getString(middleKey, null);
            if (middleString != null) {
                String threeDigitString = prefs.getString(threeDigitKey, null);
                if (threeDigitString != null) {
                    String fourDigitString = prefs.getString(fourDigitKey, null);
                    if (fourDigitString != null) {
                        results = new ResultsBundle();
                        // split(";") turns "12;34" back into ["12","34"]. A stored empty string
                        // becomes a single empty entry, and trailing empty pieces are dropped.
                        // Arrays.asList returns fixed-size lists backed by the split arrays.
                        results.parts = Arrays.asList(partsString.split(";"));
                        results.middle = Arrays.asList(middleString.split(";"));
                        results.threeDigit = Arrays.asList(threeDigitString.split(";"));
                        results.fourDigit = Arrays.asList(fourDigitString.split(";"));
                    }
                }
            }
        }
        if (results != null) {
            showResults(results);
        } else {
            new Thread(new DispatchRunnable(12, this)).start();
        }
    }

    /**
     * Each grid's view cache is resized to its new item count, so every row stays cached. The
     * loading state is cleared only after all four adapters are filled.
     */
    public final void showResults(ResultsBundle resultsBundle) {
        middleAdapter.setItems(resultsBundle.middle);
        middleRecyclerView.setItemViewCacheSize(middleAdapter.getItemCount());

        partsAdapter.setItems(resultsBundle.parts);
        partsRecyclerView.setItemViewCacheSize(partsAdapter.getItemCount());

        threeDigitAdapter.setItems(resultsBundle.threeDigit);
        threeDigitRecyclerView.setItemViewCacheSize(threeDigitAdapter.getItemCount());

        fourDigitAdapter.setItems(resultsBundle.fourDigit);
        fourDigitRecyclerView.setItemViewCacheSize(fourDigitAdapter.getItemCount());

        setLoadingState(false);
    }

    /**
     * The no-prize image is hidden in both branches. While loading, the details view is made
     * INVISIBLE rather than GONE, and the error layout is hidden in either state.
     */
    public final void setLoadingState(boolean isLoading) {
        noPrizeImage.setVisibility(View.GONE);
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            messageText.setText(getString(R.string.searching));
            messageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.INVISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.uiMode == 2 ? R.layout.activity_target_in : R.layout.activity_target_dear);

        middleKey = "m";
        partsKey = "p";
        threeDigitKey = "d3";
        fourDigitKey = "d4";

        progressLayout = findViewById(R.id.progress_layout);
        errorLayout = findViewById(R.id.error_layout);
        detailsLayout = findViewById(R.id.details_layout);
        messageText = findViewById(R.id.text_message);
        progressBar = findViewById(R.id.progressView);
        middleRecyclerView = findViewById(R.id.recycler_view_middle);
        partsRecyclerView = findViewById(R.id.recycler_view_parts);
        threeDigitRecyclerView = findViewById(R.id.recycler_view_3_digit);
        fourDigitRecyclerView = findViewById(R.id.recycler_view_4_digit);

        // The grids use 6, 6, 5 and 4 columns. For example, 12 four-digit entries fill 3 rows. The
        // cache sizes set here come from adapters that hold no items yet, and showResults resizes
        // them. Turning off nested scrolling leaves the scrolling to the surrounding
        // NestedScrollView.
        middleAdapter = new NumberAdapter();
        middleRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        middleRecyclerView.setHasFixedSize(true);
        middleRecyclerView.setItemViewCacheSize(middleAdapter.getItemCount());
        middleRecyclerView.setAdapter(middleAdapter);
        middleRecyclerView.setNestedScrollingEnabled(false);

        partsAdapter = new NumberAdapter();
        partsRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        partsRecyclerView.setHasFixedSize(true);
        partsRecyclerView.setItemViewCacheSize(partsAdapter.getItemCount());
        partsRecyclerView.setAdapter(partsAdapter);
        partsRecyclerView.setNestedScrollingEnabled(false);

        threeDigitAdapter = new NumberAdapter();
        threeDigitRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        threeDigitRecyclerView.setHasFixedSize(true);
        threeDigitRecyclerView.setItemViewCacheSize(threeDigitAdapter.getItemCount());
        threeDigitRecyclerView.setAdapter(threeDigitAdapter);
        threeDigitRecyclerView.setNestedScrollingEnabled(false);

        fourDigitAdapter = new NumberAdapter();
        fourDigitRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        fourDigitRecyclerView.setHasFixedSize(true);
        fourDigitRecyclerView.setItemViewCacheSize(fourDigitAdapter.getItemCount());
        fourDigitRecyclerView.setAdapter(fourDigitAdapter);
        fourDigitRecyclerView.setNestedScrollingEnabled(false);

        // The retry card uses dispatcher index DEFAULT_INDEX + 1, which is 1.
        ViewClickDispatcher retryListener = new ViewClickDispatcher(DEFAULT_INDEX + 1, this);
        CardView retryCard = findViewById(R.id.card_retry);
        retryCard.setOnClickListener(retryListener);
        noPrizeImage = findViewById(R.id.no_prize_image);
        noPrizeImage.setVisibility(View.GONE);
        // Here the banner is requested before the first load starts.
        loadBannerAd();
        startLoad();

    }

    public static final int DEFAULT_INDEX = 0;
}
