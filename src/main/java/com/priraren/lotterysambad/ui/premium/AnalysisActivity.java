package com.priraren.lotterysambad.ui.premium;

import tasks.ActionRunnable;

import callbacks.ResultCallback;

import listeners.CardClickListener;
import listeners.ClickListener;

import base.BaseActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.i7;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.controls.ProgressCircles;

import menus.MenuItemData;
import menus.PopupMenuHelper;

import config.AppUtils;
import config.Constants;

import java.util.ArrayList;

import errors.ErrorRunnable;

import actions.InitRunnable;

import work.NavigationHelper;
import work.WorkRunnable;

/**
 * Picks one of three analysis modes from a popup on the summary text and shows results in two
 * six-column grids.
 */
public class AnalysisActivity extends BaseActivity {
    public static final int defaultMode = 0;
    public ArrayList tabTitles;
    public ProgressCircles progressView;
    public LinearLayout resultLayout, errorLayout, progressLayout;
    public TextView statusText, summaryText;
    public ImageView placeholderImage;
    public RecyclerView primaryGrid;
    public RecyclerView secondaryGrid;
    public ItemAdapter primaryAdapter, secondaryAdapter;
    public PopupMenuHelper popupWindow;
    public int selectedIndex;
    public boolean hasSavedData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_grid_dates);
        // The "_h" flag decides whether the saved name heads the summary text
        hasSavedData = isFlagSet(screenKey + "_h");
        progressLayout = findViewById(R.id.progress_layout);
        resultLayout = findViewById(R.id.result_layout);
        errorLayout = findViewById(R.id.error_layout);
        statusText = findViewById(R.id.status_text);
        progressView = findViewById(R.id.progress_view);
        primaryGrid = findViewById(R.id.primary_grid);
        secondaryGrid = findViewById(R.id.secondary_grid);
        summaryText = findViewById(R.id.title_text);
        primaryAdapter = new ItemAdapter();
        // 3 * 2 gives six columns; the secondary grid uses the same count.
        GridLayoutManager primaryLayout = new GridLayoutManager(this, 3 * 2);
        primaryGrid.setLayoutManager(primaryLayout);
        primaryGrid.setHasFixedSize(true);
        // The view cache is sized to the adapter's item count, so bound cells are kept instead of
        // rebound while scrolling.
        primaryGrid.setItemViewCacheSize(primaryAdapter.items.size());
        primaryGrid.setAdapter(primaryAdapter);
        primaryGrid.setNestedScrollingEnabled(false);
        secondaryAdapter = new ItemAdapter();
        GridLayoutManager secondaryLayout = new GridLayoutManager(this, 3 * 2);
        secondaryGrid.setLayoutManager(secondaryLayout);
        secondaryGrid.setHasFixedSize(true);
        secondaryGrid.setItemViewCacheSize(secondaryAdapter.items.size());
        secondaryGrid.setAdapter(secondaryAdapter);
        secondaryGrid.setNestedScrollingEnabled(false);
        CardView selectCard = findViewById(R.id.select_card);
        selectCard.setOnClickListener(new CardClickListener(5, this));
        placeholderImage = findViewById(R.id.placeholder_image);
        placeholderImage.setVisibility(View.GONE);
        selectedIndex = defaultMode;
        summaryText.setText((hasSavedData ? getSavedName() : getString(R.string.text_undefined)) + getString(R.string.analysis_suffix));
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.analysis_suffix));
        tabTitles.add(getString(R.string.analysis_high));
        tabTitles.add(getString(R.string.analysis_low));
        popupWindow = new PopupMenuHelper(this);
        // Popup entries follow tabTitles order, so index 0 is the analysis_suffix entry that
        // defaultMode selects.
        for (int index = 0; index < tabTitles.size(); index++) {
            popupWindow.addItem(new MenuItemData((CharSequence) tabTitles.get(index)));
        }
        // selectedIndex has to match the popup's selection; both start at defaultMode.
        popupWindow.selectItem(defaultMode);
        selectedIndex = defaultMode;
        popupWindow.onItemSelectedListener = new ClickListener(11, this);
        popupWindow.showAt(summaryText);
        // With no base URL, setup runs first and is handed onInit; otherwise loading starts at
        // once.
        if (TextUtils.isEmpty(Constants.baseUrl)) {
            ActionRunnable onInit = new ActionRunnable(15, this);
            i7.I = false;
            i7.J = false;
            ensureSetup(onInit);
        } else {
            loadContent();
        }
        initAds();
    }

    @Override
    public final void loadContent() {
        if (isOnline()) {
            showLoadingState(true);
            if (hasCachedData()) {
                startLoading();
            } else {
                runOnInit(new InitRunnable(defaultMode, this));
            }
        } else {
            // Offline UI work is posted only while the activity is still alive.
            if (!isFinishing() && !isDestroyed()) {
                runOnUiSafe(new ActionRunnable(26, this));
                showLoadingState(false);
            }
        }
    }

    /**
     * showLoadingState(false) hides the placeholder and shows the error layout, so it runs first
     * and the next lines override it.
     */
    @Override
    public final void showFallbackState() {
        showLoadingState(false);
        resultLayout.setVisibility(View.VISIBLE);
        placeholderImage.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    public final void startLoading() {
        showLoadingState(true);
        statusText.setText(getString(R.string.status_loading));
        // The worker runs on a plain thread, so anything it changes on screen has to be posted
        // back to the UI thread.
        summaryText.setEnabled(false);
        new Thread(new WorkRunnable(20, this)).start();
    }

    public final void retryLoad() {
        if (isOnline()) {
            showLoadingState(true);
            // startLoading runs right after initialize is called, not from its callback.
            AppUtils.initialize(this, new ResultCallback(27));
            startLoading();
        } else {
            runOnUiSafe(new ErrorRunnable(2, this));
            showLoadingState(false);
        }
    }

    /**
     * Both branches hide the placeholder. With false, results are hidden too and the error layout
     * shown, so callers wanting results visible must set that afterwards. INVISIBLE keeps the
     * error layout's space while loading.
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
        // Dismissed on pause so the popup is not left attached to a window that is going away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper.navigateUp(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
