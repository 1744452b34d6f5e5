/*
 * Activity that shows three result cards, each filled by its own image request. onCreate reads the
 * date and optional tab from the intent, binds the three card layouts, sets their titles and calls
 * loadTab(""). loadTab works out each card's path and tag, then either starts a request for the
 * one card whose tab key matches or starts requests for all three, or shows a NoticeDialog when
 * offline. load cancels a card's previous request before queuing the new one, and onDestroy
 * cancels whatever requests remain. usePlaceholders is kept across recreation through the saved
 * instance state.
 */
package com.priraren.lotterysambad.ui.view;

import callbacks.ImageCallback;

import app.dispatch.DispatchRunnable;
import app.lottery.LotteryActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;
import com.jsibbold.zoomage.ZoomageView;

import config.AppConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import networktask.NetworkTask;

import ui.dialog.NoticeDialog;

/**
 * Shows three result cards, each loaded independently through its own request, path and tag.
 */
public class View3Activity extends LotteryActivity {
    public ZoomageView firstImage;
    public ZoomageView secondImage;
    public ZoomageView thirdImage;
    public CardView firstCard;
    public CardView secondCard;
    public CardView thirdCard;
    public TextView firstTitle;
    public TextView secondTitle;
    public TextView thirdTitle;
    public TextView firstResult;
    public TextView secondResult;
    public TextView thirdResult;
    public NetworkTask firstLoader, secondLoader, thirdLoader;
    public String firstPath, secondPath, thirdPath;
    public String firstTag, secondTag, thirdTag;
    public LinearLayout loadingLayout;
    public String firstTabKey, secondTabKey, thirdTabKey;
    public boolean usePlaceholders;
    /**
     * The date (dd/MM/yyyy) and the tab the intent asks for; with no tab, every card shows its own.
     */
    public String selectedDate, selectedTab;

    public final int getViewType() {
        return 2;
    }

    /**
     * An empty key matches none of the tab keys, unless one of them is itself empty, so loadTab
     * takes its last branch and reloads all three cards.
     */
    public final void refreshAll() {
        loadTab("");
    }

    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public final void loadTab(String tabKey) {
        // Without the old image address, the addresses are set from the server base first.
        if (AppConfig.oldImageFormat == null) {
            AppConfig.useServer(AppConfig.baseUrl);
        }
        // With no tab selected, the three cards share one date and each uses its own tab key for
        // the path and tag.
        if (TextUtils.isEmpty(selectedTab)) {
            firstPath = buildPath(selectedDate, firstTabKey);
            secondPath = buildPath(selectedDate, secondTabKey);
            thirdPath = buildPath(selectedDate, thirdTabKey);
            firstTag = buildTag(firstTabKey, selectedDate);
            secondTag = buildTag(secondTabKey, selectedDate);
            thirdTag = buildTag(thirdTabKey, selectedDate);
        } else {
            // Selected date and the two days before it
            try {
                // dateFormat is prepared again before each parse or format that uses it.
                prepareDateFormat();
                // If parsing throws, control jumps to the empty catch, so titles, tags and paths
                // keep their values from the previous call (null on the first), and the requests
                // below still go out.
                Date date = dateFormat.parse(selectedDate);
                Calendar calendar = new GregorianCalendar();
                // If parse returns null, the calendar keeps the current time, so the two earlier
                // cards count back from today.
                if (date != null)
                    calendar.setTime(date);
                String titleFormat;
                String dayLabel;
                // The second tab key picks the second format and the third tab key picks the
                // third; any other key, including the first, falls back to the first format.
                titleFormat = TextUtils.equals(selectedTab, secondTabKey) ? getString(R.string.view3_second_format) : (TextUtils.equals(selectedTab, thirdTabKey) ? getString(R.string.view3_third_format) : getString(R.string.view3_first_format));
                dayLabel = String.format(titleFormat, selectedDate);
                firstTitle.setText(dayLabel);
                firstTag = buildTag(selectedTab, selectedDate);
                firstPath = buildPath(selectedDate, selectedTab);
                // Calendar handles month and year rollover, so stepping back from day 1 of a month
                // gives the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                prepareDateFormat();
                // The earlier day is formatted back into the same string form, so that card's
                // title, tag and path all carry one text.
                dayLabel = dateFormat.format(calendar.getTime());
                secondTitle.setText(dayLabel);
                secondTag = buildTag(selectedTab, dayLabel);
                secondPath = buildPath(dayLabel, selectedTab);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                prepareDateFormat();
                dayLabel = dateFormat.format(calendar.getTime());
                thirdTitle.setText(dayLabel);
                thirdTag = buildTag(selectedTab, dayLabel);
                thirdPath = buildPath(dayLabel, selectedTab);
            } catch (Exception ignored) {
            }
        }
        // The loading layout is hidden before any request starts, whether or not the network is
        // available.
        loadingLayout.setVisibility(View.GONE);
        // When offline, the dialog carries a runnable built with the same tabKey, so a retry from
        // it can target the same card. The dialog is shown only while the activity is neither
        // finishing nor destroyed.
        if (isNetworkAvailable())
            if (Objects.equals(tabKey, firstTabKey))
                firstLoader = load(firstLoader, firstTag, firstPath, new ImageCallback(this, firstCard, firstImage, firstResult, 4));
            else if (Objects.equals(tabKey, secondTabKey))
                secondLoader = load(secondLoader, secondTag, secondPath, new ImageCallback(this, secondCard, secondImage, secondResult, 4));
            else if (Objects.equals(tabKey, thirdTabKey))
                thirdLoader = load(thirdLoader, thirdTag, thirdPath, new ImageCallback(this, thirdCard, thirdImage, thirdResult, 4));
            else {
                // Refreshes and first loads reach this branch, so all three cards get new requests
                // and their loader fields are replaced.
                firstLoader = load(firstLoader, firstTag, firstPath, new ImageCallback(this, firstCard, firstImage, firstResult, 4));
                secondLoader = load(secondLoader, secondTag, secondPath, new ImageCallback(this, secondCard, secondImage, secondResult, 4));
                thirdLoader = load(thirdLoader, thirdTag, thirdPath, new ImageCallback(this, thirdCard, thirdImage, thirdResult, 4));
            }
        else if (!isFinishing() && !isDestroyed())
            new NoticeDialog(this, new DispatchRunnable(44, this, tabKey)).show();
    }

