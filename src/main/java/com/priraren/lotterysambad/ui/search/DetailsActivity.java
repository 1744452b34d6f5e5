/*
 * Searches lottery results for one number and lists the matching prizes, with a popup menu that
 * filters them by prize rank. The number comes from the launching intent or from the input box.
 * submitSearch checks its length, startSearch checks the network and the update window, and
 * fetchDetails hands the load to a background task. showResults renders the prizes field: it
 * counts prizes per rank for the menu titles, applies filterPrize, and may wrap the list adapter
 * in a native-ad adapter. destroyAds releases the native ads held by nativeAdAdapter before each
 * rebuild and on destroy.
 */
package com.priraren.lotterysambad.ui.search;

import android.os.Build;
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

import app.details.ui.DetailsActionCallback;
import app.details.ui.DetailsClickListener;
import app.details.ui.DetailsLifecycleCallbacks;
import app.details.ui.DetailsLoadTask;
import app.dispatch.DispatchRunnable;
import app.callbacks.MultiCallback;
import app.listeners.EditorActionListener;
import app.listeners.MenuItemListener;
import app.listeners.PlainTextTransformation;
import app.lottery.LotteryActivity;
import app.ui.results.PrizeAdapter;

import com.priraren.lotterysambad.R;
import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;
import com.google.android.gms.ads.nativead.NativeAd;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import ads.manager.AdManager;

import androidx.appcompat.content.res.AppCompatResources;

import model.PrizeItem;

import ui.dialog.NoticeDialog;

public class DetailsActivity extends LotteryActivity {
    public PrizeAdapter adapter;
    public AdmobNativeAdAdapter nativeAdAdapter;
    public PopupMenu filterMenu;
    public RecyclerView recyclerView;
    public EditText numberInput;
    public TextView messageText;
    public ProgressBar progressBar;
    /**
     * List of PrizeItem entries, or null when there are no results yet; showResults treats null
     * differently from an empty list by resetting the menu titles without counts.
     */
    public ArrayList prizes;
    public CardView searchCard;
    public ImageView filterIcon;
    public ImageView demoImage;
    public ImageView noPrizeImage;
    public MenuItem allPrizeItem;
    public MenuItem firstPrizeItem;
    public MenuItem secondPrizeItem;
    public MenuItem thirdPrizeItem;
    public MenuItem fourthPrizeItem;
    public MenuItem fifthPrizeItem;
    public MenuItem sixthPrizeItem;
    public String searchNumber;
    /**
     * "0" selects the 4-digit last-number search and "1" the 2-digit middle-number search;
     * submitSearch treats any value other than "0" as the 2-digit kind.
     */
    public String searchType;
    /**
     * Prize rank shown in the list, compared with PrizeItem.kind; "0" means all ranks and is the
     * only value under which native ads can be inserted.
     */
    public String filterPrize = "0";
    public CardView filterCard;
    /**
     * True when native ads may appear inside the list; when false, a banner is loaded instead at
     * the end of onCreate.
     */
    public boolean showAds;
    public String helpKey;

    /**
     * Switches to the loading state first, then runs the load off the main thread. The flag withAd is
     * passed to the task unchanged.
     */
    public final void fetchDetails(boolean withAd) {
        setLoadingState(true);
        messageText.setText(getString(R.string.searching));
        new Thread(new DetailsLoadTask(this,withAd,0)).start();
    }

