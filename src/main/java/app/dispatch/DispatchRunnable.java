package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.LanguageActivity;
import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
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
 * One Runnable class serves many small tasks. The type code picks the branch and fixes what target
 * must be, since each branch casts it, so a mismatched pair throws ClassCastException at run time.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // The value stays 1 for the whole call; the counting loops use it as the first count of a
        // combo seen for the first time.
        int index = 1;
        switch (type) {
            case 8: {
                Context context = (LotteryActivity) target;
                // This removes every entry in "target_pref". apply() writes to disk
                // asynchronously.
                context.getSharedPreferences("target_pref", 0).edit().clear().apply();
                return;
            }
            case 9: {
                LanguageActivity languageActivity = (LanguageActivity) target;
                languageActivity.getClass();
                Intent intent = new Intent(languageActivity, ChooseActivity.class);
                // The fade transition has to follow startActivity. finish() keeps this screen out
                // of the back stack.
                intent.putExtra("f", true);
                languageActivity.startActivity(intent);
                languageActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                languageActivity.finish();
                return;
            }
            case 10: {
                AnalysisActivity analysisActivity = (AnalysisActivity) target;
                int initialValue = AnalysisActivity.INITIAL_VALUE;
                DrawRecord record = LotteryActivity.resultsDb.getRecord(analysisActivity.selectedSession);
                // The record is read regardless, but it is handed to the main looper only while
                // the activity is neither finishing nor destroyed.
                if (!analysisActivity.isFinishing() && !analysisActivity.isDestroyed()) {
                    new Handler(analysisActivity.getMainLooper()).post(new TypedRunnable(5, analysisActivity, record));
                    return;
                }
                return;
            }
            case 11: {
                Special4Activity special4Activity = (Special4Activity) target;
                int defaultIndex = Special4Activity.DEFAULT_INDEX;
                SQLiteOpenHelper helper = LotteryActivity.resultsDb;
                int daysForType = LotteryActivity.daysForType(special4Activity.selectedDays);
                // The row limit comes from the selected day range. When there are no rows, groups
                // stays null and null is still posted.
                Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT " + daysForType + ";", null);
                ArrayList groups = null;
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
                                counts.put(combo, Integer.valueOf(index));
                            } else {
                                counts.put(combo, Integer.valueOf(counts.get(combo).intValue() + 1));
                            }
                        }
                    }
                    HashMap<Integer, List> byCount = new HashMap<>();
                    for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                        List list = byCount.get(entry.getValue());
                        if (list == null) {
                            list = new ArrayList();
                        }
                        // Each count bucket keeps at most 100 combos. HashMap iteration order
                        // decides which ones are kept.
                        if (list.size() < 100) {
                            list.add(entry.getKey());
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
                }
                new Handler(special4Activity.getMainLooper()).post(new TypedRunnable(6, special4Activity, groups));
                return;
            }
            case 12: {
                TargetActivity targetActivity = (TargetActivity) target;
                int defaultIndex = TargetActivity.DEFAULT_INDEX;
                targetActivity.getClass();
                int session = 0;
                try {
                    // The formats are built once and then reused. "k:m" means hour 1-24 and minute
                    // without padding.
                    if (targetActivity.dateTimeFormat == null) {
                        targetActivity.dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy k:m", Locale.US);
                    }
                    if (targetActivity.dateFormat == null) {
                        targetActivity.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    }
                    Date time = DateUtils.now().getTime();
                    String format = targetActivity.dateFormat.format(time);
                    // Draw type 1 checks the first three draw times, and any other type checks the
                    // fourth to sixth. Checks run latest first. Past the last time gives 0, past
                    // the middle gives 2, past the first gives 1, before all of them stays 0, and
                    // a parse error gives 2.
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
                    session = 2;
                }
                String sessionKey = String.valueOf(session);
                CursorMapper database = LotteryActivity.resultsDb;
                DrawRecord record = database.getRecord(sessionKey);
                ArrayList candidates = new ArrayList();
                Cursor recentCursor = database.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.uiMode) + " ORDER BY ID DESC LIMIT 3;", null);
                ArrayList recentNumbers = new ArrayList();
                if (recentCursor.getCount() > 0) {
                    while (recentCursor.moveToNext()) {
                        RawResult rawResult = CursorMapper.mapRow(recentCursor);
                        String joined = rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6;
                        // The trailing space lets the last token match. Each token of at least
                        // three digits yields its last three digits, for example "1234 567" gives
                        // "234" and "567".
                        Matcher matcher = Pattern.compile("\\d?(\\d{3}) ").matcher(joined + " ");
                        ArrayList found = new ArrayList();
                        while (matcher.find()) {
                            found.add(matcher.group(1));
                        }
                        Iterator foundIterator = found.iterator();
                        while (foundIterator.hasNext()) {
                            String number = (String) foundIterator.next();
                            // Three-digit endings from the newest three rows are collected once
                            // each, in order of appearance.
                            if (!recentNumbers.contains(number)) {
                                recentNumbers.add(number);
                            }
                        }
                    }
                }
                ResultsBundle prizeSet = null;
                // Without a record, prizeSet stays null and null is posted.
                if (record != null) {
                    Iterator prefixIterator = record.prefixes.iterator();
                    while (prefixIterator.hasNext()) {
                        String prefix = (String) prefixIterator.next();
                        Iterator suffixIterator = record.suffixes.iterator();
                        while (suffixIterator.hasNext()) {
                            String suffix = (String) suffixIterator.next();
                            String number = prefix + suffix;
                            // A candidate is kept only when its text after the first character is
                            // not among the recent endings.
                            if (!recentNumbers.contains(number.substring(1))) {
                                candidates.add(number);
                            }
                        }
                    }
                    prizeSet = new ResultsBundle();
                    // Tiers: 36 picked from the candidates, 30 random three-digit strings not
                    // among the recent endings, 12 from suffix list 2, and 12 from the last two
                    // rows' combos. Each tier is sorted with the default Collator.
                    List firstTier = CursorMapper.selectRandom(36, candidates);
                    prizeSet.fourDigit = firstTier;
                    Collections.sort(firstTier, Collator.getInstance());
                    ArrayList randomNumbers = new ArrayList();
                    Random random = new Random();
                    int added = 0;
                    // Only matches against recent endings are rejected. Each rejected draw retries
                    // without counting toward the 30.
                    while (added < 30) {
                        // %03d pads to three digits, so 7 becomes "007".
                        String number = String.format(Locale.US, "%03d", Integer.valueOf(random.nextInt(999)));
                        if (!recentNumbers.contains(number)) {
                            randomNumbers.add(number);
                            added++;
                        }
                    }
                    prizeSet.threeDigit = randomNumbers;
                    Collections.sort(randomNumbers, Collator.getInstance());
                    List thirdTier = CursorMapper.selectRandom(12, database.getSuffixList(2));
                    prizeSet.parts = thirdTier;
                    Collections.sort(thirdTier, Collator.getInstance());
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
                            Iterator comboIterator = CursorMapper.generateCombosTwo(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6).iterator();
                            while (comboIterator.hasNext()) {
                                String combo = (String) comboIterator.next();
                                if (!combos.contains(combo)) {
                                    combos.add(combo);
                                }
                            }
                        }
                        flattened = CursorMapper.flatten(combos);
                    } else {
                        // With no rows, null is passed on to selectRandom.
                        flattened = null;
                    }
                    List fourthTier = CursorMapper.selectRandom(12, flattened);
                    prizeSet.middle = fourthTier;
                    Collections.sort(fourthTier, Collator.getInstance());
                }
                new Handler(targetActivity.getMainLooper()).post(new TypedRunnable(7, targetActivity, prizeSet));
                return;
            }
            case 13:
                ((DetailsActivity) target).numberInput.setInputType(2);
                return;
            case 14: {
                NumberActivity numberActivity = (NumberActivity) target;
                ArrayList columns = null;
                // Type "0" counts generateCombos over the newest 90 rows. Any other type counts
                // generateCombosThree over the newest 30 rows.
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
                                    counts.put(combo, Integer.valueOf(index));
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
                        Collections.sort(items);
                        int limit = 30;
                        int size = items.size();
                        // The limit is 30, or half the size when there are fewer than 60 items, so
                        // head and tail never overlap. With 45 items the limit is 22: head holds
                        // 0-21, tail holds 44 down to 23, and item 22 is left out.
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
                        // The column order is tail first, then head.
                        columns = new ArrayList();
                        columns.add(tail);
                        columns.add(head);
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
                            Iterator comboIterator = CursorMapper.generateCombosThree(rawResult.numbers1 + " " + rawResult.numbers2 + " " + rawResult.numbers3 + " " + rawResult.numbers4 + " " + rawResult.numbers5 + " " + rawResult.numbers6).iterator();
                            while (comboIterator.hasNext()) {
                                String combo = (String) comboIterator.next();
                                if (!counts.containsKey(combo)) {
                                    counts.put(combo, Integer.valueOf(index));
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
                    }
                }
                // Columns are null when there are no rows. They are posted only while the activity
                // is neither finishing nor destroyed.
                if (!numberActivity.isFinishing() && !numberActivity.isDestroyed()) {
                    new Handler(numberActivity.getMainLooper()).post(new TypedRunnable(8, numberActivity, columns));
                    return;
                }
                return;
            }
            case 15: {
                ViewActivity viewActivity = (ViewActivity) target;
                int initialIndex = ViewActivity.INITIAL_INDEX;
                viewActivity.showPrompt(R.string.previous_result_menu_help_header, R.string.previous_result_menu_help_info, viewActivity.findViewById(R.id.menu_back), new ViewHelpCallback(viewActivity));
                // Marked dismissed once shown, as ViewInActivity's HelpRunnable does.
                viewActivity.markDismissed(viewActivity.helpKey);
                return;
            }
        }
    }
}
