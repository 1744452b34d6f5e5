package app.listeners;

import android.view.View;

import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;

/**
 * {@link View.OnClickListener} that {@code mode} selects: 0 shows the days
 * menu, any other value shows the sort menu.
 */
public final class SpecialMiddleDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final SpecialMiddleActivity activity;

    public SpecialMiddleDialogClickListener(SpecialMiddleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SpecialMiddleActivity a = activity;
        switch (mode) {
            case 0: {
                a.daysMenu.show();
                break;
            }
            default: {
                a.sortMenu.show();
                break;
            }
        }
    }
}
