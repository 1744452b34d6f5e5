/*
 * Downloads a result PDF named by the "link_tag" extra and renders it in a PDFView. download
 * checks the network, puts the screen into its loading state and queues a NetworkTask whose
 * success and failure go to PdfCallback objects, with a different pair of codes for old and
 * current results. showPdf, showError and setLoading switch the screen between its shown, failed
 * and loading states.
 */
package com.priraren.lotterysambad.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BannerAdActivity;
import app.listeners.ViewClickDispatcher;

import adstate.AdStateListener;

import com.priraren.lotterysambad.R;
import com.pdfview.PDFView;

import networktask.NetworkTask;

import java.io.File;

import lottery.ui.PdfCallback;

import ui.dialog.NoticeDialog;

public class PdfActivity extends BannerAdActivity {
  public PDFView pdfView;
  public CardView retryCard;
  public TextView statusText;
  public ProgressBar progressBar;
  public String linkTag;
  public boolean isOld;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pdf);
    String title = getIntent().getStringExtra("name");
    linkTag = getIntent().getStringExtra("link_tag");
    isOld = getIntent().getBooleanExtra("old", false);
    statusText = findViewById(R.id.textView);
    progressBar = findViewById(R.id.progressView);
    pdfView = findViewById(R.id.pdfViewer);
    retryCard = findViewById(R.id.card_retry);
    retryCard.setOnClickListener(
        new ViewClickDispatcher(4, this));

    setTitle(title);
    download();
  }

  public final void showPdf(String path) {
    // The view takes the file and renders it.
    pdfView.fromFile(new File(path)).show();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  public final void showError(String msg) {
    // setLoading(false) hides both the status text and the retry card, so they are made visible
    // again after that call, not before it.
    setLoading(false);
    retryCard.setVisibility(View.VISIBLE);
    statusText.setVisibility(View.VISIBLE);
    statusText.setText(msg);
  }

  public final void setLoading(boolean loading) {
    if (loading) {
      statusText.setText(R.string.checking_result);
      statusText.setVisibility(View.VISIBLE);
      retryCard.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE, unlike GONE, keeps the status text and progress bar holding their space, so the
      // layout does not shift.
      statusText.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
      retryCard.setVisibility(View.GONE);
    }
  }

  public final void download() {
    if (isNetworkAvailable()) {
      // setLoading puts up the checking text, and both branches below replace it with the
      // downloading text right away.
      setLoading(true);

      // Both branches queue the same request for linkTag and differ only in the codes passed to
      // PdfCallback: 2 and 3 for old results, 0 and 1 otherwise.
      if (isOld) {
        statusText.setText(R.string.downloading_result);
        enqueueSecondaryRequest(
            new NetworkTask(
                linkTag,
                new PdfCallback(this, 2),
                new PdfCallback(this, 3),
                0));
      } else {
        statusText.setText(R.string.downloading_result);
        enqueueSecondaryRequest(
            new NetworkTask(
                linkTag,
                new PdfCallback(this, 0),
                new PdfCallback(this, 1),
                0));
      }
    } else if (!isFinishing() && !isDestroyed()) {
      // Offline, the dialog is shown only while the activity is alive, and the loading state is
      // cleared so the screen does not stay busy.
      new NoticeDialog(this, new AdStateListener(25, this))
          .show();
      setLoading(false);
    }
  }
}
