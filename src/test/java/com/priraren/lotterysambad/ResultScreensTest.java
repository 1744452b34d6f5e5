/*
 * Tests for the result screens opened from the Home and Old tabs of `MainActivity`: image, web
 * page, bumper list with its PDF, and the live page, plus their help tours. `resetAds` runs before
 * each test and resets the language pref, the `AdManager` statics and the server flags, because
 * these are static and would leak between tests. `setClock` moves the server and app clocks to a
 * chosen hour today, and that hour decides which draws count as held: 12 is before the noon image
 * exists, 14 after. `open`, `openFirstRow` and `openIn` start a screen and return it. `key`
 * rebuilds the Base64 page key the server expects, and `tour` dismisses guide prompts one by one
 * while collecting their titles.
 */
package com.priraren.lotterysambad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.manager.AdManager;

import app.base.MainActivityFragment;

import com.priraren.lotterysambad.ui.main.LiveActivity;
import com.priraren.lotterysambad.ui.main.MainActivity;
import com.priraren.lotterysambad.ui.view.BumperActivity;
import com.priraren.lotterysambad.ui.view.PdfActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import config.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

import ui.dialog.NoticeDialog;

import util.DateUtils;

/**
 * The Home and Old-result cards opening the result screens (image, page, bumper list and PDF,
 * live page) against the backend stand-in, with their guides.
 */
public class ResultScreensTest extends AppTest {
    /**
     * The dd/MM/yyyy pattern matches the date the screens keep and the date extras passed in.
     * `Locale.US` keeps the digits ASCII.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    @Before
    public void resetAds() {
        // The language was chosen at the first start.
        app.getSharedPreferences("settings", 4).edit().putString("local_lang", "en").apply();
        // Automatic first-run guides are off by default so they do not cover the screens. The
        // guide test turns them on itself.
        AdManager.autoGuide = false;
        AdManager.channel = "live";
        server.noBumpers = false;
        // `failing` is cleared so that a path failed by one test does not fail requests in the
        // next.
        server.failing.clear();
    }

    /** Home, Dear: the first draw card shows today's image, cached as <ddMMyyyy>-noon.avif; the second open asks nothing. */
    @Test
    public void homeDearCardShowsTodaysImageThenUsesTheCache() {
        // At 14:00 the noon draw is already held, so its image can be downloaded.
        setClock(14);
        int requests = server.count("/image");
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        ViewActivity first = (ViewActivity) open(main, main.homeFragment, R.id.card_morning);
        waitFor(() -> first.imageView.getVisibility() == View.VISIBLE);
        // The cache name is the date without slashes followed by "-noon.avif".
        assertTrue(new File(app.getCacheDir(), first.date.replace("/", "") + "-noon.avif").exists());
        assertEquals(day.format(DateUtils.now().getTime()), first.date);
        ViewActivity second = (ViewActivity) open(main, main.homeFragment, R.id.card_morning);
        // The second screen is already showing its image with no wait, and the total is still one
        // `/image` request, so it was read from the cache.
        assertEquals(View.VISIBLE, second.imageView.getVisibility());
        assertEquals(requests + 1, server.count("/image"));
    }

    /** A draw not held yet shows "not found" and keeps no file; offline, retry shows the no-internet dialog, whose retry loads once online. */
    @Test
    public void dearImageNotDrawnShowsNotFoundAndOfflineTheDialog() {
        // At 12:00 the noon draw is not yet held, so the server has no image for it.
        setClock(12);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        ViewActivity view = (ViewActivity) open(main, main.homeFragment, R.id.card_morning);
        waitFor(() -> view.notFoundLayout.getVisibility() == View.VISIBLE);
        // A missing draw must not leave any `.avif` file in the cache.
        assertEquals(0, app.getCacheDir().list((dir, name) -> name.endsWith(".avif")).length);
        setOnline(false);
        view.findViewById(R.id.card_retry).performClick();
        // Retry while offline shows a `NoticeDialog`, which may be posted later, so the test waits
        // for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The clock moves to 14:00 and the connection returns before "yes", so the retried load
        // finds the image.
        setClock(14);
        setOnline(true);
        dialog.findViewById(R.id.card_yes).performClick();
        waitFor(() -> view.imageView.getVisibility() == View.VISIBLE);
    }

