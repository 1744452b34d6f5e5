/*
 * Shows the result image for one date and lottery type and lets the user step a day back or
 * forward between 365 days ago and today. onCreate reads the date, type and raw type from the
 * intent, defaulting the date to today, then builds the two calendars and calls loadResult.
 * loadResult reuses one ImageLoader, points its listener at this activity, and either shows a
 * cached .avif file from ImageLoader.cacheDir or queues a download for it. The back and next items
 * move currentCalendar by one day and go through updateDate, which shows an interstitial, rewrites
 * date and minDate and reloads.
 */
package com.priraren.lotterysambad.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.base.BannerAdActivity;
import app.callbacks.MultiCallback;
import app.dispatch.DispatchRunnable;
import app.listeners.ViewClickDispatcher;

import ads.manager.AdManager;
import ads.manager.ConsentUpdateFailureListener;

import adstate.AdStateListener;

import com.priraren.lotterysambad.R;

import actions.DelayedAction;

import config.AppConfig;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import tasks.AdShowRunnable;

import hosts.ImageLoader;

import util.DateUtils;
import networktask.NetworkTask;

import ui.dialog.NoticeDialog;

/** Displays the selected lottery result file, while providing navigation controls. */
public class ViewActivity extends BannerAdActivity {
  /**
   * minDate holds the date in the six-digit ddMMyy form, and updateDate keeps it in step with
   * date.
   */
  public String minDate;
  public String type;
  public String rawType;
  /**
   * date is in dd/MM/yyyy form and feeds the title, the request URL and the cache file name.
   */
  public String date;
  public boolean showButton;
  public ImageLoader downloader;
  public ImageView imageView;
  public LinearLayout progressLayout;
  public LinearLayout notFoundLayout;
  public MenuItem backItem;
  public MenuItem nextItem;
  public Calendar minCalendar;
  public Calendar currentCalendar;
  public SimpleDateFormat dateFormat;
  public SimpleDateFormat fileDateFormat;

  /**
   * Preference key for the help guide; "_with_nav" is appended when navigation is shown, so the
   * two layouts track their guide separately, and getDismissKey returns it.
   */
  public String helpKey = "View_activity_help";

