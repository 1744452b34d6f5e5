package com.priraren.lotterysambad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import backend.BackendServer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priraren.lotterysambad.ui.main.ChooseActivity;

import ads.manager.AdManager;

import app.base.BaseActivity;
import app.base.CursorMapper;
import app.lottery.LotteryActivity;

import config.AppConfig;
import config.WishData;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import util.DateUtils;

/**
 * Shared set-up of the app's tests: one backend stand-in for the run, the app pointed at it, the
 * network on, the app's static state as after a fresh start, and a main looper that runs until a
 * condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    protected Application app;

    @Before
    public void startApp() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        server.brokenTime = false;
        server.brokenResults = false;
        server.clockOffsetMillis = 0;
        server.configOverrides.clear();
        AppConfig.useServer(server.baseUrl());
        FirebaseRemoteConfig.fetchUrl = server.baseUrl() + "config";
        AppConfig.uiMode = 0;
        BaseActivity.currentLocale = null;
        ChooseActivity.restartPending = false;
        DateUtils.serverTimeChecked = false;
        DateUtils.serverTimeOffset = 0;
        LotteryActivity.resultsDb = null;
        CursorMapper.lastDearCode = 0;
        CursorMapper.lastInCode = 0;
        WishData.pending = false;
        WishData.data = "";
        app = RuntimeEnvironment.getApplication();
        setOnline(true);
    }

    @After
    public void closeDatabase() {
        if (LotteryActivity.resultsDb != null) {
            LotteryActivity.resultsDb.close();
        }
    }

    /** The ads SDK as on a fresh start: not initialised, no interstitial loaded or showing. */
    protected static void freshAdState() {
        AdManager.initStatus = null;
        AdManager.initWaiting = null;
        AdManager.interstitialAd = null;
        AdManager.loadingInterstitial = false;
        AdManager.showingFullScreen = false;
    }

    /** Online = the active network has a Wi-Fi transport; offline = it has none. */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper (and waits for the network) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Builds and resumes the activity that the intent starts. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next activity the given one started, launched. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
