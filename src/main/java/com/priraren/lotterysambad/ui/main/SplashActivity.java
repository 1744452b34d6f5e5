/*
 * Splash screen that draws edge to edge with a transparent status bar and a white navigation bar.
 * It then hands control to the ad manager's splash routine, passing a startup action built with
 * this activity.
 */
package com.priraren.lotterysambad.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.priraren.lotterysambad.R;

import app.base.BaseActivity;

import ads.manager.AdManager;

import startup.StartupAction;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    /**
     * Used as the status bar color; as an ARGB int, 0 is fully transparent.
     */
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(INITIAL_VALUE);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        // The no-title feature is requested before setContentView, because requesting window
        // features after content is added throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_spash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        AdManager.startSplash(SplashActivity.this, new StartupAction(5, this));
    }

}
