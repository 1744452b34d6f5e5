package actions;

import android.view.View;

/**
 * Long press on a field whose context menu opens on a tap (premium/CheckActivity's game type):
 * consumed, so the menu does not open twice.
 */
public final class ContextLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
