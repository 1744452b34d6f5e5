/*
 * Searches past results for a number: four digits when type is "0", two digits for any other type.
 * A popup filter chooses the range of days. The number and type come from the starting intent, and
 * a given number is searched at once without an interstitial. searchNumber checks the length,
 * runSearch checks the network and isWithinWindow, and startSearch shows loading and runs a
 * PrizeLoader on a new thread. Results fill a vertical GroupAdapter list. The native ads held by
 * adAdapter are destroyed in onDestroy.
 */
package com.priraren.lotterysambad.ui.new_ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

import app.listeners.MenuItemListener;
import app.listeners.DetailsDialogActions;
import app.listeners.DetailsCallbacks;
import app.listeners.DetailsClickListener;
import app.listeners.EditorActionListener;
import app.listeners.PrizeLoader;
import app.listeners.PlainTextTransformation;

import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;
import com.google.android.gms.ads.nativead.NativeAd;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callbacks.MultiCallback;

import androidx.appcompat.content.res.AppCompatResources;

import ads.manager.AdManager;

import ui.dialog.NoticeDialog;

import app.lottery.LotteryActivity;

import app.lottery.results.GroupAdapter;

public class DetailsNewActivity extends LotteryActivity {

    public RecyclerView resultsRecycler;
    public EditText numberInput;
    public PopupMenu filterMenu;
    public TextView filterView;
    /**
     * onCreate sets this to 7 for type "0" and to 1 for other types, paired with the six-month and
     * three-day labels.
     */
    public int filterDays = 7;
    public ProgressBar progressBar;

    public GroupAdapter resultsAdapter;
    /**
     * The last accepted search value: taken from the intent at start, then replaced when a typed
     * value passes the length check.
     */
    public String number;
    public TextView messageView;
    public ImageView demoImage;

    public ImageView noPrizeImage;
    /**
     * "0" means a four-digit search; searchNumber handles any other value as two digits.
     */
    public String type;
    /**
     * Built as "Details_new_" plus the type, for example "Details_new_1_help".
     */
    public String helpKey;
    public CardView searchCard;
    public AdmobNativeAdAdapter adAdapter;
    /**
     * True when AdManager.useBannerNoNative is false. onCreate loads a banner only when this is
     * false.
     */
    public boolean adsEnabled;
    public ArrayList items;

    /**
     * The filter is disabled during the search. The PrizeLoader built with 1 runs on a new thread,
     * unlike the one built with 0 that onCreate posts to the main looper.
     */
    public final void startSearch() {
        showLoading(true);
        filterView.setEnabled(false);
        messageView.setText(getString(R.string.searching));
        new Thread(new PrizeLoader(this, 1)).start();
    }

    /**
     * Checks only the length: 4 characters for type "0", 2 otherwise. For example, "123" fails
     * both. When showAd is true, an interstitial is requested before the search starts.
     */
    public final void searchNumber(boolean showAd) {
        // For example, with type "0", "1234" is accepted and stored in number, while "12" sets the
        // four-digit error and keeps focus on the input.
        if (type.equals("0")) {
            if (numberInput.getText().toString().length() == 4) {
                number = numberInput.getText().toString();
                numberInput.setEnabled(false);
                numberInput.setEnabled(true);
                if (showAd) {
                    // The interstitial and the search are both started here; runSearch does not
                    // wait for the ad to close.
                    AdManager.showInterstitial(DetailsNewActivity.this, new MultiCallback(8));
                }
                runSearch();
                // Focus moves to the search card, away from the input.
                searchCard.requestFocus();
            } else {
                numberInput.setError(getString(R.string.enter_4_digit_numbers_here));
                numberInput.requestFocus();
            }

        } else {
            if (numberInput.getText().toString().length() == 2) {
                number = numberInput.getText().toString();
                numberInput.setEnabled(false);
                numberInput.setEnabled(true);
                if (showAd) {
                    AdManager.showInterstitial(DetailsNewActivity.this, new MultiCallback(9));
                }
                runSearch();
                searchCard.requestFocus();
            } else {
                numberInput.setError(getString(R.string.enter_2_digit_numbers_here));
                numberInput.requestFocus();
            }
        }
    }

    /**
     * The list is vertical and not reversed.
     */
    public final void setupResults() {
        // Item actions from the list go to DetailsDialogActions built with index 1. The help
        // prompt uses the same class with index 0.
        resultsAdapter = new GroupAdapter(DetailsNewActivity.this);
        resultsAdapter.listener = new DetailsDialogActions(this, 1);
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        resultsRecycler.setAdapter(resultsAdapter);
    }

    /**
     * Destroys each native ad in the adapter's list and ignores any exception while doing so. The
     * adapter reference is dropped in every case.
     */
    public final void destroyAds() {
        try {
            if (adAdapter != null) {
                List<NativeAd> adList = adAdapter.nativeAdList;
                for (NativeAd ad : adList) {
                    ad.destroy();
                }
            }
        } catch (Exception ignored) {
        }
        adAdapter = null;

    }