  /** {@inheritDoc} */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view);
    dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    fileDateFormat = new SimpleDateFormat("ddMMyy", Locale.ENGLISH);
    date = getIntent().getStringExtra("date");
    minDate = getIntent().getStringExtra("min_date");
    type = getIntent().getStringExtra("type");
    // Without a date extra the screen opens on today, formatted as dd/MM/yyyy.
    if (date == null) {
      date = dateFormat.format(DateUtils.now().getTime());
    }

    // minDate is derived from date only when not passed in; an unparsable date leaves it null
    // because the exception is ignored.
    if (minDate == null) {
      try {
        Date dt = dateFormat.parse(date);
        minDate = fileDateFormat.format(dt);
      } catch (Exception e) {
      }
    }

    rawType = getIntent().getStringExtra("raw_type");
    showButton = getIntent().getBooleanExtra("show_button", true);

    if (showButton) {
      helpKey = helpKey.concat("_with_nav");
    }

    progressLayout = findViewById(R.id.progress_layout);
    notFoundLayout = findViewById(R.id.not_found_layout);
    imageView = findViewById(R.id.imageView);
    CardView retryBtn = findViewById(R.id.card_retry);
    retryBtn.setOnClickListener(
        new ViewClickDispatcher(5, this));
    // The calendars are set up before the first load so that navigation starts from the shown
    // date.
    initCalendars();
    loadResult();
    setTitle(type + " - " + date);
    loadBannerAd();
    String key = helpKey;
    // initPrefs runs right before settings is read; the guide is posted 300 ms later only when its
    // key is unset, auto guide is on and navigation is shown.
    initPrefs();
    if (!settings.getBoolean(key, false) && AdManager.autoGuide) {
      if (showButton)
        new Handler()
            .postDelayed(
                new DispatchRunnable(15, this),
                300L);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clearing the listener stops a download that finishes later from reaching the views of this
    // destroyed activity.
    if (downloader != null) downloader.listener = null;
  }

  /**
   * currentCalendar becomes the parsed date, or stays at now if parsing fails; minCalendar is now
   * minus 365 days, with add rolling across months and years.
   */
  public final void initCalendars() {
    minCalendar = DateUtils.now();
    currentCalendar = DateUtils.now();
    try {
      currentCalendar.setTime(Objects.requireNonNull(dateFormat.parse(date)));
    } catch (ParseException ignored) {

    }
    minCalendar.add(Calendar.DAY_OF_MONTH, -365);
  }

  @Override
  public final void onTimeValid() {
    initCalendars();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.refresh_menu, menu);
    backItem = menu.findItem(R.id.menu_back);
    nextItem = menu.findItem(R.id.menu_next);
    MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
    // The shared menu has a refresh item that is hidden here, and back and next are hidden too
    // when navigation is off.
    if (refreshItem != null) refreshItem.setVisible(false);

    if (!showButton) {
      backItem.setVisible(false);
      nextItem.setVisible(false);
    }

    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    }
    if (itemId == R.id.menu_back) {
      Calendar first = minCalendar;
      Calendar second = currentCalendar;
      if (first == null || second == null) {
        throw new IllegalArgumentException("The dates must not be null");
      }
      // Step back only while the earliest allowed day is not reached
      boolean sameDay =
          first.get(Calendar.ERA) == second.get(Calendar.ERA)
              && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
              && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
      // Days are compared by era, year and day of year, so the time of day is ignored; for
      // example, 10:00 and 18:00 on the same day count as the same day.
      if (!sameDay) {
        currentCalendar.add(Calendar.DAY_OF_MONTH, -1);
        updateDate();
      }
      return true;
    }
    if (itemId == R.id.menu_refresh) {
      return true;
    }
    if (itemId == R.id.menu_next) {
      Calendar current = currentCalendar;
      Calendar today = DateUtils.now();
      if (current == null) {
        throw new IllegalArgumentException("The dates must not be null");
      }
      // Step forward only up to today
      boolean sameDay =
          current.get(Calendar.ERA) == today.get(Calendar.ERA)
              && current.get(Calendar.YEAR) == today.get(Calendar.YEAR)
              && current.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
      // The same whole-day check runs against a fresh now, so next stops once today's date is
      // shown.
      if (!sameDay) {
        currentCalendar.add(Calendar.DAY_OF_MONTH, +1);
        updateDate();
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Enables or disables navigation buttons.
   *
   * @param enabled {@code true} to enable; {@code false} to disable
   */
  public final void setNavEnabled(boolean enabled) {
    // Enabling applies only when navigation is shown, while disabling always applies; the items
    // stay null until the options menu is created, after onCreate has already called loadResult,
    // and the catch absorbs that case.
    try {
      if (enabled) {
        if (showButton) {
          backItem.setEnabled(true);
          nextItem.setEnabled(true);
        }
      } else {
        backItem.setEnabled(false);
        nextItem.setEnabled(false);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Updates the date after pressing navigation buttons.
   */
  public final void updateDate() {
    // The interstitial is requested first; date and minDate are then both rewritten from
    // currentCalendar so the title, URL and file name all use the new day.
    AdManager.showInterstitial(this, new MultiCallback(15));
    date = dateFormat.format(currentCalendar.getTime());
    minDate = fileDateFormat.format(currentCalendar.getTime());
    setTitle(type + " - " + date);
    loadResult();
  }

  /**
   * Loads the result of the selected date and type, from the cache or the network.
   */
  public final void loadResult() {
    if (isNetworkAvailable()) {

      setNavEnabled(false);
      // urlFormat receives the dd/MM/yyyy date first and the raw type second.
      final String link = String.format(AppConfig.urlFormat, date, rawType);
      // The cache name drops the slashes from the date and appends a dash, the raw type and .avif,
      // so a dd/MM/yyyy date becomes ddMMyyyy followed by -rawType.avif.
      String cacheKey = date.replace("/", "");
      final String filename = cacheKey + "-" + rawType + ".avif";

      // A single loader is created and reused across reloads, and its listener and context are
      // replaced on every call.
      if (downloader == null) downloader = new ImageLoader(14, null);

      downloader.listener = new AdStateListener(26, this);
      downloader.context = getApplicationContext();
      downloader.init();

      // The listener just set refers back to this activity, so this puts the screen into its
      // loading state: progress shown, not-found panel and image hidden.
      AdStateListener listener = (AdStateListener) downloader.listener;
      if (listener != null) {
        final ViewActivity activity = (ViewActivity) listener.activity;
        activity.progressLayout.setVisibility(View.VISIBLE);

        activity.notFoundLayout.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.GONE);
      }

      downloader.init();

      // The target path is set before the branch, so the loader knows the file in both cases; an
      // existing file is shown without any network request.
      File file = new File(ImageLoader.cacheDir, filename);
      downloader.path = file.getAbsolutePath();
      if (file.exists()) {
        AdStateListener dListener = (AdStateListener) downloader.listener;
        if (dListener != null) {
          dListener.showFile(file.getAbsolutePath());
        }
      } else {
        // Download file
        AdShowRunnable saveTask = new AdShowRunnable(4, downloader, file);
        ConsentUpdateFailureListener failureListener =
            new ConsentUpdateFailureListener(downloader);
        // On a cache miss the task fetches link; the success runnable gets the loader and the
        // target file, and the failure listener gets the loader.
        enqueuePrimaryRequest(new NetworkTask(link, saveTask, failureListener, 0));
      }
    } else if (!isFinishing() && !isDestroyed()) {
      // Offline, the dialog is shown only while the activity is alive, and navigation is
      // re-enabled because no load is running.
      new NoticeDialog(this, new DelayedAction(17, this))
          .show();

      setNavEnabled(true);
    }
  }

  /**
   * Returns the help key chosen in onCreate, with or without the navigation suffix.
   */
  @Override
  public final String getDismissKey() {
    return helpKey;
  }
}
