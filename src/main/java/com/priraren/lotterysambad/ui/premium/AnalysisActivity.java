/*
 * Drives a screen with two six-column number grids and a popup that chooses one of three analysis
 * modes from the summary title. onCreate sets up the views, adapters and popup. It then calls
 * loadContent at once, or, when AppConfig.baseUrl is empty, first waits for AdManager.initDefaults
 * to call back. loadContent and retryLoad check the network and show the loading state;
 * loadContent reaches startLoading only inside the isWithinWindow window, and startLoading runs
 * the work on a new thread. showLoadingState and showFallbackState choose which of the progress,
 * result, error and placeholder views are visible.
 */
package com.priraren.lotterysambad.ui.premium;

import app.dispatch.DispatchRunnable;
import app.listeners.MenuItemListener;
import app.listeners.ViewClickDispatcher;
import app.lottery.LotteryActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.results.NumberAdapter;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.controls.ProgressCircles;

import ads.manager.AdManager;

import config.AppConfig;

import java.util.ArrayList;

import ui.dialog.NoticeDialog;

public class AnalysisActivity extends LotteryActivity {
    public static final int defaultMode = 0;
    public ArrayList modeTitles;
    public ProgressCircles progressView;
    public LinearLayout resultLayout, errorLayout, progressLayout;
    public TextView statusText, summaryText;
    public ImageView placeholderImage;
    public RecyclerView primaryGrid;
    public RecyclerView secondaryGrid;
    public NumberAdapter primaryAdapter, secondaryAdapter;
    public PopupMenu modePopup;
    public int selectedIndex;
    public boolean hasSavedData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_grid_dates);
        // The "_h" flag decides whether the saved name heads the summary text
        initPrefs();
        hasSavedData = settings.getBoolean(getClass().getSimpleName() + "_h", false);
        progressLayout = findViewById(R.id.progress_layout);
        resultLayout = findViewById(R.id.result_layout);
        errorLayout = findViewById(R.id.error_layout);
        statusText = findViewById(R.id.status_text);
        progressView = findViewById(R.id.progress_view);
        primaryGrid = findViewById(R.id.primary_grid);
        secondaryGrid = findViewById(R.id.secondary_grid);
        summaryText = findViewById(R.id.title_text);
        primaryAdapter = new NumberAdapter();
        // Each row has six columns (3 * 2). The view cache is sized from the adapter's item count
        // at this point, and onCreate does not change it again.
        GridLayoutManager primaryLayout = new GridLayoutManager(this, 3 * 2);
        primaryGrid.setLayoutManager(primaryLayout);
        primaryGrid.setHasFixedSize(true);
        primaryGrid.setItemViewCacheSize(primaryAdapter.items.size());
        primaryGrid.setAdapter(primaryAdapter);
        primaryGrid.setNestedScrollingEnabled(false);
        secondaryAdapter = new NumberAdapter();
        GridLayoutManager secondaryLayout = new GridLayoutManager(this, 3 * 2);
        secondaryGrid.setLayoutManager(secondaryLayout);
        secondaryGrid.setHasFixedSize(true);
        secondaryGrid.setItemViewCacheSize(secondaryAdapter.items.size());
        secondaryGrid.setAdapter(secondaryAdapter);
        secondaryGrid.setNestedScrollingEnabled(false);
        CardView selectCard = findViewById(R.id.select_card);
        selectCard.setOnClickListener(new ViewClickDispatcher(43, this));
        placeholderImage = findViewById(R.id.placeholder_image);
        placeholderImage.setVisibility(View.GONE);
        selectedIndex = defaultMode;
        // With the flag unset the title reads text_undefined followed by analysis_suffix; with it
        // set, getLotteryName() takes the place of text_undefined.
        summaryText.setText((hasSavedData ? getLotteryName() : getString(R.string.text_undefined)) + getString(R.string.analysis_suffix));
        modeTitles = new ArrayList<>();
        modeTitles.add(getString(R.string.analysis_suffix));
        modeTitles.add(getString(R.string.analysis_high));
        modeTitles.add(getString(R.string.analysis_low));
        modePopup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), summaryText);
        // Popup entries follow modeTitles order, so index 0 is the analysis_suffix entry that
        // defaultMode selects.
        for (int index = 0; index < modeTitles.size(); index++) {
            modePopup.getMenu().add(0, index, index, (CharSequence) modeTitles.get(index));
        }
        // The group is exclusive, so checking one item unchecks the others and the menu works as a
        // single-choice list.
        modePopup.getMenu().setGroupCheckable(0, true, true);
        modePopup.getMenu().getItem(defaultMode).setChecked(true);
        selectedIndex = defaultMode;
        modePopup.setOnMenuItemClickListener(new MenuItemListener(this, 8));
        // startLoading disables this view, so the popup cannot be opened while a load is running.
        summaryText.setOnClickListener(view -> modePopup.show());
        // Dispatch task 16 runs once ads are initialised; loadContent hands the same task code to
        // its offline dialog.
        if (TextUtils.isEmpty(AppConfig.baseUrl)) {
            DispatchRunnable onInit = new DispatchRunnable(16, this);
            AdManager.initDefaults(this, status -> onInit.run());
        } else {
            loadContent();
        }
        loadBannerAd();
    }

    /**
     * When online, the loading view appears first; inside the isWithinWindow window the load
     * starts at once, otherwise updateIfNeeded receives task 17. When offline, the dialog is shown
     * only while the activity is alive, because showing a dialog on a finishing or destroyed
     * activity can throw, and the error layout is then shown.
     */
    public final void loadContent() {
        if (isNetworkAvailable()) {
            showLoadingState(true);
            if (isWithinWindow()) {
                startLoading();
            } else {
                updateIfNeeded(new DispatchRunnable(17, this));
            }
        } else {
            if (!isFinishing() && !isDestroyed()) {
                new NoticeDialog(this, new DispatchRunnable(16, this)).show();
                showLoadingState(false);
            }
        }
    }

    /**
     * Order matters: showLoadingState(false) shows the error layout and hides the result layout
     * and placeholder, and the next three lines override that.
     */
    public final void showFallbackState() {
        showLoadingState(false);
        resultLayout.setVisibility(View.VISIBLE);
        placeholderImage.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * The summary title is disabled before task 18 is handed to a new thread, so that task runs
     * off the main thread.
     */
    public final void startLoading() {
        showLoadingState(true);
        statusText.setText(getString(R.string.status_loading));
        summaryText.setEnabled(false);
        new Thread(new DispatchRunnable(18, this)).start();
    }

    /**
     * Unlike loadContent, this skips the isWithinWindow check and calls startLoading right after
     * AdManager.initDefaults, which gets no callback; offline, the dialog receives task 20.
     */
    public final void retryLoad() {
        if (isNetworkAvailable()) {
            showLoadingState(true);
            AdManager.initDefaults(this, null);
            startLoading();
        } else {
            new NoticeDialog(this, new DispatchRunnable(20, this)).show();
            showLoadingState(false);
        }
    }

    /**
     * While loading, the error layout is INVISIBLE, which keeps its space, and it is shown
     * otherwise. Both branches hide the result layout and placeholder, so a caller that needs
     * results must show them afterwards, as showFallbackState does.
     */
    public final void showLoadingState(boolean show) {
        placeholderImage.setVisibility(View.GONE);
        if (show) {
            progressLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.status_loading));
            statusText.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.INVISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes the popup so it does not stay open once the screen is paused.
        if (modePopup != null) {
            modePopup.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button acts as back; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
