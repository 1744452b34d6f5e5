/*
 * Advances the home screen's guided tour. Each dismissal shows the next prompt with a new
 * HomeCardAction whose index names the following step, and any other index ends the tour.
 */
package app.lottery.ui;

import android.view.View;
import com.priraren.lotterysambad.R;

import config.AppConfig;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class HomeCardAction implements GuideListener {
   public final int index;
   public final HomeFragment fragment;

   public HomeCardAction(HomeFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(View view) {
      int index = this.index;
      HomeFragment fragment = this.fragment;
      // Trace: with uiMode 1 the order is result holder, live card (2), old results (1), number
      // card (3), then dismiss. In any other mode the live card is skipped, giving result holder,
      // old results, number card, dismiss.
      switch(index) {
      case 0:
         if (AppConfig.uiMode == 1) {
            fragment.showPrompt(R.string.home_live_title, R.string.home_live_description, fragment.liveCard, new HomeCardAction(fragment, 2));
         } else {
            fragment.showPrompt(R.string.home_old_result_title, R.string.home_old_result_description, fragment.oldResultCard, new HomeCardAction(fragment, 1));
         }
         break;
      case 1:
         fragment.showPrompt(R.string.home_number_title, R.string.home_number_description, fragment.numberCard, new HomeCardAction(fragment, 3));
         break;
      case 2:
         fragment.showPrompt(R.string.home_old_result_title, R.string.home_old_result_description, fragment.oldResultCard, new HomeCardAction(fragment, 1));
         break;
      default:
         fragment.dismissPrompt();
      }

   }
}
