package app.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.priraren.lotterysambad.ui.main.MainActivity;

import g.r_2;

public class MainActivityFragment extends Fragment {
    public MainActivity activity;
    public x3.d_2 currentPrompt;

    public MainActivityFragment() {
        super();
    }

    /**
     * Returns true only if a showing prompt was closed. The reference is cleared in both cases.
     */
    public final boolean dismissPrompt() {
        x3.d_2 targetPrompt = this.currentPrompt;
        boolean showing = true;
        if(targetPrompt == null || !targetPrompt.t) {
            showing = false;
        }
        if(showing) {
            this.currentPrompt.c();
            this.currentPrompt = null;
            return true;
        }
        this.currentPrompt = null;
        return false;
    }

    /**
     * Returns early without dismissing while the activity is finishing, destroyed or paused, or
     * the fragment is hidden. These checks repeat after building, since state may change during
     * setup. A null activity or an exception ends in dismissPrompt.
     */
    public final void showPrompt(int titleRes, int contentRes, View target, y3.a_2 listener) {
        if(this.currentPrompt != null && this.currentPrompt.t) {
            this.currentPrompt.c();
        }

        if(target != null && target.getVisibility() == 0) {
            if(this.activity != null) {
                if(this.activity.isFinishing() || this.activity.isDestroyed() || (this.activity.paused) || !this.isVisible()) {
                    return;
                }

                try {
                    r_2 host = this.activity;
                    String title = this.getString(titleRes);
                    String content = this.getString(contentRes);

                    x3.d_2 targetPrompt = new x3.d_2(host, target);
                    targetPrompt.H = 2;
                    targetPrompt.I = 2;
                    targetPrompt.J = 2;
                    float density = host.getResources().getDisplayMetrics().density;

                    targetPrompt.setTitle(title);
                    if (content != null) {
                        targetPrompt.setContentText(content);
                    }

                    targetPrompt.setTitleTextSize(22);
                    targetPrompt.setContentTextSize(20);

                    targetPrompt.F = listener;
                    this.currentPrompt = targetPrompt;

                    if(this.activity.isFinishing() || this.activity.isDestroyed() || (this.activity.paused) || !this.isVisible()) {
                        return;
                    }

                    if(target.getVisibility() != 0) {
                        return;
                    }

                    this.currentPrompt.f();
                    return;
                }
                catch(Exception e) {
                }
            }

            this.dismissPrompt();
        }
    }

    public void clearPrompt() {
        this.currentPrompt = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes any showing prompt so it does not outlive the visible fragment.
        this.dismissPrompt();
    }
}
