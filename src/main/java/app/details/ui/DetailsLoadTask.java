/*
 * Runs the number search behind the details screen in two passes that share state only through
 * DetailsActivity fields. Kind 0 reads the newest rows of the table for the current uiMode,
 * compares the six number tiers of each row with searchNumber, stores the PrizeItems in
 * activity.prizes and then posts a kind 1 task to the main looper. Kind 1 ends the loading state
 * and then shows either the results, with the filter reset, or a nothing-found message. Because
 * kind 1 is posted only after prizes is assigned, it always reads the list that this search
 * produced.
 */
package app.details.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.base.CursorMapper;

import draw.DrawTypes;

import model.PrizeItem;
import model.RawResult;

import app.lottery.LotteryActivity;

/**
 * Searches the stored results for a number (kind 0) or shows the found prizes
 * on the main thread (kind 1).
 */
public final class DetailsLoadTask implements Runnable {

    /**
     * 0 runs the search and 1 presents the results; any other value makes run do nothing.
     */
    public final int kind;
    public final KeyEvent.Callback target;
    /**
     * Copied unchanged from the kind 0 task into the kind 1 task and then into showResults.
     */
    public final boolean reload;

    /**
     * Kinds 0 and 1 cast target to DetailsActivity and throw for any other target.
     */
    public DetailsLoadTask(KeyEvent.Callback target, boolean reload, int kind) {
        this.kind = kind;
        this.target = target;
        this.reload = reload;
    }

