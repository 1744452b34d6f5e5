/*
 * Drives the wish notice, the app-open ad and the time-change handling through activity lifecycles
 * under Robolectric. Each test checks the static state shared in WishData, AdManager and
 * DateUtils. A pending wish is shown as a NoticeDialog on MainActivity's resume, and its continue
 * card starts an intent. The app-open ad is loaded on one App.onStart and shown on the next. Time
 * broadcasts and onTerminate reset or refresh the server time offset.
 */
package com.priraren.lotterysambad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.priraren.lotterysambad.app.App;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.LiveActivity;
import com.priraren.lotterysambad.ui.main.MainActivity;
import com.priraren.lotterysambad.ui.main.SettingActivity;

import ads.manager.AdManager;

import config.WishData;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ui.dialog.NoticeDialog;
import util.DateUtils;

public class WishAndLifecycleTest extends AppTest {

    /**
     * AdManager's fields are static and outlive a test, so each test starts with no ad showing, no
     * first run and no app-open ad.
     */
    @Before
    public void noAdShowing() {
        AdManager.showingFullScreen = false;
        AdManager.firstRun = false;
        AdManager.appOpenAd = null;
    }

    /** The remote wish reaches MainActivity, its image is fetched, then it shows once a day. */
    @Test
    public void wishShowsOnceWithItsImage() {
        ChooseActivity choose = launch(ChooseActivity.class, new Intent(app, ChooseActivity.class));
        // Waits until ChooseActivity's start has left a wish pending.
        waitFor(() -> WishData.pending);
        choose.findViewById(R.id.card_dear).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup();
        File image = new File(app.getCacheDir(), WishData.today() + "_wish.jpg");
        waitFor(image::exists);
        // The cached image alone shows nothing; the wish waits for a resume.
        assertNull(ShadowDialog.getLatestDialog());
        main.pause().resume();
        Dialog wish = ShadowDialog.getLatestDialog();
        assertTrue(wish instanceof NoticeDialog && wish.isShowing());
        assertEquals("Good luck with today's draws!", ((TextView) wish.findViewById(R.id.text_message)).getText().toString());
        assertTrue(wish.findViewById(R.id.image_wish).isShown());
        // Showing the wish clears pending and deletes the cached image.
        assertFalse(WishData.pending);
        assertFalse(image.exists());

        wish.findViewById(R.id.card_continue).performClick();
        Intent share = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.get().playUrl));

        // The same wish again that day is dropped.
        WishData.pending = true;
        // The same wish again only clears the flag, and the earlier dialog stays the latest.
        main.pause().resume();
        assertFalse(WishData.pending);
        assertSame(wish, ShadowDialog.getLatestDialog());
    }

    /** Each wish action opens what WishClickListener says; a wish of another day is dropped. */
    @Test
    public void wishActionsAndDates() {
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Each row holds the wish action, the expected intent action and the expected data. A
        // play_link: prefix is dropped, a web link opens as given, and rate opens playUrl.
        String[][] cases = {{"play_link:market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
                {"https://example.org/n", Intent.ACTION_VIEW, "https://example.org/n"},
                {"rate", Intent.ACTION_VIEW, main.playUrl}};
        for (String[] c : cases) {
            showWish(main, "{\"date\":\"" + WishData.today() + "\",\"message\":\"m\",\"continue_text\":\"Go\",\"action\":\"" + c[0] + "\"}");
            ShadowDialog.getLatestDialog().findViewById(R.id.card_continue).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(c[1], opened.getAction());
            assertEquals(c[2], opened.getDataString());
        }
        Dialog last = ShadowDialog.getLatestDialog();
        // A wish dated on another day is dropped on resume without a dialog.
        showWish(main, "{\"date\":\"01-01-2000\",\"message\":\"old\"}");
        assertFalse(WishData.pending);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    /**
     * Sets the wish and the pending flag, then pauses and resumes directly. Idling the main looper
     * runs posted work before the caller reads the dialog.
     */
    private static void showWish(MainActivity main, String data) {
        WishData.data = data;
        WishData.pending = true;
        main.onPause();
        main.onResume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Back from the background the app-open ad shows over the screen in front, never over
     * LiveActivity or a full-screen ad. ProcessLifecycleOwner's start-up provider doesn't run under
     * Robolectric, so the test calls App's observer method as the owner does.
     */
    @Test
    public void appOpenAdWhenTheAppReturns() {
        App application = (App) app;
        LifecycleOwner process = ProcessLifecycleOwner.get();
        launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        // The first onStart only loads an ad. The second shows it, raising showingFullScreen and
        // emptying appOpenAd; after dismissal a fresh ad is loaded.
        application.onStart(process);
        waitFor(() -> AdManager.appOpenAd != null);
        application.onStart(process);
        assertTrue(AdManager.showingFullScreen);
        assertNull(AdManager.appOpenAd);
        waitFor(() -> !AdManager.showingFullScreen && AdManager.appOpenAd != null);

        launch(LiveActivity.class, new Intent(app, LiveActivity.class));
        application.onStart(process);
        assertFalse(AdManager.showingFullScreen);
        // While a full-screen ad is marked as showing, onStart shows nothing and the ad stays
        // loaded. currentActivity is still LiveActivity although SettingActivity was launched
        // after it.
        AdManager.showingFullScreen = true;
        launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        application.onStart(process);
        assertTrue(application.currentActivity instanceof LiveActivity);
        assertNotNull(AdManager.appOpenAd);
        AdManager.showingFullScreen = false;
    }

    /** A time or time-zone change refreshes the server time offset; offline it is marked invalid. */
    @Test
    public void timeChangeRefreshesTheOffset() {
        // A time-zone broadcast makes the app ask the server again and take its one-hour offset.
        server.clockOffsetMillis = 3_600_000;
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        waitFor(() -> DateUtils.serverTimeChecked);
        assertEquals(3_600_000, DateUtils.serverTimeOffset, 2000);

        // Offline the time can't be checked, so the flag drops.
        setOnline(false);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DateUtils.serverTimeChecked);

        // onTerminate clears both the flag and the offset.
        DateUtils.serverTimeChecked = true;
        ((App) app).onTerminate();
        assertFalse(DateUtils.serverTimeChecked);
        assertEquals(0, DateUtils.serverTimeOffset);
        // Robolectric terminates the app once more after the test.
        app.registerReceiver(((App) app).timeReceiver, App.TIME_FILTER);
    }
}
