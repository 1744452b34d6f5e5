/*
 * Runs one of many screen tasks picked by an integer type. The same object is also a dialog retry
 * and cancel callback, an update completion listener and a Volley listener, so the type fixed at
 * construction decides what run, onResponse and onErrorResponse do. The reading types (10, 11, 12,
 * 14, 18, 28, 33, 39) query the newest rows of the draw table for the current ui mode and count or
 * pick numbers. They then post a follow-up to the activity's main looper, with the result in that
 * task or in an activity field. The showing types (19, 24, 29, 34, 40) fill adapters and swap the
 * loading views.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.LanguageActivity;
import com.priraren.lotterysambad.ui.main.PrivacyActivity;
import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.premium.CheckActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
import com.priraren.lotterysambad.ui.view.View3Activity;
import com.priraren.lotterysambad.ui.view.ViewActivity;

import config.AppConfig;

import app.base.CursorMapper;
import app.lottery.LotteryActivity;

import util.DateUtils;
import app.model.NumberItem;
import model.RawResult;

import models.SpecialGroup;

import lottery.ui.ViewHelpCallback;

import model.DrawRecord;

import models.ResultsBundle;

import app.sort.ItemComparator;

import draw.DrawTypes;

import tasks.TypedRunnable;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every callback interface is implemented here, so a caller can hand this one object to a dialog
 * or a request and have the answer land in the branch for the same type.
 */
