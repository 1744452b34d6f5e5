package app.listeners;

import android.view.View;

import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
import com.priraren.lotterysambad.ui.view.BumperActivity;
import com.priraren.lotterysambad.ui.view.PdfActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import ads.manager.AdManager;
import lottery.ui.PdfCallback;
import lottery.ui.ViewHelpCallback;
import lottery.ui.ViewInCallback;

/**
 * One {@link View.OnClickListener} for several click targets:
 * {@code kind} selects what the click does with {@code target}.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Selects the action in onClick. The runtime type of target must match it.
     */
    public final int kind;

    public final Object target;

    /**
     * A target of the wrong type for kind throws ClassCastException only at click time, not here.
     */
    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ((Special4Activity) target).daysMenu.show();
                break;
            }
            case 1: {
                TargetActivity activity = (TargetActivity) target;
                int DEFAULT_INDEX = TargetActivity.DEFAULT_INDEX;
                activity.startLoad();
                break;
            }
            case 2: {
                NumberActivity activity = (NumberActivity) target;
                int DEFAULT_TYPE = NumberActivity.DEFAULT_TYPE;
                activity.loadNumbers();
                break;
            }
            case 3: {
                BumperActivity activity = (BumperActivity) target;
                int INITIAL_VALUE = BumperActivity.INITIAL_VALUE;
                activity.load();
                break;
            }
            case 4: {
                PdfActivity activity = (PdfActivity) target;
                int INITIAL_VALUE = PdfActivity.INITIAL_VALUE;
                AdManager.showInterstitial(activity, new PdfCallback(activity, 4));
                break;
            }
            case 5: {
                ViewActivity activity = (ViewActivity) target;
                int INITIAL_INDEX = ViewActivity.INITIAL_INDEX;
                AdManager.showInterstitial(activity, new ViewHelpCallback(activity));
                break;
            }
            case 6: {
                ViewInActivity activity = (ViewInActivity) target;
                int INITIAL_INDEX = ViewInActivity.INITIAL_INDEX;
                AdManager.showInterstitial(activity, new ViewInCallback(activity, 3));
                break;
            }
        }
    }
}
