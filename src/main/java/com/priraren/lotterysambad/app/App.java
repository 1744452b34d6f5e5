/*
 * Tracks the foreground activity, shows an app-open ad when the process returns to the foreground,
 * and can refresh server time over the network. The activity callbacks keep currentActivity up to
 * date, and the process lifecycle's onStart reads it. A receiver for time broadcasts is registered
 * in onCreate and unregistered in onTerminate. fetchIfConnected checks connectivity, then replaces
 * any pending server-time request with a new Volley request, or marks server time unchecked when
 * offline.
 */
package com.priraren.lotterysambad.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.priraren.lotterysambad.ui.main.LiveActivity;
import com.google.android.gms.security.ProviderInstaller;

import receivers.AppReceiver;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import config.AppConfig;

import app.callbacks.MultiCallback;
import app.callbacks.NoOpInstallListener;
import app.callbacks.RedirectingUrlOpener;

import ads.manager.AdManager;

import util.DateUtils;

public class App extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public StringRequest networkTask;
    /**
     * The last started or resumed activity, left unchanged while AdManager.showingFullScreen is
     * true. onActivityDestroyed sets it to null whichever activity ends.
     */
    public Activity currentActivity;
    public static final IntentFilter TIME_FILTER = new IntentFilter();

    public final AppReceiver timeReceiver = new AppReceiver(3, this);

    static {
        // Clock ticks, timezone changes and manual time changes all reach timeReceiver once
        // onCreate registers it with this filter.
        TIME_FILTER.addAction(Intent.ACTION_TIME_TICK);
        TIME_FILTER.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        TIME_FILTER.addAction(Intent.ACTION_TIME_CHANGED);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!AdManager.showingFullScreen) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!AdManager.showingFullScreen) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference even if another activity is still visible, so onStart shows no
        // app-open ad until some activity starts or resumes again.
        currentActivity = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Unregistered in onTerminate, which also resets the server-time state in DateUtils.
        registerReceiver(timeReceiver, TIME_FILTER);
        ProviderInstaller.installIfNeededAsync(this, new NoOpInstallListener());
        // observe the process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Runs when the whole process comes to the foreground. No ad is shown if no activity is
        // tracked or if the tracked one is LiveActivity.
        if (currentActivity != null) {
            if (!(currentActivity instanceof LiveActivity)) {
                AdManager.showAppOpen(currentActivity, new MultiCallback(0));
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onTerminate() {
        unregisterReceiver(timeReceiver);
        super.onTerminate();
        // Both server-time fields go back to unchecked with a zero offset.
        DateUtils.serverTimeChecked = false;
        DateUtils.serverTimeOffset = 0;
    }

    /**
     * On Android Q and later, connected means the active network has Wi-Fi, cellular or Ethernet
     * transport. On older versions it means the active NetworkInfo reports connected. Any
     * exception there counts as offline, and so does a null ConnectivityManager.
     */
    public static void fetchIfConnected(App app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (caps != null) {
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        connected = true;
                    }
                }
            } else {
                //noinspection deprecation
                try {
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    if (netInfo != null) {
                        connected = netInfo.isConnected();
                    }
                } catch (Exception ex) {
                    connected = false;
                }
            }
        }
        if (connected) {
            // The URL is baseUrl followed directly by serverTimePath, with no separator added
            // here.
            String apiUrl = AppConfig.baseUrl + AppConfig.serverTimePath;
            if (app.networkTask != null) {
                // stop the previous request
                app.networkTask.cancel();
            }
            app.networkTask = new StringRequest(apiUrl, new MultiCallback(1), new MultiCallback(2));
            // Sets a 15000 ms timeout, with Volley's default retry count and backoff multiplier.
            app.networkTask.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new request queue is created on every call instead of being reused.
            Volley.newRequestQueue(app, new RedirectingUrlOpener(0)).add(app.networkTask);
        } else {
            // When offline, any earlier request is left as it is and server time is only marked
            // unchecked.
            DateUtils.serverTimeChecked = false;
        }
    }
}
