package app.callbacks;

import android.content.Context;
import android.content.IntentFilter;
import android.text.Editable;

import actions.Action;

import ads.manager.AdCloseCallback;

import com.priraren.lotterysambad.app.App;
import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import dispatch.DispatchHandler;

import network.ErrorListener;
import network.SuccessCallback;
import network.Dialog2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import utils.DateUtils;

import app.lottery.ui.NumberFragment;

/**
 * One instance serves many callback interfaces at once, and kind picks the target only in the
 * methods that switch on it. The other methods behave the same for every kind.
 */
public final class MultiCallback implements AdCloseCallback, SuccessCallback, ErrorListener, Action,
        ShapeAppearanceModel.CornerSizeUnaryOperator, DispatchHandler, TextInputLayout.LengthCounter,
        LibraryVersionComponent.VersionExtractor, ComponentRegistrarProcessor, Deferred.DeferredHandler,
        SuccessContinuation {

    public final int kind;

    public MultiCallback(int kind) { this.kind = kind; }

    @Override
    public CornerSize apply(CornerSize cornerSize) { return MaskableFrameLayout.b(cornerSize); }

    @Override
    public void applyDrawTime(Object serverTime) {
        // This cast sits outside the try, so a non-String argument throws to the caller and leaves
        // TIME_SYNCED unchanged.
        final String serverDate = (String) serverTime;
        // Reading this static field makes sure App is initialized before DateUtils is written.
        final IntentFilter filter = App.INTENT_FILTER;
        try {
            // The pattern uses a 12-hour clock with an AM/PM marker. Locale.US keeps "AM" and "PM"
            // parseable whatever the device language is. The text is read in the device's default
            // time zone.
            final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
            final Date date = format.parse(serverDate);
            Objects.requireNonNull(date);
            // The offset is server time minus device time. For example, a server time of 10:00:05
            // against a device time of 10:00:00 gives +5000 ms, and adding it to device time
            // yields server time.
            DateUtils.TIME_OFFSET = date.getTime() - System.currentTimeMillis();
            DateUtils.TIME_SYNCED = true;
        } catch (Exception exception) {
            // Malformed or null input lands here and marks the clock as unsynced. TIME_OFFSET
            // keeps its previous value.
            DateUtils.TIME_SYNCED = false;
        }
    }

    @Override
    public void openSection() {
        // Each case only reads a static field, which makes sure its class is initialized.
        switch (kind) {
            // Any kind not listed falls here, including 1 to 6. Kinds 8 and 9 share a target, as
            // do kinds 12 and 13.
            default: {
                final int value = ViewInActivity.INITIAL_INDEX;
                break;
            }
            case 0: {
                final IntentFilter filter = App.INTENT_FILTER;
                break;
            }
            case 7: {
                final int value = AnalysisActivity.INITIAL_VALUE;
                break;
            }
            case 8: {
                final int value = DetailsNewActivity.INITIAL_VALUE;
                break;
            }
            case 9: {
                final int value = DetailsNewActivity.INITIAL_VALUE;
                break;
            }
            case 10: {
                final int value = NeverNewActivity.DEFAULT_INDEX;
                break;
            }
            case 11: {
                final int value = Special4Activity.DEFAULT_INDEX;
                break;
            }
            case 12: {
                final int value = SpecialMiddleActivity.DEFAULT_INDEX;
                break;
            }
            case 13: {
                final int value = SpecialMiddleActivity.DEFAULT_INDEX;
                break;
            }
            case 14: {
                final int value = DetailsActivity.DEFAULT_FILTER;
                break;
            }
            case 15: {
                final int value = ViewActivity.INITIAL_INDEX;
                break;
            }
        }
    }

    @Override
    public void preloadSection() {
        // Each case only reads a static field, which makes sure its class is initialized.
        switch (kind) {
            // Any kind not listed falls here, including 0 to 2 and 7 to 15. Kinds 4 and 5 share a
            // target.
            default: {
                final int value = ViewInActivity.INITIAL_INDEX;
                break;
            }
            case 3: {
                final int value = NumberFragment.DEFAULT_CODE;
                break;
            }
            case 4: {
                final boolean selected = ChooseActivity.SELECTED;
                break;
            }
            case 5: {
                final boolean selected = ChooseActivity.SELECTED;
                break;
            }
            case 6: {
                final int value = AnalysisActivity.INITIAL_VALUE;
                break;
            }
            case 16: {
                final int value = ViewActivity.INITIAL_INDEX;
                break;
            }
        }
    }

    @Override
    public int countLength(Editable editable) { return TextInputLayout.b(editable); }

    /**
     * Any reported error clears the sync flag. The dialog argument is not read.
     */
    @Override
    public void resetFlag(Dialog2 dialog2) {
        final IntentFilter filter = App.INTENT_FILTER;
        DateUtils.TIME_SYNCED = false;
    }

    @Override
    public String extract(Object o) {
        // The argument must be a Context. Kind 0 and every kind above 3 use a().
        switch (kind) {
            default:
                return FirebaseCommonRegistrar.a((Context) o);
            case 1:
                return FirebaseCommonRegistrar.b((Context) o);
            case 2:
                return FirebaseCommonRegistrar.c((Context) o);
            case 3:
                return FirebaseCommonRegistrar.d((Context) o);
        }
    }

    /**
     * The provider is ignored.
     */
    @Override
    public void handle(Provider handle) { }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public Task then(Object o) {
        // Kind 7 expects a ConfigContainer, and every other kind expects a FetchResponse. A
        // mismatched argument throws ClassCastException.
        switch (kind) {
            default:
                return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) o);
            case 7:
                return FirebaseRemoteConfig.e((ConfigContainer) o);
            case 8:
                return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) o);
        }
    }
}
