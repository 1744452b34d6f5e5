/*
 * Lets the user pick English, Bengali or Hindi from three cards, then confirms the choice in a
 * bottom sheet. Each card gets a LanguageClickListener with its own index from 0 to 2, and the
 * sheet's continue card gets index 3. showLanguageSheet stores the language code in
 * selectedLanguage and shows the confirmation texts in that language.
 */
package com.priraren.lotterysambad.ui.main;

import app.ui.listeners.LanguageClickListener;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.base.BaseActivity;

public class LanguageActivity extends BaseActivity {

    public BottomSheetDialog bottomSheet;
    public String selectedLanguage;
    public TextView selectedText, continueText;
    public LinearLayout overlayLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        CardView cardEnglish = findViewById(R.id.card_english);
        cardEnglish.setOnClickListener(new LanguageClickListener(this, 0));
        CardView cardBengali = findViewById(R.id.card_bengali);
        cardBengali.setOnClickListener(new LanguageClickListener(this, 1));
        CardView cardHindi = findViewById(R.id.card_hindi);
        cardHindi.setOnClickListener(new LanguageClickListener(this, 2));
        overlayLayout = findViewById(R.id.overlay_layout);
    }

    public void showLanguageSheet(String language) {
        // The sheet and its views are built once and then reused. Later calls only change
        // selectedLanguage and the texts before showing the sheet again.
        if (null == bottomSheet) {
            bottomSheet = new BottomSheetDialog(this);
            // The sheet can be dismissed with back or by touching outside it.
            bottomSheet.setCancelable(true);
            bottomSheet.setCanceledOnTouchOutside(true);
            bottomSheet.setContentView(R.layout.activity_language_bottom);
            CardView continueCard = bottomSheet.findViewById(R.id.card_continue);
            continueCard.setOnClickListener(new LanguageClickListener(this, 3));
            continueText = bottomSheet.findViewById(R.id.text_continue);
            selectedText = bottomSheet.findViewById(R.id.text_selected);
        }
        selectedLanguage = language;
        // Only "bn" and "hi" are matched exactly; any other code, such as "en" or "fr", gets the
        // English text. A null language throws here.
        if (language.equals("bn")) {
            selectedText.setText("আপনি ভাষা হিসেবে বাংলা নির্বাচন করেছেন। সেট করতে \"ঠিক আছে\" বাটনে ক্লিক করুন। আপনি পরে \"সেটিং\" থেকে ভাষা পরিবর্তন করতে পারেন।");
            continueText.setText("ঠিক আছে");
        } else if (language.equals("hi")) {
            selectedText.setText("आपने हिंदी को भाषा के रूप में चुना है. सेट करने के लिए \"ओके\" बटन पर क्लिक करें। आप बाद में \"सेटिंग\" से भाषा बदल सकते हैं।");
            continueText.setText("ओके");
        } else {
            selectedText.setText("You have selected English as the language. Click \"OK\" button to set. You can change language later from \"Seting\".");
            continueText.setText("OK");
        }
        bottomSheet.show();
    }

}
