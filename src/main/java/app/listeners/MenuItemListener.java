/*
 * Applies a popup menu choice to the screen the kind selects, by writing the chosen session,
 * range, prize filter or index into that screen's public fields and then asking it to search,
 * reload or redraw. Some branches map fixed menu ids to values, while others use the item id
 * itself as an index, so those menus must be built with ids equal to their positions. Every branch
 * returns true, even for an id it does not recognise, so the popup always treats the click as
 * handled. Kind 3 has no case and falls into the default branch.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.lottery.LotteryActivity;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;

/**
 * Popup menu handler shared by several screens. The kind picks the screen that target is cast to:
 * 0 analysis, 1 new details, 2 Special4, 4 to 8 the screens named at their cases, any other the
 * old details screen. A target of the wrong class throws ClassCastException on the first click.
 */
public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final int kind;
    private final LotteryActivity target;

    public MenuItemListener(LotteryActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The item id decides what is stored; the title is used only for on-screen labels.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0: {
                AnalysisActivity activity = (AnalysisActivity) target;
                // Sessions are stored as the strings "0", "1" and "2" for the morning, evening and
                // night items; an unknown id changes nothing.
                if (item.getItemId() == R.id.filter_morning) {
                    // Picking the session already in force does nothing, so no second network
                    // check or search starts; e.g. with selectedSession "1", tapping evening is
                    // ignored. equalsIgnoreCase acts like equals on these digit strings.
                    if (!activity.selectedSession.equalsIgnoreCase("0")) {
                        activity.filterView.setText(R.string.result_analysis_morning);
                        activity.selectedSession = "0";
                        // Label and field are set before this call, so anything it reads already
                        // sees the new session.
                        activity.checkNetworkAndSearch();
                    }
                } else if (item.getItemId() == R.id.filter_evening) {
                    if (!activity.selectedSession.equalsIgnoreCase("1")) {
                        activity.filterView.setText(R.string.result_analysis_evening);
                        activity.selectedSession = "1";
                        activity.checkNetworkAndSearch();
                    }
                } else if (item.getItemId() == R.id.filter_night) {
                    if (!activity.selectedSession.equalsIgnoreCase("2")) {
                        activity.filterView.setText(R.string.result_analysis_night);
                        activity.selectedSession = "2";
                        activity.checkNetworkAndSearch();
                    }
                }
                return true;
            }
            case 1: {
                DetailsNewActivity activity = (DetailsNewActivity) target;
                // Unlike the session menu, a range is reapplied and searched again even when it is
                // already selected.
                int id = item.getItemId();
                if (id == R.id.mnu_1_day) {
                    activity.filterView.setText(R.string.menu_1_day);
                    // filterDays is an index from 0 for the 1-day item to 8 for the 1-year item,
                    // not a day count; PrizeLoader turns it into a row limit through
                    // LotteryActivity.daysForType.
                    activity.filterDays = 0;
                    // true is passed here as in the click and editor-action paths that start the
                    // same search.
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_3_day) {
                    activity.filterView.setText(R.string.menu_3_day);
                    activity.filterDays = 1;
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_7_day) {
                    activity.filterView.setText(R.string.menu_7_day);
                    activity.filterDays = 2;
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_10_day) {
                    activity.filterView.setText(R.string.menu_10_day);
                    activity.filterDays = 3;
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_15_day) {
                    activity.filterView.setText(R.string.menu_15_day);
                    activity.filterDays = 4;
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_1_month) {
                    activity.filterView.setText(R.string.menu_1_month);
                    activity.filterDays = 5;
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_3_month) {
                    activity.filterView.setText(R.string.menu_3_months);
                    activity.filterDays = 6;
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_6_month) {
                    activity.filterView.setText(R.string.menu_6_month);
                    activity.filterDays = 7;
                    activity.searchNumber(true);
                } else if (id == R.id.mnu_1_year) {
                    activity.filterView.setText(R.string.menu_1_year);
                    activity.filterDays = 8;
                    activity.searchNumber(true);
                }
                return true;
            }
            case 2: {
                Special4Activity activity = (Special4Activity) target;
                int id = item.getItemId();
                if (id == R.id.mnu_1_day) {
                    activity.filterDaysText.setText(R.string.menu_1_day);
                    // Same 0 to 8 index as case 1, but handed to setDays with true instead of
                    // stored directly; the label is set first.
                    activity.setDays(0, true);
                } else if (id == R.id.mnu_3_day) {
                    activity.filterDaysText.setText(R.string.menu_3_day);
                    activity.setDays(1, true);
                } else if (id == R.id.mnu_7_day) {
                    activity.filterDaysText.setText(R.string.menu_7_day);
                    activity.setDays(2, true);
                } else if (id == R.id.mnu_10_day) {
                    activity.filterDaysText.setText(R.string.menu_10_day);
                    activity.setDays(3, true);
                } else if (id == R.id.mnu_15_day) {
                    activity.filterDaysText.setText(R.string.menu_15_day);
                    activity.setDays(4, true);
                } else if (id == R.id.mnu_1_month) {
                    activity.filterDaysText.setText(R.string.menu_1_month);
                    activity.setDays(5, true);
                } else if (id == R.id.mnu_3_month) {
                    activity.filterDaysText.setText(R.string.menu_3_months);
                    activity.setDays(6, true);
                } else if (id == R.id.mnu_6_month) {
                    activity.filterDaysText.setText(R.string.menu_6_month);
                    activity.setDays(7, true);
                } else if (id == R.id.mnu_1_year) {
                    activity.filterDaysText.setText(R.string.menu_1_year);
                    activity.setDays(8, true);
                }
                return true;
            }
            // search/NeverActivity's popup (day ranges, or the last 1-3 draws): item id = index.
            case 4: {
                com.priraren.lotterysambad.ui.search.NeverActivity activity = (com.priraren.lotterysambad.ui.search.NeverActivity) target;
                // Marks the picked entry as checked, which is visible only if the menu's items are
                // checkable.
                item.setChecked(true);
                // The raw item id becomes the selection, so the menu's ids must run 0, 1, 2 and so
                // on in the order the options mean.
                activity.popupSelection = item.getItemId();
                // The label is the lottery name, or the generic Name string when nothing is saved,
                // followed directly by the item title with no separator added here.
                activity.summaryText.setText((activity.hasSavedData ? activity.getLotteryName() : activity.getString(R.string.Name)) + item.getTitle());
                // Reloads every time, even when the same entry is picked again.
                activity.reload();
                return true;
            }
            // search/Special4Activity's day ranges: item id = index.
            case 5: {
                com.priraren.lotterysambad.ui.search.Special4Activity activity = (com.priraren.lotterysambad.ui.search.Special4Activity) target;
                item.setChecked(true);
                // Same label rule as case 4, but here the label is written before the new index is
                // applied.
                activity.titleText.setText((activity.hasSavedState ? activity.getLotteryName() : activity.getString(R.string.Name)) + item.getTitle());
                activity.setSelectedIndex(item.getItemId(), true);
                return true;
            }
            // search/SpecialMiddleActivity's day ranges (6) and orders (7): item id = index.
            case 6: {
                com.priraren.lotterysambad.ui.search.SpecialMiddleActivity activity = (com.priraren.lotterysambad.ui.search.SpecialMiddleActivity) target;
                item.setChecked(true);
                activity.firstTitle.setText((activity.hasFirstSaved ? activity.getLotteryName() : activity.getString(R.string.Name)) + item.getTitle());
                // Cases 6 and 7 drive two separate popups on the same screen, each with its own
                // title view, saved flag and selection setter.
                activity.setFirstSelection(item.getItemId());
                return true;
            }
            case 7: {
                com.priraren.lotterysambad.ui.search.SpecialMiddleActivity activity = (com.priraren.lotterysambad.ui.search.SpecialMiddleActivity) target;
                item.setChecked(true);
                activity.secondTitle.setText((activity.hasSecondSaved ? activity.getLotteryName() : activity.getString(R.string.Name)) + item.getTitle());
                activity.setSecondSelection(item.getItemId());
                return true;
            }
            // premium/AnalysisActivity's mode popup: item id = mode index; a new mode reloads.
            case 8: {
                com.priraren.lotterysambad.ui.premium.AnalysisActivity activity = (com.priraren.lotterysambad.ui.premium.AnalysisActivity) target;
                // Only a different mode does anything: picking the current one leaves the check
                // mark, label and data as they are. Example: with selectedIndex 2, tapping item 2
                // is ignored, while tapping item 0 stores 0, relabels and reloads.
                if (item.getItemId() != activity.selectedIndex) {
                    item.setChecked(true);
                    activity.selectedIndex = item.getItemId();
                    // Falls back to the text_undefined string, not Name as in cases 4 to 7.
                    activity.summaryText.setText((activity.hasSavedData ? activity.getLotteryName() : activity.getString(R.string.text_undefined)) + item.getTitle());
                    activity.retryLoad();
                }
                return true;
            }
            default: {
                // Kind 3 and any kind outside 0 to 8 end up here, so their target must be a
                // DetailsActivity.
                DetailsActivity activity = (DetailsActivity) target;
                int id = item.getItemId();
                if (id == R.id.filter_all) {
                    // filterPrize holds the tier as a string, "0" for all tiers and "1" to "6" for
                    // a single one, and the filter icon is switched to match.
                    activity.filterPrize = "0";
                    activity.setFilterIcon(R.drawable.ic_filter);
                    // Each choice redraws the results, even when the same filter is picked again.
                    activity.showResults(true);
                } else if (id == R.id.filter_one) {
                    activity.filterPrize = "1";
                    activity.setFilterIcon(R.drawable.ic_filter_one_white);
                    activity.showResults(true);
                } else if (id == R.id.filter_second) {
                    activity.filterPrize = "2";
                    activity.setFilterIcon(R.drawable.ic_filter_second_white);
                    activity.showResults(true);
                } else if (id == R.id.filter_third) {
                    activity.filterPrize = "3";
                    activity.setFilterIcon(R.drawable.ic_filter_third_white);
                    activity.showResults(true);
                } else if (id == R.id.filter_fourth) {
                    activity.filterPrize = "4";
                    activity.setFilterIcon(R.drawable.ic_filter_fourth_white);
                    activity.showResults(true);
                } else if (id == R.id.filter_fifth) {
                    activity.filterPrize = "5";
                    activity.setFilterIcon(R.drawable.ic_filter_fifth_white);
                    activity.showResults(true);
                } else if (id == R.id.filter_sixth) {
                    activity.filterPrize = "6";
                    activity.setFilterIcon(R.drawable.ic_filter_sixth_white);
                    activity.showResults(true);
                }
                // An id outside the seven filter items changes nothing but is still reported as
                // handled.
                return true;
            }
        }
    }
}
