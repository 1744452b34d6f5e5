/*
 * Builds the home screen of MainActivity. It inflates one of two layouts chosen by
 * AppConfig.uiMode, binds the cards, and gives each card a HomeCardClickListener whose index
 * selects its action. The guided tour starts from clearPrompt at the result holder and continues
 * through HomeCardAction objects, which read liveCard, oldResultCard and numberCard. Those fields
 * must therefore be bound by onCreateView before the tour runs. openResult turns a draw type
 * number into intent extras and launches a result screen through the activity.
 */
package app.lottery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import app.base.MainActivityFragment;

import config.AppConfig;

import draw.DrawTypes;

import listener.ViewTreeListener;

public class HomeFragment extends MainActivityFragment {
   public CardView liveCard;
   public CardView oldResultCard;
   public CardView numberCard;
   public CardView morningCard;
   public CardView noonCard;
   public CardView labhalaxmiCard;
   public CardView nightCard;
   public LinearLayout resultHolder;

   @Override
   public final void clearPrompt() {
      // Index 0 is the first tour step; its dismissal decides whether the live card is shown next.
      this.showPrompt(R.string.home_lottery_title, R.string.home_result_description, this.resultHolder, new HomeCardAction(this, 0));
   }

   public final void openResult(int drawType) {
      // Does nothing while activity is null, so taps arriving then are dropped.
      if (this.activity != null) {
         Intent intent;
         if (AppConfig.uiMode == 1) {
            intent = new Intent(this.activity, ViewActivity.class);
         } else {
            intent = new Intent(this.activity, ViewInActivity.class);
         }

         intent.putExtra("type", DrawTypes.typeName(drawType));
         intent.putExtra("raw_type", DrawTypes.rawType(drawType));
         // show_button is false here, and no date extras are sent, unlike
         // OldResultFragment.openResult.
         intent.putExtra("show_button", false);
         this.activity.showAdThenStart(intent);
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      int layout;
      // Only mode 2 uses fragment_home_in; mode 1 and every other value use fragment_home_dear.
      if (AppConfig.uiMode == 2) {
         layout = R.layout.fragment_home_in;
      } else {
         layout = R.layout.fragment_home_dear;
      }

      View view = inflater.inflate(layout, container, false);
      this.liveCard = (CardView)view.findViewById(R.id.card_live);
      this.liveCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeListener(3, this));
      this.resultHolder = (LinearLayout)view.findViewById(R.id.result_holder);
      this.noonCard = (CardView)view.findViewById(R.id.card_noon);
      this.morningCard = (CardView)view.findViewById(R.id.card_morning);
      this.nightCard = (CardView)view.findViewById(R.id.card_night);
      this.labhalaxmiCard = (CardView)view.findViewById(R.id.card_labhalaxmi);
      this.oldResultCard = (CardView)view.findViewById(R.id.card_old);
      this.numberCard = (CardView)view.findViewById(R.id.card_number);
      // These indices must match the switch in HomeCardClickListener; 6 falls to its default
      // branch, the number search.
      this.morningCard.setOnClickListener(new HomeCardClickListener(this, 0));
      this.noonCard.setOnClickListener(new HomeCardClickListener(this, 1));
      this.labhalaxmiCard.setOnClickListener(new HomeCardClickListener(this, 2));
      this.nightCard.setOnClickListener(new HomeCardClickListener(this, 3));
      this.liveCard.setOnClickListener(new HomeCardClickListener(this, 4));
      this.oldResultCard.setOnClickListener(new HomeCardClickListener(this, 5));
      this.numberCard.setOnClickListener(new HomeCardClickListener(this, 6));
      return view;
   }
}
