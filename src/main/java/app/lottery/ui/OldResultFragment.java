/*
 * Runs the old-results screen. It keeps a selected date, shows it as weekday, day-month and year
 * labels through the English, Hindi or Bengali tables, and opens result screens for that date.
 * onCreateView sets selectedDate to the day before now and minDate to 365 days back, then wires
 * the date card to a DateSetListener and the cards and arrows to OldDateClickListener indices.
 * Every change to selectedDate must be followed by updateDisplay, which rewrites the labels and
 * the dateParam and minDateParam strings that openResult sends.
 */
package app.lottery.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import app.base.BaseActivity;
import app.base.MainActivityFragment;

import config.AppConfig;

import draw.DrawTypes;

import app.lottery.results.ItemClickHandler;

import util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class OldResultFragment extends MainActivityFragment {
   /**
    * updateDisplay reads each translated table at the index found in the matching English table,
    * so every weekday table holds seven entries and every month table twelve.
    */
   public final String[] weekdaysEnglish = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
   public final String[] weekdaysBengali = {"\u09b0\u09ac\u09bf\u09ac\u09be\u09b0", "\u09b8\u09cb\u09ae\u09ac\u09be\u09b0",
         "\u09ae\u0999\u09cd\u0997\u09b2\u09ac\u09be\u09b0", "\u09ac\u09c1\u09a7\u09ac\u09be\u09b0",
         "\u09ac\u09c3\u09b9\u09b8\u09cd\u09aa\u09a4\u09bf\u09ac\u09be\u09b0",
         "\u09b6\u09c1\u0995\u09cd\u09b0\u09ac\u09be\u09b0", "\u09b6\u09a8\u09bf\u09ac\u09be\u09b0"};
   public final String[] weekdaysHindi = {"\u0930\u0935\u093f\u0935\u093e\u0930", "\u0938\u094b\u092e\u0935\u093e\u0930",
         "\u092e\u0902\u0917\u0932\u0935\u093e\u0930", "\u092c\u0941\u0927\u0935\u093e\u0930",
         "\u0917\u0941\u0930\u0941\u0935\u093e\u0930", "\u0936\u0941\u0915\u094d\u0930\u0935\u093e\u0930",
         "\u0936\u0928\u093f\u0935\u093e\u0930"};
   public final String[] monthsEnglish = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
   public final String[] monthsBengali = {"\u099c\u09be\u09a8\u09c1\u09af\u09bc\u09be\u09b0\u09bf",
         "\u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09af\u09bc\u09be\u09b0\u09bf", "\u09ae\u09be\u09b0\u09cd\u099a",
         "\u098f\u09aa\u09cd\u09b0\u09bf\u09b2", "\u09ae\u09c7", "\u099c\u09c1\u09a8",
         "\u099c\u09c1\u09b2\u09be\u0987", "\u0986\u0997\u09b8\u09cd\u099f",
         "\u09b8\u09c7\u09aa\u09cd\u099f\u09c7\u09ae\u09cd\u09ac\u09b0",
         "\u0985\u0995\u09cd\u099f\u09cb\u09ac\u09b0", "\u09a8\u09ad\u09c7\u09ae\u09cd\u09ac\u09b0",
         "\u09a1\u09bf\u09b8\u09c7\u09ae\u09cd\u09ac\u09b0"};
   public final String[] monthsHindi = {"\u091c\u0928\u0935\u0930\u0940", "\u092b\u093c\u0930\u0935\u0930\u0940",
         "\u092e\u093e\u0930\u094d\u091a", "\u0905\u092a\u094d\u0930\u0948\u0932", "\u092e\u0908",
         "\u091c\u0942\u0928", "\u091c\u0941\u0932\u093e\u0908", "\u0905\u0917\u0938\u094d\u0924",
         "\u0938\u093f\u0924\u0902\u092c\u0930", "\u0905\u0915\u094d\u091f\u0942\u092c\u0930",
         "\u0928\u0935\u0902\u092c\u0930", "\u0926\u093f\u0938\u0902\u092c\u0930"};
   public TextView weekdayText;
   public TextView yearText;
   /**
    * Filled from BaseActivity.currentLocale on the first updateDisplay and reused on later calls.
    */
   public String language;
   /**
    * dd/MM/yyyy form of selectedDate, sent as the date extra.
    */
   public String dateParam;
   public Calendar selectedDate;
   /**
    * Earliest day the back arrow may reach, 365 days before the view was created.
    */
   public Calendar minDate;
   /**
    * Holds the six-digit ddMMyy form of selectedDate, set by updateDisplay and sent as the
    * min_date extra.
    */
   public String minDateParam;
   public DatePickerDialog datePicker;
   public TextView monthDayText;
   public CardView morningCard;
   public CardView noonCard;
   public CardView labhalaxmiCard;
   public CardView nightCard;
   public ImageView backButton;
   public ImageView nextButton;
   public LinearLayout dateCard;
   public LinearLayout resultHolder;

   /**
    * Linear scan with Objects.equals, so a null name matches a null entry; returns -1 when names
    * is null or nothing matches. Example: Tuesday in weekdaysEnglish gives 2.
    */
   public static int indexOfName(String name, String[] names) {
      if (names == null) {
         return -1;
      } else {
         int length = names.length;

         for(int i = 0; i < length; ++i) {
            if (Objects.equals(names[i], name)) {
               return i;
            }
         }
         return -1;
      }
   }

   @Override
   public final void clearPrompt() {
      // Tour step 0 targets the date card; OldNavigationAction then walks the arrows and the
      // result holder.
      this.showPrompt(R.string.old_date_title, R.string.old_date_description, this.dateCard, new OldNavigationAction(this, 0));
   }

   public final void openResult(int drawType) {
      // Always marks old and adds the current date strings, so updateDisplay must have run since
      // the last date change.
      if (this.activity != null) {
         Intent intent;
         if (AppConfig.uiMode == 1) {
            intent = new Intent(this.activity, ViewActivity.class);
         } else {
            intent = new Intent(this.activity, ViewInActivity.class);
         }

         intent.putExtra("type", DrawTypes.typeName(drawType));
         intent.putExtra("raw_type", DrawTypes.rawType(drawType));
         intent.putExtra("old", true);
         intent.putExtra("date", this.dateParam);
         intent.putExtra("min_date", this.minDateParam);
         this.activity.showAdThenStart(intent);
      }
   }

   public final void updateDisplay() {
      // weekday, month, day, year, and the two date forms passed on to the result screen
      String[] parts = new SimpleDateFormat("EEEE,MMMM,dd,yyyy,dd/MM/yyyy,ddMMyy", Locale.US).format(this.selectedDate.getTime()).split(",");
      String weekday = parts[0];
      if (this.language == null) {
         this.language = BaseActivity.currentLocale.getDisplayLanguage();
      }

      // Only two fixed display-language strings are checked; any other language keeps the English
      // name.
      if (this.language.equals("\u0939\u093f\u0928\u094d\u0926\u0940")) {
         weekday = this.weekdaysHindi[indexOfName(weekday, this.weekdaysEnglish)];
      } else if (this.language.equals("\u09ac\u09be\u0982\u09b2\u09be")) {
         weekday = this.weekdaysBengali[indexOfName(weekday, this.weekdaysEnglish)];
      }

      String month = parts[1];
      if (this.language == null) {
         this.language = BaseActivity.currentLocale.getDisplayLanguage();
      }

      if (this.language.equals("\u0939\u093f\u0928\u094d\u0926\u0940")) {
         month = this.monthsHindi[indexOfName(month, this.monthsEnglish)];
      } else if (this.language.equals("\u09ac\u09be\u0982\u09b2\u09be")) {
         month = this.monthsBengali[indexOfName(month, this.monthsEnglish)];
      }

      // Day and month share one label, and onCreateView hides the separate textMonth view.
      String dayMonth = parts[2] + " " + month;
      this.weekdayText.setText(weekday);
      this.monthDayText.setText(dayMonth);
      this.yearText.setText(parts[3]);
      this.dateParam = parts[4];
      this.minDateParam = parts[5];
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      int layout;
      // Mode 2 uses fragment_old_in and every other mode fragment_old_dear; both must define the
      // ids read below.
      if (AppConfig.uiMode == 2) {
         layout = R.layout.fragment_old_in;
      } else {
         layout = R.layout.fragment_old_dear;
      }

      View view = inflater.inflate(layout, container, false);
      this.selectedDate = DateUtils.now();
      // Sets day-of-month to one less than today. On the 1st this gives 0, which a lenient
      // Calendar resolves to the last day of the previous month.
      this.selectedDate.set(Calendar.DAY_OF_MONTH, this.selectedDate.get(Calendar.DAY_OF_MONTH) - 1);
      this.weekdayText = (TextView)view.findViewById(R.id.text_date);
      this.monthDayText = (TextView)view.findViewById(R.id.textDay);
      view.findViewById(R.id.textMonth).setVisibility(View.GONE);
      this.resultHolder = (LinearLayout)view.findViewById(R.id.result_holder);
      this.yearText = (TextView)view.findViewById(R.id.textYear);
      this.dateCard = (LinearLayout)view.findViewById(R.id.card_date);
      this.morningCard = (CardView)view.findViewById(R.id.card_morning);
      this.noonCard = (CardView)view.findViewById(R.id.card_noon);
      this.nightCard = (CardView)view.findViewById(R.id.card_night);
      this.labhalaxmiCard = (CardView)view.findViewById(R.id.card_labhalaxmi);
      this.minDate = DateUtils.now();
      // add moves across month and year boundaries, so the window is 365 days whatever the month
      // lengths.
      this.minDate.add(Calendar.DAY_OF_MONTH, -365);
      DateSetListener dateSetListener = new DateSetListener(this);
      // The DateSetListener is handed to ItemClickHandler with code 1; on a picked date it writes
      // selectedDate and calls updateDisplay.
      this.dateCard.setOnClickListener(new ItemClickHandler(1, this, dateSetListener));
      this.morningCard.setOnClickListener(new OldDateClickListener(this, 0));
      this.noonCard.setOnClickListener(new OldDateClickListener(this, 1));
      this.labhalaxmiCard.setOnClickListener(new OldDateClickListener(this, 2));
      this.nightCard.setOnClickListener(new OldDateClickListener(this, 3));
      CardView todayCard = (CardView)view.findViewById(R.id.card_today);
      CardView numberCard = (CardView)view.findViewById(R.id.card_number);
      todayCard.setOnClickListener(new OldDateClickListener(this, 4));
      numberCard.setOnClickListener(new OldDateClickListener(this, 5));
      // Must run after the three text views are bound, since it writes to them, and before any
      // card tap, so dateParam is set.
      this.updateDisplay();
      this.backButton = (ImageView)view.findViewById(R.id.date_back);
      // The back and next arrows use indices 6 and 7, bounded by minDate and the current day.
      this.backButton.setOnClickListener(new OldDateClickListener(this, 6));
      this.nextButton = (ImageView)view.findViewById(R.id.date_next);
      this.nextButton.setOnClickListener(new OldDateClickListener(this, 7));
      return view;
   }
}
