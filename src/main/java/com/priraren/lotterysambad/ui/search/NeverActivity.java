package com.priraren.lotterysambad.ui.search;

import actions.ActionRunnable;

import callbacks.ResultCallback;

import common.ChoiceListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;

import strings.StringBuilders;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.controls.ProgressCircles;

import popup.MenuItemData;
import popup.PopupMenuHelper;

import utils.AppUtils;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

import fallback.FallbackAction;

import prefs.PrefKeys;

import tasks.LoadTask;
import tasks.OfflineAction;
import tasks.PopupSelectionListener;

/**
 * Result list for one statistic, with loading and empty states and a filter popup anchored to the
 * title. The "selection" intent extra picks which filter list the popup offers.
 */
public class NeverActivity extends BaseActivity {

    public static final int FILTER_NONE = 0 ;

    public RecyclerView resultsList;
    public LinearLayout loadingLayout;
    public ProgressCircles progressCircles;
    public LinearLayout emptyLayout;
    public TextView statusText;
    public String prefKey;
    public PopupMenuHelper filterPopup;
    public boolean hasSavedData;
    public TextView summaryText;
    public ArrayList pendingItems;
    public String selectedFilter;
    public ItemAdapter loader;
    public ImageView infoIcon;
    public ArrayList optionLabels ;
    /**
     * Overwritten in onCreate with 5 or FILTER_NONE before the popup reads it, so 7 is never
     * selected.
     */
    public int popupSelection = 7 ;

    /**
     * Disables the title while loading and runs LoadTask on its own thread, off the UI thread.
     * Each call starts another thread.
     */
    public final void loadData() {
        setLoadingState(true);
        statusText.setText(getString(R.string.Progress_er));
        summaryText.setEnabled(false);
        new Thread(new LoadTask(this, FILTER_NONE)).start();
    }

    /**
     * Unlike loadWhenReady, this reloads without checking isLoaded(). When not ready, the reload
     * is handed to OfflineAction and the screen leaves the loading state.
     */
    public final void reload() {
        if (isReady()) {
            setLoadingState(true);
            AppUtils.runWithProgress(this, new ResultCallback(29));
            loadData();
        } else {
            runWhenOffline(new OfflineAction(0, this));
            setLoadingState(false);
        }
    }

    /**
     * Three outcomes: ready and loaded loads now; ready but not loaded waits via
     * runWhenDataMissing; not ready defers via runWhenOffline and clears the loading state.
     */
    public final void loadWhenReady() {
        if (isReady()) {
            setLoadingState(true);
            if (isLoaded()) {
                loadData();
            } else {
                runWhenDataMissing(new ActionRunnable(29, this));
            }
        } else {
            runWhenOffline(new FallbackAction(4, this));
            setLoadingState(false);
        }
    }

    /**
     * The info icon and the empty layout are hidden in both states. Nothing here shows the empty
     * layout.
     */
    public final void setLoadingState(boolean loading) {
        infoIcon.setVisibility(View.GONE);
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.Progress_er));
            statusText.setVisibility(View.VISIBLE);
            progressCircles.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's space in the layout while the spinner
            // shows.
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

        // The extra may be absent. Objects.equals treats null as "not 0", so a missing extra takes
        // the three-label branch.
        selectedFilter = getIntent().getStringExtra(getString(R.string.selection));

        prefKey = PrefKeys.build(new StringBuilder(), prefix, "_h");
        hasSavedData = hasSavedValue(prefKey);

        loadingLayout = findViewById(R.id.Loading);
        emptyLayout = findViewById(R.id.Empty);
        statusText = findViewById(R.id.Status);
        progressCircles = findViewById(R.id.Progress);
        resultsList = findViewById(R.id.Results);

        ((CardView) findViewById(R.id.Refresh_er)).setOnClickListener(new clicks.IndexedClickListener(7, this));

        infoIcon = findViewById(R.id.Info);
        infoIcon.setVisibility(View.GONE);

        summaryText = findViewById(R.id.Title);

        // Falls back to R.string.Name when no value is stored under prefKey.
        String name = hasSavedData ? getUserName() : getString(R.string.Name);

        if (Objects.equals(selectedFilter, "0")) {
            popupSelection = 5 ;
            summaryText.setText(
                    StringBuilders.of(name)
                            .append(getString(R.string.hot_all))
                            .toString());

            filterPopup = new PopupMenuHelper(this);
            ArrayList items = getItems();
            for (int i = 0; i < items.size(); i++) {
                filterPopup.addItem(new MenuItemData((CharSequence) items.get(i)));
            }
            filterPopup.selectItem(popupSelection);
            filterPopup.listener = new ChoiceListener(5, this, items);
            filterPopup.showAt(summaryText);
        } else {
            setTitle(R.string.Stats);
            // Index 0 is the "hot" label, matching the title suffix set just below.
            popupSelection = FILTER_NONE;

            summaryText.setText(
                    StringBuilders.of(name)
                            .append(getString(R.string.hot))
                            .toString());

            // Label order sets the popup indices: 0 hot, 1 highest, 2 latest.
            optionLabels = new ArrayList();
            optionLabels.add(getString(R.string.hot));
            optionLabels.add(getString(R.string.highest));
            optionLabels.add(getString(R.string.latest));

            filterPopup = new PopupMenuHelper(this);
            for (int i = 0; i < optionLabels.size(); i++) {
                filterPopup.addItem(new MenuItemData((CharSequence) optionLabels.get(i)));
            }
            filterPopup.selectItem(popupSelection);
            filterPopup.listener = new PopupSelectionListener(this);
            filterPopup.showAt(summaryText);
        }

        // Runs after every view is bound, because setLoadingState touches all of them.
        loadWhenReady();
        finishSetup();
    }
}
