/*
 * Exercises server time sync, results download and import, and the draw-code rules under
 * Robolectric. Tests flip the server's brokenTime, brokenResults and clockOffsetMillis switches
 * and compare its per-path counts. They then read the static state the app leaves in DateUtils and
 * CursorMapper. Draw codes are checked by moving DateUtils.serverTimeOffset so that the app's
 * clock lands on chosen instants.
 */
package com.priraren.lotterysambad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.MainActivity;

import app.base.CursorMapper;
import app.base.TimeCheckCallback;
import app.callbacks.MultiCallback;
import app.lottery.LotteryActivity;

import config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import model.RawResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ui.dialog.PromptDialog;

import util.DateUtils;

/** Server time and results sync (issue 2, jobs 5 and 6) and the rules they rest on. */
public class SyncTest extends AppTest {
    /**
     * Parses 24-hour text in the JVM's default time zone; each use subtracts
     * System.currentTimeMillis() or compares parsed Dates, so the zone cancels out.
     */
    private static final SimpleDateFormat AT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

    /**
     * An unparsable time leaves the flag down and the offset at zero. The next resume asks again
     * and takes the one-hour offset, within 2 s, and a resume after that asks nothing.
     */
    @Test
    public void resumeTakesServerOffsetAndChecksAgainAfterUnparsableTime() {
        server.brokenTime = true;
        // Read before the activity exists, so the last check counts only two requests: the failed
        // one at setup and the one on the first resume.
        int asked = server.count("/time");
        ActivityController<ChooseActivity> choose = Robolectric.buildActivity(ChooseActivity.class).setup();
        waitFor(() -> !choose.get().checkingTime);
        assertFalse(DateUtils.serverTimeChecked);
        assertEquals(0, DateUtils.serverTimeOffset);
        server.brokenTime = false;
        server.clockOffsetMillis = 3_600_000;
        choose.pause().resume();
        waitFor(() -> DateUtils.serverTimeChecked);
        assertEquals(3_600_000, DateUtils.serverTimeOffset, 2000);
        choose.pause().resume();
        assertFalse(choose.get().checkingTime);
        assertEquals(asked + 2, server.count("/time"));
    }

