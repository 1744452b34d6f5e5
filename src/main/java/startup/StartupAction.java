/*
 * For kind 5, routes the splash screen to the next screen: the language choice when no language is
 * saved, otherwise the lottery choice. Any other kind does nothing.
 */
package startup;

import android.content.Context;
import android.content.Intent;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.main.LanguageActivity;
import com.priraren.lotterysambad.ui.main.SplashActivity;

/**
 * Kind 5 runs once the splash has initialised the ads: the first run (no saved language) opens
 * the language choice, later runs the lottery choice; the splash then closes.
 */
public final class StartupAction implements Runnable {
    public final int kind;
    public final Object target;

    public StartupAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                SplashActivity splash = (SplashActivity) target;
                // The splash may already be closing when this runs, so no further screen is
                // started from it.
                if (splash.isFinishing() || splash.isDestroyed()) {
                    return;
                }
                Intent intent;
                // An empty saved value and a missing one both count as a first run.
                if (splash.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS).getString("local_lang", "").equals("")) {
                    intent = new Intent(splash, LanguageActivity.class);
                } else {
                    intent = new Intent(splash, ChooseActivity.class);
                    intent.putExtra("f", true);
                }
                splash.startActivity(intent);
                // The fade animations replace the default transition into the next screen.
                splash.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                splash.finish();
                return;
            }
            default:
                return;
        }
    }
}
