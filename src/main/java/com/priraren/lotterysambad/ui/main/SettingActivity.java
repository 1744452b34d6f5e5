/*
 * Settings screen that attaches one SettingClickListener to each card and to the mail text,
 * telling them apart by an index from 0 to 7. It also shows the installed version name.
 */
package com.priraren.lotterysambad.ui.main;

import app.ui.listeners.SettingClickListener;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;

import app.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    public TextView versionView;
    /**
     * Read from resources in onCreate before any listener is attached.
     */
    public String playUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.setTitle(R.string.settings);
        playUrl = getString(R.string.playUrl);
        CardView cardRate = findViewById(R.id.card_rate);
        // The index given to each listener selects its action. Rate, share, other, privacy,
        // English, Bengali, Hindi and mail use 0 to 7 in that order.
        cardRate.setOnClickListener(new SettingClickListener(this, 0));
        CardView cardShare = findViewById(R.id.card_share);
        cardShare.setOnClickListener(new SettingClickListener(this, 1));
        CardView cardOther = findViewById(R.id.card_other);
        cardOther.setOnClickListener(new SettingClickListener(this, 2));

        CardView cardPrivacy = findViewById(R.id.card_privacy);
        cardPrivacy.setOnClickListener(new SettingClickListener(this, 3));

        // If the package lookup fails, the version view keeps the text from its layout.
        try {
            versionView = findViewById(R.id.textView_version);
            // Shown as "v " followed by the package's version name.
            versionView.setText("v " + getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        CardView cardEnglish = findViewById(R.id.card_english);
        cardEnglish.setOnClickListener(new SettingClickListener(this, 4));
        CardView cardBengali = findViewById(R.id.card_bengali);
        cardBengali.setOnClickListener(new SettingClickListener(this, 5));
        CardView cardHindi = findViewById(R.id.card_hindi);
        cardHindi.setOnClickListener(new SettingClickListener(this, 6));

        TextView textMail = findViewById(R.id.text_mail);
        textMail.setOnClickListener(new SettingClickListener(this, 7));

    }

}
