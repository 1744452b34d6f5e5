/*
 * Counts how often each middle number appears in recent draws and shows the counts in a list. A
 * mode 0 loader reads the newest rows, builds one NumberItem per distinct number with its count,
 * stores two differently sorted lists on the activity and posts a mode 1 loader to the main
 * looper. The mode 1 loader picks one of those lists by selectedSort, hands it to the activity's
 * adapter and may wrap that adapter in a native-ad adapter. The adapter must exist before mode 1
 * runs, since this loader never creates it.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;
import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;

import ads.manager.AdManager;
import app.base.CursorMapper;
import app.lottery.LotteryActivity;
import draw.DrawTypes;
import config.AppConfig;
import app.model.NumberItem;
import model.RawResult;
import app.sort.ItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * {@link Runnable} for the SpecialMiddleActivity loading. {@code mode} 0 counts
 * the numbers on a worker thread; any other value shows them on the main thread.
 */
public final class SpecialMiddleLoader implements Runnable {

    public final int mode;
    public final SpecialMiddleActivity activity;

    public SpecialMiddleLoader(SpecialMiddleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        SpecialMiddleActivity a = activity;
        switch (mode) {
            case 0: {
                // selectedDays is a menu index; daysForType turns it into the row limit for the
                // query.
                int noDays = LotteryActivity.daysForType(a.selectedDays);
                SQLiteDatabase db = LotteryActivity.resultsDb.getReadableDatabase();
                String sql = "SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT " + noDays + ";";
                Cursor cursor = db.rawQuery(sql, null);
                int count = cursor.getCount();
                ArrayList<NumberItem> items = null;
                if (count > 0) {
                    ArrayList<RawResult> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        RawResult p = CursorMapper.mapRow(cursor);
                        list.add(p);
                    }
                    cursor.close();
                    HashMap<String, Integer> counts = new HashMap<>();
                    for (RawResult p : list) {
                        StringBuilder result = new StringBuilder();
                        result.append(p.numbers1);
                        result.append(" ");
                        result.append(p.numbers2);
                        result.append(" ");
                        result.append(p.numbers3);
                        result.append(" ");
                        result.append(p.numbers4);
                        result.append(" ");
                        result.append(p.numbers5);
                        result.append(" ");
                        result.append(p.numbers6);
                        ArrayList<String> nums = CursorMapper.extractMiddleNumbers(result.toString());
                        for (String num : nums) {
                            // The first sighting stores 1 and each later one adds one; for example
                            // "12", "34", "12" across rows gives 12→2 and 34→1.
                            int noTimes = 1;
                            if (! counts.containsKey(num)) {
                                counts.put(num, noTimes);
                            } else {
                                noTimes = counts.get(num);
                                noTimes++;
                                counts.put(num, noTimes);
                            }
                        }
                    }
                    items = new ArrayList<>();
                    // HashMap key order is unspecified, so the items have no meaningful order
                    // until they are sorted below.
                    Set<String> keys = counts.keySet();
                    for (String key : keys) {
                        NumberItem item = new NumberItem();
                        item.number = key;
                        item.count = counts.get(key);
                        items.add(item);
                    }
                } else {
                    cursor.close();
                }
                a.sortedItems = items;
                // No rows leaves items null; an empty list keeps both sorts and the display branch
                // working.
                if (a.sortedItems == null) {
                    a.sortedItems = new ArrayList<>();
                }

                // This is a separate list holding the same items, so the two sorts below order
                // them independently.
                a.countedItems = new ArrayList(a.sortedItems);
                Collections.sort(a.countedItems, new ItemComparator(3));
                Collections.sort(a.sortedItems, new ItemComparator(4));

                Handler mHandler = new Handler(a.getMainLooper());
                mHandler.post(new SpecialMiddleLoader(a, 1));

                break;
            }
            default: {
                // The listener's mode only matters for guide dismissals; item taps open the
                // details screen whatever the mode.
                a.adapter.listener = new SpecialMiddleListener(a, 3);
                // selectedSort 0 shows countedItems; any other value shows sortedItems.
                a.adapter.setItems((a.selectedSort == 0) ? a.countedItems:a.sortedItems);
                // Runs before a new native-ad adapter may be built below.
                a.releaseAds();

                // The native-ad wrapper, with an ad slot every 25 items, is built only when ads
                // are on, the list is longer than AdManager.nativeDataC and AdManager allows
                // native ads.
                if (a.adsEnabled && a.adapter.getItemCount() > AdManager.nativeDataC && AdManager.canShowNative()) {
                    a.nativeAdAdapter = AdmobNativeAdAdapter.Builder
                            .with(a.adapter)
                            .adItemInterval(25)
                            .build();
                }
                // The wrapper takes the place of the plain adapter whenever nativeAdAdapter is
                // set.
                a.bestRecyclerView.setAdapter(a.nativeAdAdapter == null ? a.adapter:a.nativeAdAdapter);
                a.filterDaysText.setEnabled(true);
                a.bestRecyclerView.setVisibility(View.VISIBLE);
                a.progressLayout.setVisibility(View.GONE);

                break;
            }
        }
    }
}
