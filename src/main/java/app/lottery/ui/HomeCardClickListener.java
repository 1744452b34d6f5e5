/*
 * Handles taps on the home screen cards. The index picks the card as wired in
 * HomeFragment.onCreateView: 0 morning, 1 noon, 2 labhalaxmi, 3 night, 4 live, 5 old results, and
 * any other value (6 is used) the number search. Draw cards open a result screen with a draw type
 * that depends on AppConfig.uiMode, while the last two switch MainActivity's visible fragment in
 * place.
 */
package app.lottery.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.LiveActivity;
import com.priraren.lotterysambad.ui.main.MainActivity;
import com.priraren.lotterysambad.ui.view.BumperActivity;

import ads.manager.AdManager;

import config.AppConfig;

public final class HomeCardClickListener implements View.OnClickListener {
   public final int index;
   public final HomeFragment fragment;

   public HomeCardClickListener(HomeFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int index = this.index;
      HomeFragment fragment = this.fragment;
      switch(index) {
      // Mode 1 maps the draw cards to types 5, 6 and 7; other modes use 1, 2 and 3, plus 4 for the
      // labhalaxmi card.
      case 0:
         fragment.openResult(AppConfig.uiMode != 1 ? 1 : 5);
         break;
      case 1:
         fragment.openResult(AppConfig.uiMode != 1 ? 2 : 6);
         break;
      case 2:
         if (AppConfig.uiMode == 1) {
            if (fragment.activity != null) {
               Intent intent = new Intent(fragment.activity, BumperActivity.class);
               // Sends old as false, where the old-results screen's labhalaxmi card sends true.
               intent.putExtra("old", false);
               fragment.activity.showAdThenStart(intent);
            }
         } else {
            fragment.openResult(4);
         }
         break;
      case 3:
         fragment.openResult(AppConfig.uiMode != 1 ? 3 : 7);
         break;
      case 4:
         if (AppConfig.uiMode == 1) {
            if (fragment.activity != null) {
               Intent intent = new Intent(fragment.getActivity(), LiveActivity.class);
               fragment.activity.showAdThenStart(intent);
            }
         } else {
            // Outside mode 1 no screen is opened; the user only sees a long toast.
            Toast.makeText(fragment.activity, "For this draw, live video is not provided by Nagaland State Lotteries.", Toast.LENGTH_LONG).show();
         }
         break;
      case 5: {
         MainActivity activity = fragment.activity;
         if (activity == null) {
            break;
         }

         // homeShown is cleared and navigationCount bumped on each in-place switch, the same as in
         // the default branch.
         activity.homeShown = false;
         activity.showFragment(activity.oldResultFragment);
         ++AdManager.navigationCount;
         activity.setTitle(activity.getString(R.string.old_lottery_result));
         break;
      }
      default: {
         MainActivity activity = fragment.activity;
         if (activity == null) {
            break;
         }

         activity.homeShown = false;
         activity.showFragment(activity.resultFragment);
         ++AdManager.navigationCount;
         activity.setTitle(activity.getString(R.string.number_search_system));
      }
      }
   }
}
