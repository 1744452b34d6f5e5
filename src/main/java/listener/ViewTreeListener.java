package listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewTreeObserver;

import app.lottery.ui.HomeFragment;

/**
 * Layout listener. Kind 3 stores the size of HomeFragment's live card as "w|h" under
 * settings/card_size, where NumberFragment reads it back for its own live card.
 */
public final class ViewTreeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final HomeFragment fragment;

    public ViewTreeListener(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int width = fragment.liveCard.getWidth();
        int height = fragment.liveCard.getHeight();
        if (width <= 0 || height <= 0 || fragment.getContext() == null) {
            return;
        }
        SharedPreferences settings = fragment.getContext().getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
        settings.edit().putString("card_size", width + "|" + height).apply();
        fragment.liveCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
