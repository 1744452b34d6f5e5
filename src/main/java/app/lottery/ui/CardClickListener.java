/*
 * Routes a tap on one of the number screen's cards or help icons to an action chosen by the index
 * fixed at construction. Most indices open a screen through NumberFragment.openActivity with a
 * "type" extra of "0" or "1", while 9 and 10 build the intent directly with no extra. Indices 1–3
 * start a guided help tour instead. They first ask the fragment to move, then 300 ms later post a
 * DelayedAction that shows the first prompt, and a chain of HelpClickCallback objects carries the
 * tour on from there.
 */
package app.lottery.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;

public final class CardClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; NumberFragment.onCreateView assigns 0 and 4–14 to cards and
     * 1–3 to the three help icons.
     */
    public final int index;
    public final NumberFragment owner;

    public CardClickListener(NumberFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NumberFragment numberFragment = owner;
        switch (index) {
            case 0:
                numberFragment.openActivity(DetailsActivity.class, "0");
                break;
            case 1:
                numberFragment.scrollToCard(numberFragment.analysisCard);
                // The 300 ms delay lets the task posted by scrollToCard run first; DelayedAction 1
                // then prompts searchCard, and the tour continues through view-last, report,
                // premium and never 4-digit cards.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(owner, 1), 300);
                break;
            case 2:
                // Scroll to the end of the list before the prompt is shown
                if (numberFragment.scrollView != null && numberFragment.itemHolder != null) {
                    numberFragment.scrollView.post(new DelayedAction(owner, 4));
                }
                // DelayedAction 2 starts the middle-number tour on searchMiddleCard; it is posted
                // even when the scroll is skipped, so the prompt still appears.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(owner, 2), 300);
                break;
            case 3:
                numberFragment.scrollToCard(numberFragment.liveCard);
                // DelayedAction 3 starts the short tour: checkAnalysisCard, then checkTargetCard,
                // then dismissPrompt.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(owner, 3), 300);
                break;
            case 4:
                numberFragment.openActivity(AnalysisActivity.class, "0");
                break;
            case 5:
                numberFragment.openActivity(TargetActivity.class, "0");
                break;
            case 6:
                numberFragment.openActivity(DetailsActivity.class, "1");
                break;
            case 7:
                numberFragment.openActivity(NumberActivity.class, "1");
                break;
            case 8:
                numberFragment.openActivity(NumberActivity.class, "0");
                break;
            case 9:
                // Unlike openActivity, no "type" extra is added; with no host activity the tap
                // does nothing.
                if (numberFragment.activity != null) {
                    Intent intent = new Intent(numberFragment.activity, SpecialMiddleActivity.class);
                    numberFragment.activity.openIntentIfConnected(intent);
                }
                break;
            case 10:
                if (numberFragment.activity != null) {
                    Intent intent = new Intent(numberFragment.activity, Special4Activity.class);
                    numberFragment.activity.openIntentIfConnected(intent);
                }
                break;
            case 11:
                numberFragment.openActivity(DetailsNewActivity.class, "0");
                break;
            case 12:
                numberFragment.openActivity(DetailsNewActivity.class, "1");
                break;
            case 13:
                numberFragment.openActivity(NeverNewActivity.class, "0");
                break;
            // Reached for index 14 (searchMiddleNeverCard) and for any other value not listed
            // above.
            default:
                numberFragment.openActivity(NeverNewActivity.class, "1");
                break;
        }
    }
}
