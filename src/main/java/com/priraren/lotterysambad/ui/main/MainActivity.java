/*
 * Hosts the main lottery screens as fragments swapped in one container. onCreate builds the home,
 * number and old-result fragments once, gives each a back reference to this activity, shows home
 * and starts the interstitial and banner ads. showFragment closes any open prompt before replacing
 * the fragment, and homeShown lets back return to home before leaving. onResume shows a pending
 * wish notice from WishData, using shared preferences to skip one already shown today and a cached
 * image file. It clears the pending flag once the wish is handled.
 */
package com.priraren.lotterysambad.ui.main;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import actions.CommitAction;

import com.priraren.lotterysambad.R;

import config.AppConfig;
import config.WishData;

import java.io.File;

import ads.manager.AdManager;
import ads.manager.ConsentUpdateFailureListener;

import model.WishMessage;

import ui.dialog.NoticeDialog;

import app.base.MainActivityFragment;

import app.lottery.LotteryActivity;

import app.lottery.ui.HomeFragment;
import app.lottery.ui.NumberFragment;
import app.lottery.ui.OldResultFragment;

import adstate.AdStateListener;

public class MainActivity extends LotteryActivity {
    /**
     * Passed as the pop-enter and pop-exit animation ids in showFragment.
     */
    public static final int INITIAL_VALUE = 0;

    public NumberFragment resultFragment;
    public OldResultFragment oldResultFragment;
    public HomeFragment homeFragment;
    public Size screenSize;
    /**
     * Checked for null before each use, since nothing in this class assigns it.
     */
    public MainActivityFragment currentFragment;
    /**
     * True between onPause and the next onResume.
     */
    public boolean paused;
    public String playUrl;
    /**
     * Set by showHomeScreen; while false, back shows the home screen instead of leaving.
     */
    public boolean homeShown;

    /**
     * Any prompt on the outgoing fragment is dismissed before the swap, so it does not outlive its
     * fragment.
     */
    public final void showFragment(MainActivityFragment fragment) {
        if (currentFragment != null) {
            currentFragment.dismissPrompt();
        }
        FragmentManager manager = getSupportFragmentManager();
        // Run the action once the replace transaction is committed
        CommitAction commitAction = new CommitAction(4, this, fragment);
        // A pop animation of 0 means no animation. It never plays here anyway, since the
        // transaction is not added to the back stack. This is the plain commit, without allowing
        // state loss. Calling showFragment after onSaveInstanceState throws.
        manager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, INITIAL_VALUE, INITIAL_VALUE)
                .replace(R.id.fragment_container, fragment)
                .runOnCommit(commitAction)
                .commit();
    }

    /**
     * Each call adds one to the ad manager's action counter, including the first call made from
     * onCreate.
     */
    public final void showHomeScreen() {
        homeShown = true;
        showFragment(homeFragment);
        AdManager.actionCount++;
        this.setTitle(getString(R.string.today_s_lottery_result));
    }

    @Override
    public final void onBackPressed() {
        // If the current fragment reports that it dismissed a prompt, that alone consumes the back
        // press.
        if (currentFragment != null && currentFragment.dismissPrompt()) return;
        if (!homeShown) {
            showHomeScreen();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setTitle(R.string.app_name);
        playUrl = getString(R.string.playUrl);

        // Each fragment is created once per activity instance and reused by showFragment. It gets
        // this activity through its public field rather than through a constructor.
        homeFragment = new HomeFragment();
        homeFragment.activity = this;
        resultFragment = new NumberFragment();
        resultFragment.activity = this;
        oldResultFragment = new OldResultFragment();
        oldResultFragment.activity = this;

        showHomeScreen();

        // The interstitial is loaded with the application context rather than this activity, using
        // the next id from the ad manager.
        AdManager.loadInterstitial(getApplicationContext(), AdManager.nextInterId());
        loadBannerAd();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The help item clears the fragment's prompt state only when no prompt is showing. It
        // reports the item as handled either way.
        if (id == R.id.menu_help) {
            if (currentFragment != null) {
                if (currentFragment.currentPrompt == null || !currentFragment.currentPrompt.isShowing()) {
                    currentFragment.clearPrompt();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen closes any open prompt on the current fragment.
        paused = true;
        if (currentFragment != null) {
            currentFragment.dismissPrompt();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        paused = false;

        // The wish is handled only with a network. Offline, pending stays set and the wish is
        // tried again on a later resume.
        if (isNetworkAvailable()) {
            boolean pending = WishData.pending;
            if (pending) {
                // The same listener starts the image download below and, wrapped, serves as the
                // dialog's callback.
                AdStateListener listener = new AdStateListener(15, this);
                if (pending && !WishData.data.equals("")) {
                    try {
                        WishMessage wish = WishMessage.parse(WishData.data);
                        String today = WishData.today();
                        // A wish dated for any day but today is dropped and pending is cleared, so
                        // it is not tried again.
                        if (!wish.date.equals(today)) {
                            WishData.pending = false;
                            return;
                        }
                        // Skip the wish if it was already shown today
                        SharedPreferences preferences = getSharedPreferences("wish_pref", MODE_PRIVATE);
                        String savedData = preferences.getString("data", "");
                        String savedDate = preferences.getString("date", "");
                        // Both the stored text and the stored date must match to skip. A different
                        // wish on the same day is still shown.
                        if (savedData.equals(WishData.data) && savedDate.equals(today)) {
                            WishData.pending = false;
                            return;
                        }
                        // Cleared first, so a wish without an image URL is shown with no bitmap.
                        wish.image = null;
                        if (!AppConfig.isEmpty(wish.imageUrl)) {
                            File file = new File(getCacheDir(), today + "_wish.jpg");
                            // If today's cached image is missing, a download starts and this
                            // resume returns with pending still set. The notice then waits for a
                            // later attempt.
                            if (!file.exists()) {
                                listener.downloadImage(wish.imageUrl);
                                return;
                            }
                            wish.image = BitmapFactory.decodeFile(file.getAbsolutePath());
                            WishData.imageFile = file;
                        }
                        // Preferences are written only after show() is called. They record the raw
                        // wish text and today's date for the duplicate check above.
                        new NoticeDialog(this, wish, new ConsentUpdateFailureListener(listener)).show();
                        SharedPreferences.Editor editor = getSharedPreferences("wish_pref", MODE_PRIVATE).edit();
                        editor.putString("data", WishData.data);
                        editor.putString("date", WishData.today());
                        editor.apply();
                        // The cached image is deleted once decoded and shown, so another wish on
                        // the same day would need a new download.
                        File imageFile = WishData.imageFile;
                        if (imageFile != null && imageFile.exists()) {
                            WishData.imageFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Reached when the wish text is empty, after a notice is shown, or after any
                // exception while parsing or showing it. In each case the wish is not retried.
                WishData.pending = false;
            }
        }
    }
}