    /**
     * Sends one card's image request in place of the card's previous one.
     */
    public final NetworkTask load(NetworkTask previous, String tag, String path, ImageCallback callback) {
        // Cancelling first keeps at most one live request per card, so a late reply from an older
        // request doesn't overwrite a newer image.
        if (previous != null) {
            previous.cancel();
        }
        NetworkTask request = new NetworkTask(path, callback, callback, 0);
        request.setTag(tag);
        enqueuePrimaryRequest(request);
        // The caller stores the returned request as the card's loader, which the next load or
        // onDestroy cancels.
        return request;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view3);
        selectedDate = getIntent().getStringExtra(getString(R.string.intent_date));
        selectedTab = getIntent().getStringExtra(getString(R.string.intent_lottery_name));
        // After recreation the saved flag takes precedence over the intent. On a first launch the
        // flag defaults to true when the extra is absent.
        if (savedInstanceState != null) {
            usePlaceholders = savedInstanceState.getBoolean(getString(R.string.view3_use_placeholders));
        } else {
            usePlaceholders = getIntent().getBooleanExtra(getString(R.string.view3_use_placeholders), true);
        }
        firstTabKey = getString(R.string.view3_tab_first);
        secondTabKey = getString(R.string.view3_tab_second);
        thirdTabKey = getString(R.string.view3_tab_third);
        if (TextUtils.isEmpty(selectedDate)) {
            finish();
        }
        // View 1
        View holder = findViewById(R.id.item_layout);
        // All three layouts use the same child ids, so each lookup goes through its holder view
        // rather than through the activity.
        firstImage = holder.findViewById(R.id.image);
        firstTitle = holder.findViewById(R.id.title);
        firstResult = holder.findViewById(R.id.results);
        firstCard = holder.findViewById(R.id.card_holder);
        // Tapping a card reloads only that card, because its tab key selects one branch in
        // loadTab.
        firstCard.setOnClickListener(v -> loadTab(firstTabKey));
        // View 2
        holder = findViewById(R.id.second_layout);
        secondImage = holder.findViewById(R.id.image);
        secondTitle = holder.findViewById(R.id.title);
        secondResult = holder.findViewById(R.id.results);
        secondCard = holder.findViewById(R.id.card_holder);
        secondCard.setOnClickListener(v -> loadTab(secondTabKey));
        // View 3
        holder = findViewById(R.id.third_layout);
        thirdImage = holder.findViewById(R.id.image);
        thirdTitle = holder.findViewById(R.id.title);
        thirdResult = holder.findViewById(R.id.results);
        thirdCard = holder.findViewById(R.id.card_holder);
        thirdCard.setOnClickListener(v -> loadTab(thirdTabKey));
        // Title
        if (!usePlaceholders) {
            firstTitle.setText(String.format(getString(R.string.view3_first_format), selectedDate));
            secondTitle.setText(getString(R.string.view3_second_title));
            thirdTitle.setText(getString(R.string.view3_third_title));
        } else {
            firstTitle.setText(getString(R.string.view3_placeholder_first));
            secondTitle.setText(getString(R.string.view3_placeholder_second));
            thirdTitle.setText(getString(R.string.view3_placeholder_third));
        }
        // Loading
        loadingLayout = findViewById(R.id.loading_layout);
        CardView cardView = loadingLayout.findViewById(R.id.loading_retry);
        // Retry passes an empty key, so every card is requested again.
        cardView.setOnClickListener(v -> loadTab(""));
        loadTab("");
    }

    @Override
    public final void onDestroy() {
        // Cancelling the requests before super.onDestroy leaves them with no reference to this
        // destroyed activity.
        for (NetworkTask loader : new NetworkTask[]{firstLoader, secondLoader, thirdLoader}) {
            if (loader != null) {
                loader.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is saved under the same key that onCreate reads from the intent and from the
        // saved state.
        outState.putBoolean(getString(R.string.view3_use_placeholders), usePlaceholders);
    }
}
