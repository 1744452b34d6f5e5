/*
 * Runs one step of a guided help tour on NumberFragment, picked by index, usually posted 300 ms
 * after a scroll request. Prompt steps check isVisible first, so nothing is shown on a hidden
 * fragment, and each gives showPrompt a HelpClickCallback whose index picks the next step.
 */
package app.lottery.ui;

import com.priraren.lotterysambad.R;

public final class DelayedAction implements Runnable {
    /**
     * 0–3, 5 and 6 show prompts; 4 scrolls to the bottom of itemHolder.
     */
    public final int index;
    public final NumberFragment owner;

    public DelayedAction(NumberFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }


    @Override
    public final void run() {
        NumberFragment numberFragment = owner;
        switch (index) {
            case 0:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.info_analysis, R.string.about_analysis_info, numberFragment.analysisCard, new HelpClickCallback(owner, 0));
                }
                break;
            case 1:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.search_4_digit, R.string.card_search_info, numberFragment.searchCard, new HelpClickCallback(owner, 3));
                }
                break;
            case 2:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.search_middle_numbers, R.string.card_search_middle_info, numberFragment.searchMiddleCard, new HelpClickCallback(owner, 4));
                }
                break;
            case 3:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.header_analysis, R.string.analysis_info, numberFragment.checkAnalysisCard, new HelpClickCallback(owner, 2));
                }
                break;
            case 4:
                // There is no null or visibility check here; callers post this only after
                // confirming that scrollView and itemHolder are non-null.
                numberFragment.scrollView.smoothScrollTo(0, numberFragment.itemHolder.getBottom());
                break;
            case 5:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.about_4_digit_header, R.string.about_4_digit_info, numberFragment.about4DigitCard, new HelpClickCallback(owner, 9));
                }
                break;
            // Reached for index 6, which HelpClickCallback 11 posts after the bottom scroll, and
            // for any other unlisted value.
            default:
                if (numberFragment.isVisible()) {
                    numberFragment.showPrompt(R.string.about_middle_header, R.string.about_middle_info, numberFragment.aboutMiddleCard, new HelpClickCallback(owner, 16));
                }
                break;
        }
    }
}
