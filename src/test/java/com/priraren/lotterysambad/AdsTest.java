/*
 * Drives real activities against the shared test server to check two things: remote config values
 * reaching AdManager, and ads or the no-internet dialog gating navigation. JUnit runs AppTest's
 * startApp before resetAds, so each test begins with the server reset and the ads SDK unloaded.
 * The first test changes the server's configOverrides between two launches of ChooseActivity and
 * reads what lands in AdManager and WishData. The second test uses MainActivity's card clicks to
 * show that a screen opens only after the interstitial closes, or after a retry once the network
 * is back.
 */
package com.priraren.lotterysambad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.MainActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;

import ads.manager.AdManager;

import app.base.CursorMapper;

import config.WishData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ui.dialog.NoticeDialog;
import ui.dialog.PromptDialog;

/** Remote values and ads through the stand-ins (issue 2, jobs 7 and 8). */
public class AdsTest extends AppTest {

    @Before
    public void resetAds() {
        freshAdState();
        // Reset to a value no override uses, so the wait below can only end once a fetched value
        // has replaced it.
        AdManager.channel = "live";
        // Starts false so the later assertTrue can only pass if the fetched target_online value
        // set it.
        AdManager.targetOnline = false;
    }

    @Test
    public void remoteValuesReachAdManagerAndOnlyANewerVersionPromptsUpdate() {
        // Only the channel is overridden here, and no app_version is set, so the assertNull below
        // expects no dialog after the fetch.
        server.configOverrides.put("live_channel", "channel-1");
        launch(ChooseActivity.class, new Intent(app, ChooseActivity.class).putExtra("f", true));
        waitFor(() -> AdManager.channel.equals("channel-1"));
        assertNull(ShadowDialog.getLatestDialog());

        server.configOverrides.put("live_channel", "channel-2");
        server.configOverrides.put("target_online", true);
        // With app_version set to 2, the second launch shows a PromptDialog, and the test expects
        // its mode to be 2.
        server.configOverrides.put("app_version", 2);
        ChooseActivity choose = launch(ChooseActivity.class, new Intent(app, ChooseActivity.class).putExtra("f", true));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertEquals("channel-2", AdManager.channel);
        assertTrue(AdManager.targetOnline);
        // The banner ids are not among the overrides set in this test.
        assertEquals("banner-1|banner-2", AdManager.bannerIds);
        assertTrue(WishData.pending);
        assertTrue(WishData.data.contains("Good luck"));
        PromptDialog update = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, update.mode);
        // The update card starts an ACTION_VIEW intent whose data is the app's playUrl string, and
        // textLater only dismisses the dialog.
        update.findViewById(R.id.card_update).performClick();
        Intent play = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(choose.getString(R.string.playUrl), play.getDataString());
        update.findViewById(R.id.textLater).performClick();
        assertFalse(update.isShowing());
    }

    /**
     * A banner counts as shown when ad_container holds exactly one child, that child is an AdView,
     * and the AdView itself holds exactly one child view.
     */
    private static boolean hasBanner(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.ad_container);
        return container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView
                && ((ViewGroup) container.getChildAt(0)).getChildCount() == 1;
    }

    @Test
    public void bannersShowAndCardsOpenAfterInterstitialOrNoInternetRetry() {
        ChooseActivity choose = launch(ChooseActivity.class, new Intent(app, ChooseActivity.class).putExtra("f", true));
        waitFor(() -> hasBanner(choose));
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // The wait also needs an interstitial loaded, so the search click below has an ad to show
        // before it navigates.
        waitFor(() -> hasBanner(main) && AdManager.interstitialAd != null);
        main.findViewById(R.id.card_number).performClick();
        // startApp sets lastDearCode to 0, so a positive value shows that opening the number tab
        // stored a draw code.
        waitFor(() -> CursorMapper.lastDearCode > 0);

        main.findViewById(R.id.card_search).performClick();
        // Right after the click, the full-screen ad is up and no activity has started; navigation
        // is held until the ad closes.
        assertTrue(AdManager.showingFullScreen);
        assertNull(shadowOf(main).getNextStartedActivity());
        // waitFor keeps running the main looper until AdManager reports the ad closed, and only
        // then does DetailsActivity start.
        waitFor(() -> !AdManager.showingFullScreen);
        assertEquals(DetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Offline, the same click shows a NoticeDialog in mode 1 instead of starting anything, and
        // pressing yes while still offline leaves it open.
        setOnline(false);
        main.findViewById(R.id.card_search).performClick();
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, notice.mode);
        notice.findViewById(R.id.card_yes).performClick();
        assertTrue(notice.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        setOnline(true);
        notice.findViewById(R.id.card_yes).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still read it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertFalse(notice.isShowing());
        assertEquals(DetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
