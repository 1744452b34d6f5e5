/*
 * Opens each number tool the way a user would: MainActivity's number tab, a card click, then the
 * screen that click started. It compares what each screen lists with counts the test works out
 * from the same stored draws. importDraws fills LotteryActivity.resultsDb from the server and
 * keeps the draws newest first in the draws field. count and tokens recompute the expected numbers
 * from those draws, and rows lays out a RecyclerView so its row views can be clicked. open, follow
 * and tour each run the main looper, so they must be called from the test thread in the order the
 * screens appear.
 */
package com.priraren.lotterysambad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.ui.main.MainActivity;
import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;

import ads.manager.AdManager;

import app.base.CursorMapper;
import app.lottery.LotteryActivity;

import app.model.NumberItem;

import config.AppConfig;

import draw.DrawTypes;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import model.PrizeItem;
import model.RawResult;

import models.DrawResult;
import models.ResultGroup;
import models.SpecialGroup;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * The number tab's tools (issue 4), each opened from MainActivity's number tab on Dear draws
 * imported from the backend stand-in.
 */
public class NumberToolsTest extends AppTest {
    /** The stored draws, newest first. */
    List<RawResult> draws;

    @Before
    public void dear() {
        AppConfig.uiMode = 1;
        AdManager.targetOnline = false;
    }

    /**
     * Takes every draw after slot 2 nine days back. "9999999" is higher than any seven-digit code,
     * so no draw is cut off at the top.
     */
    void importRecentDraws() throws Exception {
        draws = importDraws(code(9, 2), "9999999");
    }

    /** The draw code of the slot on the day that many days back. */
    static String code(int daysBack, int slot) {
        // The code is the day as six yyMMdd digits plus the slot digit, seven digits in all, on
        // the device clock.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new SimpleDateFormat("yyMMdd", Locale.US).format(day.getTime()) + slot;
    }

    /** Imports the stand-in's Dear draws with from < code <= to as a sync does; the stored draws, newest first. */
    static List<RawResult> importDraws(String from, String to) throws Exception {
        // A new CursorMapper replaces resultsDb on every call, and the gzipped response is
        // unpacked before LotteryActivity imports it.
        try (InputStream in = new URL(server.baseUrl() + "results/dear?from=" + from + "&to=" + to).openStream()) {
            LotteryActivity.resultsDb = new CursorMapper(RuntimeEnvironment.getApplication());
            LotteryActivity.importResults(LotteryActivity.gunzip(in.readAllBytes()));
        }
        List<RawResult> draws = new ArrayList<>();
        // Ids end in the slot digit, so ordering by ID DESC lists the draws newest first.
        Cursor cursor = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM DEAR ORDER BY ID DESC", null);
        while (cursor.moveToNext()) {
            draws.add(CursorMapper.mapRow(cursor));
        }
        cursor.close();
        return draws;
    }

