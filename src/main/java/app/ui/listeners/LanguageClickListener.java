/*
 * Handles clicks on the language screen. Three modes open the language sheet for a fixed code, and
 * any other mode confirms the sheet's choice. Confirming stores the selection, applies its locale,
 * shows an overlay, schedules the next dispatch step after 200 ms and dismisses the sheet.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.priraren.lotterysambad.ui.main.LanguageActivity;

import config.AppConfig;
import app.base.BaseActivity;
import app.dispatch.DispatchRunnable;

import java.util.Locale;

public final class LanguageClickListener implements View.OnClickListener {

    public final int mode;
    public final LanguageActivity activity;

    public LanguageClickListener(LanguageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.showLanguageSheet("en");
                break;
            case 1:
                activity.showLanguageSheet("bn");
                break;
            case 2:
                activity.showLanguageSheet("hi");
                break;
            default:
                // The raw selection is stored even when it is empty; only the locale below falls
                // back, so an empty selection saves an empty value but applies Locale("en").
                final String locale = activity.selectedLanguage;
                activity.initPrefs();
                SharedPreferences.Editor editor = activity.settings.edit();
                editor.putString("local_lang", locale);
                editor.apply();
                // Fall back to English when no language was selected
                String lang = "en";
                if (!AppConfig.isEmpty(locale))
                    lang = locale;
                BaseActivity.currentLocale = new Locale(lang);
                activity.applyLocale(BaseActivity.currentLocale);

                // The no-argument Handler binds to the looper of the thread handling the click, so
                // the DispatchRunnable runs on that thread after the overlay is visible.
                activity.overlayLayout.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new DispatchRunnable(9, activity), 200);

                activity.bottomSheet.dismiss();
                break;
        }
    }
}
