/*
 * Advances the old-results screen's guided tour. Each dismissal shows the next prompt with a new
 * OldNavigationAction carrying the next index, starting from the date card prompt set in
 * OldResultFragment.clearPrompt.
 */
package app.lottery.ui;

import android.view.View;
import com.priraren.lotterysambad.R;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class OldNavigationAction implements GuideListener {
   public final int index;
   public final OldResultFragment fragment;

   public OldNavigationAction(OldResultFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(View view) {
      int index = this.index;
      OldResultFragment fragment = this.fragment;
      // Order: 0 shows the back arrow, 1 the next arrow, 2 the result holder, and 3 or any other
      // index dismisses the prompt.
      if (index != 0) {
         if (index != 1) {
            if (index != 2) {
               fragment.dismissPrompt();
            } else {
               fragment.showPrompt(R.string.old_lottery_title, R.string.old_lottery_description, fragment.resultHolder, new OldNavigationAction(fragment, 3));
            }
         } else {
            fragment.showPrompt(R.string.old_next_title, R.string.old_next_description, fragment.nextButton, new OldNavigationAction(fragment, 2));
         }
      } else {
         fragment.showPrompt(R.string.old_previous_title, R.string.old_previous_description, fragment.backButton, new OldNavigationAction(fragment, 1));
      }

   }
}
