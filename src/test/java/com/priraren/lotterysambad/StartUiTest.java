/*
 * Drives the first screens under Robolectric: the splash and language pick, the lottery choice
 * screen, its menu and help tour, and the settings screen. Each test launches an activity, clicks
 * views or menu items, and checks what was stored or shown. follow moves to whichever activity was
 * started, and next reads a started intent without launching it. State survives between launches
 * through shared preferences and static fields such as BaseActivity.currentLocale and the
 * AdManager flags, so the @Before step resets the ad flags and FileProvider's cache before every
 * test.
 */
package com.priraren.lotterysambad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import ads.manager.AdManager;

import app.base.BaseActivity;
import app.ui.listeners.ChooseAnimatorListener;

import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.LanguageActivity;
import com.priraren.lotterysambad.ui.main.MainActivity;
import com.priraren.lotterysambad.ui.main.SettingActivity;
import com.priraren.lotterysambad.ui.main.SplashActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 2, jobs 1-4: first start and language, the lottery choice, its menu, the settings screen. */
public class StartUiTest extends AppTest {
    /**
     * Content URI that every share action must carry; it maps to temp_image.png in the app cache
     * directory, which assertSharesLogo also reads directly.
     */
    static final String SHARE_URI = "content://com.priraren.lotterysambad.provider/cache/temp_image.png";

