package com.priraren.lotterysambad.ui.search;

import core.BackgroundTask;
import core.NavigationHelper;

import pending.PendingAction;

import resume.ResumeAction;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

import popup.MenuItemData;
import popup.PopupMenuHelper;

import utils.AppUtils;

import base.BaseActivity;

import lists.ItemListAdapter;

import java.util.ArrayList;

import prefs.PrefKeys;

import tasks.ProgressAction;

/**
 * Single list whose contents follow the index picked in the title dropdown.
 */
public class Special4Activity extends BaseActivity {

    public static final int DEFAULT_PAGE = 0;

    public TextView titleText;
    public RecyclerView listView;
    public LinearLayout loadingLayout;
    public PopupMenuHelper dropdown;
    public int selectedIndex;
    public ItemListAdapter listAdapter;
    public String prefKey;
    public boolean hasSavedState;

    /**
     * The progress runnable runs only when asked. The list hides, the title is disabled and
     * BackgroundTask runs on a new thread.
     */
    public final void reloadList(boolean withProgress) {
        if (withProgress) {
            AppUtils.runWithProgress(this, new ProgressAction(0));
        }
        listView.setVisibility(View.GONE);
        titleText.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new BackgroundTask(24, this)).start();
    }

    /**
     * Picking the current index does nothing. When not ready, selectedIndex stays unchanged and
     * PendingAction keeps the target and flag for later.
     */
    public final void setSelectedIndex(int target, boolean withProgress) {
        if (isReady()) {
            if (target != selectedIndex) {
                selectedIndex = target;
                if (isLoaded()) {
                    reloadList(withProgress);
                } else {
                    runWhenDataMissing(new ResumeAction(this, withProgress));
                }
            }
        } else {
            runWhenOffline(new PendingAction(this, target, withProgress));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_four);

        prefKey = PrefKeys.build(new StringBuilder(), prefix, "_h");
        this.hasSavedState = hasSavedValue(this.prefKey);

        titleText = findViewById(R.id.Title);
        loadingLayout = findViewById(R.id.Loading);
        listView = findViewById(R.id.Recycler);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ItemListAdapter(this);
        listView.setAdapter(listAdapter);

        dropdown = new PopupMenuHelper(this);
        ArrayList menuItems = getItems();
        for (int i = 0; i < menuItems.size(); i++) {
            dropdown.addItem(new MenuItemData((CharSequence) menuItems.get(i)));
        }
        dropdown.listener = new common.ChoiceListener(7, this, menuItems);
        dropdown.showAt(titleText);

        // getItems().get(5) throws IndexOutOfBoundsException if getItems() has fewer than six
        // entries.
        titleText.setText(new StringBuilder()
                .append(hasSavedState ? getUserName() : getString(R.string.Name))
                .append((String) getItems().get(5)).toString());

        // selectedIndex still holds its default 0 here, so 5 differs and triggers a load without
        // the progress runnable.
        setSelectedIndex(5, false);
        // Set after the call so the index reads 5 even when the call was deferred offline.
        selectedIndex = 5;
        dropdown.selectItem(5);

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
        // Closes the dropdown so it does not stay open while the activity is paused.
        if (dropdown != null && dropdown.isShowing()) {
            dropdown.dismiss();
        }
    }
}
