/*
 * Robolectric tests that start each secondary screen with an explicit intent, drive it against the
 * test server and check what it shows and which requests reached the server. Most tests read
 * `server.count(path)` before an action and then compare the later count with it, because the
 * server and `LotteryActivity.resultsDb` are static and keep state across tests. Four helpers do
 * the common steps: `next` turns a queued start into the new activity, `day` formats a date some
 * days back, `pick` fires a popup item, and `click` lays out a list so its rows exist.
 * `AppUtils.premiumEnabled` is a static flag, so the target test sets it back to false in
 * `finally`.
 */
package com.priraren.lotterysambad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;


import config.AppUtils;

import app.base.CursorMapper;
import app.lottery.LotteryActivity;
import app.model.NumberItem;

import com.priraren.lotterysambad.ui.main.BodoActivity;
import com.priraren.lotterysambad.ui.main.OldActivity;
import com.priraren.lotterysambad.ui.main.OldListActivity;
import com.priraren.lotterysambad.ui.main.PrivacyActivity;
import com.priraren.lotterysambad.ui.premium.AnalysisActivity;
import com.priraren.lotterysambad.ui.premium.CheckActivity;
import com.priraren.lotterysambad.ui.premium.TargetActivity;
import com.priraren.lotterysambad.ui.search.NeverActivity;
import com.priraren.lotterysambad.ui.search.SearchDashActivity;
import com.priraren.lotterysambad.ui.search.Special4Activity;
import com.priraren.lotterysambad.ui.search.SpecialMiddleActivity;
import com.priraren.lotterysambad.ui.view.PdfActivity;
import com.priraren.lotterysambad.ui.view.View3Activity;
import com.priraren.lotterysambad.ui.view.ViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import models.SpecialGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The screens of other versions (issue 6), each started by an explicit intent.
 */
public class OtherVersionsTest extends AppTest {

