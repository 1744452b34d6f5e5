/*
 * Screen with best and low number lists in two recyclers, held in cards that can be hidden, and
 * filled by a background load. loadNumbers checks the network and either starts that load behind
 * the spinner or shows a retry dialog. setLoadingState switches between the progress layout and
 * the details layout. Back first restores a hidden card before it leaves the screen.
 */
package com.priraren.lotterysambad.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

import app.dispatch.DispatchRunnable;

import app.listeners.ViewClickDispatcher;

import adstate.AdStateListener;

import config.AppConfig;

import java.util.List;

import ui.dialog.NoticeDialog;

import app.lottery.LotteryActivity;

public class NumberActivity extends LotteryActivity {
    public RecyclerView bestRecycler;
    public RecyclerView lowRecycler;
    public ProgressBar progressBar;
    public CardView retryCard;
    public CardView highCard;
    public CardView lowCard;
    public LinearLayout progressLayout;
    public LinearLayout detailsLayout;
    public List bestList;
    public List lowList;
    public TextView messageText;
    public String numberType;

    public final void loadNumbers() {
        if (isNetworkAvailable()) {
            setLoadingState(true);
            new Thread(new DispatchRunnable(14, this)).start();
        } else if (!isFinishing() && !isDestroyed()) {
            AdStateListener retryCallback = new AdStateListener(24, this);
            new NoticeDialog(this, retryCallback).show();
            setLoadingState(false);
            detailsLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void setLoadingState(boolean loading) {
        if (loading) {
            messageText.setText(getString(R.string.searching));
            messageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The retry card is hidden when a load starts, and this method does not show it again
            // when the load ends.
            retryCard.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            return;
        }
        messageText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // Each press restores at most one hidden card, high before low; back closes the screen
        // only when both cards are visible. For example, with both cards hidden, three presses are
        // needed to leave.
        if (highCard.getVisibility() == View.GONE) {
            highCard.setVisibility(View.VISIBLE);
        } else if (lowCard.getVisibility() == View.GONE) {
            lowCard.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppConfig.uiMode == 2 ? R.layout.activity_best_in : R.layout.activity_best_dear);
        // Type "0" is the last-number variant and changes the title and both headers; other values
        // keep the layout's defaults. The extra must be present, since equals is called on it.
        numberType = getIntent().getStringExtra("type");
        if (numberType.equals("0")) {
            setTitle(R.string.last_number_play_title);
        }
        messageText = findViewById(R.id.text_message);
        progressBar = findViewById(R.id.progressView);
        bestRecycler = findViewById(R.id.recycler_view_best);
        lowRecycler = findViewById(R.id.recycler_view_low);
        progressLayout = findViewById(R.id.progress_layout);
        detailsLayout = findViewById(R.id.details_layout);
        retryCard = findViewById(R.id.card_retry);
        retryCard.setOnClickListener(new ViewClickDispatcher(2, this));
        highCard = findViewById(R.id.card_high);
        lowCard = findViewById(R.id.card_low);
        if (numberType.equals("0")) {
            ((TextView) findViewById(R.id.text_header)).setText(R.string.last_numbers_plays_less_info);
            ((TextView) findViewById(R.id.text_header2)).setText(R.string.last_numbers_plays_more_info);
        }
        // The banner is requested on every create, before the first load starts.
        loadBannerAd();
        loadNumbers();
    }
}
