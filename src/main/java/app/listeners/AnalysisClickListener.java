/*
 * Handles clicks on the analysis screen with a kind fixed at construction: kind 0 reloads the
 * analysis data and any other kind opens the filter popup menu.
 */
package app.listeners;

import android.view.View;

import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;

public final class AnalysisClickListener implements View.OnClickListener {

    private final int kind;
    private final AnalysisActivity activity;

    public AnalysisClickListener(AnalysisActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.loadAnalysisData();
                break;
            default:
                // Every kind except 0 lands here.
                activity.filterMenu.show();
                break;
        }
    }
}