    /** MainActivity on its number tab. */
    static MainActivity numberTab() {
        // The tab counts as open only once resultFragment is visible, after the looper has run the
        // click.
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.card_number).performClick();
        waitFor(() -> main.resultFragment.isVisible());
        return main;
    }

    /** Clicks the view and launches the screen it opens. */
    static Activity open(Activity from, View view) {
        view.performClick();
        // Peeking leaves the started intent in place for follow, which takes it and launches it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** The list laid out; its row views. */
    static List<View> rows(RecyclerView list) {
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView bind its rows.
        // Without this pass getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static void pick(int itemId) {
        // Fires the item with that id in the most recently shown popup menu, as a tap on it would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void searchListsPrizeHitsFiltersByRankAndOpensTheResult() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        DetailsActivity search = (DetailsActivity) open(main, main.findViewById(R.id.card_search));
        search.searchCard.performClick();
        // An empty input sets an error on the field instead of searching.
        assertEquals(search.getString(R.string.enter_4_digit_numbers_here), String.valueOf(search.numberInput.getError()));
        search.numberInput.setText(neverDrawn());
        search.searchCard.performClick();
        waitFor(() -> search.progressBar.getVisibility() == View.GONE);
        assertEquals(search.getString(R.string.search_result_nothing), search.messageText.getText().toString());
        RawResult newest = draws.get(0);
        // The first fourth-prize number of the newest draw; its first hit is expected to be that
        // draw, kind 4, with the same value.
        String number = newest.numbers4.split(" ")[0];
        search.numberInput.setText(number);
        search.searchCard.performClick();
        waitFor(() -> search.progressBar.getVisibility() == View.GONE && !search.adapter.items.isEmpty());
        PrizeItem first = (PrizeItem) search.adapter.items.get(0);
        assertEquals(newest.id + "/4/" + number, first.id + "/" + first.kind + "/" + first.value);
        int all = search.adapter.items.size();
        search.filterCard.performClick();
        // Filtering by fifth prize shrinks the list and leaves only kind "5" hits. The
        // fourth-prize filter then puts the known hit back at the top.
        pick(R.id.filter_fifth);
        assertTrue(search.adapter.items.size() < all);
        for (Object hit : search.adapter.items) {
            assertEquals("5", ((PrizeItem) hit).kind);
        }
        pick(R.id.filter_fourth);
        Activity result = open(search, rows(search.recyclerView).get(0).findViewById(R.id.card_search));
        assertTrue(result instanceof ViewActivity);
        // The raw type is DrawTypes.rawType of 5 plus the slot, so slots 0, 1 and 2 give 5, 6 and
        // 7.
        assertEquals(newest.date + "/" + DrawTypes.rawType(5 + newest.id % 10), result.getIntent().getStringExtra("date") + "/" + result.getIntent().getStringExtra("raw_type"));

        DetailsActivity middle = (DetailsActivity) open(main, main.findViewById(R.id.card_search_middle));
        // Searches the two middle digits of the first prize, whose full number comes back as the
        // top hit with kind 1.
        String first4 = newest.numbers1.substring(newest.numbers1.length() - 4);
        middle.numberInput.setText(first4.substring(0, 2));
        middle.searchCard.performClick();
        waitFor(() -> middle.progressBar.getVisibility() == View.GONE && !middle.adapter.items.isEmpty());
        PrizeItem top = (PrizeItem) middle.adapter.items.get(0);
        assertEquals(newest.id + "/1/" + newest.numbers1, top.id + "/" + top.kind + "/" + top.value);
    }

    @Test
    public void groupedSearchShowsPrizeHeadingsReSearchesByDaysAndOpensTheResult() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        DetailsNewActivity search = (DetailsNewActivity) open(main, main.findViewById(R.id.card_search_4_digit_premium));
        RawResult oldest = draws.get(draws.size() - 1);
        // Picks a fifth-prize number of the oldest draw that also appears among the newest 21
        // draws, so it still shows once the range is cut to 7 days.
        String number = List.of(oldest.numbers5.split(" ")).stream().filter(n -> count(n, 21) > 0).findFirst().get();
        search.numberInput.setText(number);
        search.searchCard.performClick();
        waitFor(() -> search.progressBar.getVisibility() == View.GONE && !search.resultsAdapter.items.isEmpty());
        ResultGroup fifth = search.resultsAdapter.items.stream().filter(g -> g.title.equals(search.getString(R.string._5th_prize))).findFirst().get();
        assertTrue(fifth.results.stream().anyMatch(hit -> hit.id == oldest.id && hit.number.equals(number)));
        View group = rows(search.resultsRecycler).get(0);
        // The first group's first child row opens ViewActivity.
        Activity result = open(search, rows(group.findViewById(R.id.child_recyclerView)).get(0).findViewById(R.id.layout_holder));
        assertTrue(result instanceof ViewActivity);

        search.filterView.performClick();
        pick(R.id.mnu_7_day);
        // The filter button is disabled while reloading, so waiting for it to be enabled again
        // marks the end of the new search.
        waitFor(() -> search.progressBar.getVisibility() == View.GONE && search.filterView.isEnabled());
        assertEquals(search.getString(R.string.menu_7_day), search.filterView.getText().toString());
        assertEquals(View.VISIBLE, search.resultsRecycler.getVisibility());
        for (ResultGroup shown : search.resultsAdapter.items) {
            for (DrawResult draw : shown.results) {
                // Three draws a day make draws.get(20) the oldest draw within 7 days, and every
                // shown result must be at least that new.
                assertTrue(draw.id >= draws.get(20).id);
            }
        }
        search.findViewById(R.id.button_clear).performClick();
        assertEquals("", search.numberInput.getText().toString());
    }

    @Test
    public void neverDrawnListsMissingNumbersReloadsByRangeAndOpensTheSearch() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        NeverNewActivity never = (NeverNewActivity) open(main, main.findViewById(R.id.card_search_4_digit_never));
        waitFor(() -> never.adapter != null && never.filterDaysText.isEnabled());
        // A last-four number from the oldest draw that none of the newest 21 draws has. It is
        // drawn over the full range but missing over 7 days.
        String oldNumber = tokens(draws.get(draws.size() - 1)).stream().map(t -> t.substring(t.length() - 4)).filter(n -> count(n, 21) == 0).findFirst().get();
        assertTrue(never.adapter.items.contains(neverDrawn()));
        assertFalse(never.adapter.items.contains(oldNumber));
        never.filterDaysText.performClick();
        pick(R.id.mnu_7_day);
        waitFor(() -> never.filterDaysText.isEnabled());
        // After the 7-day reload the old number is listed, and the newest draw's fourth-prize
        // number is still absent.
        assertTrue(never.adapter.items.contains(oldNumber));
        assertFalse(never.adapter.items.contains(draws.get(0).numbers4.split(" ")[0]));
        Activity details = open(never, rows(never.recyclerView).get(0).findViewById(R.id.text_number));
        // A row opens the search with its number and type "0".
        assertEquals(never.adapter.items.get(0) + "/0", numAndType(details));

        // Started without a type: the middle numbers' list and help.
        NeverNewActivity untyped = launch(NeverNewActivity.class, new Intent());
        waitFor(() -> untyped.adapter != null && untyped.filterDaysText.isEnabled());
        shadowOf(untyped).clickMenuItem(R.id.menu_help);
        assertEquals(untyped.getString(R.string.never_middle_menu_header), tour(untyped).get(0));
    }

    @Test
    public void specialMiddleCountsMiddleNumbersSortsAndOpensTheGroupedSearch() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        SpecialMiddleActivity report = (SpecialMiddleActivity) open(main, main.findViewById(R.id.card_report_middle));
        waitFor(() -> report.filterDaysText.isEnabled() && report.adapter.getItemCount() > 0);
        List<NumberItem> counted = report.adapter.items;
        for (int i = 0; i < counted.size(); i++) {
            // Each count must equal the number's hits as a middle in the three newest draws, and
            // counts must not rise down the list.
            assertEquals(counted.get(i).number, count(counted.get(i).number, 3), (int) counted.get(i).count);
            assertTrue(i == 0 || counted.get(i - 1).count >= counted.get(i).count);
        }
        report.filterSortText.performClick();
        pick(R.id.menu_sort_number);
        List<NumberItem> sorted = report.adapter.items;
        for (int i = 1; i < sorted.size(); i++) {
            // Sorting by number makes the order strictly ascending.
            assertTrue(sorted.get(i - 1).number.compareTo(sorted.get(i).number) < 0);
        }
        // The second row opens the grouped search with type "1".
        Activity details = open(report, rows(report.bestRecyclerView).get(1).findViewById(R.id.layout_holder));
        assertEquals(sorted.get(1).number + "/1", numAndType(details));
    }

    @Test
    public void special4GroupsNumbersByRepeatCountAndReloadsByDays() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        Special4Activity report = (Special4Activity) open(main, main.findViewById(R.id.card_report_4_digit));
        waitFor(() -> report.filterDaysText.isEnabled());
        // The default range covers the nine newest draws, and the 1-day range covers three.
        assertGroupsCounted(report, 9);
        report.filterDaysText.performClick();
        pick(R.id.mnu_1_day);
        waitFor(() -> report.filterDaysText.isEnabled());
        assertGroupsCounted(report, 3);
        View group = rows(report.bestRecyclerView).get(0);
        Activity details = open(report, rows(group.findViewById(R.id.child_recyclerView)).get(0).findViewById(R.id.text_number));
        // A number in the first group opens the search with type "0".
        assertEquals(report.adapter.items.get(0).numbers.get(0) + "/0", numAndType(details));
    }

    /**
     * Groups must fall strictly in count, and each number in a group must appear in the newest
     * rows draws exactly as many times as the group's count.
     */
    void assertGroupsCounted(Special4Activity report, int rows) {
        assertFalse(report.adapter.items.isEmpty());
        for (int i = 0; i < report.adapter.items.size(); i++) {
            SpecialGroup group = report.adapter.items.get(i);
            assertTrue(i == 0 || report.adapter.items.get(i - 1).count > group.count);
            for (Object number : group.numbers) {
                assertEquals((String) number, count((String) number, rows), (int) group.count);
            }
        }
    }

    @Test
    public void analysisShowsTheSessionsMiddleAndPartsAndReloadsByPopup() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        AnalysisActivity analysis = (AnalysisActivity) open(main, main.findViewById(R.id.check_analysis));
        waitFor(() -> analysis.filterView.isEnabled() && analysis.middleAdapter.getItemCount() > 0);
        assertSession(analysis, 0);
        analysis.filterView.performClick();
        pick(R.id.filter_night);
        waitFor(() -> analysis.filterView.isEnabled());
        assertEquals(analysis.getString(R.string.result_analysis_night), analysis.filterView.getText().toString());
        assertSession(analysis, 2);
    }

    void assertSession(AnalysisActivity analysis, int session) {
        // The newest draw whose id ends in the session digit. Its middles and two-digit parts,
        // deduplicated and sorted by TreeSet, must match the adapters exactly.
        RawResult draw = draws.stream().filter(d -> d.id % 10 == session).findFirst().get();
        TreeSet<String> middles = new TreeSet<>();
        TreeSet<String> parts = new TreeSet<>();
        for (String token : tokens(draw)) {
            middles.add(token.substring(token.length() - 4, token.length() - 2));
            parts.add(token.substring(token.length() - 2));
        }
        assertEquals(new ArrayList<>(middles), analysis.middleAdapter.items);
        assertEquals(new ArrayList<>(parts), analysis.partsAdapter.items);
    }

    @Test
    public void targetShowsTheStandInsListsCachesThemAndReadsTheCacheOffline() throws Exception {
        importRecentDraws();
        AdManager.targetOnline = true;
        MainActivity main = numberTab();
        TargetActivity target = (TargetActivity) open(main, main.findViewById(R.id.check_target));
        waitFor(() -> target.fourDigitAdapter.getItemCount() > 0);
        JSONObject lists = new JSONObject(new String(new URL(server.baseUrl() + "target/dear.json").openStream().readAllBytes(), "UTF-8"));
        String shown = String.join(";", target.middleAdapter.items) + "|" + String.join(";", target.partsAdapter.items) + "|"
                + String.join(";", target.threeDigitAdapter.items) + "|" + String.join(";", target.fourDigitAdapter.items);
        // Each list shown must equal the server's target JSON field (Mid, Pt, D3, D4) joined with
        // semicolons.
        assertEquals(lists.getString("Mid") + "|" + lists.getString("Pt") + "|" + lists.getString("D3") + "|" + lists.getString("D4"), shown);
        assertEquals(lists.getString("D4"), app.getSharedPreferences("target_pref", 0).getString("d4", null));

        AdManager.targetOnline = false;
        // With targetOnline off, the second screen must read the cache: the middles match and the
        // server's count of /target/ requests stays the same.
        int asked = server.count("/target/");
        TargetActivity cached = (TargetActivity) open(main, main.findViewById(R.id.check_target));
        waitFor(() -> cached.fourDigitAdapter.getItemCount() > 0);
        assertEquals(lists.getString("Mid"), String.join(";", cached.middleAdapter.items));
        assertEquals(asked, server.count("/target/"));
    }

    @Test
    public void bestAndLowNumbersListTheMostAndLeastFrequentAndOpenTheSearch() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        NumberActivity numbers = (NumberActivity) open(main, main.findViewById(R.id.card_view_middle));
        waitFor(() -> numbers.lowList != null);
        // bestList holds the lowest counts and lowList the highest, as the assertions below check.
        List<NumberItem> least = numbers.bestList;
        List<NumberItem> most = numbers.lowList;
        // Counts cover the 30 newest draws.
        assertEquals(count(most.get(0).number, 30), (int) most.get(0).count);
        assertTrue(most.get(most.size() - 1).count >= least.get(least.size() - 1).count);
        assertTrue(least.get(0).count <= least.get(least.size() - 1).count);
        View row = rows(numbers.bestRecycler).get(0).findViewById(R.id.layout_holder);
        row.performClick();
        // Clicking a row of bestRecycler hides lowCard.
        assertEquals(View.GONE, numbers.lowCard.getVisibility());
        DetailsActivity details = (DetailsActivity) open(numbers, row);
        // The row opens the search with the least frequent number and type "1", and that search
        // then finds results.
        assertEquals(least.get(0).number + "/1", numAndType(details));
        waitFor(() -> details.progressBar.getVisibility() == View.GONE && !details.adapter.items.isEmpty());
    }

    @Test
    public void helpIconsAndToolScreenTourPromptsRunInOrder() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        shadowOf(main).clickMenuItem(R.id.menu_help);
        List<String> intro = tour(main);
        // The main help tour runs six prompts, starting with info_analysis.
        assertEquals(main.getString(R.string.info_analysis) + "/6", intro.get(0) + "/" + intro.size());
        main.findViewById(R.id.about_4_digit_help).performClick();
        assertEquals(List.of(R.string.search_4_digit, R.string.view_best_last_numbers, R.string.report_4_digit_premium,
                R.string.search_4_digit_premium_header, R.string.search_4_digit_never_header).stream().map(main::getString).toList(), tour(main));
        main.findViewById(R.id.about_middle_help).performClick();
        assertEquals(5, tour(main).size());
        main.findViewById(R.id.about_analysis_help).performClick();
        assertEquals(List.of(main.getString(R.string.header_analysis), main.getString(R.string.title_target_number)), tour(main));

        // Each row gives the screen, its type extra, the settings key expected to be true after
        // its tour, and the number of prompts. AnalysisActivity has no key, so the key "null" is
        // checked to stay false.
        Object[][] screens = {{DetailsActivity.class, "0", "Details_0_help", 4}, {DetailsNewActivity.class, "1", "Details_new_1_help", 4},
                {NeverNewActivity.class, "0", "Never_new_0_help", 2}, {SpecialMiddleActivity.class, "", "Special_middle_help", 3},
                {Special4Activity.class, "", "Special_4_help", 2}, {AnalysisActivity.class, "", null, 1}};
        for (Object[] screen : screens) {
            Activity tool = launch(((Class<?>) screen[0]).asSubclass(Activity.class), new Intent().putExtra("type", (String) screen[1]));
            shadowOf(tool).clickMenuItem(R.id.menu_help);
            assertEquals(screen[0].toString(), screen[3], tour(tool).size());
            assertEquals(screen[2] != null, tool.getSharedPreferences("settings", 0).getBoolean(String.valueOf(screen[2]), false));
        }
    }

    @Test
    public void offlineOpensShowTheNoInternetDialogAndRetryCardsReload() throws Exception {
        importRecentDraws();
        MainActivity main = numberTab();
        setOnline(false);
        // Offline, this card starts nothing and shows a dialog.
        main.findViewById(R.id.card_search_middle_never).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        NeverNewActivity never = launch(NeverNewActivity.class, new Intent().putExtra("type", "1"));
        // Launching the screen offline shows the no-internet dialog, which can be shown again
        // after a dismiss.
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());
        // The same dialog shows again after a dismiss.
        noInternet.dismiss();
        noInternet.show();
        assertTrue(noInternet.isShowing());
        setOnline(true);
        // Back online, the yes card makes the screen load.
        noInternet.findViewById(R.id.card_yes).performClick();
        waitFor(() -> never.adapter != null && never.filterDaysText.isEnabled());

        // Clearing the DEAR table leaves NumberActivity with nothing to load, so it shows the
        // retry card; once draws are imported again, the retry loads the lists.
        LotteryActivity.resultsDb.getWritableDatabase().delete("DEAR", null, null);
        NumberActivity numbers = launch(NumberActivity.class, new Intent().putExtra("type", "0"));
        waitFor(() -> numbers.retryCard.getVisibility() == View.VISIBLE);
        importRecentDraws();
        numbers.retryCard.performClick();
        waitFor(() -> numbers.lowList != null);
    }

    /** Runs the prompts shown one after another (with the tours' 300 ms steps); their titles. */
    static List<String> tour(Activity activity) {
        List<String> titles = new ArrayList<>();
        while (true) {
            // 400 ms per step covers the tours' 300 ms delay between prompts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View last = decor.getChildAt(decor.getChildCount() - 1);
            // A shown prompt is the last child of the decor view, so the tour ends when the top
            // child is not a GuideView.
            if (!(last instanceof GuideView)) {
                return titles;
            }
            titles.add(((TextView) ((ViewGroup) ((GuideView) last).getChildAt(0)).getChildAt(0)).getText().toString());
            ((GuideView) last).dismiss();
        }
    }

    static String numAndType(Activity screen) {
        return screen.getIntent().getStringExtra("num") + "/" + screen.getIntent().getStringExtra("type");
    }

    /** A 4-digit number no stored draw ends with. */
    String neverDrawn() {
        // Tries 0000, 0001 and upward, and returns the first number with no hits across all stored
        // draws.
        for (int n = 0; ; n++) {
            String number = String.format(Locale.US, "%04d", n);
            if (count(number, draws.size()) == 0) {
                return number;
            }
        }
    }

    /** How many winning numbers of the newest draws have their last 4 digits start with the number. */
    int count(String number, int newest) {
        int count = 0;
        // Math.min keeps the sublist within the stored draws when newest is larger than their
        // number.
        for (RawResult draw : draws.subList(0, Math.min(newest, draws.size()))) {
            for (String token : tokens(draw)) {
                // A two-digit number counts middle matches, and a four-digit one counts exact
                // last-four matches.
                count += token.substring(token.length() - 4).startsWith(number) ? 1 : 0;
            }
        }
        return count;
    }

    static List<String> tokens(RawResult draw) {
        // Joins the six prize fields and splits on runs of spaces, so empty fields add no empty
        // tokens: "a", "", "b" gives a and b.
        return List.of(String.join(" ", draw.numbers1, draw.numbers2, draw.numbers3, draw.numbers4, draw.numbers5, draw.numbers6).trim().split(" +"));
    }
}