    /**
     * When withAd is true, an interstitial is requested before the list is rebuilt. The filter menu
     * titles are refreshed on every call, so they always match the current prizes.
     */
    public final void showResults(boolean withAd) {
        if (withAd) {
            AdManager.showInterstitial(this, new MultiCallback(14));
        }
        // The adapter is normally built in onCreate; this rebuilds it only if the field is null.
        if (adapter == null) {
            initAdapter();
        }
        // Without results the titles are reset to their plain names, so counts from an earlier
        // search do not linger.
        if (prizes == null) {
            allPrizeItem.setTitle(R.string.all_prize);
            firstPrizeItem.setTitle(R.string._1st_prize);
            secondPrizeItem.setTitle(R.string._2nd_prize);
            thirdPrizeItem.setTitle("3rd Prize");
            fourthPrizeItem.setTitle(R.string._4th_prize);
            fifthPrizeItem.setTitle(R.string._5th_prize);
            sixthPrizeItem.setTitle(R.string._6th_prize);
        } else {
            // For kinds "1","3","3","9" this gives All Prize(4), 1st Prize(1), 3rd Prize(2) and
            // (0) for the other ranks; a kind outside "1" to "6" counts only toward the total.
            int size = prizes.size();
            Iterator it = prizes.iterator();
            int firstCount = 0;
            int secondCount = 0;
            int thirdCount = 0;
            int fourthCount = 0;
            int fifthCount = 0;
            int sixthCount = 0;
            // Count the results per prize rank
            while (it.hasNext()) {
                String prizeRank = ((PrizeItem) it.next()).kind;
                switch (prizeRank) {
                    case "1":
                        firstCount++;
                        break;
                    case "2":
                        secondCount++;
                        break;
                    case "3":
                        thirdCount++;
                        break;
                    case "4":
                        fourthCount++;
                        break;
                    case "5":
                        fifthCount++;
                        break;
                    case "6":
                        sixthCount++;
                        break;
                }
            }
            allPrizeItem.setTitle(getString(R.string.all_prize) + "(" + size + ")");
            firstPrizeItem.setTitle(getString(R.string._1st_prize) + "(" + firstCount + ")");
            secondPrizeItem.setTitle(getString(R.string._2nd_prize) + "(" + secondCount + ")");
            thirdPrizeItem.setTitle(getString(R.string._3rd_prize) + "(" + thirdCount + ")");
            fourthPrizeItem.setTitle(getString(R.string._4th_prize) + "(" + fourthCount + ")");
            fifthPrizeItem.setTitle(getString(R.string._5th_prize) + "(" + fifthCount + ")");
            sixthPrizeItem.setTitle(getString(R.string._6th_prize) + "(" + sixthCount + ")");
        }
        // With filter "0" the shown list is the prizes list object itself, not a copy; any other
        // filter builds a new list of the items whose kind equals it, keeping their order.
        ArrayList shownPrizes = new ArrayList();
        if (prizes != null) {
            if (Objects.equals(filterPrize, "0")) {
                shownPrizes = prizes;
            } else {
                Iterator iterator = prizes.iterator();
                while (iterator.hasNext()) {
                    PrizeItem prizeItem = (PrizeItem) iterator.next();
                    if (Objects.equals(prizeItem.kind, filterPrize)) {
                        shownPrizes.add(prizeItem);
                    }
                }
            }
        }
        adapter.setItems(shownPrizes);
        recyclerView.setHasFixedSize(true);
        // The view cache is sized to hold every shown row.
        recyclerView.setItemViewCacheSize(shownPrizes.size());
        // Old native ads are destroyed and the wrapper cleared before deciding again, so a
        // filtered or short list falls back to the plain adapter.
        destroyAds();
        // Native ads need ads enabled, the unfiltered view, more rows than AdManager.nativeDataC,
        // and AdManager.canShowNative() to agree.
        if (showAds && filterPrize.equals("0") && shownPrizes.size() > AdManager.nativeDataC && AdManager.canShowNative()) {
            nativeAdAdapter = AdmobNativeAdAdapter.Builder.with(adapter).build();
        }
        if (nativeAdAdapter != null) {
            recyclerView.setAdapter(nativeAdAdapter);
        } else {
            recyclerView.setAdapter(adapter);
        }
        setLoadingState(false);
        // The no-prize image appears only when the shown list is empty, which includes a filter
        // that matches nothing.
        if (shownPrizes.size() > 0) {
            noPrizeImage.setVisibility(View.GONE);
        } else {
            noPrizeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts the typed number only when its length fits searchType: exactly 4 characters for "0",
     * exactly 2 otherwise. For example, "123" under type "0" puts an error on the box and focuses
     * it, leaving searchNumber and the current results unchanged.
     */
    public final void submitSearch(boolean withAd) {
        if (searchType.equals("0")) {
            if (numberInput.getText().toString().length() == 4) {
                searchNumber = numberInput.getText().toString();
                numberInput.setEnabled(false);
                numberInput.setEnabled(true);
                startSearch(withAd);
                searchCard.requestFocus();
                return;
            }
            numberInput.setError(getString(R.string.enter_4_digit_numbers_here));
            numberInput.requestFocus();
            return;
        }
        if (numberInput.getText().toString().length() == 2) {
            searchNumber = numberInput.getText().toString();
            numberInput.setEnabled(false);
            numberInput.setEnabled(true);
            startSearch(withAd);
            searchCard.requestFocus();
            return;
        }
        numberInput.setError(getString(R.string.enter_2_digit_numbers_here));
        numberInput.requestFocus();
    }

    /**
     * Creates a fresh PrizeAdapter with its click callback and attaches it directly; showResults
     * may later swap in a native-ad wrapper around it.
     */
    public final void initAdapter() {
        adapter = new PrizeAdapter(1);
        adapter.listener = new DetailsActionCallback(this, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Destroys each NativeAd in the current wrapper. Any exception while doing so is ignored, and
     * the field is cleared in every case, so the next showResults starts without a wrapper.
     */
    public final void destroyAds() {
        try {
            if (nativeAdAdapter != null) {
                Iterator it = nativeAdAdapter.nativeAdList.iterator();
                while (it.hasNext()) {
                    ((NativeAd) it.next()).destroy();
                }
            }
        } catch (Exception unused) {
        }
        nativeAdAdapter = null;
    }

    /**
     * When offline, a dialog is shown with a retry callback that keeps withAd, and the loading state is
     * dropped. Outside isWithinWindow, updateIfNeeded runs before the search continues through the
     * same callback.
     */
    public final void startSearch(boolean withAd) {
        if (isNetworkAvailable()) {
            // The spinner is shown before the window check, so both branches start in the loading
            // state.
            setLoadingState(true);
            if (isWithinWindow()) {
                fetchDetails(withAd);
            } else {
                updateIfNeeded(new DetailsLifecycleCallbacks(this, withAd));
            }
        } else {
            DetailsLifecycleCallbacks retryCallback = new DetailsLifecycleCallbacks(this, withAd);
            new NoticeDialog(this, retryCallback).show();
            setLoadingState(false);
        }
    }

    public final void setFilterIcon(int drawableId) {
        filterIcon.setImageDrawable(AppCompatResources.getDrawable(this, drawableId));
    }

    /**
     * Both placeholder images are hidden in either state, and showResults shows noPrizeImage again
     * after calling this with false. While loading, the list is INVISIBLE rather than GONE, so it
     * keeps its place in the layout.
     */
    public final void setLoadingState(boolean loading) {
        demoImage.setVisibility(View.GONE);
        noPrizeImage.setVisibility(View.GONE);
        if (loading) {
            messageText.setText(getString(R.string.searching));
            messageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        messageText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // uiMode 2 selects the alternative layout. It also hides the sixth-prize filter
        // below.
        setContentView(AppConfig.uiMode == 2 ? R.layout.activity_details_in : R.layout.activity_details_dear);
        // "num" is an optional number to search at once; "type" must be present, since equals is
        // called on it below.
        searchNumber = getIntent().getStringExtra("num");
        searchType = getIntent().getStringExtra("type");
        // For example, type "1" gives the key "Details_1_help".
        helpKey = "Details_" + searchType + "_help";
        showAds = !AdManager.useBannerNoNative;
        messageText = findViewById(R.id.text_message);
        progressBar = findViewById(R.id.progressView);
        recyclerView = findViewById(R.id.recycler_view);
        initAdapter();
        searchCard = findViewById(R.id.card_search_new);
        searchCard.setOnClickListener(new DetailsClickListener(this, 0));
        filterIcon = findViewById(R.id.filter_icon);
        noPrizeImage = findViewById(R.id.no_prize_image);
        noPrizeImage.setVisibility(View.GONE);
        filterCard = findViewById(R.id.card_filter);
        // The popup is themed through a wrapper context and anchored to the filter card.
        ContextThemeWrapper menuContext = new ContextThemeWrapper(this, R.style.PopupMenuItemStyle);
        filterMenu = new PopupMenu(menuContext, filterCard);
        filterMenu.inflate(R.menu.filter_menu);
        // Menu items are kept in fields so that showResults can rewrite their titles with counts.
        allPrizeItem = filterMenu.getMenu().findItem(R.id.filter_all);
        firstPrizeItem = filterMenu.getMenu().findItem(R.id.filter_one);
        secondPrizeItem = filterMenu.getMenu().findItem(R.id.filter_second);
        thirdPrizeItem = filterMenu.getMenu().findItem(R.id.filter_third);
        fourthPrizeItem = filterMenu.getMenu().findItem(R.id.filter_fourth);
        fifthPrizeItem = filterMenu.getMenu().findItem(R.id.filter_fifth);
        sixthPrizeItem = filterMenu.getMenu().findItem(R.id.filter_sixth);
        if (AppConfig.uiMode == 2) {
            sixthPrizeItem.setVisible(false);
        }
        // setForceShowIcon exists only from API 29, so older devices show the menu without forced
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filterMenu.setForceShowIcon(true);
        }
        filterMenu.setOnMenuItemClickListener(new MenuItemListener(this, 3));
        filterCard.setOnClickListener(new DetailsClickListener(this, 1));
        demoImage = findViewById(R.id.image_demo);
        numberInput = findViewById(R.id.text_number_new);
        numberInput.setInputType(InputType.TYPE_NULL);
        numberInput.setText(searchNumber);
        // Only the 2-digit kind gets a length filter; the 4-digit kind relies on the exact-length
        // check in submitSearch.
        if (searchType.equals("1")) {
            setTitle(R.string.middle_number_search);
            messageText.setText(R.string.info_2_digit_search_help);
            InputFilter[] filters = {new InputFilter.LengthFilter(2)};
            numberInput.setFilters(filters);
            numberInput.setHint(R.string.middle_2_digit);
            demoImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.middle_num));
        } else {
            numberInput.setHint(R.string.last_4_digit);
        }
        numberInput.setTransformationMethod(new PlainTextTransformation(null));
        numberInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        findViewById(R.id.button_clear).setOnClickListener(new DetailsClickListener(this, 2));
        searchCard.requestFocus();
        new Handler(getMainLooper()).postDelayed(new DispatchRunnable(13, this), 300);
        // A number passed in the intent is searched at once, without an interstitial.
        if (searchNumber != null) {
            submitSearch(false);
        }
        if (!showAds) {
            loadBannerAd();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Native ads are released before the activity is torn down.
        destroyAds();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId != R.id.menu_help) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // applySavedLocale runs before the prompt strings are resolved. The header and info
            // texts are chosen by searchType, with "0" taking the four-digit pair and every other
            // value the middle-number pair.
            applySavedLocale();
            showPrompt(searchType.equals("0") ? R.string.four_details_input_header : R.string.middle_details_input_header, searchType.equals("0") ? R.string.four_details_input_info : R.string.middle_details_input_info, numberInput, new DetailsActionCallback(this,0));
            return true;
        }
    }
}
