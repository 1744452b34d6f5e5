/*
 * Shows bumper lottery results fetched as a JSON array, either today's or the old ones depending
 * on the "old" intent extra. onCreate wires the views and starts load. load checks the network,
 * switches the screen to its loading state, replaces any earlier request and hands both the
 * response and the error to BumperCallback objects bound to this activity. showError puts the
 * screen into its retry state, and onDestroy releases the native ads held by the adapter.
 */
package com.priraren.lotterysambad.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BannerAdActivity;
import app.listeners.ViewClickDispatcher;

import ads.manager.AdManager;

import com.priraren.lotterysambad.R;
import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;
import com.google.android.gms.ads.nativead.NativeAd;

import actions.DelayedAction;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.Request;

import config.AppConfig;

import java.util.ArrayList;

import lottery.ui.BumperCallback;

import ui.dialog.NoticeDialog;

public class BumperActivity extends BannerAdActivity {
  public RecyclerView recyclerView;
  public CardView retryCard;
  public TextView messageView;
  public boolean isOld;
  public boolean showAds;
  public JsonArrayRequest request;
  public ProgressBar progressBar;

  public ArrayList items;
  public AdmobNativeAdAdapter adapter;
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bumper);
    // showAds is the inverse of AdManager.useBannerNoNative, and the banner below is loaded only
    // when showAds is false.
    showAds = !AdManager.useBannerNoNative;
    isOld = getIntent().getBooleanExtra("old", false);
    TextView headerView = findViewById(R.id.text_header);
    messageView = findViewById(R.id.text_internet);
    recyclerView = findViewById(R.id.recycler_view);
    retryCard = findViewById(R.id.card_retry);
    retryCard.setOnClickListener(
        new ViewClickDispatcher(3, this));
    progressBar = findViewById(R.id.progressView);

    if (isOld) {
      headerView.setText(R.string.old_bumper_lottery_results);
      setTitle(R.string.old_bumper_lottery_results);
    } else {
      setTitle(R.string.todays_bumper_lottery_results);
    }

    if (!showAds) loadBannerAd();
    load();
  }

  @Override
  public final void onDestroy() {
    // Each native ad kept by the adapter is destroyed, and any exception here is swallowed so
    // super.onDestroy is still reached.
    try {
      if (adapter != null) {
        for (NativeAd nativeAd : adapter.nativeAdList) {
          nativeAd.destroy();
        }
      }
    } catch (Exception e) {
    }
    adapter = null;
    super.onDestroy();
  }

  /**
   * Error state shows the message and the retry card and hides the progress bar and the list; load
   * reverses this when a retry starts.
   */
  public final void showError(int msgId) {
    messageView.setVisibility(View.VISIBLE);
    messageView.setText(msgId);
    progressBar.setVisibility(View.GONE);
    retryCard.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  public final void load() {
    if (isNetworkAvailable()) {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(getString(R.string.bumper_lottery_details));
      progressBar.setVisibility(View.VISIBLE);
      retryCard.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);

      // Cancelling the earlier request keeps only the newest one active, so a retry cannot leave
      // two responses updating the same views.
      Request previous = request;
      if (previous != null) previous.cancel();

      // The endpoint ends in 1 for old results and 0 for today's; for example, isOld true gives
      // bumperBase + bumperSuffix + "1".
      String fileUrl =
          AppConfig.bumperBase
              + AppConfig.bumperSuffix
              + (isOld ? 1 : 0);
      enqueuePrimaryRequest(
          request =
              new JsonArrayRequest(
                  fileUrl,
                  new BumperCallback(this),
                  new BumperCallback(this)));
    } else if (!isFinishing() && !isDestroyed()) {
      // The offline dialog is shown only while the activity is alive, since Android rejects
      // showing a window for a finishing or destroyed activity.
      new NoticeDialog(this, new DelayedAction(16, this))
          .show();
    }
  }
}
