/*
 * Continues a guided help tour when the user dismisses a prompt: onDismiss uses its index to show
 * the next prompt, schedule a scroll first, or end the tour with dismissPrompt. Each prompt step
 * builds a new HelpClickCallback with the next index, so a tour is a chain of these objects linked
 * through showPrompt. The chains run as follows: from clearPrompt 0, 1, 9, 11, then 16; from the
 * 4-digit help icon 3, 6, 8, 12, 14; from the middle help icon 4, 7, 10, 13, 15; from the analysis
 * help icon 2, 5.
 */
package app.lottery.ui;

import android.view.View;
import android.os.Handler;
import android.os.Looper;

import com.priraren.lotterysambad.R;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;
import app.callbacks.MultiCallback;

public final class HelpClickCallback implements GuideListener {
    /**
     * Tour step to take on dismiss; 0–15 have their own cases and every other value falls to
     * default.
     */
    public final int index;
    public final NumberFragment owner;

    public HelpClickCallback(NumberFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(View view) {
        NumberFragment numberFragment = owner;
        // Prompt cases all check isVisible, so a tour stops silently if the fragment is hidden
        // between steps; cases 1 and 11 schedule work without that check and leave it to the
        // DelayedAction they post.
        switch (this.index) {
            case 0:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.show_help_menu_header, R.string.show_help_menu_info, numberFragment.analysisHelpIcon, new HelpClickCallback(owner, 1));
                }
                break;
            case 1:
                // Moves to analysisCard and waits 300 ms, so DelayedAction 5 prompts
                // about4DigitCard only after the task posted by scrollToCard has run.
                numberFragment.scrollToCard(numberFragment.analysisCard);
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(owner, 5), 300);
                break;
            case 2:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.title_target_number, R.string.target_number_info, numberFragment.checkTargetCard, new HelpClickCallback(owner, 5));
                }
                break;
            case 3:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.view_best_last_numbers, R.string.card_view_last_info, numberFragment.viewLastCard, new HelpClickCallback(owner, 6));
                }
                break;
            case 4:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.view_best_middle_numbers, R.string.card_view_last_middle_info, numberFragment.viewMiddleCard, new HelpClickCallback(owner, 7));
                }
                break;
            case 5:
                // Index 5 ends the analysis tour after the target-card prompt; 14 and 15 below end
                // the 4-digit and middle tours the same way.
                numberFragment.dismissPrompt();
                break;
            case 6:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.report_4_digit_premium, R.string.card_report_4_digit_info, numberFragment.report4DigitCard, new HelpClickCallback(owner, 8));
                }
                break;
            case 7:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.report_middle_numbers_premium, R.string.card_report_middle_info, numberFragment.reportMiddleCard, new HelpClickCallback(owner, 10));
                }
                break;
            case 8:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.search_4_digit_premium_header, R.string.card_search_4_digit_premium_info, numberFragment.search4DigitPremiumCard, new HelpClickCallback(owner, 12));
                }
                break;
            case 9:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.show_help_menu_header, R.string.show_help_menu_info, numberFragment.about4DigitHelpIcon, new HelpClickCallback(owner, 11));
                }
                break;
            case 10:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.search_middle_numbers_premium_header, R.string.card_search_middle_premium_info, numberFragment.searchMiddlePremiumCard, new HelpClickCallback(owner, 13));
                }
                break;
            case 11:
                // Scroll to the end of the list before the prompt is shown
                if (numberFragment.scrollView != null && numberFragment.itemHolder != null) {
                    numberFragment.scrollView.post(new DelayedAction(owner, 4));
                }
                // DelayedAction 6 then prompts aboutMiddleCard and hands over index 16, which
                // reaches default.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(owner, 6), 300);
                break;
            case 12:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.search_4_digit_never_header, R.string.card_search_4_digit_never_info, numberFragment.search4DigitNeverCard, new HelpClickCallback(owner, 14));
                }
                break;
            case 13:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.search_middle_numbers_never_header, R.string.card_search_middle_never_info, numberFragment.searchMiddleNeverCard, new HelpClickCallback(owner, 15));
                }
                break;
            case 14:
                numberFragment.dismissPrompt();
                break;
            case 15:
                numberFragment.dismissPrompt();
                break;
            // Reached by index 16: the last step of the clearPrompt tour, on aboutMiddleHelpIcon,
            // whose dismissal goes to MultiCallback 3 rather than to another HelpClickCallback.
            default:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.show_help_menu_header, R.string.show_help_menu_info, numberFragment.aboutMiddleHelpIcon, new MultiCallback(3));
                }
                break;
        }
    }
}
