/*
 * Routes a click on the choose screen to ChooseActivity by the mode fixed at construction: two
 * modes select a screen mode, and any other mode refreshes the screen.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.lotterysambad.ui.main.ChooseActivity;

public final class ChooseClickListener implements View.OnClickListener {

    public final int mode;
    public final ChooseActivity activity;

    public ChooseClickListener(ChooseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The mode is shifted by one: mode 0 selects 1 and mode 1 selects 2, while mode 7, for
        // example, calls updateScreen.
        switch (mode) {
            case 0:
                activity.selectMode(1);
                break;
            case 1:
                activity.selectMode(2);
                break;
            default:
                activity.updateScreen();
                break;
        }
    }
}
