/*
 * Start screen that, when launched from the splash, shows a delay view until the mode cards can
 * appear, and otherwise shows the cards at once. onCreate binds the views and listeners, starts ad
 * setup and a Remote Config fetch, calls updateScreen and starts a background ChooseStartupTask.
 * selectMode saves the chosen mode and opens MainActivity. The options menu covers settings,
 * rating, sharing and help.
 */
package com.priraren.lotterysambad.ui.main;

import app.ui.listeners.AdsInitListener;
import app.ui.listeners.ChooseAnimatorListener;
import app.ui.listeners.ChooseClickListener;
import app.ui.listeners.ChooseStartupTask;
import app.ui.listeners.ChooseUpdateListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.priraren.lotterysambad.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.base.BannerAdActivity;

import ads.manager.AdManager;

public class ChooseActivity extends BannerAdActivity {
    public LinearLayout delayLayout, internetLayout, cardsLayout;
    public CardView dearCard, inCard;
    public LottieAnimationView logoAnimation;
    public ImageView logo;
    /**
     * Set from the launching intent's boolean extra "f". updateScreen clears it once it has taken
     * the splash path with a network available.
     */
    public boolean fromSplash = false;
    /**
     * Set by updateScreen whenever it reaches the delay or card state. While true, a splash-path
     * call skips the delay view and goes to showCards.
     */
    public boolean cardsShown = false;
    public String playUrl;
    public AppUpdateManager appUpdateManager;
    /**
     * Static, so it outlives this instance. onResume checks it and restarts the screen once.
     */
    public static boolean restartPending;
    public boolean animationFinished;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        setTitle(getString(R.string.welcome));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        playUrl = getString(R.string.playUrl);
        fromSplash = getIntent().getBooleanExtra("f", false);
        internetLayout = findViewById(R.id.layout_internet);
        delayLayout = findViewById(R.id.layout_delay);
        cardsLayout = findViewById(R.id.layout_cards);
        dearCard = findViewById(R.id.card_dear);
        inCard = findViewById(R.id.card_in);
        // Indices 0 and 1 go to the two mode cards and index 2 to the retry card, all through one
        // ChooseClickListener class.
        dearCard.setOnClickListener(new ChooseClickListener(this, 0));
        inCard.setOnClickListener(new ChooseClickListener(this, 1));
        CardView retryCard = findViewById(R.id.card_retry);
        retryCard.setOnClickListener(new ChooseClickListener(this, 2));
        logo = findViewById(R.id.logo);
        logoAnimation = findViewById(R.id.lottie_logo);
        // listen to the logo animation
        logoAnimation.addAnimatorListener(new ChooseAnimatorListener(this));
        AdsInitListener adDoneListener = new AdsInitListener(this);
        AdManager.firstRun = true;
        AdManager.initDefaults(this, adDoneListener);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Allows a fresh Remote Config fetch at most every 60 seconds. The completion listener is
        // scoped to this activity's lifecycle.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new tasks.AdShowRunnable(2, this, mFirebaseRemoteConfig));
        updateScreen();
        new Thread(new ChooseStartupTask(this, 0)).start();
    }


    @Override
    public void onResume() {
        // A new AppUpdateManager is created on each resume and asked for update info, and the
        // result goes to ChooseUpdateListener with index 0.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new ChooseUpdateListener(this, 0));
        super.onResume();
        // Replaces this screen with a fresh ChooseActivity using fade transitions, then clears the
        // flag so the restart happens only once.
        if (restartPending) {
            Intent intent = new Intent(this, ChooseActivity.class);
            startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this,
                    android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
            restartPending = false;
        }
    }

    /**
     * Chooses among three views: delay, no-internet and cards. Launched from the splash with a
     * network and no cached interstitial, it shows the delay view, requests an interstitial and
     * plays the logo at 1.5x speed. With an interstitial already cached, it shows the static logo
     * and posts ChooseStartupTask with index 1 after 500 ms.
     */
    public void updateScreen() {
        if (fromSplash) {
            if (isNetworkAvailable()) {
                if (cardsShown) {
                    showCards();
                } else {
                    delayLayout.setVisibility(View.VISIBLE);
                    internetLayout.setVisibility(View.GONE);
                    cardsLayout.setVisibility(View.GONE);
                    // start load intersitial ad if not
                    boolean adLoaded;
                    if (AdManager.interstitialAd != null) {
                        adLoaded = true;
                    } else {
                        String id = AdManager.firstInterId;
                        // A null or empty first id falls back to AdManager.nextInterId.
                        if (id == null || id.equals(""))
                            id = AdManager.nextInterId();
                        adLoaded = false;
                        AdManager.loadInterstitial(getApplicationContext(), id);
                    }
                    if (!adLoaded) {
                        logoAnimation.enableMergePathsForKitKatAndAbove(true);
                        logoAnimation.setSpeed(1.5f);
                        // play the logo animation
                        logoAnimation.playAnimation();
                    } else {
                        logoAnimation.setVisibility(View.GONE);
                        logo.setVisibility(View.VISIBLE);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new ChooseStartupTask(this, 1), 500);
                    }
                }
                // Clearing fromSplash sends any later call straight to the showCards branch.
                fromSplash = false;
                cardsShown = true;
            } else {
                // Without a network the flags stay as they were, so a later call tries the splash
                // path again.
                internetLayout.setVisibility(View.VISIBLE);
                delayLayout.setVisibility(View.GONE);
                cardsLayout.setVisibility(View.GONE);
            }
        } else {
            showCards();
            fromSplash = false;
            cardsShown = true;
        }
    }

    public void selectMode(int mode) {
        AppConfig.uiMode = mode;
        if (mode == 0) {
            throw null;
        }
        // Mode 2 is stored as 1 and any other mode as 0, under "mode" in the "ui_mode"
        // preferences. For example, mode 1 saves 0.
        int code = (mode == 2) ? 1 : 0;
        SharedPreferences sharedPreferences = getSharedPreferences("ui_mode", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mode", code).apply();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The cards follow the logo animation's end, or the cached interstitial's short wait.
     */
    public void tryContinue() {
        if (animationFinished || AdManager.interstitialAd != null) {
            showCards();
        }
    }

    public void onAdsInitialized() {
        loadBannerAd();
    }

    public void showCards() {
        // The visibility check turns repeated calls into no-ops, so the automatic help runs only
        // when the cards first become visible.
        if (cardsLayout.getVisibility() != View.VISIBLE) {
            cardsLayout.setVisibility(View.VISIBLE);
            delayLayout.setVisibility(View.GONE);
            internetLayout.setVisibility(View.GONE);
            // show auto only
            showHelp(false);
        }
    }


    /**
     * With menuClicked true, help always shows the prompt on the dear card. Otherwise it returns
     * early when the "Choose_help" preference is true or AdManager.autoGuide is false, and if not,
     * it prompts on the help menu item when that view exists.
     */
    public void showHelp(boolean menuClicked) {
        if (!menuClicked) {
            initPrefs();
            if (settings.getBoolean("Choose_help", false))
                return;
        }
        applySavedLocale();
        if (menuClicked)
            showPrompt(R.string.choose_card_dear_title, R.string.choose_card_dear_description, dearCard,
                    new ChooseUpdateListener(this, 1));
        else {
            if (AdManager.autoGuide) {
                View helpView = findViewById(R.id.menu_help);
                if (null != helpView)
                    showPrompt(R.string.welcome_mes, R.string.help_intro_info, helpView,
                            new app.callbacks.MultiCallback(4));
            } else
                return;
            // Runs even when the help menu view was not found and no prompt was shown.
            markDismissed("Choose_help");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.menu_setting) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.menu_rate) {
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
            startActivity(rate);
            return true;
        }
        if (id == R.id.menu_share) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, playUrl);
            share.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
            // The share image is written to the cache once and reused for as long as the file
            // exists.
            File fn = new File(getCacheDir(), "temp_image.png");
            if (!fn.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_small2);
                try (FileOutputStream fos = new FileOutputStream(fn)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (IOException e) {
                    // A failed write leaves no partial file behind, so the next share writes it again.
                    fn.delete();
                }
            }
            // The authority is the package name plus ".provider", and the read grant at the next
            // steps lets the receiving app open the image URI.
            Uri shareUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider", fn);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            share.setType("image/png");
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.app_name)));
            return true;
        }
        if (id == R.id.menu_help) {
            showHelp(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
