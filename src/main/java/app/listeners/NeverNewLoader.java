/*
 * Finds the numbers missing from recent draws and shows them in a grid. A loader built with mode 0
 * reads recent rows, or asks the results database directly, and stores the list in the activity's
 * items field. It then posts a second loader with mode 1 to the main looper, which reads that same
 * field to build or refresh the adapter and switch the empty-state views. The two modes share
 * state only through the activity's fields, so items must be set before the mode 1 loader is
 * posted.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.lottery.LotteryActivity;
import app.lottery.results.NumberAdapter;
import app.base.CursorMapper;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;

import draw.DrawTypes;
import config.AppConfig;
import model.RawResult;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Runnable} for the NeverNewActivity loading. {@code mode} 0 builds the
 * number list on a worker thread; any other value shows it on the main thread.
 */
public final class NeverNewLoader implements Runnable {

    /**
     * 0 selects the data-building branch; every other value, including the 1 posted below, selects
     * the display branch.
     */
    public final int mode;
    public final NeverNewActivity activity;

    public NeverNewLoader(NeverNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        NeverNewActivity a = activity;
        switch (mode) {
            case 0: {
                // In result type "0", daysFilter is a menu index that daysForType turns into a row
                // limit; otherwise the value is passed on as is, for example 3 from the third
                // result-count menu item.
                int noResults = 0;
                if ("0".equals(a.resultType)) {
                    noResults = LotteryActivity.daysForType(a.daysFilter);
                } else {
                    noResults = a.daysFilter;
                }

                ArrayList<String> numbers = null;
                if ("0".equals(a.resultType)) {
                    SQLiteDatabase db = LotteryActivity.resultsDb.getReadableDatabase();
                    // Newest rows come first, capped at noResults, from the table that DrawTypes
                    // picks for the current AppConfig.uiMode.
                    String sql = "SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT " + noResults + ";";
                    Cursor cursor = db.rawQuery(sql, null);
                    // With no rows, numbers stays null and is replaced by an empty list below,
                    // which makes the display branch show the error layout.
                    if (cursor.getCount() > 0) {
                        ArrayList<RawResult> list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            RawResult p = CursorMapper.mapRow(cursor);
                            list.add(p);
                        }
                        // Closed once all rows are mapped; the else branch closes it when nothing
                        // was read, so the cursor is closed on both paths.
                        cursor.close();

                        ArrayList<String> drawn0 = new ArrayList<>();
                        ArrayList<String> drawn1 = new ArrayList<>();
                        ArrayList<String> drawn2 = new ArrayList<>();
                        ArrayList<String> drawn3 = new ArrayList<>();
                        ArrayList<String> drawn4 = new ArrayList<>();
                        ArrayList<String> drawn5 = new ArrayList<>();
                        ArrayList<String> drawn6 = new ArrayList<>();
                        ArrayList<String> drawn7 = new ArrayList<>();
                        ArrayList<String> drawn8 = new ArrayList<>();
                        ArrayList<String> drawn9 = new ArrayList<>();

                        // The six number fields are joined with single spaces into one string, so
                        // extractNumbers sees all of a draw's numbers at once.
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

                            ArrayList<String> nums = CursorMapper.extractNumbers(result.toString());
                            // Group the distinct numbers by their leading digit
                            for (String num : nums) {
                                // A number whose first character is not 0-9 falls through every
                                // branch and is skipped.
                                if (num.startsWith("0")) {
                                    if (! drawn0.contains(num)) {
                                        drawn0.add(num);
                                    }
                                } else if (num.startsWith("1")) {
                                    if (! drawn1.contains(num)) {
                                        drawn1.add(num);
                                    }
                                } else if (num.startsWith("2")) {
                                    if (! drawn2.contains(num)) {
                                        drawn2.add(num);
                                    }
                                } else if (num.startsWith("3")) {
                                    if (! drawn3.contains(num)) {
                                        drawn3.add(num);
                                    }
                                } else if (num.startsWith("4")) {
                                    if (! drawn4.contains(num)) {
                                        drawn4.add(num);
                                    }
                                } else if (num.startsWith("5")) {
                                    if (! drawn5.contains(num)) {
                                        drawn5.add(num);
                                    }
                                } else if (num.startsWith("6")) {
                                    if (! drawn6.contains(num)) {
                                        drawn6.add(num);
                                    }
                                } else if (num.startsWith("7")) {
                                    if (! drawn7.contains(num)) {
                                        drawn7.add(num);
                                    }
                                } else if (num.startsWith("8")) {
                                    if (! drawn8.contains(num)) {
                                        drawn8.add(num);
                                    }
                                } else if (num.startsWith("9")) {
                                    if (! drawn9.contains(num)) {
                                        drawn9.add(num);
                                    }
                                }
                            }
                        }

                        // Each bucket is passed with its digit times 1000 as base, from 0 for
                        // bucket 0 up to 9000 for bucket 9, and the results are appended in that
                        // order, so the final list runs by leading digit.
                        numbers = new ArrayList<>();
                        List<String> never = CursorMapper.missingNumbers(0, drawn0);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(1000, drawn1);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(2000, drawn2);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(3000, drawn3);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(4000, drawn4);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(5000, drawn5);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(6000, drawn6);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(7000, drawn7);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(8000, drawn8);
                        numbers.addAll(never);
                        never = CursorMapper.missingNumbers(9000, drawn9);
                        numbers.addAll(never);
                    } else {
                        cursor.close();
                    }
                } else {
                    // Outside result type "0", the database method supplies the list for the given
                    // count; a null return is also covered below.
                    numbers = LotteryActivity.resultsDb.neverNumbers(noResults);
                }
                a.items = numbers;

                // Lets the display branch call size() without a null check.
                if (a.items == null) {
                    a.items = new ArrayList<>();
                }

                // Views may only be touched on the main thread, so the display work is handed to a
                // Handler on the activity's main looper.
                Handler mHandler = new Handler(a.getMainLooper());
                mHandler.post(new NeverNewLoader(a, 1));

                break;
            }
            default: {
                if (a.items.size() > 0) {
                    // The adapter and its grid layout are created only on the first display; later
                    // reloads reuse them and just swap the items.
                    if (a.adapter == null) {
                        a.adapter = new NumberAdapter();
                        a.adapter.listener = new NeverCallbacks(a, 2);

                        GridLayoutManager gManager = null;
                        // Four columns for result type "0", six for any other type.
                        if ("0".equals(a.resultType)) {
                            gManager = new GridLayoutManager(a, 4);
                        } else {
                            gManager = new GridLayoutManager(a, 6);
                        }
                        a.recyclerView.setLayoutManager(gManager);
                    }

                    a.adapter.setItems(a.items);
                    a.recyclerView.setHasFixedSize(true);
                    // The off-screen view cache is sized to the item count, so item views are kept
                    // rather than recycled while scrolling.
                    a.recyclerView.setItemViewCacheSize(a.items.size());
                    a.recyclerView.setAdapter(a.adapter);
                    a.setLoadingState(false);

                    // The adapter's count after setItems decides whether the no-prize image hides.
                    if (a.adapter.getItemCount() > 0) {
                        a.noPrizeImage.setVisibility(View.GONE);
                    } else {
                        a.noPrizeImage.setVisibility(View.VISIBLE);
                    }
                    a.setLoadingState(false);
                } else {
                    // An empty list hides the grid and shows both the error layout and the
                    // no-prize image.
                    a.setLoadingState(false);
                    a.errorLayout.setVisibility(View.VISIBLE);
                    a.noPrizeImage.setVisibility(View.VISIBLE);
                    a.recyclerView.setVisibility(View.GONE);
                }
                // The filter control is enabled again on both branches once loading ends.
                a.filterDaysText.setEnabled(true);

                break;
            }
        }
    }
}
