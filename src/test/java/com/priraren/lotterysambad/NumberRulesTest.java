/*
 * Checks the rules the number screens are built on, calling CursorMapper, ItemComparator,
 * LotteryActivity and TargetActivity directly instead of through MainActivity. The token tests
 * show that a four-digit key matches a token's last four digits and a two-digit key matches the
 * first two of those four, the middle. Draw reads and target lists use importDraws from
 * NumberToolsTest, which stores the server's Dear draws and returns them newest first. The target
 * tests move AppConfig.urlPrefix and the target_pref cache so each launch takes a different
 * source: a computed list, the cache, or a failure dialog.
 */
package com.priraren.lotterysambad;

import static com.priraren.lotterysambad.NumberToolsTest.code;
import static com.priraren.lotterysambad.NumberToolsTest.importDraws;
import static com.priraren.lotterysambad.NumberToolsTest.tokens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.priraren.lotterysambad.ui.new_ui.TargetActivity;

import ads.manager.AdManager;

import app.base.CursorMapper;
import app.lottery.LotteryActivity;
import app.model.NumberItem;
import app.sort.ItemComparator;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.DrawRecord;
import model.RawResult;

import models.SpecialGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ui.dialog.NoticeDialog;

/**
 * The rules under the number tools: CursorMapper's token reads and draw reads, counting and
 * sorting, the day ranges, and where the target lists come from.
 */
public class NumberRulesTest extends AppTest {

    @Before
    public void dear() {
        // Same setup as NumberToolsTest; with targetOnline false, TargetActivity is expected not
        // to fetch lists unless a test turns it back on.
        AppConfig.uiMode = 1;
        AdManager.targetOnline = false;
    }

    @Test
    public void tokensAreReadByTheirLastFourDigitsAndTheirMiddle() {
        String first = "54J03542";
        // "12B11111" ends in 1111, so the second token is the first whose last four digits equal
        // 3542.
        assertEquals(first, CursorMapper.findFirst("12B11111 " + first, "3542"));
        assertEquals(first, CursorMapper.findFirst(first, "35"));
        // The key is compared only against the last four digits, and "54" sits at the start of the
        // token, so nothing matches. In "1234", the middle of the last four digits is "12", not
        // "23".
        assertNull(CursorMapper.findFirst(first, "54"));
        assertNull(CursorMapper.findFirst("1234 5678", "23"));
        // 13543 is skipped, and the runs of spaces yield no empty tokens.
        assertEquals(Arrays.asList("03542", "3542"), CursorMapper.findAll(" 03542  13543 3542 ", "3542"));
        assertEquals(Collections.emptyList(), CursorMapper.findAll("", "3542"));
        String second = "12A 03542 12B 73512 12C 99999 12D 35120 12E 43500 12F 00035 12G 13599";
        assertTrue(second.length() >= 65);
        // Each token's last four digits are checked for 35 as their first two: 03542→3542,
        // 73512→3512, 43500→3500 and 13599→3599 match, while 35120→5120, 00035→0035 and 99999 do
        // not.
        assertEquals(Arrays.asList("03542", "73512", "43500", "13599"), CursorMapper.findAllLong(second, "35"));
        // Only tokens with at least four digits count, and each gives its last four, so "12" is
        // dropped. targetMiddleNumbers keeps insertion order, which the ArrayList comparison
        // relies on.
        assertEquals(Arrays.asList("3542", "1234"), CursorMapper.extractNumbers("54J03542 12 1234"));
        assertEquals(Arrays.asList("35", "12"), new ArrayList<>(CursorMapper.targetMiddleNumbers("54J03542 12 1234")));
    }

