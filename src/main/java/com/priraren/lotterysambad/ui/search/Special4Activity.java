/*
 * Screen with a title popup built from getItems() and a list backed by SpecialGroupAdapter.
 * setSelectedIndex acts only when online and the index changes. Inside the window it calls
 * reloadList directly; otherwise updateIfNeeded runs first with a runnable carrying withProgress.
 * reloadList hides the list, disables the title, shows the loading panel and starts
 * DispatchRunnable kind 33 on a new thread. onCreate checks entry 5 and selects it through
 * setSelectedIndex without the interstitial.
 */
package com.priraren.lotterysambad.ui.search;

import app.callbacks.MultiCallback;
import app.dispatch.DispatchRunnable;
import app.listeners.MenuItemListener;
import app.lottery.LotteryActivity;
import app.lottery.results.SpecialGroupAdapter;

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

public class Special4Activity extends LotteryActivity {

    public TextView titleText;
    public RecyclerView listView;
    public LinearLayout loadingLayout;
    public PopupMenu dropdown;
    /**
     * Current popup position. It starts at 0 and changes only when online and the target differs.
     */
    public int selectedIndex;
    public SpecialGroupAdapter listAdapter;
    public String prefKey;
    /**
     * Flag stored under prefKey that chooses between getLotteryName() and the generic Name string
     * in the title.
     */
    public boolean hasSavedState;

    /**
     * The interstitial shows only when asked. The list hides, the title is disabled and the
     * counting runs on a new thread.
     */
    public final void reloadList(boolean withProgress) {
        if (withProgress) {
            AdManager.showInterstitial(this, new MultiCallback(29));
        }
        listView.setVisibility(View.GONE);
        titleText.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(new DispatchRunnable(33, this)).start();
    }

    /**
     * Picking the current index does nothing. Offline, selectedIndex stays unchanged and the
     * no-internet dialog's retry keeps the target and flag for later.
     */
    public final void setSelectedIndex(int target, boolean withProgress) {
        if (isNetworkAvailable()) {
            if (target != selectedIndex) {
                // Stored before either path runs, so it is already current when reloadList or the
                // update callback follows.
                selectedIndex = target;
                if (isWithinWindow()) {
                    reloadList(withProgress);
                } else {
                    // Outside the window the update runs first, and withProgress is passed into
                    // the runnable along with this activity.
                    updateIfNeeded(new DispatchRunnable(35, this, withProgress));
                }
            }
        } else {
            new NoticeDialog(this, new DispatchRunnable(withProgress ? 37 : 36, this, target)).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_four);

        prefKey = new StringBuilder().append(getClass().getSimpleName()).append("_h").toString();
        initPrefs();
        this.hasSavedState = settings.getBoolean(this.prefKey, false);

        titleText = findViewById(R.id.Title);
        loadingLayout = findViewById(R.id.Loading);
        listView = findViewById(R.id.Recycler);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The second argument is true unless AppConfig.uiMode is 2.
        listAdapter = new SpecialGroupAdapter(this, AppConfig.uiMode != 2);
        listView.setAdapter(listAdapter);

        dropdown = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuItemStyle), titleText);
        // Entry 5 is used for both the title and the check, so this list needs at least six
        // entries.
        ArrayList menuItems = getItems();
        for (int i = 0; i < menuItems.size(); i++) {
            dropdown.getMenu().add(0, i, i, (CharSequence) menuItems.get(i));
        }
        dropdown.setOnMenuItemClickListener(new MenuItemListener(this, 5));
        titleText.setOnClickListener(view -> dropdown.show());

        // getItems() is called again here; its label at position 5 follows either the lottery name
        // or the generic Name string.
        titleText.setText(new StringBuilder()
                .append(hasSavedState ? getLotteryName() : getString(R.string.Name))
                .append((String) getItems().get(5)).toString());

        // selectedIndex still holds its default 0 here, so 5 differs and triggers a load without
        // the interstitial.
        setSelectedIndex(5, false);
        // Comes after setSelectedIndex and only marks position 5 in the menu. setChecked does not
        // fire the click listener.
        dropdown.getMenu().setGroupCheckable(0, true, true);
        dropdown.getMenu().getItem(5).setChecked(true);

        loadBannerAd();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes an open popup when the screen pauses, so it does not stay up over a paused
        // activity.
        if (dropdown != null) {
            dropdown.dismiss();
        }
    }
}
