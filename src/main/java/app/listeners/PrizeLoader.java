/*
 * Searches the newest stored draws for the number typed on the details screen and groups the
 * matches by prize tier. Kind 1 does the database work and fills activity.items, then posts a kind
 * 2 instance to the main looper; kind 2 copies those groups into the screen's adapter, optionally
 * wraps it for native ads and switches between the list and the no-prize image. Kind 0 only sets
 * the number input's keyboard type. The screen's type picks the grouping: type "1" lists every
 * match in every tier, any other type lists each draw once under its highest matching tier.
 */
package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.InputType;
import android.view.View;

import app.base.CursorMapper;
import app.lottery.LotteryActivity;
import app.lottery.results.GroupAdapter;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;

import ads.manager.AdManager;

import draw.DrawTypes;

import config.AppConfig;

import model.RawResult;

import models.DrawResult;
import models.ResultGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Steps of the prize search on the details screen, chosen by kind:
 * kind 0 → switch the number input to a numeric keyboard
 * kind 1 → load prize groups in the background
 * other  → show the loaded groups
 */
public final class PrizeLoader implements Runnable {
    /**
     * Selects the step run() performs; kind 1 creates the kind 2 instance itself when it finishes.
     */
    private final int kind;
    private final DetailsNewActivity activity;

    public PrizeLoader(DetailsNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {

        switch (kind) {
            case 0:
                // Only the keyboard type changes here; no search runs.
                activity.numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1: {
                // Stays null when the query returns no rows; it is replaced by an empty list
                // further down.
                ArrayList<ResultGroup> groups = null;
                // Objects.equals tolerates a null type, which then takes the one-entry-per-draw
                // branch.
                if (Objects.equals(activity.type, "1")) {
                    CursorMapper database = LotteryActivity.resultsDb;
                    String value = activity.number;
                    // The 0 to 8 filter index becomes the number of newest rows read; the query
                    // orders by ID only and has no date condition.
                    int days = LotteryActivity.daysForType(activity.filterDays);
                    // The table follows AppConfig.uiMode, not the screen's type, so both branches
                    // read the same table.
                    Cursor cursor = database.getReadableDatabase()
                            .rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode)
                                    + " ORDER BY ID DESC LIMIT " + days + ";", null);
                    if (cursor.getCount() > 0) {
                        ArrayList<RawResult> raw = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            // All rows are mapped before the cursor closes, so the matching below
                            // works on plain objects.
                            raw.add(CursorMapper.mapRow(cursor));
                        }
                        cursor.close();

                        // group items by prize: 1st / 2nd / 3rd / 4th / 5th / 6th
                        ArrayList<DrawResult> first_prize = new ArrayList<>();
                        ArrayList<DrawResult> second_prize = new ArrayList<>();
                        ArrayList<DrawResult> third_prize = new ArrayList<>();
                        ArrayList<DrawResult> fourth_prize = new ArrayList<>();
                        ArrayList<DrawResult> fifth_prize = new ArrayList<>();
                        ArrayList<DrawResult> sixth_prize = new ArrayList<>();

                        for (RawResult item : raw) {
                            // Every '0' and ':' is removed from the time, e.g. "09:45" becomes
                            // "945".
                            String shortTime = item.time.replace("0", "").replace(":", "");

                            // First prize is matched against numbers1 but stored as
                            // value1. It is added only once per draw, however many matches
                            // findAll returns.
                            ArrayList<String> numbers1st = CursorMapper.findAll(item.numbers1, value);

                            if (numbers1st.size() > 0) {
                                DrawResult result = DrawResult.create(item.date, shortTime, item.series, item.draw, item.value1, item.slot, item.id);
                                first_prize.add(result);
                            }
                            // long prize strings are searched differently
                            List<String> numbers2nd = (item.numbers2.length() < 65)
                                    ? CursorMapper.findAll(item.numbers2, value)
                                    : CursorMapper.findAllLong(item.numbers2, value);
                            // For tiers 2 to 6 each returned string becomes its own result, so a
                            // draw with two matches in one tier appears twice in that group.
                            if (numbers2nd.size() > 0) {
                                for (String num : numbers2nd) {
                                    DrawResult result = DrawResult.create(item.date, shortTime, item.series, item.draw, num, item.slot, item.id);
                                    second_prize.add(result);
                                }
                            }
                            ArrayList<String> numbers3rd = CursorMapper.findAll(item.numbers3, value);

                            if (numbers3rd.size() > 0) {
                                for (String num : numbers3rd) {
                                    DrawResult result = DrawResult.create(item.date, shortTime, item.series, item.draw, num, item.slot, item.id);
                                    third_prize.add(result);
                                }
                            }
                            ArrayList<String> numbers4th = CursorMapper.findAll(item.numbers4, value);

                            if (numbers4th.size() > 0) {
                                for (String num : numbers4th) {
                                    DrawResult result = DrawResult.create(item.date, shortTime, item.series, item.draw, num, item.slot, item.id);
                                    fourth_prize.add(result);
                                }
                            }
                            ArrayList<String> numbers5th = CursorMapper.findAll(item.numbers5, value);

                            if (numbers5th.size() > 0) {
                                for (String num : numbers5th) {
                                    DrawResult result = DrawResult.create(item.date, shortTime, item.series, item.draw, num, item.slot, item.id);
                                    fifth_prize.add(result);
                                }
                            }
                            ArrayList<String> numbers6th = CursorMapper.findAll(item.numbers6, value);

                            if (numbers6th.size() > 0) {
                                for (String num : numbers6th) {
                                    DrawResult result = DrawResult.create(item.date, shortTime, item.series, item.draw, num, item.slot, item.id);
                                    sixth_prize.add(result);
                                }
                            }
                        }

                        // Groups are added in tier order and empty tiers are skipped, so a group's
                        // position is not its tier; with matches only in 3rd and 5th prize the
                        // list holds two groups, titled 3rd and 5th.
                        groups = new ArrayList<>();
                        // Titles are read through the database helper's context rather than the
                        // activity.
                        Context context = database.context;

                        if (first_prize.size() > 0) {
                            ResultGroup group1 = new ResultGroup();
                            group1.title = context.getString(R.string._1st_prize);
                            group1.results = first_prize;
                            groups.add(group1);
                        }
                        if (second_prize.size() > 0) {
                            ResultGroup group2 = new ResultGroup();
                            group2.title = context.getString(R.string._2nd_prize);
                            group2.results = second_prize;
                            groups.add(group2);
                        }
                        if (third_prize.size() > 0) {
                            ResultGroup group3 = new ResultGroup();
                            group3.title = context.getString(R.string._3rd_prize);
                            group3.results = third_prize;
                            groups.add(group3);
                        }
                        if (fourth_prize.size() > 0) {
                            ResultGroup group4 = new ResultGroup();
                            group4.title = context.getString(R.string._4th_prize);
                            group4.results = fourth_prize;
                            groups.add(group4);
                        }
                        if (fifth_prize.size() > 0) {
                            ResultGroup group5 = new ResultGroup();
                            group5.title = context.getString(R.string._5th_prize);
                            group5.results = fifth_prize;
                            groups.add(group5);
                        }
                        if (sixth_prize.size() > 0) {
                            ResultGroup group6 = new ResultGroup();
                            group6.title = context.getString(R.string._6th_prize);
                            group6.results = sixth_prize;
                            groups.add(group6);
                        }
                    } else {
                        // No rows: the cursor is closed and groups stays null.
                        cursor.close();
                    }
                } else {
                    // Same query as the type "1" branch; only the grouping below differs.
                    CursorMapper database = LotteryActivity.resultsDb;
                    String value = activity.number;
                    int days = LotteryActivity.daysForType(activity.filterDays);
                    Cursor cursor = database.getReadableDatabase()
                            .rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode)
                                    + " ORDER BY ID DESC LIMIT " + days + ";", null);
                    if (cursor.getCount() > 0) {
                        ArrayList<RawResult> raw = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            raw.add(CursorMapper.mapRow(cursor));
                        }
                        cursor.close();

