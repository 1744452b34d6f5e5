package com.priraren.lotterysambad.ui.search;

import core.NavigationHelper;

import common.ChoiceListener;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;

import com.priraren.lotterysambad.R;

import popup.MenuItemData;
import popup.PopupMenuHelper;

import utils.AppUtils;

import base.BaseActivity;

import java.util.ArrayList;

import prefs.PrefKeys;

import tasks.ProgressAction;
import tasks.SecondDropdownListener;
import tasks.SelectionAction;
import tasks.SpecialLoadTask;

/**
 * Two dropdowns. The first reloads data through SpecialLoadTask. The second only swaps the adapter
 * between two lists already held.
 */
public class SpecialMiddleActivity extends BaseActivity {

    public static final int DEFAULT_TAB = 0;

    public TextView firstTitle;
    public TextView secondTitle;
    public RecyclerView listView;
    public LinearLayout loadingLayout;
    public PopupMenuHelper firstDropdown;
    public PopupMenuHelper secondDropdown;
    public int firstSelection;
    public int secondSelection;
    public ArrayList firstItems;
    public ArrayList secondItems;
    public ItemAdapter listAdapter;
    public String firstPrefKey;
    public String secondPrefKey;
    public boolean hasFirstSaved;
    public boolean hasSecondSaved;

    /**
     * Disables only the first title while SpecialLoadTask runs on a new thread.
     */
    public final void showLoading() {
        firstTitle.setEnabled(false);
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new SpecialLoadTask(this, DEFAULT_TAB)).start();
    }

    /**
     * A changed index always shows progress and reloads, with no isLoaded() check.
     */
    public final void setFirstSelection(int target) {
        if (isReady()) {
            if (target != firstSelection) {
                firstSelection = target;
                AppUtils.runWithProgress(this, new ProgressAction(1));
                showLoading();
            }
        } else {
            // The third argument tells SelectionAction which dropdown: 0 first, 1 second.
            runWhenOffline(new SelectionAction(this, target, 0));
        }
    }

    public final void setSecondSelection(int target) {
        if (isReady()) {
            if (target != secondSelection) {
                secondSelection = target;
                AppUtils.runWithProgress(this, new ProgressAction(1));
                // Index 0 shows secondItems and any other index shows firstItems. Nothing is
                // reloaded.
                listAdapter.setItems(secondSelection == 0 ? secondItems : firstItems);
            }
        } else {
            runWhenOffline(new SelectionAction(this, target, 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_middle);

        firstPrefKey = PrefKeys.build(new StringBuilder(), prefix, "_h");
        secondPrefKey = PrefKeys.build(new StringBuilder(), prefix, "_s");
        hasFirstSaved = hasSavedValue(firstPrefKey);
        hasSecondSaved = hasSavedValue(secondPrefKey);

        firstTitle = findViewById(R.id.Title);
        secondTitle = findViewById(R.id.Title2);
        loadingLayout = findViewById(R.id.Loading);
        listView = findViewById(R.id.Recycler);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ItemAdapter(this);
        listView.setAdapter(listAdapter);

        firstDropdown = new PopupMenuHelper(this);
        ArrayList menuItems = getItems();
        for (int i = 0; i < menuItems.size(); i++) {
            firstDropdown.addItem(new MenuItemData((CharSequence) menuItems.get(i)));
        }
        // firstSelection is still its default 0 here, so the first item is selected.
        firstDropdown.selectItem(firstSelection);
        firstDropdown.listener = new ChoiceListener(8, this, menuItems);
        firstDropdown.showAt(firstTitle);

        secondDropdown = new PopupMenuHelper(this);
        // Added straight to items, so size() - 1 is 0 and "Next" becomes the selection before
        // "Last" is appended at index 1.
        secondDropdown.items.add(new MenuItemData(getString(R.string.Next)));
        secondDropdown.selectItem(secondDropdown.items.size() - 1);
        secondDropdown.addItem(new MenuItemData(getString(R.string.Last)));
        secondDropdown.listener = new SecondDropdownListener(this);
        secondDropdown.showAt(secondTitle);

        // Both selections are pinned to 0 to match the titles, so a first pick of index 0 in
        // either dropdown is ignored.
        firstSelection = 0;
        firstTitle.setText(new StringBuilder()
                .append(hasFirstSaved ? getUserName() : getString(R.string.Name))
                .append(getString(R.string.Most)).toString());
        secondSelection = 0;
        secondTitle.setText(new StringBuilder()
                .append(hasSecondSaved ? getUserName() : getString(R.string.Name))
                .append(getString(R.string.Next)).toString());
        // Starts the first load only after both titles are set.
        showLoading();
        finishSetup();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper.navigateUp(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes both dropdowns so neither stays open while the activity is paused.
        if (firstDropdown != null && firstDropdown.isShowing()) {
            firstDropdown.dismiss();
        }
        if (secondDropdown != null && secondDropdown.isShowing()) {
            secondDropdown.dismiss();
        }
    }
}
