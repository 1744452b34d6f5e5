/*
 * Turns a popup-menu choice into a new filter value on the activity and reloads. Each branch first
 * sets the filter label so the text matches the choice, then stores the value in daysFilter and
 * calls reload; the loader reads that field. The days menu stores an index from 0 for one day to 8
 * for one year, while the result-count menu stores the count itself, 1 to 3.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;

/**
 * {@link PopupMenu.OnMenuItemClickListener} for the NeverNewActivity menus.
 * {@code menuType} selects the days menu (0) or the result-count menu (any other value).
 */
public final class NeverNewMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * 0 picks the days-menu branch; every other value picks the result-count branch.
     */
    public final int menuType;
    public final NeverNewActivity activity;

    public NeverNewMenuListener(NeverNewActivity activity, int menuType) {
        this.menuType = menuType;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        NeverNewActivity a = activity;
        switch (menuType) {
            case 0: {
                final int itemId = item.getItemId();
                // Menu items map to indices 0-8 in order, for example the one-month item stores 5;
                // the loader turns the index into a row limit with daysForType.
                if (itemId == R.id.mnu_1_day) {
                    a.filterDaysText.setText(R.string.menu_1_day);
                    a.daysFilter = 0;
                    a.reload();
                } else if (itemId == R.id.mnu_3_day) {
                    a.filterDaysText.setText(R.string.menu_3_day);
                    a.daysFilter = 1;
                    a.reload();
                } else if (itemId == R.id.mnu_7_day) {
                    a.filterDaysText.setText(R.string.menu_7_day);
                    a.daysFilter = 2;
                    a.reload();
                } else if (itemId == R.id.mnu_10_day) {
                    a.filterDaysText.setText(R.string.menu_10_day);
                    a.daysFilter = 3;
                    a.reload();
                } else if (itemId == R.id.mnu_15_day) {
                    a.filterDaysText.setText(R.string.menu_15_day);
                    a.daysFilter = 4;
                    a.reload();
                } else if (itemId == R.id.mnu_1_month) {
                    a.filterDaysText.setText(R.string.menu_1_month);
                    a.daysFilter = 5;
                    a.reload();
                } else if (itemId == R.id.mnu_3_month) {
                    a.filterDaysText.setText(R.string.menu_3_months);
                    a.daysFilter = 6;
                    a.reload();
                } else if (itemId == R.id.mnu_6_month) {
                    a.filterDaysText.setText(R.string.menu_6_month);
                    a.daysFilter = 7;
                    a.reload();
                } else if (itemId == R.id.mnu_1_year) {
                    a.filterDaysText.setText(R.string.menu_1_year);
                    a.daysFilter = 8;
                    a.reload();
                }
                // An unknown item id changes nothing but is still reported as handled.
                return true;
            }
            default: {
                final int itemId = item.getItemId();
                // Here the stored value is the number of results itself, not an index, so a later
                // daysForType lookup does not apply to it.
                if (itemId == R.id.mnu_1_result) {
                    a.filterDaysText.setText(R.string.menu_1_result);
                    a.daysFilter = 1;
                    a.reload();
                } else if (itemId == R.id.mnu_2_result) {
                    a.filterDaysText.setText(R.string.menu_2_result);
                    a.daysFilter = 2;
                    a.reload();
                } else if (itemId == R.id.mnu_3_result) {
                    a.filterDaysText.setText(R.string.menu_3_result);
                    a.daysFilter = 3;
                    a.reload();
                }
                return true;
            }
        }
    }
}
