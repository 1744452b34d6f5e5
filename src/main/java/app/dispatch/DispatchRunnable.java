package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Handler;

import androidx.activity.ComponentActivity;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.LanguageActivity;
import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.firebase.installations.FirebaseInstallations;

import anim.CacheStore;
import anim.ResultListener;
import anim.ResultTask;
import anim.ResultValue;

import async.FutureDispatcher;

import common.AppConfig;
import common.WishData;

import core.ResultActivity;

import app.base.CursorMapper;

import draw.DateUtils;
import draw.NumberItem;
import draw.RawResult;

import group.NumberGroup;

import handlers.ReflectRunnable;

import lottery.ui.ViewHelpCallback;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleTracker;

import model.AdHost;

import prize.PrizeSet;

import recreate.RecreateCallback;
import recreate.RecreateReflection;
import recreate.RecreateState;

import sheet.SideSheetSettler;

import sort.NumberComparator;

import tables.DrawTypes;

import tasks.TypedRunnable;

import text.NumberPairs;

import textinput.DropdownHelper;
import textinput.DropdownTask;

import util.AppLogger;
import util.StreamUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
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
import java.util.concurrent.ExecutorService;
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
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 1: {
                // The pending runnable is cleared only after it returns, so if it throws, it stays
                // set.
                RunnableObserver runnableObserver = (RunnableObserver) target;
                Runnable runnable = runnableObserver.pending;
                if (runnable != null) {
                    runnable.run();
                    runnableObserver.pending = null;
                }
                return;
            }
            case 2:
                Request.process((Request) target);
                return;
            case 4: {
                Activity activity = (Activity) target;
                // API 28 and up always use plain recreate(). Below that, a reflective relaunch is
                // tried first, and plain recreate() runs whenever that path is skipped or throws.
                Object state = RecreateState.token;
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        Class reflectionClass = RecreateReflection.activityClass;
                        activity.recreate();
                    } else {
                        Class reflectionClass = RecreateReflection.activityClass;
                        // On API 26 and 27 the reflective method is required. On older levels the
                        // path only needs one of the two fields and still calls recreate() between
                        // the callback posts.
                        boolean legacyApi = sdkInt == 26 || sdkInt == 27;
                        Method method = RecreateReflection.performMethod;
                        boolean recreated = false;
                        // Relaunch through reflection first; plain recreate() is the fallback
                        if ((!legacyApi || method != null)
                                && (RecreateReflection.clientField != null || RecreateReflection.tokenAltField != null)) {
                            try {
                                Object activityRef = RecreateReflection.activityField.get(activity);
                                if (activityRef != null) {
                                    // A null activity reference or token leaves recreated false,
                                    // so the plain fallback runs.
                                    Object tokenRef = RecreateReflection.tokenField.get(activity);
                                    if (tokenRef != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallback recreateCallback = new RecreateCallback(activity);
                                        // The callback is registered before the relaunch so it
                                        // sees the lifecycle events the relaunch produces.
                                        application.registerActivityLifecycleCallbacks(recreateCallback);
                                        Handler handler = RecreateReflection.handler;
                                        handler.post(new ReflectRunnable(recreateCallback, activityRef, 2));
                                        try {
                                            if (legacyApi) {
                                                method.invoke(tokenRef, new Object[]{activityRef, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // This post sits in finally, so it is queued even when
                                            // the relaunch throws.
                                            handler.post(new ReflectRunnable(application, recreateCallback, 3));
                                        }
                                        // This flag is reached only when no Throwable escaped; any
                                        // failure above falls through to plain recreate().
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                }
                return;
            }
            case 5: {
                LifecycleTracker lifecycleTracker = (LifecycleTracker) target;
                LifecycleTracker sentinel = LifecycleTracker.sentinel;
                WishData.checkNotNull(lifecycleTracker, "this$0");
                // Pause is handled before stop, and stop needs paused to be set, so ON_STOP never
                // goes out ahead of ON_PAUSE. With no resumed but some started activities, only
                // ON_PAUSE fires.
                if (lifecycleTracker.resumedCount == 0) {
                    lifecycleTracker.paused = true;
                    lifecycleTracker.registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.paused) {
                    lifecycleTracker.registry.handleEvent(LifecycleEvent.ON_STOP);
                    lifecycleTracker.stopped = true;
                    return;
                }
                return;
            }
            case 6: {
                InputStream inputStream = (InputStream) target;
                HashMap cache = CacheStore.cache;
                StreamUtils.closeQuietly(inputStream);
                return;
            }
            case 7: {
                ResultTask resultTask = (ResultTask) target;
                ResultValue resultValue = resultTask.result;
                // Nothing happens until a result is set. A non-null value always wins over the
                // error.
                if (resultValue != null) {
                    Object value = resultValue.value;
                    if (value != null) {
                        resultTask.notifySuccess(value);
                        return;
                    }
                    Throwable error = resultValue.error;
                    // Listeners are copied and then called while this task's lock is still held.
                    // With no listeners, the error is only logged.
                    synchronized (resultTask) {
                        ArrayList<ResultListener> listeners = new ArrayList<>(resultTask.listeners);
                        if (listeners.isEmpty()) {
                            AppLogger.error("Lottie encountered an error but no failure listener was added:", error);
                            return;
                        }
                        for (ResultListener resultListener : listeners) {
                            resultListener.onResult(error);
                        }
                        return;
                    }
                }
                return;
            }
            case 8: {
                Context context = (ResultActivity) target;
                CursorMapper database = ResultActivity.database;
                // This removes every entry in "target_pref". apply() writes to disk
                // asynchronously.
                context.getSharedPreferences("target_pref", 0).edit().clear().apply();
                return;
            }
            case 9: {
                LanguageActivity languageActivity = (LanguageActivity) target;
                int initialIndex = LanguageActivity.INITIAL_INDEX;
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
                AdHost record = ResultActivity.database.getRecord(analysisActivity.selectedSession);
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
                SQLiteOpenHelper helper = ResultActivity.database;
                int daysForType = ResultActivity.daysForType(special4Activity.selectedDays);
                // The row limit comes from the selected day range. When there are no rows, groups
                // stays null and null is still posted.
                Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.drawType) + " ORDER BY ID DESC LIMIT " + daysForType + ";", null);
                ArrayList groups = null;
                if (cursor.getCount() > 0) {
                    ArrayList results = new ArrayList();
                    while (cursor.moveToNext()) {
                        results.add(CursorMapper.readRaw(cursor));
                    }
                    cursor.close();
                    HashMap<String, Integer> counts = new HashMap<>();
                    Iterator resultIterator = results.iterator();
                    while (resultIterator.hasNext()) {
                        RawResult rawResult = (RawResult) resultIterator.next();
                        Iterator comboIterator = CursorMapper.generateCombos(rawResult.firstPrize + " " + rawResult.secondPrize + " " + rawResult.thirdPrize + " " + rawResult.fourthPrize + " " + rawResult.fifthPrize + " " + rawResult.sixthPrize).iterator();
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
                        NumberGroup numberGroup = new NumberGroup();
                        numberGroup.count = entry.getKey();
                        // Numbers inside a bucket use NumberComparator(1). The buckets themselves
                        // use NumberGroup's natural order.
                        Collections.sort(entry.getValue(), new NumberComparator(1));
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
                    if (AppConfig.drawType == 1) {
                        if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.third)) {
                            session = 0;
                        } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.second)) {
                            session = 2;
                        } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.first)) {
                            session = 1;
                        }
                    } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.sixth)) {
                        session = 0;
                    } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.fifth)) {
                        session = 2;
                    } else if (targetActivity.isAfterTime(time, format, DateUtils.drawTimes.fourth)) {
                        session = 1;
                    }
                } catch (Exception e) {
                    session = 2;
                }
                String sessionKey = String.valueOf(session);
                CursorMapper database = ResultActivity.database;
                AdHost record = database.getRecord(sessionKey);
                ArrayList candidates = new ArrayList();
                Cursor recentCursor = database.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.drawType) + " ORDER BY ID DESC LIMIT 3;", null);
                ArrayList recentNumbers = new ArrayList();
                if (recentCursor.getCount() > 0) {
                    while (recentCursor.moveToNext()) {
                        RawResult rawResult = CursorMapper.readRaw(recentCursor);
                        String joined = rawResult.firstPrize + " " + rawResult.secondPrize + " " + rawResult.thirdPrize + " " + rawResult.fourthPrize + " " + rawResult.fifthPrize + " " + rawResult.sixthPrize;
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
                PrizeSet prizeSet = null;
                // Without a record, prizeSet stays null and null is posted.
                if (record != null) {
                    Iterator prefixIterator = record.prefixes.iterator();
                    while (prefixIterator.hasNext()) {
                        String prefix = (String) prefixIterator.next();
                        Iterator suffixIterator = record.suffixes.iterator();
                        while (suffixIterator.hasNext()) {
                            String suffix = (String) suffixIterator.next();
                            String number = NumberPairs.join(prefix, suffix);
                            // A candidate is kept only when its text after the first character is
                            // not among the recent endings.
                            if (!recentNumbers.contains(number.substring(1))) {
                                candidates.add(number);
                            }
                        }
                    }
                    prizeSet = new PrizeSet(7);
                    // Tiers: 36 picked from the candidates, 30 random three-digit strings not
                    // among the recent endings, 12 from suffix list 2, and 12 from the last two
                    // rows' combos. Each tier is sorted with the default Collator.
                    List firstTier = CursorMapper.selectRandom(36, candidates);
                    prizeSet.firstTier = firstTier;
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
                    prizeSet.secondTier = randomNumbers;
                    Collections.sort(randomNumbers, Collator.getInstance());
                    List thirdTier = CursorMapper.selectRandom(12, database.getSuffixList(2));
                    prizeSet.thirdTier = thirdTier;
                    Collections.sort(thirdTier, Collator.getInstance());
                    Cursor lastCursor = database.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.drawType) + " ORDER BY ID DESC LIMIT 2;", null);
                    ArrayList flattened;
                    if (lastCursor.getCount() > 0) {
                        ArrayList lastResults = new ArrayList();
                        while (lastCursor.moveToNext()) {
                            lastResults.add(CursorMapper.readRaw(lastCursor));
                        }
                        lastCursor.close();
                        ArrayList combos = new ArrayList();
                        Iterator resultIterator = lastResults.iterator();
                        while (resultIterator.hasNext()) {
                            RawResult rawResult = (RawResult) resultIterator.next();
                            Iterator comboIterator = CursorMapper.generateCombosTwo(rawResult.firstPrize + " " + rawResult.secondPrize + " " + rawResult.thirdPrize + " " + rawResult.fourthPrize + " " + rawResult.fifthPrize + " " + rawResult.sixthPrize).iterator();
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
                    prizeSet.fourthTier = fourthTier;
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
                    Cursor cursor = ResultActivity.database.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.drawType) + " ORDER BY ID DESC LIMIT 90;", null);
                    if (cursor.getCount() > 0) {
                        ArrayList results = new ArrayList();
                        while (cursor.moveToNext()) {
                            results.add(CursorMapper.readRaw(cursor));
                        }
                        cursor.close();
                        HashMap<String, Integer> counts = new HashMap<>();
                        Iterator resultIterator = results.iterator();
                        while (resultIterator.hasNext()) {
                            RawResult rawResult = (RawResult) resultIterator.next();
                            Iterator comboIterator = CursorMapper.generateCombos(rawResult.firstPrize + " " + rawResult.secondPrize + " " + rawResult.thirdPrize + " " + rawResult.fourthPrize + " " + rawResult.fifthPrize + " " + rawResult.sixthPrize).iterator();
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
                    Cursor cursor = ResultActivity.database.getReadableDatabase().rawQuery("SELECT * FROM " + DrawTypes.tableName(AppConfig.drawType) + " ORDER BY ID DESC LIMIT 30;", null);
                    if (cursor.getCount() > 0) {
                        ArrayList results = new ArrayList();
                        while (cursor.moveToNext()) {
                            results.add(CursorMapper.readRaw(cursor));
                        }
                        cursor.close();
                        HashMap<String, Integer> counts = new HashMap<>();
                        Iterator resultIterator = results.iterator();
                        while (resultIterator.hasNext()) {
                            RawResult rawResult = (RawResult) resultIterator.next();
                            Iterator comboIterator = CursorMapper.generateCombosThree(rawResult.firstPrize + " " + rawResult.secondPrize + " " + rawResult.thirdPrize + " " + rawResult.fourthPrize + " " + rawResult.fifthPrize + " " + rawResult.sixthPrize).iterator();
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
                return;
            }
            case 16:
                CarouselLayoutManager.d((CarouselLayoutManager) target);
                return;
            case 18:
                SearchBar.p((SearchBar) target);
                return;
            case 19: {
                SideSheetSettler sideSheetSettler = (SideSheetSettler) target;
                // The flag is cleared first so that a new settle can be scheduled from within this
                // pass.
                sideSheetSettler.pendingSettle = false;
                SideSheetBehavior sideSheetBehavior = sideSheetSettler.behavior;
                if (sideSheetBehavior.viewDragHelper != null && sideSheetBehavior.viewDragHelper.g()) {
                    sideSheetSettler.continueSettling(sideSheetSettler.targetState);
                } else if (sideSheetBehavior.state == 2) {
                    sideSheetBehavior.setStateInternal(sideSheetSettler.targetState);
                }
                return;
            }
            case 20:
                ((DropdownTask) target).setActive(true);
                return;
            case 21: {
                DropdownHelper dropdownHelper = (DropdownHelper) target;
                boolean isPopupShowing = dropdownHelper.textView.isPopupShowing();
                // Stores the popup state so later toggles compare against what was showing now.
                dropdownHelper.setChecked(isPopupShowing);
                dropdownHelper.wasShowing = isPopupShowing;
                return;
            }
            case 22:
                TextInputLayout.a((TextInputLayout) target);
                return;
            case 23: {
                FutureDispatcher futureDispatcher = (FutureDispatcher) target;
                ExecutorService executorService = FutureDispatcher.sharedPool;
                futureDispatcher.getClass();
                try {
                    // Blocks until the future completes and ignores interruption while waiting.
                    // Failures are swallowed, so the executor below always runs.
                    Uninterruptibles.getUninterruptibly(futureDispatcher.future);
                } catch (Throwable ignored) {
                }
                futureDispatcher.dispatchExecutor.execute();
                return;
            }
            default:
                // Every type not listed above, including 3 and 17, ends here, so target must be a
                // FirebaseInstallations.
                FirebaseInstallations.b((FirebaseInstallations) target);
                return;
        }
    }
}
