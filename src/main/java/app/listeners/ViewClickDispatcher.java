/*
 * Routes clicks from many screens through one listener class: kind picks the branch, and target is
 * cast to the activity type that branch expects. Most branches call one method on that activity,
 * such as reloading, showing a menu, opening a screen, or showing an interstitial with a callback.
 * A target of the wrong type for its kind throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.main.BodoActivity;
import com.priraren.lotterysambad.ui.main.OldActivity;
import com.priraren.lotterysambad.ui.main.OldListActivity;
import com.priraren.lotterysambad.ui.main.PrivacyActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.premium.CheckActivity;
import com.priraren.lotterysambad.ui.search.NeverActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
import com.priraren.lotterysambad.ui.search.SearchDashActivity;
import com.priraren.lotterysambad.ui.view.BumperActivity;
import com.priraren.lotterysambad.ui.view.PdfActivity;
import com.priraren.lotterysambad.ui.view.View3Activity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import ads.manager.AdManager;
import lottery.ui.PdfCallback;
import lottery.ui.ViewHelpCallback;
import lottery.ui.ViewInCallback;

import util.DateUtils;

import java.util.Calendar;

/**
 * One {@link View.OnClickListener} for several click targets:
 * {@code kind} selects what the click does with {@code target}.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Branch selector; every value from 0 to 44 has a branch, and each value fixes the cast
     * applied to target.
     */
    public final int kind;

    /**
     * The activity the click acts on; its runtime type must match what the kind's branch casts to.
     */
    public final Object target;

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
                activity.startLoad();
                break;
            }
            case 2: {
                NumberActivity activity = (NumberActivity) target;
                activity.loadNumbers();
                break;
            }
            case 3: {
                BumperActivity activity = (BumperActivity) target;
                activity.load();
                break;
            }
            case 4: {
                PdfActivity activity = (PdfActivity) target;
                // The click only asks AdManager for an interstitial; what happens next is left to
                // the PdfCallback built with mode 4.
                AdManager.showInterstitial(activity, new PdfCallback(activity, 4));
                break;
            }
            case 5: {
                ViewActivity activity = (ViewActivity) target;
                AdManager.showInterstitial(activity, new ViewHelpCallback(activity));
                break;
            }
            case 6: {
                ViewInActivity activity = (ViewInActivity) target;
                AdManager.showInterstitial(activity, new ViewInCallback(activity, 3));
                break;
            }
            // Kinds 7 and up: the screens of other versions.
            case 7:
            case 8: {
                // Today's row and its PDF card both open today's PDF.
                BodoActivity activity = (BodoActivity) target;
                activity.openPdf(activity.today);
                break;
            }
            // OldActivity's cards: the three old Bodo draws of today, one per View3 tab, or all three.
            case 9:
            case 10:
            case 11:
            case 16: {
                OldActivity activity = (OldActivity) target;
                // 9 picks the first tab label, 10 the second, and every other kind here the third;
                // kind 16 ignores the label and passes an empty string.
                int tab = kind == 9 ? R.string.view3_tab_first : kind == 10 ? R.string.view3_tab_second : R.string.view3_tab_third;
                activity.openView3(kind == 16 ? "" : activity.getString(tab));
                break;
            }
            case 12:
            case 13:
            case 14:
            case 15: {
                OldActivity activity = (OldActivity) target;
                int[] names = {R.string.technical_name_old_dear_bc, R.string.technical_name_old_dear_biro, R.string.technical_name_old_dear_moina,
                        R.string.technical_name_old_amrai_andaman};
                // kind - 12 indexes the four names in order; for example, kind 14 uses
                // technical_name_old_dear_moina.
                activity.openView(activity.getString(names[kind - 12]));
                break;
            }
            // OldListActivity: the options icon opens the sheet for today; its rows act on the
            // sheet's date and close it.
            case 17: {
                OldListActivity activity = (OldListActivity) target;
                // dateFormat is used on the next line, so prepareDateFormat has to run first; the
                // sheet receives the current date as formatted text.
                activity.prepareDateFormat();
                activity.showOptions(activity.dateFormat.format(DateUtils.now().getTime()));
                break;
            }
            case 18:
            case 19:
            case 20:
            case 21: {
                OldListActivity activity = (OldListActivity) target;
                // The sheet is dismissed first and its date text read afterwards, so each row acts
                // on the date the sheet showed, not a recomputed one.
                activity.dateOptionsDialog.dismiss();
                String date = activity.dialogText.getText().toString();
                if (kind == 18) {
                    activity.openView(date, activity.listType);
                } else if (kind == 19) {
                    // The three old Bodo draws of that date.
                    Intent intent = new Intent(activity, View3Activity.class);
                    intent.putExtra(activity.getString(R.string.intent_date), date);
                    activity.showAdThenStart(intent);
                } else if (kind == 20) {
                    // This row opens OldActivity without passing the date.
                    activity.showAdThenStart(new Intent(activity, OldActivity.class));
                }
                break;
            }
            // PrivacyActivity: reload the page, share its address.
            case 22: {
                ((PrivacyActivity) target).loadContent();
                break;
            }
            case 23: {
                PrivacyActivity activity = (PrivacyActivity) target;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The page's url is shared as plain text through a chooser titled with
                // title_policy.
                share.putExtra(Intent.EXTRA_TEXT, activity.url);
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.title_policy)));
                break;
            }
            case 24: {
                // search/NeverActivity's retry card.
                ((com.priraren.lotterysambad.ui.search.NeverActivity) target).reload();
                break;
            }
            // search/SearchDashActivity's entries 0-10 open this version's other tools; 2 updates
            // the stored results.
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35: {
                SearchDashActivity activity = (SearchDashActivity) target;
                // index runs 0-10, one per slot of the eleven-element screens array.
                int index = kind - 25;
                Class[] screens = {NeverActivity.class, com.priraren.lotterysambad.ui.search.Special4Activity.class, null, NeverActivity.class,
                        com.priraren.lotterysambad.ui.premium.AnalysisActivity.class, com.priraren.lotterysambad.ui.premium.TargetActivity.class,
                        CheckActivity.class, OldActivity.class, BodoActivity.class, PrivacyActivity.class,
                        com.priraren.lotterysambad.ui.search.SpecialMiddleActivity.class};
                // A null slot refreshes instead of opening a screen. For example, kind 30 gives
                // index 5 and opens the premium TargetActivity with "5" as its second argument.
                // Indices 0 and 3 both open NeverActivity, told apart only by that string.
                if (screens[index] == null) {
                    activity.refreshResults();
                } else {
                    activity.openActivity(screens[index], String.valueOf(index));
                }
                break;
            }
            // premium/AnalysisActivity's and premium/TargetActivity's retry cards.
            case 43: {
                ((com.priraren.lotterysambad.ui.premium.AnalysisActivity) target).retryLoad();
                break;
            }
            case 44: {
                ((com.priraren.lotterysambad.ui.premium.TargetActivity) target).loadContent();
                break;
            }
            // premium/CheckActivity's form: 36 check, 37 a new form, 38 use the received ticket
            // text, 39 game type menu, 40 clear the code, 41 back, 42 date picker.
            case 36: {
                ((CheckActivity) target).validateAndSubmit();
                break;
            }
            case 37: {
                CheckActivity activity = (CheckActivity) target;
                activity.codeInput.setText("");
                activity.ticketTypeText.setText("");
                // A new GregorianCalendar holds the current date; setDate receives day, month and
                // year in that order, with the month zero-based as Calendar gives it.
                activity.calendar = new java.util.GregorianCalendar();
                activity.setDate(activity.calendar.get(Calendar.DATE), activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.YEAR));
                // The form is shown again after the loading state is cleared.
                activity.setLoadingState(false);
                activity.formLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 38: {
                CheckActivity activity = (CheckActivity) target;
                activity.hideSearch();
                // The ticket text travels in the search card's tag and must be a String;
                // hideSearch runs before the text is handled.
                activity.onTextReceived((String) activity.searchCard.getTag());
                break;
            }
            case 39: {
                CheckActivity activity = (CheckActivity) target;
                // Opens the context menu tied to ticketTypeText.
                activity.openContextMenu(activity.ticketTypeText);
                break;
            }
            case 40: {
                ((CheckActivity) target).codeInput.setText("");
                break;
            }
            case 41: {
                ((CheckActivity) target).onBackPressed();
                break;
            }
            case 42: {
                ((CheckActivity) target).datePicker.show();
                break;
            }
        }
    }
}
