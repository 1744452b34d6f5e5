/*
 * Counting screen with two title popups. The first is fed by getItems() with MenuItemListener kind
 * 6; setFirstSelection stores a new position, shows an interstitial and restarts the background
 * count through showLoading. The second holds Next and Last with kind 7; setSecondSelection points
 * the adapter at secondItems or firstItems without any reload. onCreate reads one saved flag per
 * title to choose lottery or generic names, hides the shared filter views and starts the first
 * load. Both setters need a network connection and otherwise leave a retry inside a notice dialog.
 */
package com.priraren.lotterysambad.ui.search;

import app.callbacks.MultiCallback;
import app.dispatch.DispatchRunnable;
import app.listeners.MenuItemListener;
import app.lottery.LotteryActivity;
import app.ui.results.NumberAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.priraren.lotterysambad.R;

import ads.manager.AdManager;

import config.AppConfig;

import java.util.ArrayList;

import ui.dialog.NoticeDialog;

/**
 * Two dropdowns. The first reloads data through the counting task. The second only swaps the
 * adapter between two lists already held. Its layout is shared with new_ui/SpecialMiddleActivity's:
 * each screen shows its own views.
 */
public class SpecialMiddleActivity extends LotteryActivity {

    public TextView firstTitle;
    public TextView secondTitle;
    public RecyclerView listView;
    public LinearLayout loadingLayout;
    public PopupMenu firstDropdown;
    public PopupMenu secondDropdown;
    public int firstSelection;
    public int secondSelection;
    /**
     * The two lists the second popup switches between. Selection 0 shows secondItems and selection
     * 1 shows firstItems.
     */
    public ArrayList firstItems;
    public ArrayList secondItems;
    public NumberAdapter listAdapter;
    /**
     * Built from the simple class name plus "_h" or "_s", for example "SpecialMiddleActivity_h".
     * Each stored flag picks the name part of its own title.
     */
    public String firstPrefKey;
    public String secondPrefKey;
    public boolean hasFirstSaved;
    public boolean hasSecondSaved;

    /**
     * Disables only the first title while the counting runs on a new thread.
     */
    public final void showLoading() {
        firstTitle.setEnabled(false);
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new DispatchRunnable(39, this)).start();
    }

    /**
     * A changed index always shows the interstitial and reloads, with no isWithinWindow() check.
     */
    public final void setFirstSelection(int target) {
        if (isNetworkAvailable()) {
            // Choosing the current position does nothing: no ad and no reload.
            if (target != firstSelection) {
                firstSelection = target;
                AdManager.showInterstitial(this, new MultiCallback(29));
                showLoading();
            }
        } else {
            // The retry's type tells which dropdown: 41 first, 42 second.
            new NoticeDialog(this, new DispatchRunnable(41, this, target)).show();
        }
    }

    public final void setSecondSelection(int target) {
        if (isNetworkAvailable()) {
            if (target != secondSelection) {
                secondSelection = target;
                AdManager.showInterstitial(this, new MultiCallback(29));
                // Picking Last (1) sets firstItems and picking Next (0) sets secondItems. No
                // thread starts and the loading panel is not shown; only the held list changes.
                listAdapter.setItems(secondSelection == 0 ? secondItems : firstItems);
            }
        } else {
            new NoticeDialog(this, new DispatchRunnable(42, this, target)).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_middle);

        firstPrefKey = new StringBuilder().append(getClass().getSimpleName()).append("_h").toString();
        secondPrefKey = new StringBuilder().append(getClass().getSimpleName()).append("_s").toString();
        initPrefs();
        hasFirstSaved = settings.getBoolean(firstPrefKey, false);
        hasSecondSaved = settings.getBoolean(secondPrefKey, false);

        firstTitle = findViewById(R.id.Title);
        secondTitle = findViewById(R.id.Title2);
        loadingLayout = findViewById(R.id.Loading);
        listView = findViewById(R.id.Recycler);
        // The shared layout's own filters belong to the other screen.
        findViewById(R.id.text_filter_days).setVisibility(View.GONE);
        findViewById(R.id.text_filter_sort).setVisibility(View.GONE);
        firstTitle.setVisibility(View.VISIBLE);
        secondTitle.setVisibility(View.VISIBLE);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter flag is true unless AppConfig.uiMode is 2.
        listAdapter = new NumberAdapter(this, AppConfig.uiMode != 2);
        listView.setAdapter(listAdapter);

        firstDropdown = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), firstTitle);
        ArrayList menuItems = getItems();
        for (int i = 0; i < menuItems.size(); i++) {
            firstDropdown.getMenu().add(0, i, i, (CharSequence) menuItems.get(i));
        }
        firstDropdown.getMenu().setGroupCheckable(0, true, true);
        // firstSelection is read here before onCreate assigns it below. As an int field it is
        // already 0, so position 0 gets the check.
        firstDropdown.getMenu().getItem(firstSelection).setChecked(true);
        firstDropdown.setOnMenuItemClickListener(new MenuItemListener(this, 6));
        firstTitle.setOnClickListener(view -> firstDropdown.show());

        secondDropdown = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), secondTitle);
        // Added first, so size() - 1 is 0 and "Next" becomes the selection before "Last" is
        // appended at index 1.
        secondDropdown.getMenu().add(0, 0, 0, getString(R.string.Next));
        secondDropdown.getMenu().getItem(secondDropdown.getMenu().size() - 1).setChecked(true);
        secondDropdown.getMenu().add(0, 1, 1, getString(R.string.Last));
        // Makes both entries one exclusive checkable group once Last has been added.
        secondDropdown.getMenu().setGroupCheckable(0, true, true);
        secondDropdown.setOnMenuItemClickListener(new MenuItemListener(this, 7));
        secondTitle.setOnClickListener(view -> secondDropdown.show());

        // Both selections are reset to 0 after the popups are built. The first title uses the Most
        // string rather than a label from getItems(), and the second uses Next to match position
        // 0.
        firstSelection = 0;
        firstTitle.setText(new StringBuilder()
                .append(hasFirstSaved ? getLotteryName() : getString(R.string.Name))
                .append(getString(R.string.Most)).toString());
        secondSelection = 0;
        secondTitle.setText(new StringBuilder()
                .append(hasSecondSaved ? getLotteryName() : getString(R.string.Name))
                .append(getString(R.string.Next)).toString());
        // Loads directly, with no network check, no window check and no interstitial, unlike
        // setFirstSelection.
        showLoading();
        loadBannerAd();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both popups are closed on pause, so neither stays open over the paused screen.
        if (firstDropdown != null) {
            firstDropdown.dismiss();
        }
        if (secondDropdown != null) {
            secondDropdown.dismiss();
        }
    }
}