    @Override
    public final void run() {
        boolean reload = this.reload;
        android.view.KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                com.priraren.lotterysambad.ui.search.DetailsActivity activity = (com.priraren.lotterysambad.ui.search.DetailsActivity) callback;

                ArrayList<PrizeItem> prizes;

                // Change query based on Search Number type
                if (Objects.equals(activity.searchType, "0")) {

                    // Both branches read through the helper held statically on
                    // LotteryActivity.resultsDb.
                    SQLiteDatabase db = LotteryActivity.resultsDb.getReadableDatabase();

                    // The table follows the active uiMode, so a search covers only the current
                    // variant's draws.
                    String table = DrawTypes.tableName(AppConfig.uiMode);

                    // Newest rows come first by ID, capped at 1095. The table name is concatenated
                    // because SQL parameters cannot name tables.
                    Cursor cursor = db.rawQuery(
                            "SELECT * FROM " + table + " "
                                    + "ORDER BY ID DESC LIMIT 1095;",
                            null
                    );

                    // Stays null when the table has no rows, which kind 1 handles the same way as
                    // an empty result.
                    prizes = null;
                    String searchNumber = activity.searchNumber;

                    // All rows are copied into RawResult objects first, so the cursor is closed
                    // before any matching starts.
                    if (cursor.getCount() > 0) {
                        List<RawResult> rawResults = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            rawResults.add(CursorMapper.mapRow(cursor));
                        }
                        cursor.close();

                        ArrayList<PrizeItem> results = new ArrayList<>();
                        for (RawResult raw : rawResults) {
                            PrizeItem prize = new PrizeItem();

                            prize.date = raw.date;
                            prize.id = raw.id;
                            // Strips a space-led word ending in uppercase "DAY" and everything up
                            // to the next "LOTTERY". For example, "NIGHT MONDAY WEEKLY LOTTERY 12"
                            // becomes "NIGHT 12". The match is case-sensitive, so a lowercase
                            // "day" is left alone.
                            prize.title = raw.title.replaceAll("(\\s+\\S+DAY.*?LOTTERY)", "");
                            prize.time = raw.slot;
                            prize.name = raw.name;

                            // Tiers are tried in order from 1 to 6 and the first hit ends the row
                            // through continue, so each row adds at most one prize. Tier 1 stores
                            // value1, while the lower tiers store the matched string itself.
                            if (CursorMapper.findFirst(raw.numbers1, searchNumber) != null) {
                                prize.value = raw.value1;
                                prize.kind = "1";
                                prize.info = raw.info1;
                                results.add(prize);
                                continue;
                            }

                            String match;

                            match = CursorMapper.findFirst(raw.numbers2, searchNumber);
                            if (match != null) {
                                prize.value = match;
                                prize.kind = "2";
                                prize.info = raw.info2;
                                results.add(prize);
                                continue;
                            }

                            match = CursorMapper.findFirst(raw.numbers3, searchNumber);
                            if (match != null) {
                                prize.value = match;
                                prize.kind = "3";
                                prize.info = raw.info3;
                                results.add(prize);
                                continue;
                            }

                            match = CursorMapper.findFirst(raw.numbers4, searchNumber);
                            if (match != null) {
                                prize.value = match;
                                prize.kind = "4";
                                prize.info = raw.info4;
                                results.add(prize);
                                continue;
                            }

                            match = CursorMapper.findFirst(raw.numbers5, searchNumber);
                            if (match != null) {
                                prize.value = match;
                                prize.kind = "5";
                                prize.info = raw.info5;
                                results.add(prize);
                                continue;
                            }

                            // The last tier needs no continue because the loop body ends after it.
                            match = CursorMapper.findFirst(raw.numbers6, searchNumber);
                            if (match != null) {
                                prize.value = match;
                                prize.kind = "6";
                                prize.info = raw.info6;
                                results.add(prize);
                            }
                        }
                        // An empty list, not null, when rows exist but none match.
                        prizes = results;
                    } else {
                        cursor.close();
                    }

                } else {

                    // Same read as the single-match branch, but limited to the newest 30 rows.
                    SQLiteDatabase db = LotteryActivity.resultsDb.getReadableDatabase();

                    String table = DrawTypes.tableName(AppConfig.uiMode);

                    Cursor cursor = db.rawQuery(
                            "SELECT * FROM " + table + " "
                                    + "ORDER BY ID DESC LIMIT 30;",
                            null
                    );

                    prizes = null;
                    String searchNumber = activity.searchNumber;

                    if (cursor.getCount() > 0) {
                        List<RawResult> rawResults = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            rawResults.add(CursorMapper.mapRow(cursor));
                        }
                        cursor.close();

                        ArrayList<PrizeItem> results = new ArrayList<>();
                        for (RawResult raw : rawResults) {
                            // The title is cleaned once per row and shared by every PrizeItem that
                            // the row produces.
                            String title = raw.title.replaceAll("(\\s+\\S+DAY.*?LOTTERY)", "");


                            // Unlike the single-match branch, one row can add items for several
                            // tiers. Tier 1 adds one item storing value1, however many matches
                            // findAll returns. The later tiers add one item per match, so three
                            // matches in numbers3 give three tier-3 items.
                            if (CursorMapper.findAll(raw.numbers1, searchNumber).size() > 0) {
                                results.add(PrizeItem.create(
                                        title,
                                        raw.date,
                                        raw.name,
                                        raw.slot,
                                        raw.id,
                                        "1",
                                        raw.info1,
                                        raw.value1
                                ));
                            }

                            List<String> matches;

                            // A numbers2 string of 65 or more characters is matched with findAllLong
                            // instead of findAll.
                            matches = raw.numbers2.length() < 65
                                    ? CursorMapper.findAll(raw.numbers2, searchNumber)
                                    : CursorMapper.findAllLong(raw.numbers2, searchNumber);
                            if (matches.size() > 0) {
                                for (String match : matches) {
                                    results.add(PrizeItem.create(
                                            title,
                                            raw.date,
                                            raw.name,
                                            raw.slot,
                                            raw.id,
                                            "2",
                                            raw.info2,
                                            match
                                    ));
                                }
                            }

                            // Tiers 3 to 6 always use findAll, whatever their length.
                            matches = CursorMapper.findAll(raw.numbers3, searchNumber);
                            if (matches.size() > 0) {
                                for (String match : matches) {
                                    results.add(PrizeItem.create(
                                            title,
                                            raw.date,
                                            raw.name,
                                            raw.slot,
                                            raw.id,
                                            "3",
                                            raw.info3,
                                            match
                                    ));
                                }
                            }

                            matches = CursorMapper.findAll(raw.numbers4, searchNumber);
                            if (matches.size() > 0) {
                                for (String match : matches) {
                                    results.add(PrizeItem.create(
                                            title,
                                            raw.date,
                                            raw.name,
                                            raw.slot,
                                            raw.id,
                                            "4",
                                            raw.info4,
                                            match
                                    ));
                                }
                            }

                            matches = CursorMapper.findAll(raw.numbers5, searchNumber);
                            if (matches.size() > 0) {
                                for (String match : matches) {
                                    results.add(PrizeItem.create(
                                            title,
                                            raw.date,
                                            raw.name,
                                            raw.slot,
                                            raw.id,
                                            "5",
                                            raw.info5,
                                            match
                                    ));
                                }
                            }

                            matches = CursorMapper.findAll(raw.numbers6, searchNumber);
                            if (matches.size() > 0) {
                                for (String match : matches) {
                                    results.add(PrizeItem.create(
                                            title,
                                            raw.date,
                                            raw.name,
                                            raw.slot,
                                            raw.id,
                                            "6",
                                            raw.info6,
                                            match
                                    ));
                                }
                            }
                        }
                        // Empty when no tier of any row matched, which kind 1 treats as nothing
                        // found.
                        prizes = results;
                    } else {
                        cursor.close();
                    }
                }

                // Assigned whether or not the activity is still alive. Only the follow-up post
                // depends on that check.
                activity.prizes = prizes;

                // A finishing or destroyed activity gets no kind 1 task, so its views are not
                // touched.
                if (!(activity.isFinishing() || activity.isDestroyed())) {
                    // The new task carries the same activity and reload flag, and kind 1 moves the
                    // view updates onto the main looper.
                    new Handler(activity.getMainLooper()).post(new DetailsLoadTask(activity, reload, 1));
                }

                break;
            case 1:
                com.priraren.lotterysambad.ui.search.DetailsActivity detailsActivity = (com.priraren.lotterysambad.ui.search.DetailsActivity) callback;

                List<PrizeItem> foundPrizes = detailsActivity.prizes;

                // Runs before both branches, so loading always ends once kind 1 runs and the
                // nothing-found message below stays visible.
                detailsActivity.setLoadingState(false);

                // Both null, from an empty table, and an empty list, from no matches, fall through
                // to the nothing-found branch.
                if (foundPrizes != null && foundPrizes.size() > 0) {
                    // Each new result set starts unfiltered: the filter goes back to "0" and its
                    // icon to the plain drawable before showResults draws the list.
                    detailsActivity.setFilterIcon(R.drawable.ic_filter);
                    detailsActivity.filterPrize = "0";
                    detailsActivity.showResults(reload);
                } else {
                    detailsActivity.messageText.setText(R.string.search_result_nothing);
                    detailsActivity.messageText.setVisibility(View.VISIBLE);
                    // Removing the adapter clears the results of any earlier search from the list.
                    detailsActivity.recyclerView.setAdapter(null);
                }

                break;
        }
    }
}
