/*
 * Shows one lottery result as an HTML page in a WebView and lets the user step a day back or
 * forward between 365 days ago and today. loadResult builds a Base64 key from the date and the
 * draw time of the type, picks the result URL, cancels any earlier request and queues a
 * StringRequest whose response and error go to ViewInCallback objects. showHtml and showMessage
 * switch the screen to the page or to the not-found panel. Navigation moves currentCalendar by one
 * day, clears recordId and goes through updateDate, which shows an interstitial and reloads.
 */
package com.priraren.lotterysambad.ui.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.callbacks.MultiCallback;
import app.listeners.ViewClickDispatcher;
import app.lottery.LotteryActivity;

import ads.manager.AdManager;

import com.priraren.lotterysambad.R;

import actions.DelayedAction;

import com.android.volley.toolbox.StringRequest;

import config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import lottery.ui.HelpRunnable;
import lottery.ui.ViewInCallback;

import util.DateUtils;

import ui.dialog.NoticeDialog;

/** Displays the selected lottery result view, while providing navigation controls. */
public class ViewInActivity extends LotteryActivity {
  public WebView webView;
  public View overlay;
  public String type;
  public String rawType;
  /**
   * When absent from the intent, recordId is built from the yyyyMMdd form of the date followed by
   * the raw type.
   */
  public String recordId;
  /**
   * date stays in dd/MM/yyyy form and is the date used both in the record key and in the title.
   */
  public String date;
  public boolean showButton;

  public LinearLayout resultLayout;
  public LinearLayout progressLayout;
  public TextView statusText;
  public LinearLayout notFoundLayout;
  public MenuItem backItem;
  public MenuItem nextItem;
  public Calendar minCalendar;
  public Calendar currentCalendar;
  public SimpleDateFormat displayDateFormat;
  public SimpleDateFormat idDateFormat;
  /**
   * htmlLoader is the page request in flight; it is cancelled before a new one is queued and in
   * onDestroy.
   */
  public StringRequest htmlLoader;

  /**
   * Help key; "_with_nav" is appended when navigation is shown so the two layouts keep separate
   * dismissal flags.
   */
  public String helpKey = "View_in_activity_help";

