/*
 * Shows analysis results in two six-column number grids, filtered by a session chosen from a popup
 * menu. loadAnalysisData runs on create. With a network it searches at once when isWithinWindow
 * holds and otherwise calls updateIfNeeded; without one it shows a notice dialog. startSearch
 * switches to the loading view, disables the filter and runs the work on a new thread, while
 * showLoading toggles the progress, error and details layouts. checkNetworkAndSearch also requests
 * an interstitial before searching.
 */
package com.priraren.lotterysambad.ui.new_ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

import app.dispatch.DispatchRunnable;

import app.listeners.AnalysisCallbacks;
import app.listeners.AnalysisClickListener;
import app.listeners.MenuItemListener;

import config.AppConfig;

import app.callbacks.MultiCallback;

import ads.manager.AdManager;

import ui.dialog.NoticeDialog;

import app.lottery.LotteryActivity;

import app.lottery.results.NumberAdapter;

import adstate.AdStateListener;

public class AnalysisActivity extends LotteryActivity {
    /**
     * Session code kept as a string. onCreate starts it at "0" together with the morning label.
     */
    public String selectedSession;
    public LinearLayout progressLayout;
    public LinearLayout errorLayout;
    public LinearLayout detailsLayout;
    public TextView messageView;
    public ProgressBar progressBar;
    public RecyclerView middleRecycler;
    public RecyclerView partsRecycler;
    public PopupMenu filterMenu;
    public TextView filterView;
    public ImageView noPrizeImage;
    /**
     * Created in onCreate; each adapter's item count at that moment sets its grid's view cache
     * size.
     */
    public NumberAdapter middleAdapter;
    public NumberAdapter partsAdapter;

    /**
     * The filter is disabled so the session cannot change while the background search runs. The
     * work is on a new thread, so any view updates it makes must reach the UI thread.
     */
    public final void startSearch() {

        showLoading(true);
        messageView.setText(getString(R.string.searching));

        filterView.setEnabled(false);
        new Thread(new DispatchRunnable(10, this)).start();

    }

    public final void checkNetworkAndSearch() {
        if (isNetworkAvailable()) {

            showLoading(true);

            // The interstitial request and the search start together; startSearch does not wait
            // for the ad to close.
            AdManager.showInterstitial(AnalysisActivity.this, new MultiCallback(7));
            startSearch();
        } else {
            // Offline, a notice dialog is shown and the screen returns from loading to the details
            // layout.
            AdStateListener callbacks = new AdStateListener(17, this);
            NoticeDialog feedbackDialog = new NoticeDialog(AnalysisActivity.this, callbacks);
            feedbackDialog.show();
            showLoading(false);
        }
    }

    public final void loadAnalysisData() {
        if (isNetworkAvailable()) {

            showLoading(true);
            // Inside the window the search starts directly. Outside it, updateIfNeeded is called
            // with callbacks bound to this activity.
            if (isWithinWindow()) {
                startSearch();
            } else {
                updateIfNeeded(new AnalysisCallbacks(this));
            }
        } else {
            // The dialog is skipped when the activity is finishing or destroyed, since showing a
            // dialog on a dead window throws. The loading state is then left as is.
            if (!isFinishing() && !isDestroyed()) {
                AnalysisCallbacks callbacks = new AnalysisCallbacks(this);
                NoticeDialog feedbackDialog = new NoticeDialog(AnalysisActivity.this, callbacks);
                feedbackDialog.show();
                showLoading(false);
            }
        }
    }

    /**
     * The no-prize image is hidden on every call, so code that shows it must do so after this. The
     * error layout is hidden in both states. While loading, details go INVISIBLE rather than GONE,
     * so the layout keeps its space.
     */
    public final void showLoading(boolean visible) {
        noPrizeImage.setVisibility(View.GONE);
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            messageView.setText(getString(R.string.searching));
            messageView.setVisibility(View.VISIBLE);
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

        // uiMode 2 selects one layout and any other value the other. Both must define every view
        // id looked up below, or the later calls on those views fail.
        if (AppConfig.uiMode == 2) {
            setContentView(R.layout.activity_analysis_in);
        } else {
            setContentView(R.layout.activity_analysis_dear);
        }

        progressLayout = findViewById(R.id.progress_layout);
        errorLayout = findViewById(R.id.error_layout);
        detailsLayout = findViewById(R.id.details_layout);

        messageView = findViewById(R.id.text_message);
        progressBar = findViewById(R.id.progressView);
        middleRecycler = findViewById(R.id.recycler_view_middle);

        partsRecycler = findViewById(R.id.recycler_view_parts);

        filterView = findViewById(R.id.text_filter_analysis);
        middleAdapter = new NumberAdapter();
        partsAdapter = new NumberAdapter();

        // Both grids have six columns and a fixed size. Nested scrolling is off, so they do not
        // scroll on their own inside a scrolling parent.
        middleRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        middleRecycler.setHasFixedSize(true);
        middleRecycler.setItemViewCacheSize(middleAdapter.getItemCount());
        middleRecycler.setAdapter(middleAdapter);
        middleRecycler.setNestedScrollingEnabled(false);

        partsRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        partsRecycler.setHasFixedSize(true);
        partsRecycler.setItemViewCacheSize(partsAdapter.getItemCount());
        partsRecycler.setAdapter(partsAdapter);
        partsRecycler.setNestedScrollingEnabled(false);

        // The popup is themed through a wrapper context so its items use the popup item style.
        ContextThemeWrapper ctw = new ContextThemeWrapper(AnalysisActivity.this, R.style.PopupMenuItemStyle);
        filterMenu = new PopupMenu(ctw, filterView);
        filterMenu.inflate(R.menu.analysis_menu);
        filterMenu.setOnMenuItemClickListener(new MenuItemListener(this, 0));

        CardView retryCard = findViewById(R.id.card_retry);
        // The retry card and the filter text share one listener class, told apart by indices 0 and
        // 1.
        retryCard.setOnClickListener(new AnalysisClickListener(this, 0));

        noPrizeImage = findViewById(R.id.no_prize_image);
        noPrizeImage.setVisibility(View.GONE);
        // Session "0" matches the morning label set on the next line.
        selectedSession = "0";
        filterView.setText(R.string.result_analysis_morning);
        filterView.setOnClickListener(new AnalysisClickListener(this, 1));

        // Data loading is started before the banner request.
        loadAnalysisData();
        loadBannerAd();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_help) {
            // The saved locale is applied before the prompt, so its strings resolve in the chosen
            // language. The prompt is anchored to the filter view.
            applySavedLocale();
            showPrompt(R.string.title_analysis, R.string.analysis_help_header, filterView, new MultiCallback(6));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
