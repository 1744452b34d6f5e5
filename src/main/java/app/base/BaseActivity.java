/*
 * Serves as the base for the app's screens. It applies a locale saved in the "settings"
 * preferences on create and resume, sets up the toolbar with up navigation, and adds fade
 * transitions to every startActivity. It builds two Volley queues on first use and stops them on
 * destroy. It runs a server-time check once per process: checkServerTime sends the request, and
 * TimeCheckCallback or TimeWarningDismissListener clears checkingTime when it ends. It also tracks
 * one guided-tour prompt at a time, which back and pause close. Subclasses supply getDismissKey
 * and onTimeValid.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.priraren.lotterysambad.R;

import androidx.core.app.ActivityOptionsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import config.AppConfig;

import java.lang.reflect.Method;
import java.util.Locale;

import app.callbacks.RedirectingUrlOpener;

import tasks.AdShowRunnable;

import ads.manager.AdManager;

import ads.host.AdHost;

import ui.dialog.NoticeDialog;

import util.DateUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Read from preferences once per process, then reused by every screen. It is set only when a
     * language is saved.
     */
    public static Locale currentLocale;
    public GuideView currentPrompt;
    /**
     * True while a server-time request is in flight, so resumes do not start a second one. Both
     * response callbacks clear it.
     */
    public boolean checkingTime;
    public StringRequest timeRequest;
    public SharedPreferences settings;
    public RequestQueue primaryQueue;
    public RequestQueue secondaryQueue;

    public BaseActivity() {
        super();
        this.primaryQueue = null;
        this.secondaryQueue = null;
    }

    /**
     * Each request gets a 15 s retry policy before queuing. The queue is built on first use and reused
     * afterwards.
     */
    public final void enqueuePrimaryRequest(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (this.primaryQueue == null) {
            this.primaryQueue = Volley.newRequestQueue(this, new RedirectingUrlOpener(1));
        }

        this.primaryQueue.add(request);
    }

    /**
     * Works like enqueuePrimaryRequest, but on a separate queue built with RedirectingUrlOpener(0)
     * instead of 1.
     */
    public final void enqueueSecondaryRequest(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (this.secondaryQueue == null) {
            this.secondaryQueue = Volley.newRequestQueue(this, new RedirectingUrlOpener(0));
        }

        this.secondaryQueue.add(request);
    }

    /**
     * Sets both the JVM default locale and the resources' configuration. API 24 and later use
     * setLocale on the base context's resources; older releases set the locale field directly.
     */
    public final void applyLocale(Locale locale) {
        Configuration configuration = new Configuration();
        Locale.setDefault(locale);
        if(Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(locale);
            this.getBaseContext().getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
            return;
        }

        configuration.locale = locale;
        this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
    }

    public final void checkServerTime() {
        // Returns without doing anything once the time is checked for this process, while a check
        // is running, or when offline.
        if(DateUtils.serverTimeChecked || this.checkingTime || !this.isNetworkAvailable()) {
            return;
        }

        this.checkingTime = true;
        if(this.timeRequest != null) {
            // Cancels a request left from an earlier attempt before the new one replaces it.
            this.timeRequest.cancel();
        }

        // On success the response is parsed into a clock offset. On error the flags are reset so
        // the next resume tries again.
        this.timeRequest = new StringRequest(AppConfig.baseUrl + AppConfig.serverTimePath, new TimeCheckCallback(this), new TimeWarningDismissListener(this));

        this.enqueuePrimaryRequest(this.timeRequest);
    }

    @Override
    public void onBackPressed() {
        try {
            GuideView prompt = this.currentPrompt;
            if (prompt != null && prompt.isShowing()) {
                // Cleared first: the dismiss listener may show the tour's next prompt.
                this.currentPrompt = null;
                prompt.dismiss();
                String dismissKey = this.getDismissKey();
                if (dismissKey != null) {
                    this.markDismissed(dismissKey);
                }
                return;
            }
        } catch (Exception ignored) {
        }

        super.onBackPressed();
        this.overridePendingTransition(0, android.R.anim.fade_out);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applySavedLocale();
        // A uiMode of 0 means it has not been read yet. A stored 0 becomes 1 and a stored 1
        // becomes 2. Any other stored value leaves it at 0, so the preference is read again on the
        // next create.
        if(AppConfig.uiMode == 0) {
            SharedPreferences uiModePrefs = this.getSharedPreferences("ui_mode", Context.MODE_PRIVATE);
            switch(uiModePrefs.getInt("mode", 0)) {
                case 0: {
                    AppConfig.uiMode = 1;
                    return;
                }
                case 1: {
                    AppConfig.uiMode = 2;
                    return;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the prompt but keeps the reference.
        if(this.currentPrompt != null) {
            this.currentPrompt.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The request queues' dispatcher threads end with the screen.
        if(this.primaryQueue != null) {
            this.primaryQueue.stop();
        }
        if(this.secondaryQueue != null) {
            this.secondaryQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        // setOptionalIconsVisible is not public, so it is reached by reflection and any failure is
        // ignored. The method always returns true, so the panel is always shown.
        if(menu.getClass().getSimpleName().equals("MenuBuilder")) {
            // Makes the overflow menu show its item icons.
            try {
                Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(menu, Boolean.valueOf(true));
            }
            catch(Exception e) {
            }
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the locale on each resume, because a saved language change sets the shared
        // static locale. After the first success the time check does nothing.
        this.applySavedLocale();
        this.checkServerTime();
    }

    /**
     * When online, the interstitial path runs before the screen starts. When offline, a
     * NoticeDialog holds the intent through an AdHost.
     */
    public final void openIntentIfConnected(Intent intent) {
        if(this.isNetworkAvailable()) {
            this.showAdThenStart(intent);
            return;
        }

        new NoticeDialog(this, new AdHost(this, intent, 11)).show();
    }

    /**
     * Returns "" when the key is not set. Preferences are loaded on first use.
     */
    public final String getStringPref(String key) {
        this.initPrefs();
        return this.settings.getString(key, "");
    }

    /**
     * Subclasses return the preference key that marks their tour as dismissed. With null,
     * onBackPressed closes the prompt without recording anything.
     */
    public String getDismissKey() {
        return null;
    }

    public final void initPrefs() {
        if(this.settings == null) {
            this.settings = this.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
        }
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        if(toolbar != null) {
            this.setSupportActionBar(toolbar);
        }

        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void setTitle(int titleRes) {
        // The CharSequence overload writes only to the action bar, so a screen without one shows
        // no title.
        this.setTitle(this.getString(titleRes));
    }

    @Override
    public final void startActivity(Intent intent) {
        // Applies fade animations twice: once through the options bundle (framework fades) and
        // once through overridePendingTransition (the app's own fades).
        super.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * On API 29 and later, the active network counts only if it has a cellular, Wi-Fi or Ethernet
     * transport. Older releases use NetworkInfo.isConnected. No manager, or an exception, gives
     * false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager != null) {
            if(Build.VERSION.SDK_INT >= 29) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                if(capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    return true;
                }

                return false;
            }

            try {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isConnected();
            }
            catch(Exception e) {
            }
        }

        return false;
    }

    /**
     * Called by TimeCheckCallback after a server time has been parsed and stored.
     */
    public void onTimeValid() {
    }

    @Override
    public final void setTitle(CharSequence title) {
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(title);
        }
    }

    public final void showAdThenStart(Intent intent) {
        // Starting the screen is left to the AdShowRunnable given to AdManager.showInterstitial.
        AdManager.showInterstitial(this, new AdShowRunnable(1, this, intent));
    }

    public final void markDismissed(String key) {
        this.initPrefs();
        SharedPreferences.Editor editor = this.settings.edit();
        editor.putBoolean(key, true);
        // apply() writes in the background and does not block the UI thread.
        editor.apply();
    }

    public final void applySavedLocale() {
        if(app.base.BaseActivity.currentLocale == null) {
            // For example, a saved "hi" becomes new Locale("hi"). An empty value leaves the locale
            // as it is.
            String language = this.getStringPref("local_lang");
            if(!language.equals("")) {
                app.base.BaseActivity.currentLocale = new Locale(language);
            }
        }

        if(app.base.BaseActivity.currentLocale != null) {
            this.applyLocale(app.base.BaseActivity.currentLocale);
        }
    }

    /**
     * Closes a showing prompt first. A new one is built only while the target is visible and the
     * activity is alive. Visibility is checked again before show(), because state may change during
     * setup. On failure the prompt is closed and marked dismissed.
     */
    public final void showPrompt(int titleRes, int contentRes, View target, GuideListener listener) {
        GuideView prompt;
        // Strings are resolved before any prompt is touched, so a bad resource id throws before
        // the old prompt is closed.
        String title = this.getString(titleRes);
        String description = this.getString(contentRes);

        prompt = this.currentPrompt;
        if (prompt != null && prompt.isShowing()) {
            prompt.dismiss();
        }

        if (target != null && target.getVisibility() == View.VISIBLE && !this.isFinishing() && !this.isDestroyed()) {
            try {
                prompt = new GuideView(this, target);
                prompt.setGravity(Gravity.center);
                prompt.setDismissType(DismissType.anywhere);
                prompt.setPointerType(PointerType.arrow);

                prompt.setTitle(title);
                if (description != null) {
                    prompt.setContentText(description);
                }
                prompt.setTitleTextSize(22);
                prompt.setContentTextSize(20);
                prompt.setGuideListener(listener);
                // Stored before show(), so onBackPressed and onPause can find it while it is
                // showing.
                this.currentPrompt = prompt;

                if (target.getVisibility() == View.VISIBLE && !this.isFinishing() && !this.isDestroyed()) {
                    this.currentPrompt.show();
                }
            } catch (Exception ignored) {
                if (this.currentPrompt != null) {
                    this.currentPrompt.dismiss();
                    this.markDismissed(this.getDismissKey());
                }
            }
        }
    }
}