  /** {@inheritDoc} */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_view_in);

    showButton = getIntent().getBooleanExtra("show_button", true);
    displayDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    idDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    date = getIntent().getStringExtra("date");
    type = getIntent().getStringExtra("type");
    rawType = getIntent().getStringExtra("raw_type");
    recordId = getIntent().getStringExtra("ID");
    if (date == null) {
      date = displayDateFormat.format(DateUtils.now().getTime());
    }

    // A dd/MM/yyyy date is rewritten as yyyyMMdd before the raw type is appended; an unparsable
    // date leaves recordId null because the exception is ignored.
    if (recordId == null) {
      try {
        Date dt = displayDateFormat.parse(date);

        recordId = idDateFormat.format(dt) + rawType;
      } catch (Exception e) {
      }
    }

    if (showButton) {
      helpKey = helpKey.concat("_with_nav");
    }

    progressLayout = findViewById(R.id.progress_layout);
    notFoundLayout = findViewById(R.id.not_found_layout);

    resultLayout = findViewById(R.id.result_layout);
    statusText = findViewById(R.id.textView);
    overlay = findViewById(R.id.overlay);
    webView = findViewById(R.id.pdfViewer);
    CardView retryBtn = findViewById(R.id.card_retry);
    retryBtn.setOnClickListener(
        new ViewClickDispatcher(6, this));
    initCalendars();
    initDatabase();
    // Overview mode, wide viewport and initial scale 1 together fit the whole page to the screen
    // width; pinch zoom stays on while the on-screen zoom buttons are hidden.
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setSupportZoom(true);
    webView.setInitialScale(1);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to a
    // browser.
    webView.setWebViewClient(new WebViewClient());

    updateTitle();
    loadResult();
    loadBannerAd();

    String key = helpKey;
    initPrefs();
    // initPrefs runs just before settings is read; the guide is posted 300 ms later when its key
    // is unset and auto guide is on, whether or not navigation is shown.
    if (!settings.getBoolean(key, false) && AdManager.autoGuide) {
      new Handler()
          .postDelayed(
              new HelpRunnable(this, 0),
              300L);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Cancelling the pending page request keeps its callbacks from running after the activity is
    // destroyed.
    if (htmlLoader != null) {
      htmlLoader.cancel();
    }
  }

  /**
   * currentCalendar becomes the parsed date, or keeps now if parsing fails, and minCalendar is
   * moved back 365 days to mark the earliest day navigation can reach.
   */
  public final void initCalendars() {
    minCalendar = DateUtils.now();
    currentCalendar = DateUtils.now();
    try {
      currentCalendar.setTime(Objects.requireNonNull(displayDateFormat.parse(date)));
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
    if (refreshItem != null) refreshItem.setVisible(false);

    if (!showButton) {
      backItem.setVisible(false);
      nextItem.setVisible(false);
    }
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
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
      // The whole-day comparison ignores the time of day, so back works only while the shown day
      // differs from minCalendar's day.
      if (!sameDay) {
        currentCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // recordId belonged to the previous date, so it is cleared before the reload.
        recordId = null;
        updateDate();
      }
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
        recordId = null;
        updateDate();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /** Updates the title of the activity with the current lottery date and type. */
  public final void updateTitle() {
    StringBuilder builder = new StringBuilder();
    String typeStr = type;
    try {
      // The lowercased type names a string resource; for example, "Morning" looks up "morning". An
      // unknown name gives identifier 0 and getString throws, as does a null type, and the label
      // then falls back to empty.
      typeStr = this.getString(this.getResources().getIdentifier(typeStr.toLowerCase(), "string", this.getPackageName()));
    } catch (Exception ignored) {
      typeStr = "";
    }
    // The title reads the label, a colon and the date, or just ": " and the date when the label is
    // empty.
    setTitle(builder.append(typeStr).append(": ").append(date).toString());
  }

  /** Downloads the result page for the current date and type. */
  public final void loadResult() {
    if (isNetworkAvailable()) {

      // Navigation stays disabled while a page loads; on the first call from onCreate the items
      // are still null, which setNavEnabled tolerates.
      setNavEnabled(false);
      progressLayout.setVisibility(View.VISIBLE);

      resultLayout.setVisibility(View.GONE);
      notFoundLayout.setVisibility(View.GONE);
      statusText.setText(R.string.downloading_result);

      String urlStr;
      // Only the srirakhi type, matched ignoring case, uses its own base URL; every other type
      // uses resultUrl, and both are followed by the record key.
      if (type.equalsIgnoreCase("srirakhi")) urlStr = AppConfig.sriRakhiUrl + buildRecordKey();
      else urlStr = AppConfig.resultUrl + buildRecordKey();

      // Cancelling the previous request keeps only the newest one active, so an older response
      // cannot replace the page for the newly chosen date.
      if (htmlLoader != null) htmlLoader.cancel();

      enqueuePrimaryRequest(
          htmlLoader =
              new StringRequest(
                  urlStr,
                  new ViewInCallback(this, 0),
                  new ViewInCallback(this, 1)));
    } else if (!isFinishing() && !isDestroyed()) {
      // Offline, the dialog is shown only while the activity is alive, and navigation is
      // re-enabled because no load is running.
      new NoticeDialog(this, new DelayedAction(18, this))
          .show();
      setNavEnabled(true);
    }
  }

  /**
   * Displays error message once a network error has occurred.
   *
   * @param message the error message to display
   */
  public final void showMessage(String message) {
    // Hides the progress and result layouts and shows the not-found panel carrying the message in
    // statusText.
    progressLayout.setVisibility(View.GONE);
    resultLayout.setVisibility(View.GONE);
    statusText.setText(message);
    notFoundLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Displays the result table after successful download and extraction.
   *
   * @param result the response string
   */
  public final void showHtml(String result) {
    // Responses of 400 characters or fewer are treated as having no result and end in the
    // not-found message.
    if (result.length() > 400) {
      progressLayout.setVisibility(View.GONE);
      resultLayout.setVisibility(View.VISIBLE);
      overlay.setVisibility(View.VISIBLE);
      notFoundLayout.setVisibility(View.GONE);
      // Image sources get AppConfig.imageBase prefixed so relative paths resolve despite the null
      // base URL below, and the onload print call is stripped so the page does not print when
      // loaded.
      String bodyPart =
          result
              .replace("img src=\"", "img src=\"" + AppConfig.imageBase)
              .replace(" onload=\"print()\"", "");

      webView.loadDataWithBaseURL(null, bodyPart, "text/html", "utf-8", null);

      webView.setVisibility(View.VISIBLE);

      new Handler()
          .postDelayed(
              new HelpRunnable(this, 1), 200L);
    } else {
      showMessage(getString(R.string.result_not_found));
    }
  }

  /** Updates the date after pressing navigation buttons. */
  public final void updateDate() {
    // The overlay is shown before the reload starts, and showHtml shows it again with the new
    // page.
    overlay.setVisibility(View.VISIBLE);
    AdManager.showInterstitial(this, new MultiCallback(17));
    date = displayDateFormat.format(currentCalendar.getTime());
    updateTitle();
    loadResult();
  }

  /**
   * Enables or disables navigation buttons.
   *
   * @param enabled {@code true} to enable; {@code false} to disable
   */
  public final void setNavEnabled(boolean enabled) {
    // Enabling happens only when navigation is shown, while disabling always happens; any
    // exception from items not yet created is swallowed.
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
   * Builds the Base64 record key from the date and the draw time of the type.
   *
   * @return the encoded key
   */
  public final String buildRecordKey() {
    StringBuilder builder = new StringBuilder();

    String time;
    // The draw time is chosen ignoring case: morning 11:00, srirakhi 15:00, evening 19:00, and any
    // other type 16:00.
    switch (type.toLowerCase()) {
      case "morning":
        time = "11:00";
        break;
      case "srirakhi":
        time = "15:00";
        break;
      case "evening":
        time = "19:00";
        break;
      default:
        time = "16:00";
        break;
    }
    // The key text is the dd/MM/yyyy date, a hash and the time, so an evening type gives the date
    // followed by "#19:00", whose UTF-8 bytes are then Base64-encoded.
    builder.append(date).append("#").append(time);
    // java.util.Base64 exists only from API 26. Older devices use android.util.Base64 with NO_WRAP.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return new String(
          Base64.getEncoder().encode(builder.toString().getBytes(StandardCharsets.UTF_8)));
    } else return new String(android.util.Base64.encode(builder.toString().getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
  }
  /**
   * Returns the help key chosen in onCreate, with or without the navigation suffix.
   */
  @Override
  public final String getDismissKey() {
    return helpKey;
  }
}