    @Test
    public void countsGroupAndSortHighestFirst() {
        List<NumberItem> items = new ArrayList<>();
        for (String entry : new String[]{"42:2", "07:1", "13:2", "99:5"}) {
            NumberItem item = new NumberItem();
            item.number = entry.substring(0, 2);
            item.count = Integer.valueOf(entry.substring(3));
            items.add(item);
        }
        // Starting order 42 07 13 99. Mode 3 sorts by count, highest first, and 13 comes before 42
        // at equal count 2. That tie order comes from the comparator, since a stable sort alone
        // would keep 42 first.
        items.sort(new ItemComparator(3));
        assertEquals("99 13 42 07", numbers(items));
        // Mode 4 orders by the number text, ascending.
        items.sort(new ItemComparator(4));
        assertEquals("07 13 42 99", numbers(items));
        // Natural order of NumberItem, like SpecialGroup below, is by count, highest first.
        Collections.sort(items);
        assertEquals(Arrays.asList(5, 2, 2, 1), Arrays.asList(items.get(0).count, items.get(1).count, items.get(2).count, items.get(3).count));
        List<SpecialGroup> groups = new ArrayList<>();
        for (int count : new int[]{1, 3, 2}) {
            SpecialGroup group = new SpecialGroup();
            group.count = count;
            groups.add(group);
        }
        Collections.sort(groups);
        assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(groups.get(0).count, groups.get(1).count, groups.get(2).count));
        // The input holds "2" twice, yet the three picks are all distinct.
        List<String> picked = CursorMapper.selectRandom(3, Arrays.asList("1", "2", "2", "3", "4"));
        assertEquals(3, new HashSet<>(picked).size());
        // Asking for more than the list holds returns every element, and a null list gives an
        // empty result.
        assertEquals(3, CursorMapper.selectRandom(5, Arrays.asList("1", "2", "3")).size());
        assertTrue(CursorMapper.selectRandom(5, null).isEmpty());
        // Nested lists are opened one level deep into a single list of strings.
        assertEquals(Arrays.asList("1", "2", "3"), CursorMapper.flatten(new ArrayList<>(Arrays.asList(Arrays.asList("1", "2"), "3"))));
        // Over 3000..3999, with 3000 and 3999 present and 4000 out of range, 1000 − 2 = 998
        // numbers are missing, from 3001 at index 0 to 3998 at index 997.
        List<String> missing = CursorMapper.missingNumbers(3000, new ArrayList<>(Arrays.asList("3000", "3999", "4000")));
        assertEquals(998 + ":3001:3998", missing.size() + ":" + missing.get(0) + ":" + missing.get(997));
    }

    /**
     * Joins the items' numbers with single spaces, so sort orders can be compared as one string.
     */
    static String numbers(List<NumberItem> items) {
        StringBuilder text = new StringBuilder();
        for (NumberItem item : items) {
            text.append(text.length() > 0 ? " " : "").append(item.number);
        }
        return text.toString();
    }

    @Test
    public void dayRangesMapToDrawCounts() {
        // Index 9 and index -1 both give 3, the same as index 0.
        int[] draws = {3, 9, 21, 30, 45, 90, 270, 540, 1095, 3};
        for (int range = 0; range < draws.length; range++) {
            assertEquals(draws[range], LotteryActivity.daysForType(range));
        }
        assertEquals(3, LotteryActivity.daysForType(-1));
    }

    @Test
    public void drawReadsPickTheSessionsNewestDrawAndTheNeverDrawnMiddles() throws Exception {
        LotteryActivity.resultsDb = new CursorMapper(app);
        // With no draws stored, no record is found and no never-drawn middles are listed.
        assertNull(LotteryActivity.resultsDb.getRecord("0"));
        assertTrue(LotteryActivity.resultsDb.neverNumbers(1).isEmpty());
        // The range runs from slot 2 three days back, exclusive, up to the highest seven-digit
        // code. Ids end in the slot digit, so filtering on id % 10 == 2 in the newest-first list
        // gives the newest slot-2 draw.
        List<RawResult> draws = importDraws(code(3, 2), "9999999");
        RawResult night = draws.stream().filter(d -> d.id % 10 == 2).findFirst().get();
        DrawRecord record = LotteryActivity.resultsDb.getRecord("2");
        Set<String> middles = new HashSet<>();
        for (String token : tokens(night)) {
            // The record for session 2 holds each token's middle (the third- and second-to-last
            // two digits) as prefixes, and its last two digits as suffixes.
            assertTrue(record.prefixes.contains(token.substring(token.length() - 4, token.length() - 2)));
            assertTrue(record.suffixes.contains(token.substring(token.length() - 2)));
        }
        for (String token : tokens(draws.get(0))) {
            middles.add(token.substring(token.length() - 4, token.length() - 2));
        }
        // neverNumbers(1) is the complement, within the 100 two-digit values, of the newest draw's
        // middles: the sizes add up to 100 and the sets do not overlap.
        List<String> never = LotteryActivity.resultsDb.neverNumbers(1);
        assertEquals(100, never.size() + middles.size());
        assertTrue(Collections.disjoint(never, middles));
    }

    @Test
    public void targetFallsBackToTheCacheThenToPicksFromTheStoredDraws() throws Exception {
        List<RawResult> draws = importDraws(code(3, 2), "9999999");
        // targetOnline is on, but urlPrefix points at a path the server does not serve and the
        // cache is empty, so the lists are computed from the stored draws.
        AdManager.targetOnline = true;
        AppConfig.urlPrefix = server.baseUrl() + "missing/";
        TargetActivity computed = launch(TargetActivity.class, new Intent());
        waitFor(() -> computed.fourDigitAdapter.getItemCount() > 0);
        assertEquals(Arrays.asList(12, 12, 30, 36), Arrays.asList(computed.middleAdapter.getItemCount(),
                computed.partsAdapter.getItemCount(), computed.threeDigitAdapter.getItemCount(), computed.fourDigitAdapter.getItemCount()));
        // Computed four-digit numbers (after their first digit) and three-digit numbers must avoid
        // every three-digit ending of the three newest draws.
        Set<String> recentEndings = new HashSet<>();
        for (RawResult draw : draws.subList(0, 3)) {
            for (String token : tokens(draw)) {
                recentEndings.add(token.substring(token.length() - 3));
            }
        }
        for (String number : computed.fourDigitAdapter.items) {
            assertFalse(number, recentEndings.contains(number.substring(1)));
        }
        for (String number : computed.threeDigitAdapter.items) {
            assertFalse(number, recentEndings.contains(number));
        }
        SharedPreferences cache = app.getSharedPreferences("target_pref", 0);
        // The computed four-digit list is cached in target_pref under d4, joined with semicolons.
        assertEquals(String.join(";", computed.fourDigitAdapter.items), cache.getString("d4", null));

        // With a cache present, the next launch shows the cached single value rather than
        // computing again.
        cache.edit().putString("m", "11").putString("p", "22").putString("d3", "333").putString("d4", "4444").apply();
        TargetActivity cached = launch(TargetActivity.class, new Intent());
        waitFor(() -> cached.fourDigitAdapter.getItemCount() > 0);
        assertEquals(Arrays.asList("4444"), cached.fourDigitAdapter.items);

        // Port 1 on the local host accepts no connection; this time the launch ends with a
        // NoticeDialog in mode 1.
        AppConfig.urlPrefix = "http://127.0.0.1:1/";
        launch(TargetActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((NoticeDialog) ShadowDialog.getLatestDialog()).mode);
    }

    @Test
    public void aResultsSyncClearsTheCachedTarget() throws Exception {
        // Draws are stored only up to slot 2 two days back, and targetOnline is off, so launching
        // TargetActivity syncs newer draws.
        importDraws(code(9, 2), code(2, 2));
        app.getSharedPreferences("target_pref", 0).edit().putString("m", "11").putString("p", "22").putString("d3", "333").putString("d4", "4444").apply();
        TargetActivity target = launch(TargetActivity.class, new Intent());
        waitFor(() -> target.fourDigitAdapter.getItemCount() > 0);
        // The sync moved lastDearCode past the last imported code, and the test expects it to have
        // cleared the cached "4444": 36 computed numbers show and replace d4.
        assertTrue(CursorMapper.lastDearCode > Integer.parseInt(code(2, 2)));
        assertEquals(36, target.fourDigitAdapter.getItemCount());
        assertEquals(String.join(";", target.fourDigitAdapter.items), app.getSharedPreferences("target_pref", 0).getString("d4", null));
    }
}
