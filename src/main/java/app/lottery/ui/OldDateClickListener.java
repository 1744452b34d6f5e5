/*
 * Handles taps on the old-results screen, with the index set in OldResultFragment.onCreateView: 0
 * to 3 the draw cards, 4 the today card, 5 number search, 6 the back arrow and any other value (7
 * is used) the next arrow. Draw cards open a result for the fragment's selected date. The arrows
 * move that date one day at a time within a window bounded by minDate and the current day, then
 * refresh the labels.
 */
package app.lottery.ui;

import android.content.Intent;
import android.view.View;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.MainActivity;
import com.priraren.lotterysambad.ui.view.BumperActivity;

import ads.manager.AdManager;

import config.AppConfig;

import util.DateUtils;

import java.util.Calendar;

public final class OldDateClickListener implements View.OnClickListener {
   public final int index;
   public final OldResultFragment fragment;

   public OldDateClickListener(OldResultFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int index = this.index;
      OldResultFragment fragment = this.fragment;
      switch(index) {
      case 0:
         fragment.openResult(AppConfig.uiMode != 1 ? 1 : 5);
         break;
      case 1:
         fragment.openResult(AppConfig.uiMode != 1 ? 2 : 6);
         break;
      case 2:
         if (AppConfig.uiMode == 1) {
            Intent intent = new Intent(fragment.activity, BumperActivity.class);
            // Sends old as true, where the home screen's labhalaxmi card sends false.
            intent.putExtra("old", true);
            fragment.activity.showAdThenStart(intent);
         } else {
            fragment.openResult(4);
         }
         break;
      case 3:
         fragment.openResult(AppConfig.uiMode == 1 ? 7 : 3);
         break;
      case 4:
         if (fragment.activity != null) {
            fragment.activity.showHomeScreen();
         }
         break;
      case 5: {
         MainActivity activity = fragment.activity;
         if (activity == null) {
            break;
         }

         activity.homeShown = false;
         activity.showFragment(activity.resultFragment);
         ++AdManager.navigationCount;
         activity.setTitle(activity.getString(R.string.number_search_system));
         break;
      }
      case 6: {
         // Step one day back unless the earliest date is reached
         Calendar minDate = fragment.minDate;
         Calendar selectedDate = fragment.selectedDate;
         // Both calendars are set in onCreateView, so these throws fire only if a tap arrives
         // before that.
         if (minDate == null || selectedDate == null) {
            throw new IllegalArgumentException("The dates must not be null");
         }

         // This tests for the same calendar day and ignores the time of day.
         if (!(minDate.get(Calendar.ERA) == selectedDate.get(Calendar.ERA) && minDate.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) && minDate.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR))) {
            // Trace: selectedDate starts one day before now and minDate 365 days before, so at
            // most 364 back steps are allowed; Calendar.add rolls across month and year ends.
            fragment.selectedDate.add(Calendar.DAY_OF_MONTH, -1);
            fragment.updateDisplay();
         }
         break;
      }
      default: {
         // Step one day forward unless today is reached
         Calendar selectedDate = fragment.selectedDate;
         // A fresh DateUtils.now() is taken on each tap rather than stored, so the upper bound is
         // recomputed every time.
         Calendar today = DateUtils.now();
         if (selectedDate == null) {
            throw new IllegalArgumentException("The dates must not be null");
         }

         // Same-day test as for the back arrow: from the starting day, one forward step reaches
         // today and further taps do nothing.
         if (!(selectedDate.get(Calendar.ERA) == today.get(Calendar.ERA) && selectedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && selectedDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))) {
            fragment.selectedDate.add(Calendar.DAY_OF_MONTH, 1);
            fragment.updateDisplay();
         }
      }
      }
   }
}
