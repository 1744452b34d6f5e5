/*
 * Receives the date chosen in a DatePickerDialog and routes it to a CheckActivity or an
 * OldResultFragment, depending on which constructor was used.
 */
package app.lottery.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import com.priraren.lotterysambad.ui.premium.CheckActivity;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
   public final OldResultFragment fragment;

   public DateSetListener(OldResultFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Kind 1: the date field of premium/CheckActivity (fragment is then null).
    */
   public CheckActivity check;
   public int kind;

   public DateSetListener(CheckActivity check, int kind) {
      this.fragment = null;
      this.check = check;
      this.kind = kind;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      // The CheckActivity path wins whenever check is set, and it receives day, month, year, the
      // reverse of the callback's order.
      if (check != null) {
         check.setDate(dayOfMonth, month, year);
         return;
      }
      OldResultFragment fragment = this.fragment;
      // The picker's month is zero-based like Calendar's, so it is stored unchanged.
      fragment.selectedDate.set(Calendar.YEAR, year);
      fragment.selectedDate.set(Calendar.MONTH, month);
      fragment.selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      // updateDisplay refreshes the labels and recomputes dateParam and minDateParam, so later
      // result requests use the newly picked date.
      fragment.updateDisplay();
   }
}