    /**
     * Inside the window the search starts at once, and outside it updateIfNeeded gets
     * DetailsCallbacks. Offline, a notice dialog is shown and the list is shown again.
     */
    public final void runSearch() {
        if (isNetworkAvailable()) {
            showLoading(true);
            if (isWithinWindow()) {
                startSearch();
            } else {
                updateIfNeeded(new DetailsCallbacks(this));
            }
        } else {
            DetailsCallbacks callbacks = new DetailsCallbacks(this);
            NoticeDialog feedbackDialog = new NoticeDialog(DetailsNewActivity.this, callbacks);
            feedbackDialog.show();
            showLoading(false);
        }
    }

    /**
     * The demo and no-prize images are hidden on every call. While loading, the list goes
     * INVISIBLE rather than GONE, so it keeps its space.
     */
    public final void showLoading(boolean visible) {
        demoImage.setVisibility(View.GONE);
        noPrizeImage.setVisibility(View.GONE);
        if (visible) {
            messageView.setText(getString(R.string.searching));
            messageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            resultsRecycler.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // uiMode 2 selects one layout and any other value the other. Both need every view id
        // looked up below.
        if (AppConfig.uiMode == 2) {
            setContentView(R.layout.activity_details_new_in);
        } else {
            setContentView(R.layout.activity_details_new_dear);
        }

        Intent intent = getIntent();
        // Either extra may be null, but type is later used with type.equals, so the intent must
        // carry "type". A null number only skips the immediate search.
        number = intent.getStringExtra("num");
        type = intent.getStringExtra("type");
        helpKey = "Details_new_" + type + "_help";

        adsEnabled = !AdManager.useBannerNoNative;
        messageView = findViewById(R.id.text_message);
        progressBar = findViewById(R.id.progressView);
        resultsRecycler = findViewById(R.id.recycler_view);

        // The list adapter is set up before any search can run, since searchNumber below may start
        // one.
        setupResults();

        searchCard = findViewById(R.id.card_search_new);
        searchCard.setOnClickListener(new DetailsClickListener(this, 0));

        noPrizeImage = findViewById(R.id.no_prize_image);
        noPrizeImage.setVisibility(View.GONE);

        filterView = findViewById(R.id.text_filter_days);
        if (Objects.equals(type, "0")) {
            filterDays = 7;
            filterView.setText(R.string.menu_6_month);
        } else {
            filterDays = 1;
            filterView.setText(R.string.menu_3_day);
        }
        ContextThemeWrapper ctw = new ContextThemeWrapper(DetailsNewActivity.this, R.style.PopupMenuItemStyle);
        filterMenu = new PopupMenu(ctw, filterView);
        // Type "0" gets the mini day menu and other types get the full day menu. The menu listener
        // is built with index 1.
        filterMenu.inflate(Objects.equals(type, "0") ? R.menu.menu_days_mini : R.menu.menu_days);
        filterMenu.setOnMenuItemClickListener(new MenuItemListener(this, 1));

        filterView.setOnClickListener(new DetailsClickListener(this, 1));

        demoImage = findViewById(R.id.image_demo);
        numberInput = findViewById(R.id.text_number_new);
        // TYPE_NULL keeps the system soft keyboard from opening for this field.
        numberInput.setInputType(InputType.TYPE_NULL);
        // The intent value is set before the length filter below. An InputFilter applies only to
        // later edits, so for type "1" an intent value "123" stays, and searchNumber then shows
        // the two-digit error.
        numberInput.setText(number);

        if (type.equals("1")) {
            setTitle(R.string.middle_number_special_search);
            messageView.setText(R.string.special_middle_filter_all_info);
            // Only the two-digit type gets a length filter of 2; no filter is set here for type
            // "0".
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(2);
            numberInput.setFilters(fArray);
            numberInput.setHint(R.string.middle_2_digit);
            demoImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.middle_num));
        } else {
            numberInput.setHint(R.string.last_4_digit);
        }

        numberInput.setTransformationMethod(new PlainTextTransformation());
        numberInput.setOnEditorActionListener(new EditorActionListener(this, 0));

        ImageView imageClear = findViewById(R.id.button_clear);
        imageClear.setOnClickListener(new DetailsClickListener(this, 2));

        searchCard.requestFocus();

        // A number from the intent is searched at once with showAd false, so no interstitial opens
        // when the screen is reached.
        if (number != null) {
            searchNumber(false);
        }

        // The PrizeLoader built with 0 runs on the main thread 300 ms later, after any immediate
        // search above has started.
        new Handler(getMainLooper()).postDelayed(new PrizeLoader(this, 0), 300);
        // The banner is used only when native ads are off.
        if (!adsEnabled) {
            loadBannerAd();
        }

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Native ads are released before the superclass teardown.
        destroyAds();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_help) {
            applySavedLocale();
            // The header and info strings follow the type, and the prompt is anchored to the
            // number input.
            showPrompt(type.equals("0") ? R.string.four_details_input_header : R.string.middle_details_input_header,
                    type.equals("0") ? R.string.four_details_input_info : R.string.middle_details_input_info,
                    numberInput, new DetailsDialogActions(DetailsNewActivity.this, 0));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