    /**
     * With a broken body, tapping the number card ends in a mode-1 PromptDialog and imports
     * nothing. Once the body is mended, its yes card retries the same from=0 range up to the
     * current draw code, so that exact request is counted twice.
     */
    @Test
    public void numberTabDownloadsMissingDrawsRetriesBrokenBodyAndSkipsWhenUpToDate() {
        server.brokenResults = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.card_number).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        PromptDialog error = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, error.mode);
        assertEquals(0, CursorMapper.lastDearCode);
        server.brokenResults = false;
        error.findViewById(R.id.card_yes).performClick();
        waitFor(() -> CursorMapper.lastDearCode > 0);
        int code = main.getCurrentDrawCode();
        assertEquals(code, CursorMapper.lastDearCode);
        assertEquals(2, server.count("/results/dear?from=0&to=" + code));
        long rows = DatabaseUtils.queryNumEntries(LotteryActivity.resultsDb.getReadableDatabase(), "DEAR");
        assertTrue(rows >= 3 * 399);
        // Kept to show that a resume inside the window reuses this task instead of starting
        // another download.
        Object lastDownload = main.networkTask;
        controller.pause().resume();
        assertTrue(main.isWithinWindow());
        assertSame(lastDownload, main.networkTask);
    }

    /** DateUtils.now() moved to the instant, then the activity's draw code. */
    private static int codeAt(LotteryActivity activity, String when) throws Exception {
        // Every instant passed in has :30 seconds, so the milliseconds between this line and the
        // call keep the clock on the same side of a minute.
        DateUtils.serverTimeOffset = AT.parse(when).getTime() - System.currentTimeMillis();
        return activity.getCurrentDrawCode();
    }

    /**
     * A code changes only once a draw minute has fully passed. In mode 1, 09:30:30 and 13:09:30
     * give the same code, 13:10:30 gives the next, 18:10:30 the one after, and 23:59:30 the one
     * after that.
     */
    @Test
    public void drawCodeCountsDrawsStrictlyPassedAndFallsBackToYesterday() throws Exception {
        DateUtils.serverTimeChecked = true;
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(1, AppConfig.uiMode);
        assertEquals(2403142, codeAt(main, "15/03/2024 09:30:30"));
        assertEquals(2403142, codeAt(main, "15/03/2024 13:09:30"));
        assertEquals(2403150, codeAt(main, "15/03/2024 13:10:30"));
        assertEquals(2403151, codeAt(main, "15/03/2024 18:10:30"));
        assertEquals(2403152, codeAt(main, "15/03/2024 23:59:30"));
        // Just after midnight on 1 March, and at 13:09:30 on 1 January, the expected codes fall
        // before that date.
        assertEquals(2402292, codeAt(main, "01/03/2024 00:10:30"));
        assertEquals(2312312, codeAt(main, "01/01/2024 13:09:30"));
        // True with the stored code at the 18:10:30 value while the clock is still on 1 January;
        // false once it is moved to 20:10:30 on 15 March.
        CursorMapper.lastDearCode = 2403151;
        assertTrue(main.isWithinWindow());
        codeAt(main, "15/03/2024 20:10:30");
        assertFalse(main.isWithinWindow());
        // In mode 2, 19:09:30 gives the code that mode 1 reached at 18:10:30, and 19:10:30 gives
        // the next one.
        AppConfig.uiMode = 2;
        assertEquals(2403142, codeAt(main, "15/03/2024 11:09:30"));
        assertEquals(2403150, codeAt(main, "15/03/2024 13:10:30"));
        assertEquals(2403151, codeAt(main, "15/03/2024 19:09:30"));
        assertEquals(2403152, codeAt(main, "15/03/2024 19:10:30"));
        // isAfterTime is strict: exactly 13:10:00 is not after, one millisecond later is, and an
        // unparsable time gives false.
        long draw = AT.parse("15/03/2024 13:10:00").getTime();
        assertFalse(main.isAfterTime(new java.util.Date(draw), "15/03/2024", "13:10"));
        assertTrue(main.isAfterTime(new java.util.Date(draw + 1), "15/03/2024", "13:10"));
        assertFalse(main.isAfterTime(new java.util.Date(draw + 1), "15/03/2024", "no time"));
    }

    /**
     * Closing the stream in the try block writes the gzip trailer before toByteArray runs; without
     * it the bytes would be an incomplete stream.
     */
    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes("US-ASCII"));
        }
        return bytes.toByteArray();
    }

    /**
     * 25,000 characters round-trip and an empty gzip gives "". Bytes that are not gzip, or an
     * empty array, give null.
     */
    @Test
    public void gunzipAndImportStoreWholeBatchesOnly() throws Exception {
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 5000; i++) {
            big.append("1234 ");
        }
        assertEquals(big.toString(), LotteryActivity.gunzip(gzip(big.toString())));
        assertEquals("", LotteryActivity.gunzip(gzip("")));
        assertNull(LotteryActivity.gunzip("this is not gzip".getBytes("US-ASCII")));
        assertNull(LotteryActivity.gunzip(new byte[0]));

        LotteryActivity.resultsDb = new CursorMapper(app);
        String tiers = "|1 Crore|12A34567|1000|12B34567|9000|11111|500|2222|250|3333|120|4444";
        // This record has a two-digit year and a sixth tier; the IN record has neither. Both are
        // read back from DEAR with dd/MM/yyyy dates, so IN_ has no draw code.
        String dear = "2403151|15/03/24|06:00 PM|evening|DEAR GODAVARI FRIDAY WEEKLY LOTTERY|11|6" + tiers + "|100|5555";
        String in = "2403140|14/03/2024|11:00 AM|mor|IN MEGHNA THURSDAY WEEKLY LOTTERY|10|6" + tiers;
        LotteryActivity.importResults(in + "!" + dear + "!");
        assertEquals(2403151, CursorMapper.lastDearCode);
        assertEquals(2403151, LotteryActivity.resultsDb.latestDrawCode("DEAR"));
        assertEquals(0, LotteryActivity.resultsDb.latestDrawCode("IN_"));
        Cursor rows = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM DEAR ORDER BY ID", null);
        rows.moveToFirst();
        RawResult first = CursorMapper.mapRow(rows);
        assertEquals("14/03/2024", first.date);
        assertTrue(rows.isNull(rows.getColumnIndex("SixthNum")));
        rows.moveToNext();
        RawResult second = CursorMapper.mapRow(rows);
        assertEquals("15/03/2024", second.date);
        assertEquals("evening", second.slot);
        assertEquals("5555", second.numbers6);
        rows.close();

        // Re-importing the same ID replaces the row. A batch whose second record is malformed
        // throws and stores neither record, so two rows remain.
        LotteryActivity.importResults(dear.replace("|5555", "|6666"));
        assertThrows(RuntimeException.class,
                () -> LotteryActivity.importResults("2403152|15/03/2024|08:00 PM|night|X|12|6" + tiers + "!" + "2403160|short"));
        assertEquals(2, DatabaseUtils.queryNumEntries(LotteryActivity.resultsDb.getReadableDatabase(), "DEAR"));
        assertEquals("6666", DatabaseUtils.stringForQuery(LotteryActivity.resultsDb.getReadableDatabase(),
                "SELECT SixthNum FROM DEAR WHERE ID = ?", new String[]{"2403151"}));
    }

    /**
     * 01:10:05 PM becomes 13:10:05 and 12:30:00 AM becomes 00:30. Text without AM/PM, or with no
     * time, drops the checked flag and keeps the previous offset.
     */
    @Test
    public void serverTimeTextParsesAsTwelveHourClockOrLeavesTimeUnchecked() throws Exception {
        // Built but not set up, so no lifecycle runs and the activity starts no time check of its
        // own.
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).get();
        long pm = AT.parse("15/03/2024 13:10:05").getTime();
        long midnight = AT.parse("16/03/2024 00:30:00").getTime();
        long now = System.currentTimeMillis();
        new TimeCheckCallback(choose).onResponse("15/03/2024 01:10:05 PM");
        assertTrue(DateUtils.serverTimeChecked);
        assertEquals(pm - now, DateUtils.serverTimeOffset, 1000);
        new MultiCallback(1).onResponse("16/03/2024 12:30:00 AM");
        assertEquals(midnight - now, DateUtils.serverTimeOffset, 1000);
        long offset = DateUtils.serverTimeOffset;
        new TimeCheckCallback(choose).onResponse("15/03/2024 13:10:05");
        assertFalse(DateUtils.serverTimeChecked);
        assertFalse(choose.checkingTime);
        DateUtils.serverTimeChecked = true;
        new MultiCallback(1).onResponse("no time here");
        assertFalse(DateUtils.serverTimeChecked);
        assertEquals(offset, DateUtils.serverTimeOffset);
    }
}
