/*
 * Starts a local backend on a free loopback port, points the app's config and remote-config fetch
 * URL at it, and launches SplashActivity with the launcher intent. It then follows the activity
 * that the splash screen starts and prints that screen's class, title and visible texts. The main
 * looper is idled by hand in timed rounds because the splash and next screens finish their work
 * only when their posted tasks run.
 */
package com.priraren.lotterysambad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priraren.lotterysambad.ui.main.SplashActivity;

import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: the backend stand-in on a free loopback port, the app pointed at it, the
 * launcher's intent to SplashActivity, then the next screen with its visible texts.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick any free port, so baseUrl() must be read after start and
        // used for both settings below.
        BackendServer server = BackendServer.start(0);
        AppConfig.useServer(server.baseUrl());
        FirebaseRemoteConfig.fetchUrl = server.baseUrl() + "config";
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup() runs create, start and resume, so the splash screen's startup work is already
        // posted when the loop begins.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls up to 100 times with a 20 ms sleep, about two seconds, so background work can post
        // the next start. If nothing starts, next stays null and the next statement throws.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The class is loaded from the intent's component name and the intent itself is passed, so
        // the screen gets the same extras the splash screen set.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Fifty rounds, about one second, give the new screen time to fill its views before they
        // are printed.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        printTexts(screen.getWindow().getDecorView());
        // The server stops only if no earlier step threw.
        server.stop();
    }

    /**
     * Walks the view tree depth first and prints each non-empty text, indented by two spaces. A
     * view that is INVISIBLE or GONE is skipped along with all its children.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