public final class DispatchRunnable implements Runnable, ui.dialog.NoticeCallback, ui.dialog.RetryCallback, app.lottery.CompletionListener,
        com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    /**
     * Selects the branch in run, onResponse and onErrorResponse; a value with no case there does
     * nothing, and onResponse and onErrorResponse act only for 21 and 27.
     */
    public final int type;
    /**
     * The activity the type works on; each branch casts it to the class it expects, so a mismatch
     * throws ClassCastException when the task runs.
     */
    public final Object target;
    /**
     * What the task works on besides its target (types 16 and up: a tab, an address, an index, data).
     */
    public final Object argument;

    /**
     * Leaves argument null: 19 and 24 treat that as no data and show their fallback, while 25, 34,
     * 35 to 37, 41 and 42 dereference or unbox it and would throw NullPointerException.
     */
    public DispatchRunnable(int type, Object target) {
        this(type, target, null);
    }

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Types 16 and up, as the retry of a no-internet or error dialog, or once the results are up
     * to date: the task runs.
     */
    @Override
    public void onRetry() {
        run();
    }

    /**
     * Called when the results update finishes; re-runs this task unchanged, with the same type and
     * argument, just as onRetry does.
     */
    @Override
    public void onComplete() {
        run();
    }

    /**
     * Declining the retry closes the screen.
     */
    @Override
    public void onCancel() {
        ((android.app.Activity) target).finish();
    }

    /**
     * A failed results download offers a retry of the task.
     */
    @Override
    public void onError() {
        ((LotteryActivity) target).showResult(this);
    }

    /**
     * Each case returns on its own, and only 36 and 37 share a body; a type with no case returns
     * without doing anything.
     */
    @Override
    public final void run() {
        // Count stored for a number the first time it is seen in the counting cases 11, 14, 33 and
        // 39.
        int firstCount = 1;
        switch (type) {
            case 8: {
                Context context = (LotteryActivity) target;
                // Empties the whole "target_pref" preferences file; apply writes the change
                // without blocking the caller.
                context.getSharedPreferences("target_pref", Context.MODE_PRIVATE).edit().clear().apply();
                return;
            }
            case 9: {
                LanguageActivity languageActivity = (LanguageActivity) target;
                Intent intent = new Intent(languageActivity, ChooseActivity.class);
                // ChooseActivity is started with the boolean extra "f" set to true, and the
                // language screen finishes afterwards so it leaves the back stack.
                intent.putExtra("f", true);
                languageActivity.startActivity(intent);
                // The fade must be set right after startActivity to apply to that transition.
                languageActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                languageActivity.finish();
                return;
            }
            case 10: {
                AnalysisActivity analysisActivity = (AnalysisActivity) target;
                // The record is read first, then handed to TypedRunnable(5) on the main looper
                // only while the screen is alive; a finishing or destroyed screen gets nothing.
                DrawRecord record = LotteryActivity.resultsDb.getRecord(analysisActivity.selectedSession);
                if (!analysisActivity.isFinishing() && !analysisActivity.isDestroyed()) {
                    new Handler(analysisActivity.getMainLooper()).post(new TypedRunnable(5, analysisActivity, record));
                    return;
                }
                return;
            }
            case 11: {
                Special4Activity special4Activity = (Special4Activity) target;
                SQLiteOpenHelper helper = LotteryActivity.resultsDb;
                // daysForType turns the picked range into a row count used as the LIMIT, and
                // ordering by ID descending makes that limit keep the newest draws.
                int daysForType = LotteryActivity.daysForType(special4Activity.selectedDays);
                Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT " + daysForType + ";", null);
                ArrayList groups = null;
                // With no rows groups stays null, and TypedRunnable(6) is posted with null.
                if (cursor.getCount() > 0) {
                    ArrayList results = new ArrayList();
                    while (cursor.moveToNext()) {
                        results.add(CursorMapper.mapRow(cursor));
                    }
                    cursor.close();
                    HashMap<String, Integer> counts = new HashMap<>();
                    Iterator resultIterator = results.iterator();
                    while (resultIterator.hasNext()) {
                        RawResult rawResult = (RawResult) resultIterator.next();
                        // The six number fields are joined with spaces into one string, and each
                        // combo generateCombos returns for it counts as one more occurrence.
                        Iterator comboIterator = CursorMapper.generateCombos(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6).iterator();
                        while (comboIterator.hasNext()) {
                            String combo = (String) comboIterator.next();
                            if (!counts.containsKey(combo)) {
                                counts.put(combo, Integer.valueOf(firstCount));
                            } else {
                                counts.put(combo, Integer.valueOf(counts.get(combo).intValue() + 1));
                            }
                        }
                    }
                    // Inverts the counts into buckets keyed by frequency, e.g. {"12":3, "45":3,
                    // "78":1} becomes {3:["12","45"], 1:["78"]}.
                    HashMap<Integer, List> byCount = new HashMap<>();
                    for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                        List list = byCount.get(entry.getValue());
                        if (list == null) {
                            list = new ArrayList();
                        }
                        // A bucket stops growing at 100 entries; which entries get in follows
                        // HashMap iteration order, and the sort below only orders the ones kept.
                        if (list.size() < 100) {
                            list.add(entry.getKey());
                            // Storing the list again matters only for a list just created; for an
                            // existing one the map already holds the same object.
                            byCount.put(entry.getValue(), list);
                        }
                    }
                    groups = new ArrayList();
                    for (Map.Entry<Integer, List> entry : byCount.entrySet()) {
                        SpecialGroup numberGroup = new SpecialGroup();
                        numberGroup.count = entry.getKey();
                        // Numbers inside a bucket use ItemComparator(1). The buckets themselves
                        // use SpecialGroup's natural order.
                        Collections.sort(entry.getValue(), new ItemComparator(1));
                        numberGroup.numbers = entry.getValue();
                        groups.add(numberGroup);
                    }
                    Collections.sort(groups);
                } else {
                    cursor.close();
                }
                // Posted without checking whether the screen is finishing, unlike cases 10 and 14.
                new Handler(special4Activity.getMainLooper()).post(new TypedRunnable(6, special4Activity, groups));
                return;
            }
            // new_ui/TargetActivity's lists, and premium/TargetActivity's (shown by 24).
            case 12: {
                LotteryActivity targetActivity = (LotteryActivity) target;
                // The checks run from the last draw time back: if isAfterTime holds for the third
                // time the key is 0, else for the second it is 2, else for the first it is 1, and
                // if none holds it stays 0.
                int session = 0;
                try {
                    if (targetActivity.dateTimeFormat == null) {
                        // Formats are created once and kept on the activity for later runs; "k" is
                        // the 1-24 hour and "m" the unpadded minute, both in the US locale.
                        targetActivity.dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy k:m", Locale.US);
                    }
                    if (targetActivity.dateFormat == null) {
                        targetActivity.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    }
                    // isAfterTime is given the current time, today's date as dd/MM/yyyy and one
                    // draw time.
                    Date time = DateUtils.now().getTime();
                    String format = targetActivity.dateFormat.format(time);
                    // ui mode 1 uses the typeOne draw times; every other mode uses typeTwo.
                    if (AppConfig.uiMode == 1) {
                        if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.typeOneThird)) {
                            session = 0;
                        } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.typeOneSecond)) {
                            session = 2;
                        } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.typeOneFirst)) {
                            session = 1;
                        }
                    } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.typeTwoThird)) {
                        session = 0;
                    } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.typeTwoSecond)) {
                        session = 2;
                    } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.typeTwoFirst)) {
                        session = 1;
                    }
                } catch (Exception e) {
                    // Any exception thrown while working out the session sets the key to 2.
                    session = 2;
                }
                String sessionKey = String.valueOf(session);
                CursorMapper database = LotteryActivity.resultsDb;
                // A missing record leaves prizeSet null, and that null is what gets posted at the
                // end.
                DrawRecord record = database.getRecord(sessionKey);
                ArrayList candidates = new ArrayList();
                // The three newest draws supply the endings that the picked numbers must avoid.
                Cursor recentCursor = database.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT 3;", null);
                ArrayList recentNumbers = new ArrayList();
                if (recentCursor.getCount() > 0) {
                    while (recentCursor.moveToNext()) {
                        RawResult rawResult = CursorMapper.mapRow(recentCursor);
                        String joined = rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6;
                        // Takes the last three digits of each 3- or 4-digit number followed by a
                        // space; the space appended to joined lets the final number match too,
                        // e.g. "1234 567" gives "234" and "567".
                        Matcher matcher = Pattern.compile("\\d?(\\d{3}) ").matcher(joined + " ");
                        ArrayList found = new ArrayList();
                        while (matcher.find()) {
                            found.add(matcher.group(1));
                        }
                        Iterator foundIterator = found.iterator();
                        while (foundIterator.hasNext()) {
                            String number = (String) foundIterator.next();
                            // Repeats are skipped, keeping first-seen order.
                            if (!recentNumbers.contains(number)) {
                                recentNumbers.add(number);
                            }
                        }
                    }
                }
                recentCursor.close();
                ResultsBundle prizeSet = null;
                if (record != null) {
                    // Every prefix is paired with every suffix, so 3 prefixes and 4 suffixes give
                    // 12 numbers before filtering.
                    Iterator prefixIterator = record.prefixes.iterator();
                    while (prefixIterator.hasNext()) {
                        String prefix = (String) prefixIterator.next();
                        Iterator suffixIterator = record.suffixes.iterator();
                        while (suffixIterator.hasNext()) {
                            String suffix = (String) suffixIterator.next();
                            String number = prefix + suffix;
                            // The text after the first character is compared with the recent
                            // endings, e.g. "1234" is dropped when "234" is among them.
                            if (!recentNumbers.contains(number.substring(1))) {
                                candidates.add(number);
                            }
                        }
                    }
                    prizeSet = new ResultsBundle();
                    // Sorting after the assignment still reaches the bundle, since fourDigit holds
                    // the same list object; Collator orders by the default locale's rules.
                    List firstTier = CursorMapper.selectRandom(36, candidates);
                    prizeSet.fourDigit = firstTier;
                    Collections.sort(firstTier, Collator.getInstance());
                    ArrayList randomNumbers = new ArrayList();
                    Random random = new Random();
                    int added = 0;
                    // Draws random values until 30 pass; only recent endings are rejected, so the
                    // same value can be accepted more than once.
                    while (added < 30) {
                        // %03d pads to three digits, e.g. 7 becomes "007", matching the form of
                        // the recent endings.
                        String number = String.format(Locale.US, "%03d", Integer.valueOf(random.nextInt(1000)));
                        if (!recentNumbers.contains(number)) {
                            randomNumbers.add(number);
                            added++;
                        }
                    }
                    prizeSet.threeDigit = randomNumbers;
                    Collections.sort(randomNumbers, Collator.getInstance());
                    // Twelve picks from getSuffixList(2), sorted in place after assignment like
                    // the lists above.
                    List thirdTier = CursorMapper.selectRandom(12, database.getSuffixList(2));
                    prizeSet.parts = thirdTier;
                    Collections.sort(thirdTier, Collator.getInstance());
                    // The two newest draws feed the middle list; targetMiddleNumbers results are
                    // merged without repeats before flatten.
                    Cursor lastCursor = database.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT 2;", null);
                    ArrayList flattened;
                    if (lastCursor.getCount() > 0) {
                        ArrayList lastResults = new ArrayList();
                        while (lastCursor.moveToNext()) {
                            lastResults.add(CursorMapper.mapRow(lastCursor));
                        }
                        lastCursor.close();
                        ArrayList combos = new ArrayList();
                        Iterator resultIterator = lastResults.iterator();
                        while (resultIterator.hasNext()) {
                            RawResult rawResult = (RawResult) resultIterator.next();
                            Iterator comboIterator = CursorMapper.targetMiddleNumbers(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6).iterator();
                            while (comboIterator.hasNext()) {
                                String combo = (String) comboIterator.next();
                                if (!combos.contains(combo)) {
                                    combos.add(combo);
                                }
                            }
                        }
                        flattened = CursorMapper.flatten(combos);
                    } else {
                        // With no rows the selection below is given null.
                        flattened = null;
                        lastCursor.close();
                    }
                    List fourthTier = CursorMapper.selectRandom(12, flattened);
                    // As with the other lists, the sort after assignment reaches the bundle
                    // through the shared list.
                    prizeSet.middle = fourthTier;
                    Collections.sort(fourthTier, Collator.getInstance());
                }
                // The new_ui TargetActivity gets TypedRunnable(7); any other LotteryActivity gets
                // type 24, which casts the target to the premium TargetActivity.
                new Handler(targetActivity.getMainLooper()).post(target instanceof TargetActivity ? new TypedRunnable(7, targetActivity, prizeSet) : new DispatchRunnable(24, targetActivity, prizeSet));
                return;
            }
            // Switches the number field to the numeric keyboard.
            case 13:
                ((DetailsActivity) target).numberInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                return;
            case 14: {
                NumberActivity numberActivity = (NumberActivity) target;
                ArrayList columns = null;
                // Type "0" counts generateCombos over the newest 90 rows. Any other type counts
                // bestMiddleNumbers over the newest 30 rows.
                if (numberActivity.numberType.equals("0")) {
                    Cursor cursor = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT 90;", null);
                    if (cursor.getCount() > 0) {
                        ArrayList results = new ArrayList();
                        while (cursor.moveToNext()) {
                            results.add(CursorMapper.mapRow(cursor));
                        }
                        cursor.close();
                        HashMap<String, Integer> counts = new HashMap<>();
                        Iterator resultIterator = results.iterator();
                        while (resultIterator.hasNext()) {
                            RawResult rawResult = (RawResult) resultIterator.next();
                            Iterator comboIterator = CursorMapper.generateCombos(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6).iterator();
                            while (comboIterator.hasNext()) {
                                String combo = (String) comboIterator.next();
                                if (!counts.containsKey(combo)) {
                                    counts.put(combo, Integer.valueOf(firstCount));
                                } else {
                                    counts.put(combo, Integer.valueOf(counts.get(combo).intValue() + 1));
                                }
                            }
                        }
                        ArrayList items = new ArrayList();
                        for (String key : counts.keySet()) {
                            NumberItem numberItem = new NumberItem();
                            numberItem.number = key;
                            if (counts.containsKey(key)) {
                                numberItem.count = counts.get(key);
                            }
                            items.add(numberItem);
                        }
                        // Sorted by NumberItem's own ordering; head then takes the first limit
                        // items and tail the last limit items, starting from the end.
                        Collections.sort(items);
                        // limit is 30, or half the item count rounded down below 60 items: 45
                        // items give 22, so head holds items 0-21 and tail items 44 down to 23;
                        // one item gives 0 and two empty columns.
                        int limit = 30;
                        int size = items.size();
                        if (size < 60) {
                            limit = size / 2;
                        }
                        ArrayList tail = new ArrayList();
                        ArrayList head = new ArrayList();
                        for (int position = 0; position < limit; position++) {
                            head.add((NumberItem) items.get(position));
                        }
                        int end = items.size() - limit;
                        for (int position = items.size() - 1; position >= end; position--) {
                            tail.add((NumberItem) items.get(position));
                        }
                        // The columns go out tail first, head second.
                        columns = new ArrayList();
                        columns.add(tail);
                        columns.add(head);
                    } else {
                        cursor.close();
                    }
                } else {
                    Cursor cursor = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT 30;", null);
                    if (cursor.getCount() > 0) {
                        ArrayList results = new ArrayList();
                        while (cursor.moveToNext()) {
                            results.add(CursorMapper.mapRow(cursor));
                        }
                        cursor.close();
                        HashMap<String, Integer> counts = new HashMap<>();
                        Iterator resultIterator = results.iterator();
                        while (resultIterator.hasNext()) {
                            RawResult rawResult = (RawResult) resultIterator.next();
                            Iterator comboIterator = CursorMapper.bestMiddleNumbers(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6).iterator();
                            while (comboIterator.hasNext()) {
                                String combo = (String) comboIterator.next();
                                if (!counts.containsKey(combo)) {
                                    counts.put(combo, Integer.valueOf(firstCount));
                                } else {
                                    counts.put(combo, Integer.valueOf(counts.get(combo).intValue() + 1));
                                }
                            }
                        }
                        ArrayList items = new ArrayList();
                        for (String key : counts.keySet()) {
                            NumberItem numberItem = new NumberItem();
                            numberItem.number = key;
                            numberItem.count = counts.get(key);
                            items.add(numberItem);
                        }
                        // Same split as the 90-row branch: sorted, then the first and last limit
                        // items become head and tail.
                        Collections.sort(items);
                        int limit = 30;
                        int size = items.size();
                        if (size < 60) {
                            limit = size / 2;
                        }
                        ArrayList tail = new ArrayList();
                        ArrayList head = new ArrayList();
                        for (int position = 0; position < limit; position++) {
                            head.add((NumberItem) items.get(position));
                        }
                        int end = items.size() - limit;
                        for (int position = items.size() - 1; position >= end; position--) {
                            tail.add((NumberItem) items.get(position));
                        }
                        columns = new ArrayList();
                        columns.add(tail);
                        columns.add(head);
                    } else {
                        cursor.close();
                    }
                }
                // columns stays null when the table is empty; the result is posted only while the
                // screen is alive.
                if (!numberActivity.isFinishing() && !numberActivity.isDestroyed()) {
                    new Handler(numberActivity.getMainLooper()).post(new TypedRunnable(8, numberActivity, columns));
                    return;
                }
                return;
            }
            case 15: {
                ViewActivity viewActivity = (ViewActivity) target;
                // The help prompt is anchored on the back menu item, with a ViewHelpCallback for
                // this screen passed as its callback.
                viewActivity.showPrompt(R.string.previous_result_menu_help_header, R.string.previous_result_menu_help_info, viewActivity.findViewById(R.id.menu_back), new ViewHelpCallback(viewActivity));
                // Marked dismissed once shown, as ViewInActivity's HelpRunnable does.
                viewActivity.markDismissed(viewActivity.helpKey);
                return;
            }
            // Types 16 and up: the screens of other versions.
            // premium/AnalysisActivity: 16 loads (setup done, or retry offline), 17 searches once
            // the results are up to date, 18 reads the session's record off the main thread, 19
            // shows it, 20 retries after a failed load.
            case 16:
                ((com.priraren.lotterysambad.ui.premium.AnalysisActivity) target).loadContent();
                return;
            case 17:
                ((com.priraren.lotterysambad.ui.premium.AnalysisActivity) target).startLoading();
                return;
            case 18: {
                com.priraren.lotterysambad.ui.premium.AnalysisActivity analysis = (com.priraren.lotterysambad.ui.premium.AnalysisActivity) target;
                // The selected index, as a string, is the record key; the read happens before the
                // alive check, which guards only the post of type 19.
                DrawRecord record = LotteryActivity.resultsDb.getRecord(String.valueOf(analysis.selectedIndex));
                if (!analysis.isFinishing() && !analysis.isDestroyed()) {
                    new Handler(analysis.getMainLooper()).post(new DispatchRunnable(19, analysis, record));
                }
                return;
            }
            case 19: {
                com.priraren.lotterysambad.ui.premium.AnalysisActivity analysis = (com.priraren.lotterysambad.ui.premium.AnalysisActivity) target;
                DrawRecord record = (DrawRecord) argument;
                // Enabled before the null check, so the summary text is usable on the fallback
                // path too.
                analysis.summaryText.setEnabled(true);
                // A null record shows the fallback state and leaves both adapters untouched.
                if (record == null) {
                    analysis.showFallbackState();
                    return;
                }
                analysis.primaryAdapter.setItems(record.prefixes);
                // The cache size equals the item count, so every cell of the grid stays cached
                // instead of being rebound while scrolling.
                analysis.primaryGrid.setItemViewCacheSize(analysis.primaryAdapter.getItemCount());
                analysis.secondaryAdapter.setItems(record.suffixes);
                analysis.secondaryGrid.setItemViewCacheSize(analysis.secondaryAdapter.getItemCount());
                // The loading state is cleared here only when a record exists; the null path
                // leaves it to showFallbackState.
                analysis.showLoadingState(false);
                return;
            }
            case 20:
                ((com.priraren.lotterysambad.ui.premium.AnalysisActivity) target).retryLoad();
                return;
            // premium/TargetActivity: 21 loads (setup done, retry offline, retry of the fetch),
            // 22 reads the lists once the results are up to date, 24 shows and keeps the lists
            // that 12 picks from the stored draws, 25 scrolls to them once.
            case 21:
                ((com.priraren.lotterysambad.ui.premium.TargetActivity) target).loadContent();
                return;
            case 22:
                ((com.priraren.lotterysambad.ui.premium.TargetActivity) target).loadData();
                return;
            case 24: {
                com.priraren.lotterysambad.ui.premium.TargetActivity targetActivity = (com.priraren.lotterysambad.ui.premium.TargetActivity) target;
                // null means case 12 found no record; otherwise the lists are shown first and then
                // saved.
                if (argument == null) {
                    targetActivity.showFallbackState();
                    return;
                }
                targetActivity.applyData((ResultsBundle) argument);
                targetActivity.saveData((ResultsBundle) argument);
                return;
            }
            // argument must be the ScrollView itself; FOCUS_DOWN scrolls it to the bottom.
            case 25:
                ((android.widget.ScrollView) argument).fullScroll(android.view.View.FOCUS_DOWN);
                return;
            // premium/CheckActivity: 26 offers a received or copied ticket text on the search
            // card, 27 sends the ticket check (argument: its address).
            case 26: {
                CheckActivity check = (CheckActivity) target;
                // A tag already on the search card wins; the clipboard is read only when there is
                // none.
                CharSequence text = (CharSequence) check.searchCard.getTag();
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) check.getSystemService(Context.CLIPBOARD_SERVICE);
                // getText can be null for a clip without text, which then skips the match below.
                if (text == null && clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                    text = clipboard.getPrimaryClip().getItemAt(0).getText();
                }
                // MULTILINE lets ^ and $ in the ticket pattern match at each line of the text, and
                // find needs only one match anywhere; on a match the text is stored as a String
                // tag and the search is shown, otherwise nothing changes.
                if (text != null && Pattern.compile(AppConfig.ticketPattern, Pattern.MULTILINE).matcher(text).find()) {
                    check.searchCard.setTag(text.toString());
                    check.showSearch();
                }
                return;
            }
            case 27:
                ((CheckActivity) target).submitRequest((String) argument);
                return;
            // search/NeverActivity: 28 finds the numbers never drawn off the main thread (selection
            // "0": 4-digit endings over the day range picked; else middle numbers over the last
            // 1-3 draws), 29 shows them, 30 reloads, 31 loads once the results are up to date, 32
            // retries the first load.
            case 28: {
                com.priraren.lotterysambad.ui.search.NeverActivity never = (com.priraren.lotterysambad.ui.search.NeverActivity) target;
                ArrayList numbers;
                if ("0".equals(never.selectedFilter)) {
                    // Selection arguments are strings, so the row count is bound as text and cast
                    // back to an integer inside LIMIT.
                    Cursor cursor = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT CAST(? AS INTEGER);",
                            new String[]{String.valueOf(LotteryActivity.daysForType(never.popupSelection))});
                    ArrayList<String> seen = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        RawResult rawResult = CursorMapper.mapRow(cursor);
                        // Numbers from every row are pooled; the HashSet below removes repeats and
                        // drops their order.
                        seen.addAll(CursorMapper.extractNumbers(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6));
                    }
                    numbers = new ArrayList();
                    seen = new ArrayList<>(new java.util.HashSet<>(seen));
                    // Nothing stored leaves the list empty rather than listing every number.
                    for (int base = 0; base < 10000 && cursor.getCount() > 0; base += 1000) {
                        numbers.addAll(CursorMapper.missingNumbers(base, seen));
                    }
                    cursor.close();
                } else {
                    // The selection is zero-based, so selection 0 asks neverNumbers for 1.
                    numbers = LotteryActivity.resultsDb.neverNumbers(never.popupSelection + 1);
                }
                // Stored on the activity before posting, because type 29 reads pendingItems rather
                // than an argument.
                never.pendingItems = numbers;
                new Handler(never.getMainLooper()).post(new DispatchRunnable(29, never));
                return;
            }
            case 29: {
                com.priraren.lotterysambad.ui.search.NeverActivity never = (com.priraren.lotterysambad.ui.search.NeverActivity) target;
                never.summaryText.setEnabled(true);
                never.setLoadingState(false);
                // Adapter and grid are set up once; the column count, 4 for filter "0" and 6
                // otherwise, is fixed by whichever filter was active at that first show.
                if (never.resultsAdapter == null) {
                    never.resultsAdapter = new app.lottery.results.NumberAdapter();
                    never.resultsList.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(never, "0".equals(never.selectedFilter) ? 4 : 6));
                    never.resultsList.setAdapter(never.resultsAdapter);
                }
                never.resultsAdapter.setItems(never.pendingItems);
                // An empty result reveals the empty layout and the info icon.
                if (never.pendingItems.isEmpty()) {
                    never.emptyLayout.setVisibility(android.view.View.VISIBLE);
                    never.infoIcon.setVisibility(android.view.View.VISIBLE);
                }
                return;
            }
            case 30:
                ((com.priraren.lotterysambad.ui.search.NeverActivity) target).reload();
                return;
            case 31:
                ((com.priraren.lotterysambad.ui.search.NeverActivity) target).loadData();
                return;
            case 32:
                ((com.priraren.lotterysambad.ui.search.NeverActivity) target).loadWhenReady();
                return;
            // search/Special4Activity: 33 groups the 4-digit numbers of the day range picked by how
            // often they came (off the main thread), 34 shows the groups, 35 reloads once the
            // results are up to date (argument: with the interstitial), 36/37 retry the pick
            // (argument: the index) without/with it.
            case 33: {
                com.priraren.lotterysambad.ui.search.Special4Activity special4 = (com.priraren.lotterysambad.ui.search.Special4Activity) target;
                HashMap<String, Integer> counts = new HashMap<>();
                Cursor cursor = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT CAST(? AS INTEGER);",
                        new String[]{String.valueOf(LotteryActivity.daysForType(special4.selectedIndex))});
                while (cursor.moveToNext()) {
                    RawResult rawResult = CursorMapper.mapRow(cursor);
                    for (String combo : CursorMapper.generateCombos(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6)) {
                        // Same counting as case 11: a first sighting stores 1, and each later one
                        // adds 1.
                        counts.put(combo, counts.containsKey(combo) ? counts.get(combo) + 1 : firstCount);
                    }
                }
                cursor.close();
                HashMap<Integer, List> byCount = new HashMap<>();
                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    // Buckets here have no size cap; the cap comes only after sorting.
                    if (!byCount.containsKey(entry.getValue())) {
                        byCount.put(entry.getValue(), new ArrayList());
                    }
                    byCount.get(entry.getValue()).add(entry.getKey());
                }
                ArrayList groups = new ArrayList();
                for (Map.Entry<Integer, List> entry : byCount.entrySet()) {
                    // Each group keeps its 100 lowest numbers, in order.
                    Collections.sort(entry.getValue(), new ItemComparator(1));
                    SpecialGroup group = new SpecialGroup();
                    group.count = entry.getKey();
                    // Copying the subList keeps the group from being a view onto the bucket list;
                    // e.g. a bucket of 250 keeps its first 100 after sorting.
                    group.numbers = new ArrayList(entry.getValue().subList(0, Math.min(100, entry.getValue().size())));
                    groups.add(group);
                }
                // Groups follow SpecialGroup's natural order, and the result is posted as type 34
                // without an alive check.
                Collections.sort(groups);
                new Handler(special4.getMainLooper()).post(new DispatchRunnable(34, special4, groups));
                return;
            }
            case 34: {
                com.priraren.lotterysambad.ui.search.Special4Activity special4 = (com.priraren.lotterysambad.ui.search.Special4Activity) target;
                // The adapter's list is replaced in place with the groups from type 33, then the
                // adapter is notified and the list revealed.
                special4.listAdapter.items.clear();
                special4.listAdapter.items.addAll((List) argument);
                special4.listAdapter.notifyDataSetChanged();
                special4.loadingLayout.setVisibility(android.view.View.GONE);
                special4.listView.setVisibility(android.view.View.VISIBLE);
                special4.titleText.setEnabled(true);
                return;
            }
            case 35:
                ((com.priraren.lotterysambad.ui.search.Special4Activity) target).reloadList((Boolean) argument);
                return;
            // Both types make the same call; the flag passed is true only for 37.
            case 36:
            case 37:
                ((com.priraren.lotterysambad.ui.search.Special4Activity) target).setSelectedIndex((Integer) argument, type == 37);
                return;
            // search/SpecialMiddleActivity: 39 counts the middle numbers of the day range picked
            // (off the main thread) into both orders, 40 shows the order picked, 41/42 retry a pick
            // of the first/second dropdown (argument: the index).
            case 39: {
                com.priraren.lotterysambad.ui.search.SpecialMiddleActivity middle = (com.priraren.lotterysambad.ui.search.SpecialMiddleActivity) target;
                HashMap<String, Integer> counts = new HashMap<>();
                Cursor cursor = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT CAST(? AS INTEGER);",
                        new String[]{String.valueOf(LotteryActivity.daysForType(middle.firstSelection))});
                while (cursor.moveToNext()) {
                    RawResult rawResult = CursorMapper.mapRow(cursor);
                    for (String number : CursorMapper.extractMiddleNumbers(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6)) {
                        counts.put(number, counts.containsKey(number) ? counts.get(number) + 1 : firstCount);
                    }
                }
                cursor.close();
                ArrayList items = new ArrayList();
                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    NumberItem numberItem = new NumberItem();
                    numberItem.number = entry.getKey();
                    numberItem.count = entry.getValue();
                    items.add(numberItem);
                }
                // "Last" (firstItems) is by count, "Next" (secondItems) by number.
                Collections.sort(items, new ItemComparator(3));
                // The copy is needed because the next sort reorders items in place; without it
                // firstItems would end up in ItemComparator(4) order too.
                middle.firstItems = new ArrayList(items);
                Collections.sort(items, new ItemComparator(4));
                middle.secondItems = items;
                new Handler(middle.getMainLooper()).post(new DispatchRunnable(40, middle));
                return;
            }
            case 40: {
                com.priraren.lotterysambad.ui.search.SpecialMiddleActivity middle = (com.priraren.lotterysambad.ui.search.SpecialMiddleActivity) target;
                // secondSelection 0 shows secondItems; any other value shows firstItems.
                middle.listAdapter.setItems(middle.secondSelection == 0 ? middle.secondItems : middle.firstItems);
                middle.loadingLayout.setVisibility(android.view.View.GONE);
                middle.listView.setVisibility(android.view.View.VISIBLE);
                middle.firstTitle.setEnabled(true);
                return;
            }
            case 41:
                ((com.priraren.lotterysambad.ui.search.SpecialMiddleActivity) target).setFirstSelection((Integer) argument);
                return;
            case 42:
                ((com.priraren.lotterysambad.ui.search.SpecialMiddleActivity) target).setSecondSelection((Integer) argument);
                return;
            case 43:
                // Retry of PrivacyActivity's page.
                ((PrivacyActivity) target).loadContent();
                return;
            case 44:
                // Retry of View3Activity's cards: the tab reloads (all three for "").
                ((View3Activity) target).loadTab((String) argument);
                return;
        }
    }

    /**
     * The answer to a request a type sent.
     */
    @Override
    public void onResponse(Object response) {
        // Only types 21 and 27 handle a response; any other type ignores it.
        switch (type) {
            case 21: {
                // The premium lists: a JSON object of ';'-joined lists; one that doesn't read
                // falls back to the local lists.
                com.priraren.lotterysambad.ui.premium.TargetActivity targetActivity = (com.priraren.lotterysambad.ui.premium.TargetActivity) target;
                ResultsBundle lists = new ResultsBundle();
                try {
                    org.json.JSONObject json = new org.json.JSONObject((String) response);
                    // A missing key or a body that isn't a JSON object throws JSONException and
                    // falls back to loadData; each value becomes a fixed-size list by splitting on
                    // ';'.
                    lists.middle = java.util.Arrays.asList(json.getString("Mid").split(";"));
                    lists.parts = java.util.Arrays.asList(json.getString("Pt").split(";"));
                    lists.threeDigit = java.util.Arrays.asList(json.getString("D3").split(";"));
                    lists.fourDigit = java.util.Arrays.asList(json.getString("D4").split(";"));
                } catch (org.json.JSONException e) {
                    targetActivity.loadData();
                    return;
                }
                // Shown, then saved, in the same order as type 24.
                targetActivity.applyData(lists);
                targetActivity.saveData(lists);
                return;
            }
            case 27: {
                // The ticket check's answer: up to three lines (result, draw, amount).
                CheckActivity check = (CheckActivity) target;
                // Missing second or third lines show as empty text.
                String[] lines = ((String) response).split("\n");
                check.setLoadingState(false);
                check.infoText.setText(lines[0]);
                check.detailText.setText(lines.length > 1 ? lines[1] : "");
                check.footerText.setText(lines.length > 2 ? lines[2] : "");
                check.mainLayout.setVisibility(android.view.View.VISIBLE);
                check.iconView.setVisibility(android.view.View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (type) {
            case 21: {
                // No connection offers a retry; any other failure shows the local lists.
                com.priraren.lotterysambad.ui.premium.TargetActivity targetActivity = (com.priraren.lotterysambad.ui.premium.TargetActivity) target;
                // This object is the dialog's callback, so onRetry re-runs type 21, which calls
                // loadContent again, and onCancel finishes the screen.
                if (error instanceof com.android.volley.NoConnectionError) {
                    new ui.dialog.NoticeDialog(targetActivity, this).show();
                } else {
                    targetActivity.loadData();
                }
                return;
            }
            case 27: {
                // No connection offers a retry; a refused ticket and other failures are shown.
                CheckActivity check = (CheckActivity) target;
                // This object is the dialog's callback, so onRetry re-runs type 27 with the same
                // address.
                if (error instanceof com.android.volley.NoConnectionError) {
                    new ui.dialog.NoticeDialog(check, this).show();
                } else {
                    // networkResponse is set when the server answered with an error status, which
                    // gives the invalid-ticket message; with no response at all the
                    // server-not-found message is shown.
                    check.showFormError(check.getString(error.networkResponse != null ? R.string.error_ticket_invalid : R.string.server_not_found));
                }
                return;
            }
        }
    }
}
