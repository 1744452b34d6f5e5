/*
 * Shows a list of number results under a title whose popup menu picks a filter. onCreate binds the
 * views and reads a per-class saved flag to choose the title's name part. It builds the popup from
 * getItems() when the "selection" extra is "0", and from three fixed labels otherwise. It then
 * calls loadWhenReady, which checks the network and the update window before loadData starts the
 * background work. setLoadingState switches the loading panel and the list around that work, and
 * every offline path leaves a retry runnable inside a notice dialog.
 */
package com.priraren.lotterysambad.ui.search;

import app.callbacks.MultiCallback;
import app.dispatch.DispatchRunnable;
import app.listeners.MenuItemListener;
import app.listeners.ViewClickDispatcher;
import app.lottery.LotteryActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.results.NumberAdapter;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.controls.ProgressCircles;

import ads.manager.AdManager;

import java.util.ArrayList;
import java.util.Objects;

import ui.dialog.NoticeDialog;

public class NeverActivity extends LotteryActivity {

    /**
     * Popup position checked when the screen is not opened with selection "0". It is the first of
     * the three fixed labels, the "hot" one.
     */
    public static final int FILTER_NONE = 0 ;

    public RecyclerView resultsList;
    public LinearLayout loadingLayout;
    public ProgressCircles progressCircles;
    public LinearLayout emptyLayout;
    public TextView statusText;
    public String prefKey;
    public PopupMenu filterPopup;
    public boolean hasSavedData;
    public TextView summaryText;
    public ArrayList pendingItems;
    public String selectedFilter;
    public NumberAdapter resultsAdapter;
    public ImageView infoIcon;
    /**
     * Filled only in the branch where the selection extra is not "0". In the other branch it stays
     * null.
     */
    public ArrayList optionLabels ;
    /**
     * Position of the checked popup item. onCreate replaces the initial 7 with 5 or FILTER_NONE
     * before any menu item is checked.
     */
    public int popupSelection = 7 ;

    /**
     * Disables the title while loading and runs the search on its own thread, off the UI thread.
     * Each call starts another thread.
     */
    public final void loadData() {
        setLoadingState(true);
        statusText.setText(getString(R.string.Progress_er));
        summaryText.setEnabled(false);
        new Thread(new DispatchRunnable(28, this)).start();
    }

    /**
     * Unlike loadWhenReady, this reloads without checking isWithinWindow(). Offline, the reload
     * waits for the no-internet dialog's retry and the screen leaves the loading state.
     */
    public final void reload() {
        if (isNetworkAvailable()) {
            setLoadingState(true);
            AdManager.showInterstitial(this, new MultiCallback(29));
            loadData();
        } else {
            new NoticeDialog(this, new DispatchRunnable(30, this)).show();
            setLoadingState(false);
        }
    }

    /**
     * Three outcomes: online with the results up to date loads now; online otherwise syncs first
     * (updateIfNeeded); offline waits for the no-internet dialog's retry and clears the loading
     * state.
     */
    public final void loadWhenReady() {
        if (isNetworkAvailable()) {
            setLoadingState(true);
            if (isWithinWindow()) {
                loadData();
            } else {
                updateIfNeeded(new DispatchRunnable(31, this));
            }
        } else {
            new NoticeDialog(this, new DispatchRunnable(32, this)).show();
            setLoadingState(false);
        }
    }

    /**
     * Both paths hide infoIcon and emptyLayout, so neither of them is ever shown from here. While
     * loading, the list is INVISIBLE rather than GONE, so it keeps its space in the layout and the
     * loading panel sits over it. Leaving the loading state shows the list but leaves the status
     * text as last set.
     */
    public final void setLoadingState(boolean loading) {
        infoIcon.setVisibility(View.GONE);
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.Progress_er));
            statusText.setVisibility(View.VISIBLE);
            progressCircles.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.INVISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            resultsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_never);

        // getStringExtra gives null when the extra is absent. Objects.equals then returns false,
        // so a missing extra takes the three-label branch.
        selectedFilter = getIntent().getStringExtra(getString(R.string.selection));

        // For this class the key is "NeverActivity_h". A subclass would put its own simple name in
        // front of "_h".
        prefKey = new StringBuilder().append(getClass().getSimpleName()).append("_h").toString();
        // Called before settings is read below. A key never stored yields false, which selects the
        // generic Name string for the title.
        initPrefs();
        hasSavedData = settings.getBoolean(prefKey, false);

        loadingLayout = findViewById(R.id.Loading);
        emptyLayout = findViewById(R.id.Empty);
        statusText = findViewById(R.id.Status);
        progressCircles = findViewById(R.id.Progress);
        resultsList = findViewById(R.id.Results);

        findViewById(R.id.Refresh_er).setOnClickListener(new ViewClickDispatcher(24, this));

        infoIcon = findViewById(R.id.Info);
        infoIcon.setVisibility(View.GONE);

        summaryText = findViewById(R.id.Title);

        String name = hasSavedData ? getLotteryName() : getString(R.string.Name);

        if (Objects.equals(selectedFilter, "0")) {
            // Position 5 is checked below, so getItems() must return at least six entries or
            // getItem throws.
            popupSelection = 5 ;
            summaryText.setText(
                    new StringBuilder(name)
                            .append(getString(R.string.hot_all))
                            .toString());

            filterPopup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), summaryText);
            ArrayList items = getItems();
            for (int i = 0; i < items.size(); i++) {
                filterPopup.getMenu().add(0, i, i, (CharSequence) items.get(i));
            }
            // Group 0 becomes checkable and exclusive, so checking one item unchecks the others
            // and the popup acts as a single choice. Each item's order equals its index, so the
            // position passed to getItem matches the item id.
            filterPopup.getMenu().setGroupCheckable(0, true, true);
            filterPopup.getMenu().getItem(popupSelection).setChecked(true);
            filterPopup.setOnMenuItemClickListener(new MenuItemListener(this, 4));
            summaryText.setOnClickListener(view -> filterPopup.show());
        } else {
            setTitle(R.string.Stats);
            // Position 0 is the "hot" label, which matches the hot text appended to the title just
            // below.
            popupSelection = FILTER_NONE;

            summaryText.setText(
                    new StringBuilder(name)
                            .append(getString(R.string.hot))
                            .toString());

            optionLabels = new ArrayList();
            optionLabels.add(getString(R.string.hot));
            optionLabels.add(getString(R.string.highest));
            optionLabels.add(getString(R.string.latest));

            filterPopup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), summaryText);
            for (int i = 0; i < optionLabels.size(); i++) {
                filterPopup.getMenu().add(0, i, i, (CharSequence) optionLabels.get(i));
            }
            filterPopup.getMenu().setGroupCheckable(0, true, true);
            filterPopup.getMenu().getItem(popupSelection).setChecked(true);
            filterPopup.setOnMenuItemClickListener(new MenuItemListener(this, 4));
            summaryText.setOnClickListener(view -> filterPopup.show());
        }

        // Starts the load, or the offline dialog, before the banner ad is requested.
        loadWhenReady();
        loadBannerAd();
    }
}