                        ArrayList<DrawResult> first_prize = new ArrayList<>();
                        ArrayList<DrawResult> second_prize = new ArrayList<>();
                        ArrayList<DrawResult> third_prize = new ArrayList<>();
                        ArrayList<DrawResult> fourth_prize = new ArrayList<>();
                        ArrayList<DrawResult> fifth_prize = new ArrayList<>();
                        ArrayList<DrawResult> sixth_prize = new ArrayList<>();

                        // each draw is listed once, under the highest prize containing the number
                        for (RawResult item : raw) {
                            // One result object per draw is filled with the number of whichever
                            // tier matches first; a draw matching no tier adds nothing.
                            DrawResult result = new DrawResult();
                            result.date = item.date;
                            result.time = item.time.replace("0", "").replace(":", "");
                            result.series = item.series;
                            result.draw = item.draw;
                            result.slot = item.slot;
                            result.id = item.id;
                            // As in the type "1" branch, the match is tested on numbers1,
                            // but value1 is recorded as the number.
                            if (CursorMapper.findFirst(item.numbers1, value) != null) {
                                // value1 is stored, as in the type "1" branch; the string
                                // findFirst returned is not kept.
                                result.number = item.value1;
                                first_prize.add(result);
                                // continue stops lower tiers from being checked, so a draw
                                // matching both 2nd and 4th prize appears only under 2nd.
                                continue;
                            }
                            // Unlike the type "1" branch, 2nd prize uses findFirst whatever the
                            // string's length.
                            String second = CursorMapper.findFirst(item.numbers2, value);
                            if (second != null) {
                                result.number = second;
                                second_prize.add(result);
                                continue;
                            }
                            String third = CursorMapper.findFirst(item.numbers3, value);
                            if (third != null) {
                                result.number = third;
                                third_prize.add(result);
                                continue;
                            }
                            String fourth = CursorMapper.findFirst(item.numbers4, value);
                            if (fourth != null) {
                                result.number = fourth;
                                fourth_prize.add(result);
                                continue;
                            }
                            String fifth = CursorMapper.findFirst(item.numbers5, value);
                            if (fifth != null) {
                                result.number = fifth;
                                fifth_prize.add(result);
                                continue;
                            }
                            String sixth = CursorMapper.findFirst(item.numbers6, value);
                            if (sixth != null) {
                                result.number = sixth;
                                // Last tier, so no continue is needed.
                                sixth_prize.add(result);
                            }
                        }

