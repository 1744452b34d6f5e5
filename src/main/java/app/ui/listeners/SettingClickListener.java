/*
 * Handles taps on the settings screen, choosing the action by the mode given at construction.
 * Modes 0, 2 and 3 open the store, developer or privacy link in a viewer. Mode 1 shares the store
 * link with the app logo attached from the cache directory. Modes 4 to 6 save English, Bengali or
 * Hindi, apply that language and restart SettingActivity, and any other mode opens an email
 * chooser. The language modes share state through the saved "local_lang" preference,
 * BaseActivity.currentLocale and ChooseActivity.restartPending.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.SettingActivity;

import config.AppConfig;
import app.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public final class SettingClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // playUrl serves as the link opened here and as the text shared by mode 1.
                Uri uri = Uri.parse(activity.playUrl);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 1:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String message = activity.playUrl;
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TITLE, "Share...");

                // The logo file sits in the cache directory under a fixed name, so every share
                // reuses it; an existing file is never rewritten, even if the drawable changes.
                File cacheDir = activity.getCacheDir();
                File file = new File(cacheDir, "temp_image.png");

                // Write the logo once so it can be attached to the share intent
                if (!file.exists()) {
                    // The decoded bitmap is compressed as PNG, which is lossless, so the quality
                    // value of 100 has no effect.
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_small2);
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } catch (IOException ignored) {
                        // A failed write leaves no partial file behind, so the next share writes it again.
                        file.delete();
                    }
                }

                // The authority is the package name plus ".provider"; it must match a FileProvider
                // declared for this app whose paths cover the cache directory, or getUriForFile
                // throws.
                Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);

                // The logo goes as the stream extra, typed, so receiving apps attach it.
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("image/png");
                // The read grant lets the chosen app open the content URI; setFlags replaces any
                // flags set before it.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
                break;
            case 2:
                Uri devUri = Uri.parse(activity.getString(R.string.devUrl));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, devUri));
                break;
            case 3:
                Uri privacyUri = Uri.parse(activity.getString(R.string.privacyUrl));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, privacyUri));
                break;
            case 4:
                // Each language mode follows the same order: persist the code, set the shared
                // locale, apply it, flag ChooseActivity for restart, then replace this screen.
                activity.initPrefs();
                SharedPreferences.Editor editor = activity.settings.edit();
                editor.putString("local_lang", "en");
                editor.apply();
                String lang = "en";
                BaseActivity.currentLocale = new Locale(lang);
                activity.applyLocale(BaseActivity.currentLocale);

                // The static flag records the language change for ChooseActivity to read.
                ChooseActivity.restartPending = true;
                Intent englishRestart = new Intent(activity, SettingActivity.class);
                englishRestart.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // This instance finishes and a new SettingActivity starts without a transition
                // animation, so the screen is built again after the locale change.
                activity.finish();
                activity.startActivity(englishRestart);
                break;
            case 5:
                activity.initPrefs();
                SharedPreferences.Editor bengaliEditor = activity.settings.edit();
                bengaliEditor.putString("local_lang", "bn");
                bengaliEditor.apply();
                String language = "bn";
                if (AppConfig.isEmpty(language))
                    language = "en";
                BaseActivity.currentLocale = new Locale(language);
                activity.applyLocale(BaseActivity.currentLocale);

                ChooseActivity.restartPending = true;
                Intent bengaliRestart = new Intent(activity, SettingActivity.class);
                bengaliRestart.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                activity.finish();
                activity.startActivity(bengaliRestart);
                break;
            case 6:
                activity.initPrefs();
                SharedPreferences.Editor hindiEditor = activity.settings.edit();
                hindiEditor.putString("local_lang", "hi");
                hindiEditor.apply();
                String hindiLang = "hi";
                if (AppConfig.isEmpty(hindiLang))
                    hindiLang = "en";
                BaseActivity.currentLocale = new Locale(hindiLang);
                activity.applyLocale(BaseActivity.currentLocale);

                ChooseActivity.restartPending = true;
                Intent hindiRestart = new Intent(activity, SettingActivity.class);
                hindiRestart.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                activity.finish();
                activity.startActivity(hindiRestart);
                break;
            default:
                try {
                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.setType("text/plain");
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                    // The subject joins the mail_header string with the version text currently
                    // shown on the screen.
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.mail_header) + " " + activity.versionView.getText());
                    mailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.i_am_using));
                    mailIntent.setType("message/rfc822");
                    mailIntent.putExtra(Intent.EXTRA_TITLE, "Choose email app");

                    // Any exception while building or starting the chooser is swallowed, so a
                    // failed attempt leaves the settings screen unchanged.
                    activity.startActivity(Intent.createChooser(mailIntent, "Send email ..."));
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