    @Before
    public void freshAds() {
        freshAdState();
        AdManager.autoGuide = true;
        AdManager.enabled = true;
        // FileProvider keeps each authority's roots in a static map: drop the last test's data dir.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test here instead of leaving stale roots in
            // place.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartPicksBengaliAndSecondStartKeepsIt() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(splash::isFinishing);
        LanguageActivity language = (LanguageActivity) follow(splash);
        language.findViewById(R.id.card_bengali).performClick();
        language.bottomSheet.findViewById(R.id.card_continue).performClick();
        assertEquals("bn", settings().getString("local_lang", ""));
        // The move to the next screen is posted with a delay, so the clock is advanced 200 ms
        // before following it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ChooseActivity choose = (ChooseActivity) follow(language);
        assertEquals("স্বাগতম", choose.getSupportActionBar().getTitle());

        // A new process: no cached locale, the phone's English configuration.
        BaseActivity.currentLocale = null;
        // Switching the device locale to US English shows that the stored "bn" choice, not the
        // configuration, decides the title.
        RuntimeEnvironment.setQualifiers("en-rUS");
        SplashActivity again = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(again::isFinishing);
        // peek leaves the intent queued, so follow below can still launch it; the "f" extra shows
        // the language screen was skipped.
        Intent next = shadowOf(again).peekNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("f", false));
        ChooseActivity chooseAgain = (ChooseActivity) follow(again);
        assertEquals("স্বাগতম", chooseAgain.getSupportActionBar().getTitle());
        assertTrue(shown(chooseAgain.dearCard, "ডিয়ার লটারি"));
    }

    @Test
    public void chooseWaitsForNetworkThenCardsOpenDearAndInHome() {
        setOnline(false);
        ChooseActivity choose = launch(ChooseActivity.class, new Intent().putExtra("f", true));
        assertEquals(View.VISIBLE, choose.internetLayout.getVisibility());
        assertEquals(View.GONE, choose.cardsLayout.getVisibility());
        setOnline(true);
        choose.findViewById(R.id.card_retry).performClick();
        // After a retry while online, the delay layout shows first and the cards appear only once
        // the looper clock has run.
        assertEquals(View.VISIBLE, choose.delayLayout.getVisibility());
        assertEquals(View.GONE, choose.internetLayout.getVisibility());
        runUntil(() -> choose.cardsLayout.getVisibility() == View.VISIBLE);

        choose.dearCard.performClick();
        // Each card stores its mode in the "ui_mode" preferences before starting MainActivity: 0
        // for the dear card, 1 for the in card.
        assertEquals(0, app.getSharedPreferences("ui_mode", 0).getInt("mode", -1));
        MainActivity dear = (MainActivity) follow(choose);
        waitFor(() -> dear.homeFragment.getView() != null);
        assertTrue(shown(dear.homeFragment.getView(), app.getString(R.string.todays_bumper_lottery_results)));

        // The same choice screen is reused; the earlier start was already consumed by follow, so
        // this start is the only one queued.
        choose.inCard.performClick();
        assertEquals(1, app.getSharedPreferences("ui_mode", 0).getInt("mode", -1));
        MainActivity in = (MainActivity) follow(choose);
        waitFor(() -> in.homeFragment.getView() != null);
        assertTrue(shown(in.homeFragment.getView(), app.getString(R.string.srirakhi)));
    }

    @Test
    public void chooseMenuOpensSettingsRateShareAndHelpTour() {
        ChooseActivity choose = launch(ChooseActivity.class, new Intent());
        shadowOf(choose).clickMenuItem(R.id.menu_setting);
        // next removes each started intent, so each menu click is checked against its own intent
        // only.
        assertEquals(SettingActivity.class.getName(), next(choose).getComponent().getClassName());
        shadowOf(choose).clickMenuItem(R.id.menu_rate);
        Intent rate = next(choose);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.playUrl), rate.getDataString());
        shadowOf(choose).clickMenuItem(R.id.menu_share);
        assertSharesLogo(next(choose));

        // The tour: a tap (dismiss) or Back closes a prompt and the next one shows; Back stays on the screen.
        shadowOf(choose).clickMenuItem(R.id.menu_help);
        assertEquals(choose.getString(R.string.choose_card_dear_title), promptTitle(choose));
        // The first of four prompts is closed by a tap and the other three by Back. After the last
        // one, no prompt is left and Back has not finished the activity.
        choose.currentPrompt.dismiss();
        int[] rest = {R.string.choose_card_in_title, R.string.setting_menu_header, R.string.show_help_menu_header};
        for (int title : rest) {
            assertEquals(choose.getString(title), promptTitle(choose));
            choose.onBackPressed();
        }
        assertNull(choose.currentPrompt);
        assertFalse(choose.isFinishing());
    }

    @Test
    public void logoAnimationEndContinuesOnce() {
        int[] continued = {0};
        // The overridden tryContinue counts calls instead of moving on. The activity is built with
        // new, not through Robolectric, so only its fields are used.
        ChooseActivity choose = new ChooseActivity() {
            @Override
            public void tryContinue() {
                continued[0]++;
            }
        };
        // From API 26 the platform calls the two-argument end callback.
        new ChooseAnimatorListener(choose).onAnimationEnd(ValueAnimator.ofFloat(0f, 1f), false);
        assertTrue(choose.animationFinished);
        assertEquals(1, continued[0]);
    }

    @Test
    public void settingsFireTheirIntentsAndHindiRestartsChoose() {
        // The controller is kept so the choice screen can be paused and resumed later, which is
        // when it reacts to the language change.
        ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class).setup();
        ChooseActivity choose = controller.get();
        shadowOf(choose).clickMenuItem(R.id.menu_setting);
        SettingActivity setting = (SettingActivity) follow(choose);
        assertEquals("v 1.0", setting.versionView.getText().toString());
        setting.findViewById(R.id.card_rate).performClick();
        assertEquals(app.getString(R.string.playUrl), next(setting).getDataString());
        setting.findViewById(R.id.card_share).performClick();
        assertSharesLogo(next(setting));
        setting.findViewById(R.id.card_other).performClick();
        assertEquals(app.getString(R.string.devUrl), next(setting).getDataString());
        setting.findViewById(R.id.card_privacy).performClick();
        assertEquals(app.getString(R.string.privacyUrl), next(setting).getDataString());
        setting.findViewById(R.id.text_mail).performClick();
        // The mail action starts a chooser, so the real mail intent is read from its EXTRA_INTENT;
        // its subject ends with the same "v 1.0" version text.
        Intent mail = next(setting).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("v 1.0"));

        setting.findViewById(R.id.card_hindi).performClick();
        assertEquals("hi", settings().getString("local_lang", ""));
        // Picking Hindi stores "hi", finishes the settings screen and restarts it, so the follow
        // below finds it titled in Hindi.
        assertTrue(setting.isFinishing());
        SettingActivity hindi = (SettingActivity) follow(setting);
        assertEquals("सेटिंग्स", hindi.getSupportActionBar().getTitle());
        // Coming back to the foreground makes the choice screen finish and start itself again in
        // the new language.
        controller.pause().resume();
        assertTrue(choose.isFinishing());
        ChooseActivity restarted = (ChooseActivity) follow(choose);
        assertEquals("स्वागत है", restarted.getSupportActionBar().getTitle());
    }

    @Test
    public void automaticHelpShowsOnceWhenTheCardsAppear() {
        ChooseActivity first = launch(ChooseActivity.class, new Intent().putExtra("f", true));
        runUntil(() -> first.cardsLayout.getVisibility() == View.VISIBLE);
        assertEquals(first.getString(R.string.welcome_mes), promptTitle(first));
        // The help prompt sets "Choose_help" to true, which is why the second launch below shows
        // no prompt.
        assertTrue(settings().getBoolean("Choose_help", false));
        first.currentPrompt.dismiss();

        // The first one's interstitial is cached now: a static logo, the cards after 500 ms, no help.
        ChooseActivity second = launch(ChooseActivity.class, new Intent().putExtra("f", true));
        assertEquals(View.VISIBLE, second.logo.getVisibility());
        runUntil(() -> second.cardsLayout.getVisibility() == View.VISIBLE);
        assertNull(second.currentPrompt);
    }

    android.content.SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE; the app keeps "local_lang" and "Choose_help" in this file.
        return app.getSharedPreferences("settings", 0);
    }

    static Intent next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calls in a row
        // return starts in the order they happened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** The chooser's share intent carries the logo PNG through the FileProvider. */
    void assertSharesLogo(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(SHARE_URI, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("image/png", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor file = app.getContentResolver().query(Uri.parse(SHARE_URI), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
        assertNotNull(BitmapFactory.decodeFile(new File(app.getCacheDir(), "temp_image.png").getPath()));
    }

    static String promptTitle(BaseActivity activity) {
        assertTrue("no prompt showing", activity.currentPrompt != null && activity.currentPrompt.isShowing());
        // Relies on the prompt's layout: its first child is a group whose first child is the title
        // TextView.
        ViewGroup box = (ViewGroup) activity.currentPrompt.getChildAt(0);
        return ((TextView) box.getChildAt(0)).getText().toString();
    }

    /** True when a visible text view under the view shows the text. */
    static boolean shown(View view, String text) {
        // As in a depth-first search, an invisible view hides its whole subtree; text must match
        // exactly, and the search stops at the first match.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** As waitFor, but lets the main looper's clock run on (animations, delayed posts). */
    static void runUntil(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll moves the main looper clock 100 ms forward before checking, so delayed
            // posts and animations can fire while waitFor keeps polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
