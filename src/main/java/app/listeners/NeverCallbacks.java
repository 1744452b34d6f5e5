package app.listeners;

import android.view.View;
import android.content.Intent;

import app.lottery.results.NumberSelectListener;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/** Implements number-selection and help prompt callbacks for the Never screen. */
public final class NeverCallbacks implements NumberSelectListener, GuideListener {

    private final int kind;
    private final NeverNewActivity activity;

    public NeverCallbacks(NeverNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(View view) {
        // Tutorial chain. Kind 0 points at the help menu item and queues kind 1; any other kind
        // ends the chain by recording helpKey.
        switch (kind) {
            case 0:
                activity.showPrompt(
                        R.string.show_help_menu_header,
                        R.string.show_help_menu_info,
                        activity.findViewById(R.id.menu_help),
                        new NeverCallbacks(activity, 1)
                );
                break;
            default:
                activity.markDismissed(activity.helpKey);
                break;
        }
    }

    @Override
    public final void onItemSelected(String number) {
        // Opens the details screen for the chosen number, passing it as "num" and the current
        // resultType as "type". The screen is started through showAdThenStart, not directly.
        Intent intent = new Intent(activity, DetailsNewActivity.class);
        intent.putExtra("num", number);
        intent.putExtra("type", activity.resultType);
        activity.showAdThenStart(intent);
    }
}
