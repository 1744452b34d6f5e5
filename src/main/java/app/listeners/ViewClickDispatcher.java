package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
import com.priraren.lotterysambad.ui.view.BumperActivity;
import com.priraren.lotterysambad.ui.view.PdfActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import ads.manager.AdManager;
import app.textfield.ClearTextDelegate;
import app.textfield.IconClickDelegate;
import app.textfield.PasswordToggleDelegate;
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
                ((Special4Activity) target).menu.show();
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
            case 7: {
                MaterialDatePicker.e((MaterialDatePicker) target, view);
                break;
            }
            case 8: {
                com.google.android.material.sidesheet.b_2.b((com.google.android.material.sidesheet.b_2) target);
                break;
            }
            case 9: {
                ClearTextDelegate dialog = (ClearTextDelegate) target;
                EditText editText = dialog.editText;
                // With no EditText the click does nothing, and refreshState is skipped too.
                if (editText != null) {
                    Editable text = editText.getText();
                    // A null Editable is skipped, but refreshState still runs.
                    if (text != null) {
                        text.clear();
                    }
                    dialog.refreshState();
                }
                break;
            }
            case 10: {
                ((IconClickDelegate) target).handleClick();
                break;
            }
            // Any kind above 10 is treated as the password toggle.
            default: {
                PasswordToggleDelegate dialog = (PasswordToggleDelegate) target;
                EditText editText = dialog.editText;
                if (editText != null) {
                    // The selection end is read before the transformation method changes and
                    // restored afterwards, so the cursor stays in place.
                    int cursor = editText.getSelectionEnd();
                    boolean hadPassword = false;
                    EditText editField = dialog.editText;
                    if (editField != null && editField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        hadPassword = true;
                    }
                    // The toggle flips state: masking is removed if present, otherwise applied.
                    if (hadPassword) {
                        dialog.editText.setTransformationMethod(null);
                    } else {
                        dialog.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection. Only non-negative
                    // positions are restored.
                    if (cursor >= 0) {
                        dialog.editText.setSelection(cursor);
                    }
                    dialog.refreshState();
                }
                break;
            }
        }
    }
}
