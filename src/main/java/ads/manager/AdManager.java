package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import startup.StartupAction;

/**
 * Ad settings and the full-screen ads. The fields hold working defaults; the Remote Config
 * listener copies remote values over them. Ad unit id lists are '|' separated and used in turn.
 */
public final class AdManager {
    /** Ad clicks in one day that block every ad until the next day. */
    public static final int MAX_CLICKS_PER_DAY = 3;

    public static boolean showingFullScreen;
    public static InterstitialAd interstitialAd;
    public static AppOpenAd appOpenAd;
    public static String firstInterId = "inter-1";
    public static String interIds = "inter-1|inter-2";
    public static int interIndex = -1;
    public static String appOpenId = "app-open-1";
    public static String nativeId = "native-1";
    public static String bannerIds = "banner-1";
    /** bannerIds split once by BannerAdActivity; set it back to null when bannerIds changes. */
    public static String[] bannerIdList;
    /** Index of the banner id last used. */
    public static int interCounter;
    public static boolean showBannerAdsNew = true;
    public static boolean enabled = true;
    public static boolean showCollapsible;
    /** Set by the start-up screen: no app-open ad until the first interstitial call is done. */
    public static boolean firstRun;
    public static boolean autoGuide = true;
    public static String channel = "live";
    /** Screen switches, counted by the home screen. */
    public static int actionCount;
    /** Screen switches, counted by the card and date clicks. */
    public static int navigationCount;
    public static boolean useBannerNoNative;
    public static int nativeDataC = 5;
    public static boolean targetOnline;

    public static Context appContext;
    public static InitializationStatus initStatus;
    /** Listeners waiting for the first initialisation; null when none is running. */
    public static List<OnInitializationCompleteListener> initWaiting;
    public static boolean loadingInterstitial;
    public static boolean loadingAppOpen;

    private AdManager() {
    }

    /** Initialises the ads SDK once; the listener, when given, is told on the main thread once it is done. */
    public static void initDefaults(Context context, OnInitializationCompleteListener listener) {
        appContext = context.getApplicationContext();
        if (initStatus != null) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(initStatus));
            }
            return;
        }
        boolean start = initWaiting == null;
        if (start) {
            initWaiting = new ArrayList<>();
        }
        if (listener != null) {
            initWaiting.add(listener);
        }
        if (start) {
            MobileAds.initialize(appContext, status -> {
                initStatus = status;
                List<OnInitializationCompleteListener> waiting = initWaiting;
                initWaiting = null;
                for (OnInitializationCompleteListener waiter : waiting) {
                    waiter.onInitializationComplete(status);
                }
            });
        }
    }

    /** Initialises the ads, then runs the splash's next step on the main looper. */
    public static void startSplash(Activity activity, StartupAction action) {
        initDefaults(activity, status -> new Handler(Looper.getMainLooper()).post(action));
    }

    public static String nextInterId() {
        String[] ids = interIds.split("\\|");
        interIndex = (interIndex + 1) % ids.length;
        return ids[interIndex];
    }

    /** Loads one interstitial into interstitialAd, unless one is there or loading, or ads are off. */
    public static void loadInterstitial(Context context, String id) {
        appContext = context.getApplicationContext();
        if (!enabled || isBlockedToday() || interstitialAd != null || loadingInterstitial) {
            return;
        }
        loadingInterstitial = true;
        InterstitialAd.load(appContext, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loadingInterstitial = false;
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadingInterstitial = false;
                Log.w("AdManager", "interstitial " + id + ": " + error.getMessage());
            }
        });
    }

    /**
     * Shows the loaded interstitial and calls cb once it is closed, then loads the next one.
     * With none loaded, ads off or another ad showing, cb is called at once.
     */
    public static void showInterstitial(Activity activity, AdCloseCallback cb) {
        firstRun = false;
        Context context = activity.getApplicationContext();
        InterstitialAd ad = interstitialAd;
        if (ad == null || showingFullScreen || !enabled || isBlockedToday()) {
            cb.onRetry();
            loadInterstitial(context, nextInterId());
            return;
        }
        interstitialAd = null;
        showingFullScreen = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                showingFullScreen = false;
                loadInterstitial(context, nextInterId());
                cb.onRetry();
            }
        });
        ad.show(activity);
    }

    /** As showInterstitial with the app-open ad; never over another full-screen ad or before the first interstitial. */
    public static void showAppOpen(Activity activity, AdCloseCallback cb) {
        Context context = activity.getApplicationContext();
        AppOpenAd ad = appOpenAd;
        if (ad == null || showingFullScreen || firstRun || !enabled || isBlockedToday()) {
            cb.onRetry();
            loadAppOpen(context);
            return;
        }
        appOpenAd = null;
        showingFullScreen = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                showingFullScreen = false;
                loadAppOpen(context);
                cb.onRetry();
            }
        });
        ad.show(activity);
    }

    private static void loadAppOpen(Context context) {
        appContext = context;
        if (!enabled || isBlockedToday() || appOpenAd != null || loadingAppOpen) {
            return;
        }
        loadingAppOpen = true;
        AppOpenAd.load(context, appOpenId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loadingAppOpen = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadingAppOpen = false;
                Log.w("AdManager", "app open " + appOpenId + ": " + error.getMessage());
            }
        });
    }

    /** Counts an ad click; the MAX_CLICKS_PER_DAY-th click of a day blocks the ads for the rest of it. */
    public static void recordClick(Activity activity) {
        appContext = activity.getApplicationContext();
        SharedPreferences prefs = activity.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
        String today = today();
        int clicks = today.equals(prefs.getString("click_day", "")) ? prefs.getInt("clicks", 0) + 1 : 1;
        SharedPreferences.Editor editor = prefs.edit().putString("click_day", today).putInt("clicks", clicks);
        if (clicks >= MAX_CLICKS_PER_DAY) {
            editor.putString("blocked_day", today);
        }
        editor.apply();
    }

    public static boolean isBlockedToday() {
        return appContext != null
                && today().equals(appContext.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getString("blocked_day", ""));
    }

    public static boolean canShowNative() {
        return enabled && !isBlockedToday() && !useBannerNoNative;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