    /** A started activity, once the interstitial before it has closed. */
    private static Activity next(Activity from) {
        // The wait is needed because the next start is queued only after the interstitial closes.
        // Once it is queued, `follow` returns the activity built for that intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    private static String day(int daysBack, String pattern) {
        // The calendar holds the current local time, so only the day part changes. `add` rolls
        // over month and year bounds, so three days back from the first of a month gives a day in
        // the previous month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysBack);
        // `Locale.US` keeps the digits and separators the same on any host locale, so the strings
        // match the server paths and the screens' date texts.
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    /** Picks the item of the popup the view opens. */
    private static void pick(View anchor, int item) {
        // The click shows the popup, and `getLatestPopupMenu` returns the one most recently shown.
        // `item` is a 0-based index into its menu.
        anchor.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the registered listener with the menu item has the same effect as tapping that
        // item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    private static void click(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080×4000 size so the adapter binds rows.
        // Without layout, `findViewHolderForAdapterPosition` has no holder to return, and a
        // position below the laid-out height gives null as well.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void bodoDateOpensItsPdf() {
        BodoActivity bodo = launch(BodoActivity.class, new Intent(app, BodoActivity.class));
        RecyclerView dates = bodo.findViewById(R.id.recyclerViewDate);
        // The date list holds 180 days.
        assertEquals(180, dates.getAdapter().getItemCount());
        // Position 0 is yesterday, so position 2 is three days back, which is why the expected
        // sheet uses `day(3, ...)`.
        click(dates, 2);
        String sheet = "/bodo/" + day(3, "ddMMyyyy") + ".pdf";
        // The count is read before the PDF screen opens, so the one download it makes shows up as
        // exactly one more request.
        int sent = server.count(sheet);
        PdfActivity pdf = (PdfActivity) next(bodo);
        // The wait needs both the request and the spinner set to INVISIBLE, which is the state
        // once loading ends. The request alone would pass before the file is handled.
        waitFor(() -> server.count(sheet) == sent + 1 && pdf.findViewById(R.id.progressView).getVisibility() == View.INVISIBLE);
        // A hidden retry card means the PDF loaded instead of failing.
        assertEquals(View.GONE, pdf.findViewById(R.id.card_retry).getVisibility());
    }

    @Test
    public void oldCardsOpenViewOrView3WhichLoadAndCacheTheDaysImages() {
        OldActivity old = launch(OldActivity.class, new Intent(app, OldActivity.class));
        // The Dear Biro card passes its raw type and today's date to `ViewActivity`.
        old.findViewById(R.id.oldDearBiro).performClick();
        ViewActivity view = (ViewActivity) next(old);
        assertEquals("old_dear_biro", view.rawType);
        assertEquals(day(0, "dd/MM/yyyy"), view.date);
        waitFor(() -> view.imageView.getVisibility() == View.VISIBLE);
        // Cached images are named `<ddMMyyyy>-<raw type>.avif`, so the file for today's date
        // proves the download was stored.
        assertTrue(new File(app.getCacheDir(), day(0, "ddMMyyyy") + "-old_dear_biro.avif").exists());
        // Back moves the screen to the day before, which is downloaded and cached under that day's
        // name.
        shadowOf(view).clickMenuItem(R.id.menu_back);
        waitFor(() -> view.imageView.getVisibility() == View.VISIBLE && new File(app.getCacheDir(), day(1, "ddMMyyyy") + "-old_dear_biro.avif").exists());
        assertEquals(day(1, "dd/MM/yyyy"), view.date);
        String first = "/old/" + day(0, "ddMMyyyy") + "/bodo_bus.png";
        String second = "/old/" + day(1, "ddMMyyyy") + "/bodo_bus.png";
        // Both counts are taken before `View3Activity` opens, so its fetches can be measured
        // separately.
        int firstSent = server.count(first);
        int secondSent = server.count(second);
        old.findViewById(R.id.oldBodoBus).performClick();
        View3Activity three = (View3Activity) next(old);
        // The wait needs all three images; `View3Activity` shows one per card.
        waitFor(() -> three.firstImage.getVisibility() == View.VISIBLE && three.secondImage.getVisibility() == View.VISIBLE
                && three.thirdImage.getVisibility() == View.VISIBLE);
        // The first title joins the game label and today's date. The second title shows only the
        // previous day.
        assertEquals("Bodo Bus: " + day(0, "dd/MM/yyyy"), three.firstTitle.getText().toString());
        assertEquals(day(1, "dd/MM/yyyy"), three.secondTitle.getText().toString());
        // Opening the screen fetches the second day's image once.
        assertEquals(secondSent + 1, server.count(second));
        three.secondCard.performClick();
        // Clicking the second card requests that image again, giving two fetches in total.
        waitFor(() -> server.count(second) == secondSent + 2);
        // The first image is still fetched only once, so clicking the second card reloads only its
        // own image.
        assertEquals(firstSent + 1, server.count(first));
    }

    @Test
    public void oldListDatesOpenViewAndTheSheetOpensTheDaysBodoDraws() {
        // The raw type comes from the string resource, and the screen's title is built from it.
        String bodo = app.getString(R.string.technical_name_old_bodo_lottery);
        OldListActivity list = launch(OldListActivity.class, new Intent(app, OldListActivity.class).putExtra("raw_type", bodo));
        assertEquals("Dates: Bodo Lottery", list.getSupportActionBar().getTitle().toString());
        RecyclerView dates = list.findViewById(R.id.recyclerViewDate);
        assertEquals(180, dates.getAdapter().getItemCount());
        // As in the Bodo list, row 0 is yesterday, so the opened view carries `day(1, ...)`.
        click(dates, 0);
        ViewActivity view = (ViewActivity) next(list);
        assertEquals(bodo, view.rawType);
        assertEquals(day(1, "dd/MM/yyyy"), view.date);
        // The options button opens a dialog for today, which is outside the list's rows.
        list.findViewById(R.id.optionsDate).performClick();
        assertTrue(list.dateOptionsDialog.isShowing());
        assertEquals(day(0, "dd/MM/yyyy"), list.dialogText.getText().toString());
        // The prefix counts every request under today's old folder, whatever file is asked for.
        int sent = server.count("/old/" + day(0, "ddMMyyyy") + "/");
        // Choosing View3 closes the dialog before the new screen starts.
        list.dateOptionsDialog.findViewById(R.id.optionsView3).performClick();
        assertFalse(list.dateOptionsDialog.isShowing());
        View3Activity three = (View3Activity) next(list);
        // `View3Activity` opened from this list fetches three files from today's folder, one per
        // card.
        waitFor(() -> server.count("/old/" + day(0, "ddMMyyyy") + "/") == sent + 3);
        // Opened this way, the first card is titled by draw ("First draw") rather than by game and
        // date as from the old cards.
        assertEquals("First draw", three.firstTitle.getText().toString());
    }

    @Test
    public void privacyShowsThePolicyPageReloadsAndSharesIt() {
        PrivacyActivity privacy = launch(PrivacyActivity.class, new Intent(app, PrivacyActivity.class));
        String policy = app.getString(R.string.privacyUrl);
        // The policy page is loaded by URL while the WebView stays hidden.
        assertEquals(policy, shadowOf(privacy.webView).getLastLoadedUrl());
        assertEquals(View.GONE, privacy.webView.getVisibility());
        // Robolectric does not run pages, so the WebViewClient is called directly to end loading,
        // which shows the WebView and content.
        shadowOf(privacy.webView).getWebViewClient().onPageFinished(privacy.webView, policy);
        assertEquals(View.VISIBLE, privacy.webView.getVisibility());
        assertEquals(View.VISIBLE, privacy.contentLayout.getVisibility());
        // Reload hides the WebView again and shows the spinner until the next page finish.
        privacy.findViewById(R.id.reloadCard).performClick();
        assertEquals(View.GONE, privacy.webView.getVisibility());
        assertEquals(View.VISIBLE, privacy.progressView.getVisibility());
        // Share starts a chooser whose wrapped intent carries the policy URL as `EXTRA_TEXT`.
        privacy.findViewById(R.id.shareWebPage).performClick();
        Intent chooser = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(policy, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The spinner's endless animation (cut to two turns under Robolectric, so started again here) stops with its screen.
        ActivityController<PrivacyActivity> closed = Robolectric.buildActivity(PrivacyActivity.class, new Intent(app, PrivacyActivity.class)).setup();
        // A separate controller is built because `launch` does not expose the lifecycle. This lets
        // the test drive pause, stop and destroy.
        ValueAnimator spin = closed.get().progressView.animator;
        spin.start();
        closed.pause().stop().destroy();
        // Once destroyed, the animator restarted above is no longer started.
        assertFalse(spin.isStarted());
    }

    @Test
    public void premiumAnalysisSyncsThenShowsTheChosenDrawsNumbers() {
        AnalysisActivity analysis = launch(AnalysisActivity.class, new Intent(app, AnalysisActivity.class));
        // The visible error layout is the signal that the sync of the Dear results has finished.
        waitFor(() -> analysis.errorLayout.getVisibility() == View.VISIBLE);
        assertTrue(server.count("/results/dear") > 0);
        // Before any choice, the two lists show record "0": its prefixes in the first adapter and
        // its suffixes in the second.
        assertEquals(LotteryActivity.resultsDb.getRecord("0").prefixes, analysis.primaryAdapter.items);
        assertEquals(LotteryActivity.resultsDb.getRecord("0").suffixes, analysis.secondaryAdapter.items);
        // Popup index 2 is the third draw, so the lists switch to record "2" and the summary reads
        // "3rd draw".
        pick(analysis.summaryText, 2);
        waitFor(() -> analysis.errorLayout.getVisibility() == View.VISIBLE
                && analysis.primaryAdapter.items.equals(LotteryActivity.resultsDb.getRecord("2").prefixes));
        assertEquals("Analysis: 3rd draw", analysis.summaryText.getText().toString());
    }

    /** Unpaid, the lists follow new_ui/TargetActivity's rule: no number ends as one of the newest three draws' numbers. */
    @Test
    public void premiumTargetPicksAndKeepsTheListsByTheTargetRuleUnlessPremiumFetchesThem() {
        // With premium off, the lists are computed locally and no `/target/` request may be sent,
        // which is checked against the count read before launch.
        AppUtils.premiumEnabled = false;
        int sent = server.count("/target/");
        TargetActivity local = launch(TargetActivity.class, new Intent(app, TargetActivity.class));
        waitFor(() -> local.contentScroll.getVisibility() == View.VISIBLE);
        assertEquals(sent, server.count("/target/"));
        // The four list sizes are 12, 12, 30 and 36 items.
        assertEquals(List.of(12, 12, 30, 36), List.of(local.firstAdapter.getItemCount(), local.secondAdapter.getItemCount(),
                local.thirdAdapter.getItemCount(), local.fourthAdapter.getItemCount()));
        Set<String> recentEndings = new HashSet<>();
        // Only the newest three Dear rows by ID are read, matching the rule that excludes endings
        // of the last three draws.
        Cursor newest = LotteryActivity.resultsDb.getReadableDatabase().rawQuery("SELECT * FROM DEAR ORDER BY ID DESC LIMIT 3", null);
        while (newest.moveToNext()) {
            for (String token : NumberToolsTest.tokens(CursorMapper.mapRow(newest))) {
                // For each number token, only its last three characters are kept; a six-character
                // token adds its final three.
                recentEndings.add(token.substring(token.length() - 3));
            }
        }
        newest.close();
        for (String number : local.fourthAdapter.items) {
            // Fourth-list numbers are compared without their first character, so only their last
            // three characters must avoid the recent endings.
            assertFalse(number, recentEndings.contains(number.substring(1)));
        }
        for (String number : local.thirdAdapter.items) {
            // Third-list numbers are compared whole.
            assertFalse(number, recentEndings.contains(number));
        }
        // A second launch yields the same fourth list, so the lists are kept rather than drawn
        // afresh each time.
        assertEquals(local.fourthAdapter.items, launch(TargetActivity.class, new Intent(app, TargetActivity.class)).fourthAdapter.items);
        try {
            AppUtils.premiumEnabled = true;
            TargetActivity premium = launch(TargetActivity.class, new Intent(app, TargetActivity.class));
            // With premium on, exactly one `/target/dear.json` request fetches the lists.
            waitFor(() -> server.count("/target/dear.json") == sent + 1 && premium.contentScroll.getVisibility() == View.VISIBLE);
            assertEquals(12, premium.firstAdapter.getItemCount());
            assertEquals(36, premium.fourthAdapter.getItemCount());
            // The fetched first list is saved in prefs under "m" as its items joined by ";".
            assertEquals(premium.prefs.getString("m", null), String.join(";", premium.firstAdapter.items));
        } finally {
            // The flag is reset even when an assertion fails, so other tests start unpaid.
            AppUtils.premiumEnabled = false;
        }
    }

    @Test
    public void premiumCheckSendsAReceivedTicketAndRefusesWhatTheFormRulesOut() {
        // Each refused form below must leave this count unchanged, which is checked once all three
        // have been tried.
        int sent = server.count("/ticket?");
        CheckActivity form = launch(CheckActivity.class, new Intent(app, CheckActivity.class));
        form.codeInput.setText("54J03542");
        form.findViewById(R.id.search_btn).performClick();
        // With a code but no game chosen, the form reports a missing game.
        assertEquals(app.getString(R.string.error_select_game), form.statusText.getText().toString());
        form.ticketTypeText.setText(R.string.check_deluxe);
        // A space in place of the letter makes the code invalid for the deluxe game.
        form.codeInput.setText("54 03542");
        form.findViewById(R.id.search_btn).performClick();
        assertEquals(app.getString(R.string.error_code_invalid), form.statusText.getText().toString());
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DATE, -31);
        // `setDate` takes day, 0-based month and year in that order. A date 31 days back is
        // reported as expired.
        form.setDate(old.get(Calendar.DATE), old.get(Calendar.MONTH), old.get(Calendar.YEAR));
        form.codeInput.setText("54J03542");
        form.findViewById(R.id.search_btn).performClick();
        assertEquals(app.getString(R.string.error_ticket_expired), form.statusText.getText().toString());
        assertEquals(sent, server.count("/ticket?"));

        // A shared text gives the date as dd/MM/yy and the code with a space. Both are parsed from
        // `EXTRA_TEXT`.
        Intent shared = new Intent(app, CheckActivity.class).putExtra(Intent.EXTRA_TEXT, "Deluxe ticket, draw of " + day(1, "dd/MM/yy") + " code 54J 03542");
        CheckActivity check = launch(CheckActivity.class, shared);
        // The search card appears only after a short delay, so 300 ms of the main looper are run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, check.searchCard.getVisibility());
        check.searchCard.performClick();
        waitFor(() -> check.mainLayout.getVisibility() == View.VISIBLE);
        // The request carries the date expanded to dd/MM/yyyy, the type `deluxe` and the code
        // without its space.
        assertEquals(sent + 1, server.count("/ticket?date=" + day(1, "dd/MM/yyyy") + "&type=deluxe&code=54J03542"));
        // The input field keeps the spaced form from the shared text, while the server gets the
        // compact code.
        assertEquals("54J 03542", check.codeInput.getText().toString());
        assertTrue(check.infoText.getText().toString().endsWith(" for 54J03542"));
        // The details show the draw date with a 06:00 PM time.
        assertTrue(check.detailText.getText().toString().contains(day(1, "dd/MM/yyyy") + " 06:00 PM"));
    }

    @Test
    public void searchDashOpensNeverWhichSyncsShowsTheNeverDrawnMiddleNumbersWithPopupAndRetry() {
        SearchDashActivity dash = launch(SearchDashActivity.class, new Intent(app, SearchDashActivity.class));
        dash.findViewById(R.id.item_least_three).performClick();
        NeverActivity never = (NeverActivity) next(dash);
        // The adapter is created only after sync, so it is checked for null before the list is
        // read.
        waitFor(() -> never.resultsAdapter != null && never.resultsList.getVisibility() == View.VISIBLE);
        // By default the screen shows `neverNumbers(1)`, the numbers missing from the last result.
        assertEquals(LotteryActivity.resultsDb.neverNumbers(1), never.resultsAdapter.items);
        // Popup index 2 selects the last three results, matching `neverNumbers(3)`.
        pick(never.summaryText, 2);
        waitFor(() -> never.resultsAdapter.items.equals(LotteryActivity.resultsDb.neverNumbers(3)));
        assertEquals("Numbers: Last 3 Results", never.summaryText.getText().toString());
        setOnline(false);
        // Refresh while offline does not show loading; it opens the no-internet dialog instead.
        never.findViewById(R.id.Refresh_er).performClick();
        assertEquals(View.GONE, never.loadingLayout.getVisibility());
        setOnline(true);
        // The connection is back before the dialog's yes, so the retry shows loading and then the
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.card_yes).performClick();
        assertEquals(View.VISIBLE, never.loadingLayout.getVisibility());
        waitFor(() -> never.resultsList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void special4SyncsThenGroupsTheNumbersByTimesDrawnAndItsPopupNarrowsTheRange() {
        Special4Activity special4 = launch(Special4Activity.class, new Intent(app, Special4Activity.class));
        // The default range is one month, where the top group has been drawn more than once.
        waitFor(() -> special4.listView.getVisibility() == View.VISIBLE && !special4.listAdapter.items.isEmpty());
        assertEquals("Numbers: 1 Month", special4.titleText.getText().toString());
        assertTrue(special4.listAdapter.items.get(0).count > 1);
        // Popup index 0 narrows the range to one day.
        pick(special4.titleText, 0);
        waitFor(() -> special4.listView.getVisibility() == View.VISIBLE && special4.selectedIndex == 0);
        // One day holds three draws.
        for (SpecialGroup group : special4.listAdapter.items) {
            assertTrue(group.count <= 3);
        }
        assertEquals("Numbers: 1 Day", special4.titleText.getText().toString());

        // Opened offline: the no-internet dialog's retry loads the list.
        setOnline(false);
        Special4Activity offline = launch(Special4Activity.class, new Intent(app, Special4Activity.class));
        // The connection is restored before retry so that the retried fetch can succeed.
        setOnline(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_yes).performClick();
        waitFor(() -> offline.listView.getVisibility() == View.VISIBLE && !offline.listAdapter.items.isEmpty());
    }

    @Test
    public void specialMiddleCountsTheMiddleNumbersOfTheDrawsTheDashSynced() {
        SearchDashActivity dash = launch(SearchDashActivity.class, new Intent(app, SearchDashActivity.class));
        // The dash's sync sets `lastDearCode` above zero, so the middle screen opens on stored
        // draws.
        waitFor(() -> CursorMapper.lastDearCode > 0);
        dash.findViewById(R.id.item_continuous_pick).performClick();
        SpecialMiddleActivity middle = (SpecialMiddleActivity) next(dash);
        waitFor(() -> middle.listView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, middle.firstTitle.getVisibility());
        // The days filter stays hidden in the default day view.
        assertEquals(View.GONE, middle.findViewById(R.id.text_filter_days).getVisibility());
        List<NumberItem> byNumber = middle.listAdapter.items;
        int drawn = 0;
        for (NumberItem item : byNumber) {
            // The counts of all rows add up to the total number of middle numbers counted.
            drawn += item.count;
        }
        // The day's three draws, sorted by number.
        assertTrue(drawn > 0 && byNumber.get(0).number.compareTo(byNumber.get(byNumber.size() - 1).number) < 0);
        // The second title's popup index 1 reorders the list by count, highest first.
        pick(middle.secondTitle, 1);
        assertTrue(((NumberItem) middle.listAdapter.items.get(0)).count >= ((NumberItem) middle.listAdapter.items.get(1)).count);
        // The first title's popup index 2 widens the range beyond one day.
        pick(middle.firstTitle, 2);
        waitFor(() -> middle.firstSelection == 2 && middle.listView.getVisibility() == View.VISIBLE);
        int week = 0;
        for (Object item : middle.listAdapter.items) {
            week += ((NumberItem) item).count;
        }
        // A longer range holds more draws, so its total count exceeds the single day's.
        assertTrue(week > drawn);
    }
}
