/*
 * Builds the number screen. It inflates one of two layouts, sizes the live card from a cached or
 * stored size, and wires each card and help icon to a CardClickListener with its own index.
 * CardClickListener, DelayedAction and HelpClickCallback read the public card fields as prompt
 * anchors and scroll targets, so onCreateView must set them before any click or tour runs. Tours
 * start either from clearPrompt or from a help-icon tap, then go through scrollToCard, a 300 ms
 * delay and a series of showPrompt calls.
 */
package app.lottery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;

import app.base.MainActivityFragment;

import tasks.ViewTask;

import config.AppConfig;

public class NumberFragment extends MainActivityFragment {

    /**
     * Sized from activity.screenSize in onCreateView; scrollToCard also uses it as the sign that
     * the view has been built.
     */
    public CardView liveCard;
    public CardView search4DigitNeverCard;
    public CardView searchMiddleNeverCard;
    public CardView search4DigitPremiumCard;
    public CardView searchMiddlePremiumCard;
    public CardView report4DigitCard;
    public CardView reportMiddleCard;
    public CardView analysisCard;
    public CardView checkTargetCard;
    public CardView viewLastCard;
    public CardView viewMiddleCard;
    public CardView checkAnalysisCard;
    public CardView searchMiddleCard;
    public CardView about4DigitCard;
    public CardView aboutMiddleCard;
    public CardView searchCard;

    public ImageView about4DigitHelpIcon;
    public ImageView aboutMiddleHelpIcon;
    public ImageView analysisHelpIcon;
    /**
     * Together with itemHolder, used by DelayedAction 4 to scroll to itemHolder's bottom; both
     * stay null until onCreateView runs.
     */
    public ScrollView scrollView;

    public LinearLayout itemHolder;


    @Override
    public final void clearPrompt() {
        scrollToCard(liveCard);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this, 0), 300);
    }

    public final void scrollToCard(CardView card) {
        // Does nothing before onCreateView has set scrollView and liveCard; post runs the ViewTask
        // later on the UI thread rather than at once.
        if (scrollView != null && liveCard != null) {
            scrollView.post(new ViewTask(3, this, card));
        }
    }


    public final void openActivity(Class myClass, String keyType) {
        // Without a host activity the call is a no-op; keyType travels as the "type" extra, "0" or
        // "1" in the callers here.
        if (activity != null) {
            Intent intent = new Intent(activity, myClass);
            intent.putExtra("type", keyType);
            activity.openIntentIfConnected(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A uiMode of 2 selects fragment_number_in and any other value selects
        // fragment_number_dear. Both layouts must contain every id looked up below, because the
        // findViewById results are used without null checks.
        final View view = inflater.inflate(AppConfig.uiMode == 2 ? R.layout.fragment_number_in : R.layout.fragment_number_dear, container, false);
        liveCard = view.findViewById(R.id.card_live);
        if (activity != null) {
            // The "card_size" preference is read only while activity.screenSize is null, and the
            // parsed Size is cached there. For example, "720|400" splits into 720 and 400, which
            // gives width 720 and height 400. A value without "|" leaves the size unset, and
            // non-numeric parts make Integer.parseInt throw NumberFormatException.
            if (activity.screenSize == null) {
                final String cardSize = activity.getStringPref("card_size");
                if (cardSize.contains("|")) {
                    final String[] parts = cardSize.split("\\|");
                    activity.screenSize = new Size(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                }
            }
            if (activity.screenSize != null) {
                ViewGroup.LayoutParams sizeLayoutParams = liveCard.getLayoutParams();
                sizeLayoutParams.height = activity.screenSize.getHeight();
                sizeLayoutParams.width = activity.screenSize.getWidth();
                liveCard.setLayoutParams(sizeLayoutParams);
            }
        }
        scrollView = view.findViewById(R.id.scrollView);
        itemHolder = view.findViewById(R.id.item_holder);
        searchCard = view.findViewById(R.id.card_search);
        // Indices match CardClickListener's switch: 0 and 4–14 open screens, while 1–3 on the help
        // icons start tours.
        searchCard.setOnClickListener(new CardClickListener(this, 0));

        searchMiddleCard = view.findViewById(R.id.card_search_middle);
        searchMiddleCard.setOnClickListener(new CardClickListener(this, 6));

        viewMiddleCard = view.findViewById(R.id.card_view_middle);
        viewMiddleCard.setOnClickListener(new CardClickListener(this, 7));

        viewLastCard = view.findViewById(R.id.card_view_last);
        viewLastCard.setOnClickListener(new CardClickListener(this, 8));

        reportMiddleCard = view.findViewById(R.id.card_report_middle);
        reportMiddleCard.setOnClickListener(new CardClickListener(this, 9));

        report4DigitCard = view.findViewById(R.id.card_report_4_digit);
        report4DigitCard.setOnClickListener(new CardClickListener(this, 10));

        search4DigitPremiumCard = view.findViewById(R.id.card_search_4_digit_premium);
        search4DigitPremiumCard.setOnClickListener(new CardClickListener(this, 11));

        searchMiddlePremiumCard = view.findViewById(R.id.card_search_middle_premium);
        searchMiddlePremiumCard.setOnClickListener(new CardClickListener(this, 12));

        search4DigitNeverCard = view.findViewById(R.id.card_search_4_digit_never);
        search4DigitNeverCard.setOnClickListener(new CardClickListener(this, 13));

        searchMiddleNeverCard = view.findViewById(R.id.card_search_middle_never);
        searchMiddleNeverCard.setOnClickListener(new CardClickListener(this, 14));

        about4DigitCard = view.findViewById(R.id.about_4_digit);
        about4DigitHelpIcon = view.findViewById(R.id.about_4_digit_help);
        about4DigitHelpIcon.setOnClickListener(new CardClickListener(this, 1));

        aboutMiddleCard = view.findViewById(R.id.about_middle);
        aboutMiddleHelpIcon = view.findViewById(R.id.about_middle_help);
        aboutMiddleHelpIcon.setOnClickListener(new CardClickListener(this, 2));

        analysisCard = view.findViewById(R.id.result_analysis);
        analysisHelpIcon = view.findViewById(R.id.about_analysis_help);
        analysisHelpIcon.setOnClickListener(new CardClickListener(this, 3));

        checkAnalysisCard = view.findViewById(R.id.check_analysis);
        checkTargetCard = view.findViewById(R.id.check_target);
        checkAnalysisCard.setOnClickListener(new CardClickListener(this, 4));
        checkTargetCard.setOnClickListener(new CardClickListener(this, 5));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (activity != null) {
            // Runs on every resume, so the host's refreshResults is called each time the user
            // returns to this screen.
            activity.refreshResults();
        }
    }
}
