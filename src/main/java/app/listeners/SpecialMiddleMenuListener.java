/*
 * Applies a popup-menu choice on the middle-number screen. Each branch sets the matching label,
 * then calls setSort or setDays with the chosen value. The sort menu (menuType 0) sends 0 for
 * count and 1 for number; the other menu sends a days index from 0 for one day to 8 for one year.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;

/**
 * {@link PopupMenu.OnMenuItemClickListener} for the SpecialMiddleActivity
 * menus. {@code menuType} selects sort (0) or days (any other value).
 */
public final class SpecialMiddleMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * The order differs from NeverNewMenuListener: here 0 is the sort menu and any other value is
     * the days menu.
     */
    public final int menuType;
    public final SpecialMiddleActivity activity;

    public SpecialMiddleMenuListener(SpecialMiddleActivity activity, int menuType) {
        this.menuType = menuType;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SpecialMiddleActivity a = activity;
        switch (menuType) {
            case 0: {
                final int itemId = item.getItemId();
                if (itemId == R.id.menu_sort_count) {
                    a.filterSortText.setText(R.string.sort_by_count);
                    a.setSort(0);
                } else if (itemId == R.id.menu_sort_number) {
                    a.filterSortText.setText(R.string.sort_by_number);
                    a.setSort(1);
                }
                // Unmatched item ids leave everything unchanged but still return true, so the
                // click counts as handled.
                return true;
            }
            default: {
                final int itemId = item.getItemId();
                // Items map to indices in menu order; for example, the seven-day item sends 2.
                if (itemId == R.id.mnu_1_day) {
                    a.filterDaysText.setText(R.string.menu_1_day);
                    a.setDays(0);
                } else if (itemId == R.id.mnu_3_day) {
                    a.filterDaysText.setText(R.string.menu_3_day);
                    a.setDays(1);
                } else if (itemId == R.id.mnu_7_day) {
                    a.filterDaysText.setText(R.string.menu_7_day);
                    a.setDays(2);
                } else if (itemId == R.id.mnu_10_day) {
                    a.filterDaysText.setText(R.string.menu_10_day);
                    a.setDays(3);
                } else if (itemId == R.id.mnu_15_day) {
                    a.filterDaysText.setText(R.string.menu_15_day);
                    a.setDays(4);
                } else if (itemId == R.id.mnu_1_month) {
                    a.filterDaysText.setText(R.string.menu_1_month);
                    a.setDays(5);
                } else if (itemId == R.id.mnu_3_month) {
                    a.filterDaysText.setText(R.string.menu_3_months);
                    a.setDays(6);
                } else if (itemId == R.id.mnu_6_month) {
                    a.filterDaysText.setText(R.string.menu_6_month);
                    a.setDays(7);
                } else if (itemId == R.id.mnu_1_year) {
                    a.filterDaysText.setText(R.string.menu_1_year);
                    a.setDays(8);
                }
                return true;
            }
        }
    }
}