    /** Home, IN: the first draw card shows today's 11:00 page in the WebView, its images under imageBase. */
    @Test
    public void homeInCardShowsTheResultPage() {
        setClock(12);
        // `uiMode` 2 makes the cards open `ViewInActivity` instead of `ViewActivity`.
        AppConfig.uiMode = 2;
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        ViewInActivity view = (ViewInActivity) open(main, main.homeFragment, R.id.card_morning);
        waitFor(() -> view.resultLayout.getVisibility() == View.VISIBLE);
        // At 12:00 the first card asks for today's 11:00 page, one request under its Base64 key.
        assertEquals(1, server.count("/page/day/" + key(DateUtils.now(), "11:00")));
        String html = shadowOf(view.webView).getLastLoadDataWithBaseURL().data;
        // The page HTML has its image sources rewritten under `AppConfig.imageBase`.
        assertTrue(html.contains("NAGALAND STATE LOTTERIES") && html.contains("<img src=\"" + AppConfig.imageBase + "logo.png\""));
        // The page's `print()` call is removed before loading.
        assertFalse(html.contains("print()"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The overlay hides 200 ms after the page is shown.
        assertEquals(View.GONE, view.overlay.getVisibility());
    }

    /** The IN key is Base64 of date#time by draw type, Sri Rakhi on its own path; back moves a day, next stops at today; no marker = not declared, short = not found. */
    @Test
    public void inPagesAreKeyedByDateAndDrawTimeAndChecked() {
        setClock(12);
        AppConfig.uiMode = 2;
        Calendar monday = DateUtils.now();
        // `DAY_OF_WEEK` runs from Sunday=1 to Saturday=7, so `(dow + 5) % 7` is the number of days
        // since Monday: Monday 2 gives 0 and Sunday 1 gives 6. Seven more days back lands on the
        // Monday of the previous week, a day whose draws are surely held.
        monday.add(Calendar.DAY_OF_MONTH, -7 - (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        ViewInActivity view = openIn("Evening", monday);
        assertEquals(View.VISIBLE, view.resultLayout.getVisibility());
        // The Evening draw is keyed with time 19:00.
        assertEquals(1, server.count("/page/day/" + key(monday, "19:00")));
        shadowOf(view).clickMenuItem(R.id.menu_back);
        waitFor(() -> view.resultLayout.getVisibility() == View.VISIBLE);
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, -1);
        // Back moves one day, so the next request is for the Sunday before, keyed the same way.
        assertEquals(1, server.count("/page/day/" + key(sunday, "19:00")));
        // Sri Rakhi pages are fetched from `/page/special/` at 15:00. Here the page is too short
        // to be a result, so the status reads "not found".
        assertEquals(view.getString(R.string.result_not_found), openIn("SriRakhi", monday).statusText.getText().toString());
        assertEquals(1, server.count("/page/special/" + key(monday, "15:00")));
        ViewInActivity today = openIn("Day", DateUtils.now());
        // At 12:00 today's Day draw at 16:00 lacks its result marker, so the status reads "not
        // declared".
        assertEquals(view.getString(R.string.result_not_declared), today.statusText.getText().toString());
        assertEquals(1, server.count("/page/day/" + key(DateUtils.now(), "16:00")));
        shadowOf(today).clickMenuItem(R.id.menu_next);
        // Next does not move past today, so the date stays today.
        assertEquals(day.format(DateUtils.now().getTime()), today.date);
    }

    /** Old tab: the picker's range, back and next within it, then the cards open the image (stepping within the year) and the bumper list as old. */
    @Test
    public void oldTabDateOpensResultScreensAsOld() {
        setClock(14);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.homeFragment.getView().findViewById(R.id.card_old).performClick();
        waitFor(() -> main.currentFragment == main.oldResultFragment);
        View old = main.oldResultFragment.getView();
        old.findViewById(R.id.card_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long now = DateUtils.now().getTimeInMillis();
        // The picker allows a range from 365 days back up to one hour before now. A 60 000 ms
        // tolerance absorbs the time that passes between the screen setting the range and the test
        // reading it.
        assertEquals(now - 365 * 86400000L, picker.getDatePicker().getMinDate(), 60000);
        assertEquals(now - 3600000L, picker.getDatePicker().getMaxDate(), 60000);
        Calendar first = DateUtils.now();
        first.add(Calendar.DAY_OF_MONTH, -365);
        picker.updateDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the chosen date, and idling lets the fragment update before
        // the next click.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the first allowed day stays put, so the day label still shows that date.
        old.findViewById(R.id.date_back).performClick();
        assertEquals(new SimpleDateFormat("dd MMMM", Locale.US).format(first.getTime()), ((TextView) old.findViewById(R.id.textDay)).getText().toString());
        old.findViewById(R.id.date_next).performClick();
        // Next moves one day forward, and the expected date follows.
        first.add(Calendar.DAY_OF_MONTH, 1);
        ViewActivity view = (ViewActivity) open(main, main.oldResultFragment, R.id.card_morning);
        // Cards opened from the Old tab mark the screen with the `old` extra.
        assertTrue(view.getIntent().getBooleanExtra("old", false));
        assertEquals(day.format(first.getTime()), view.date);
        waitFor(() -> view.imageView.getVisibility() == View.VISIBLE);
        int requests = server.count("/image");
        shadowOf(view).clickMenuItem(R.id.menu_back);
        // One back within the year fetches the day before, which is one new `/image` request.
        waitFor(() -> view.imageView.getVisibility() == View.VISIBLE && server.count("/image") == requests + 1);
        shadowOf(view).clickMenuItem(R.id.menu_back);
        // That back reached the picker's first day, so the second back does not move further and
        // the date stays on that first day.
        first.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(day.format(first.getTime()), view.date);
        BumperActivity bumper = (BumperActivity) open(main, main.oldResultFragment, R.id.card_labhalaxmi);
        waitFor(() -> bumper.recyclerView.getVisibility() == View.VISIBLE);
        // From the Old tab the bumper list is requested with `old=1` and returns 12 draws.
        assertEquals(1, server.count("/bumper?old=1"));
        assertEquals(12, bumper.items.size());
    }

    /** Home bumper card: the list of today's bumper draws; a row downloads its PDF to filesDir/temp.pdf and shows it. */
    @Test
    public void bumperCardListsDrawsAndARowShowsItsPdf() throws Exception {
        // At 22:00 the day's bumper draws are held, so the list has rows to open.
        setClock(22);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        BumperActivity bumper = (BumperActivity) open(main, main.homeFragment, R.id.card_labhalaxmi);
        PdfActivity pdf = (PdfActivity) openFirstRow(bumper);
        waitFor(() -> pdf.progressBar.getVisibility() == View.INVISIBLE);
        // The downloaded PDF is written to `filesDir/temp.pdf` before it is shown.
        byte[] file = Files.readAllBytes(new File(app.getFilesDir(), "temp.pdf").toPath());
        String text = new String(file, StandardCharsets.US_ASCII);
        // The file is checked as a PDF by its `%PDF-` header and its `%%EOF` trailer with a final
        // newline, plus the expected title text.
        assertTrue(text.startsWith("%PDF-") && text.contains("BUMPER LOTTERY") && text.endsWith("%%EOF\n"));
        assertEquals(View.VISIBLE, pdf.pdfView.getVisibility());
        assertEquals(View.GONE, pdf.retryCard.getVisibility());
    }

    /** An empty list shows "no bumper" and retry reloads it; a failed PDF download shows "not found" and its retry loads it. */
    @Test
    public void bumperEmptyListAndFailedPdfDownload() {
        setClock(22);
        // With no bumpers the list load ends on the retry card with the "no bumper" message.
        server.noBumpers = true;
        BumperActivity bumper = launch(BumperActivity.class, new Intent(app, BumperActivity.class));
        waitFor(() -> bumper.retryCard.getVisibility() == View.VISIBLE);
        assertEquals(bumper.getString(R.string.no_bumper_available), bumper.messageView.getText().toString());
        server.noBumpers = false;
        // Requests whose paths are listed in `server.failing` fail, so the PDF download fails and
        // the screen shows "not found".
        server.failing.add("/pdf/");
        // Retry reloads the list, now filled because `noBumpers` was reset.
        bumper.retryCard.performClick();
        PdfActivity pdf = (PdfActivity) openFirstRow(bumper);
        waitFor(() -> pdf.retryCard.getVisibility() == View.VISIBLE);
        assertEquals(pdf.getString(R.string.result_not_found), pdf.statusText.getText().toString());
        server.failing.clear();
        pdf.retryCard.performClick();
        // Once the failing path is cleared, retry downloads the file and hides the progress.
        waitFor(() -> new File(app.getFilesDir(), "temp.pdf").exists() && pdf.progressBar.getVisibility() == View.INVISIBLE);
    }

    /** Home live card: the channel's page from the stand-in; finished pages load the finish snippet; back walks web history; blocked URLs stay blocked. */
    @Test
    public void liveCardLoadsTheChannelPage() {
        // The channel name chooses the page, which is loaded from the server's
        // `live/<channel>.html`.
        AdManager.channel = "dear-tv";
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        LiveActivity live = (LiveActivity) open(main, main.homeFragment, R.id.card_live);
        ShadowWebView web = shadowOf(live.webView);
        String page = server.baseUrl() + "live/dear-tv.html";
        assertEquals(page, web.getLastLoadedUrl());
        // A later visit fetches fresh results rather than the cached page.
        assertEquals(WebSettings.LOAD_DEFAULT, live.webView.getSettings().getCacheMode());
        web.getWebViewClient().onPageFinished(live.webView, page);
        // After a page finishes, the WebView loads `AppConfig.pageFinishedUrl`.
        assertEquals(AppConfig.pageFinishedUrl, web.getLastLoadedUrl());
        web.pushEntryToHistory(page);
        web.pushEntryToHistory(page + "#next");
        // With two history entries, back calls `goBack` once and keeps the screen open.
        live.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(live.isFinishing());
        // Back with no earlier entry left finishes the activity.
        live.onBackPressed();
        assertTrue(live.isFinishing());
        for (String blocked : Arrays.asList(page + "?feature=emb_imp_woyt", "https://accounts.example/signin?context=popup", "https://m.youtube.com/")) {
            // Each of these URLs is blocked: the client returns true, so the WebView does not load
            // it.
            assertTrue(blocked, web.getWebViewClient().shouldOverrideUrlLoading(live.webView, request(blocked)));
        }
        // An in-page anchor on the channel page is not blocked.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(live.webView, request(page + "#next")));
    }

    /** The Home and Old help tours show their prompts in order and end; the first-run guides of both result screens do too and record their keys. */
    @Test
    public void helpToursAndFirstRunGuidesRunInOrder() {
        setClock(14);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> main.currentFragment == main.homeFragment);
        shadowOf(main).clickMenuItem(R.id.menu_help);
        // The Home tour shows four prompts in this order and then clears `currentPrompt`.
        assertEquals(titles(main, R.string.home_lottery_title, R.string.home_live_title, R.string.home_old_result_title,
                R.string.home_number_title), tour(() -> main.homeFragment.currentPrompt));
        assertNull(main.homeFragment.currentPrompt);
        main.homeFragment.getView().findViewById(R.id.card_old).performClick();
        waitFor(() -> main.currentFragment == main.oldResultFragment);
        shadowOf(main).clickMenuItem(R.id.menu_help);
        assertEquals(titles(main, R.string.old_date_title, R.string.old_previous_title, R.string.old_next_title,
                R.string.old_lottery_title), tour(() -> main.oldResultFragment.currentPrompt));
        assertNull(main.oldResultFragment.currentPrompt);
        // Turning on `autoGuide` makes the result screens show their guide on first open, without
        // the help menu.
        AdManager.autoGuide = true;
        Intent intent = new Intent().putExtra("type", "Noon").putExtra("raw_type", "noon");
        // One intent is reused. `setClass` changes only its target, so both screens get the same
        // "Noon" extras.
        ViewActivity view = launch(ViewActivity.class, intent.setClass(app, ViewActivity.class));
        // The guide appears only after a delay, so 300 ms of the main looper are run before the
        // tour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<String> guide = titles(main, R.string.previous_result_menu_help_header, R.string.next_result_menu_help_header);
        assertEquals(guide, tour(() -> view.currentPrompt));
        AppConfig.uiMode = 2;
        ViewInActivity viewIn = launch(ViewInActivity.class, intent.setClass(app, ViewInActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(guide, tour(() -> viewIn.currentPrompt));
        Map<String, ?> settings = app.getSharedPreferences("settings", 0).getAll();
        // Each screen records its own key once its guide ends, so the guide is not shown again.
        assertEquals(true, settings.get("View_activity_help_with_nav"));
        assertEquals(true, settings.get("View_in_activity_help_with_nav"));
    }

    /** Server and app clocks at today's given hour. */
    private static void setClock(int hour) {
        Calendar at = Calendar.getInstance();
        // Only hour and minute are set; seconds and milliseconds stay those of now. The offset is
        // the gap to that time, negative when the hour has already passed. For example,
        // `setClock(14)` called at 09:41:30 gives +4 h 18 min.
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        long offset = at.getTimeInMillis() - System.currentTimeMillis();
        server.clockOffsetMillis = offset;
        // Server and app get the same offset, so both agree on which draws are held.
        DateUtils.serverTimeOffset = offset;
        // Marking the server time as checked stops the app from asking the server for its time.
        DateUtils.serverTimeChecked = true;
    }

    /** Clicks the card in the fragment's view and launches the screen it opens. */
    private static Activity open(MainActivity main, MainActivityFragment fragment, int card) {
        fragment.getView().findViewById(card).performClick();
        // The card's screen is queued for start only after the interstitial closes, hence the
        // wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main);
    }

    /** Waits for the bumper list, clicks its first row's button and launches the PDF screen. */
    private static Activity openFirstRow(BumperActivity bumper) {
        waitFor(() -> bumper.recyclerView.getVisibility() == View.VISIBLE);
        RecyclerView list = bumper.recyclerView;
        // The list is laid out at 480×800 so its rows are bound. `getChildAt(0)` is then the first
        // row shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.card_ok).performClick();
        waitFor(() -> shadowOf(bumper).peekNextStartedActivity() != null);
        return follow(bumper);
    }

    /** ViewInActivity for the draw type and day, as the old tab opens it, after its answer. */
    private ViewInActivity openIn(String type, Calendar date) {
        Intent intent = new Intent(app, ViewInActivity.class).putExtra("type", type).putExtra("date", day.format(date.getTime()));
        ViewInActivity view = launch(ViewInActivity.class, intent);
        // A gone progress layout means the page answer has been handled, whether it was a result,
        // "not found" or "not declared".
        waitFor(() -> view.progressLayout.getVisibility() == View.GONE);
        return view;
    }

    private String key(Calendar date, String time) {
        // The key is Base64 of "dd/MM/yyyy#HH:mm" in UTF-8. The 16-byte text encodes to 24
        // characters, ending in "==" because the last group holds a single byte.
        return Base64.getEncoder().encodeToString((day.format(date.getTime()) + "#" + time).getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> titles(Activity activity, int... ids) {
        List<String> titles = new ArrayList<>();
        for (int id : ids) {
            titles.add(activity.getString(id));
        }
        return titles;
    }

    /** Dismisses the showing prompt (a tap) until none shows; the titles in order. */
    private static List<String> tour(java.util.function.Supplier<GuideView> prompt) {
        List<String> titles = new ArrayList<>();
        // The supplier is read afresh on each check because each dismiss replaces the screen's
        // current prompt. The loop ends when none is showing.
        while (prompt.get() != null && prompt.get().isShowing()) {
            // The title is the first child of the prompt's first child group.
            titles.add(((TextView) ((ViewGroup) prompt.get().getChildAt(0)).getChildAt(0)).getText().toString());
            prompt.get().dismiss();
            // Idling lets the screen post its next prompt before the loop checks again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return titles;
    }

    private static WebResourceRequest request(String url) {
        // The request has only what the client needs: a main-frame GET with a user gesture, no
        // redirect and no headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
