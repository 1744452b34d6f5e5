/*
 * Serves as the base for MainActivity's pages and tracks at most one tour prompt. A prompt is
 * shown only against a visible target, while the host activity is neither finishing, destroyed nor
 * paused, and the fragment is visible. Pausing the fragment closes and forgets it. The activity
 * field has to be set for prompts to appear.
 */
package app.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.priraren.lotterysambad.ui.main.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class MainActivityFragment extends Fragment {
    /**
     * When null, showPrompt builds nothing and only clears the tracked prompt.
     */
    public MainActivity activity;
    public GuideView currentPrompt;

    public MainActivityFragment() {
        super();
    }

    /**
     * Returns true only if a showing prompt was closed. The reference is cleared in both cases,
     * unless the closed prompt's listener showed the next one.
     */
    public final boolean dismissPrompt() {
        GuideView targetPrompt = this.currentPrompt;
        boolean showing = true;
        if(targetPrompt == null || !targetPrompt.isShowing()) {
            showing = false;
        }
        if(showing) {
            // Cleared first: closing runs the prompt's listener, which may show the next prompt.
            this.currentPrompt = null;
            targetPrompt.dismiss();
            return true;
        }
        this.currentPrompt = null;
        return false;
    }

    public final void showPrompt(int titleRes, int contentRes, View target, GuideListener listener) {
        if(this.currentPrompt != null && this.currentPrompt.isShowing()) {
            this.currentPrompt.dismiss();
        }

        // With a null or hidden target nothing happens, and the old prompt is not cleared.
        if(target != null && target.getVisibility() == View.VISIBLE) {
            if(this.activity != null) {
                // Returns early and keeps the reference, whose prompt was closed above if it was
                // showing.
                if(this.activity.isFinishing() || this.activity.isDestroyed() || (this.activity.paused) || !this.isVisible()) {
                    return;
                }

                try {
                    AppCompatActivity host = this.activity;
                    String title = this.getString(titleRes);
                    String content = this.getString(contentRes);

                    GuideView targetPrompt = new GuideView(host, target);
                    targetPrompt.setGravity(Gravity.center);
                    targetPrompt.setDismissType(DismissType.anywhere);
                    targetPrompt.setPointerType(PointerType.arrow);

                    targetPrompt.setTitle(title);
                    if (content != null) {
                        targetPrompt.setContentText(content);
                    }

                    targetPrompt.setTitleTextSize(22);
                    targetPrompt.setContentTextSize(20);

                    targetPrompt.setGuideListener(listener);
                    this.currentPrompt = targetPrompt;

                    // State can change while the prompt is built. If the checks now fail, the new
                    // prompt stays tracked but unshown, and a later dismissPrompt returns false
                    // and clears it.
                    if(this.activity.isFinishing() || this.activity.isDestroyed() || (this.activity.paused) || !this.isVisible()) {
                        return;
                    }

                    if(target.getVisibility() != View.VISIBLE) {
                        return;
                    }

                    this.currentPrompt.show();
                    return;
                }
                catch(Exception e) {
                }
            }

            // Reached when activity is null or building threw. It closes anything still showing
            // and drops the reference.
            this.dismissPrompt();
        }
    }

    /**
     * Forgets the prompt without closing it.
     */
    public void clearPrompt() {
        this.currentPrompt = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.dismissPrompt();
    }
}