                        // Same tier-ordered grouping as the type "1" branch, with empty tiers
                        // skipped.
                        groups = new ArrayList<>();
                        Context context = database.context;

                        if (first_prize.size() > 0) {
                            ResultGroup group1 = new ResultGroup();
                            group1.title = context.getString(R.string._1st_prize);
                            group1.results = first_prize;
                            groups.add(group1);
                        }
                        if (second_prize.size() > 0) {
                            ResultGroup group2 = new ResultGroup();
                            group2.title = context.getString(R.string._2nd_prize);
                            group2.results = second_prize;
                            groups.add(group2);
                        }
                        if (third_prize.size() > 0) {
                            ResultGroup group3 = new ResultGroup();
                            group3.title = context.getString(R.string._3rd_prize);
                            group3.results = third_prize;
                            groups.add(group3);
                        }
                        if (fourth_prize.size() > 0) {
                            ResultGroup group4 = new ResultGroup();
                            group4.title = context.getString(R.string._4th_prize);
                            group4.results = fourth_prize;
                            groups.add(group4);
                        }
                        if (fifth_prize.size() > 0) {
                            ResultGroup group5 = new ResultGroup();
                            group5.title = context.getString(R.string._5th_prize);
                            group5.results = fifth_prize;
                            groups.add(group5);
                        }
                        if (sixth_prize.size() > 0) {
                            ResultGroup group6 = new ResultGroup();
                            group6.title = context.getString(R.string._6th_prize);
                            group6.results = sixth_prize;
                            groups.add(group6);
                        }
                    } else {
                        cursor.close();
                    }
                }

                // items is never null after this, so kind 2 can call size() on it.
                activity.items = groups;
                if (groups == null) {
                    activity.items = new ArrayList<>();
                }
                // Skips the UI step when the screen is finishing or destroyed, so its views are
                // not touched; items is still updated.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A Handler on the main looper runs kind 2 on the UI thread, where the views
                    // below may be changed.
                    Handler mainHandler = new Handler(activity.getMainLooper());
                    mainHandler.post(new PrizeLoader(activity, 2));
                }
                break;
            }
            default: {
                // An empty list, from no rows or no matches, goes straight to the no-prize state.
                if (activity.items.size() > 0) {
                    // The adapter is created on the first non-empty result and reused after that.
                    if (activity.resultsAdapter == null) {
                        activity.setupResults();
                    }

                    GroupAdapter adapter = activity.resultsAdapter;
                    ArrayList<ResultGroup> loaded = activity.items;
                    ArrayList<ResultGroup> shown = adapter.items;
                    // The adapter's own list is cleared and refilled rather than replaced, so the
                    // adapter keeps the list instance it holds.
                    shown.clear();
                    if (loaded != null) {
                        shown.addAll(loaded);
                    }
                    // One full refresh after the copy; no per-item change events are sent.
                    adapter.notifyDataSetChanged();
                    activity.resultsRecycler.setHasFixedSize(true); // improves performance
                    activity.resultsRecycler.setItemViewCacheSize(activity.items.size()); // off screen objects to create
                    // Earlier ad views are released before a new ad wrapper may be built.
                    activity.destroyAds();
                    // create smart ad adapter
                    if (activity.adsEnabled && activity.resultsAdapter.getItemCount() > AdManager.nativeDataC
                            && AdManager.canShowNative() ) {
                        // The ad wrapper is built only when ads are enabled, the adapter reports
                        // more items than AdManager.nativeDataC and AdManager allows a native ad.
                        activity.adAdapter = AdmobNativeAdAdapter.Builder.with(activity.resultsAdapter).build();
                    }
                    // The list shows the ad wrapper when one is present and the plain group
                    // adapter otherwise.
                    activity.resultsRecycler.setAdapter(activity.adAdapter == null ? (activity.resultsAdapter) : activity.adAdapter);
                    activity.showLoading(false);

                    // The choice between list and no-prize image follows the adapter's count, not
                    // items.
                    if (activity.resultsAdapter.getItemCount() > 0) {
                        activity.noPrizeImage.setVisibility(View.GONE);
                        activity.resultsRecycler.setVisibility(View.VISIBLE);
                    } else {
                        activity.noPrizeImage.setVisibility(View.VISIBLE);
                    }

                    activity.showLoading(false);
                } else {
                    activity.showLoading(false);
                    // Detaching the adapter clears rows left from an earlier search before the
                    // no-prize image is shown.
                    activity.resultsRecycler.setAdapter(null);
                    activity.noPrizeImage.setVisibility(View.VISIBLE);
                }
                // The filter control is enabled after both outcomes.
                activity.filterView.setEnabled(true);
                break;
            }
        }
    }

}
