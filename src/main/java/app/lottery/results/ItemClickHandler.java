/*
 * Click listener that acts on kind. For kind 0 it goes from the tapped DrawResult up through its
 * PremiumAdapter and that adapter's owning GroupAdapter to a DetailsDialogActions activity, builds
 * an Intent carrying the result's date, id and draw type, and passes it to showAdThenStart. For
 * kind 1 it builds a DatePickerDialog for an OldResultFragment, stores it on the fragment and
 * shows it.
 */
package app.lottery.results;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.listeners.DetailsDialogActions;

import callbacks.AdapterCallback;

import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import draw.DrawTypes;

import config.AppConfig;

import util.DateUtils;

import models.DrawResult;

import app.lottery.ui.OldResultFragment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Shared click listener that dispatches on kind. 0 opens a draw result and 1 opens the date
 * picker. target and argument must have the types each kind casts them to.
 */
public final class ItemClickHandler implements View.OnClickListener {

    /**
     * For kind 0, target is a PremiumAdapter and argument a DrawResult; for kind 1, target is an
     * OldResultFragment and argument an OnDateSetListener.
     */
    public final Object target, argument;

    /**
     * Any value other than 0 or 1 makes onClick do nothing.
     */
    public final int kind;

    public ItemClickHandler(int kind,
                            Object target,
                            Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        AdapterCallback clickListener;
        switch (kind) {
            case 0:

                PremiumAdapter adapter = (PremiumAdapter) target;
                DrawResult data = (DrawResult) argument;
                // A null listener at either level drops the tap silently; owner must be a
                // GroupAdapter, or the cast below throws.
                if (adapter.listener != null) {
                    clickListener = adapter.listener;
                    Object owner = clickListener.owner;
                    GroupAdapter groupAdapter = (GroupAdapter) owner;
                    if (groupAdapter.listener != null) {
                        DetailsDialogActions dialogListener = groupAdapter.listener;
                        /*
                         * Intent to start the view screen for the tapped result
                         * */
                        int type;
                        BaseActivity activity = dialogListener.activity;
                        Intent intent;
                        // uiMode 1 opens ViewActivity; every other value opens ViewInActivity.
                        if (AppConfig.uiMode == 1) {
                            intent = new android.content.Intent(activity, ViewActivity.class);
                        } else {
                            intent = new android.content.Intent(activity, ViewInActivity.class);
                        }
                        intent.putExtra("date", data.date);
                        // Slot names are lowercased before matching. uiMode 1 maps noon, evening
                        // and anything else to 5, 6 and 7. Other uiMode values map mor, day and
                        // anything else to 1, 2 and 3. A null slot throws.
                        if (AppConfig.uiMode == 1) {
                            switch (data.slot.toLowerCase()) {
                                case "noon":
                                    type = 5;
                                    break;
                                case "evening":
                                    type = 6;
                                    break;
                                default:
                                    type = 7;
                                    break;
                            }
                        } else {
                            switch (data.slot.toLowerCase()) {
                                case "mor":
                                    type = 1;
                                    break;
                                case "day":
                                    type = 2;
                                    break;
                                default:
                                    type = 3;
                                    break;
                            }
                        }
                        // The id is sent as a String, and the screen receives both
                        // DrawTypes.typeName and rawType for the chosen type; for example, with
                        // uiMode 1 a slot of "Evening" lowercases to evening and gives type 6.
                        intent.putExtra("ID", String.valueOf(data.id));
                        intent.putExtra("type", DrawTypes.typeName(type));
                        intent.putExtra("raw_type", DrawTypes.rawType(type));
                        intent.putExtra("redirect", false);
                        activity.showAdThenStart(intent);
                    }
                }
                break;
            case 1:
                OldResultFragment fragment = (OldResultFragment) target;
                DatePickerDialog.OnDateSetListener onDateSetListener =
                        (DatePickerDialog.OnDateSetListener) argument;
                // The dialog opens on the fragment's selectedDate and replaces any earlier dialog
                // in fragment.datePicker on each tap; Calendar.MONTH is zero-based, as
                // DatePickerDialog expects, so it needs no adjustment.
                fragment.datePicker = new DatePickerDialog(fragment.getContext(),
                        onDateSetListener,
                        fragment.selectedDate.get(Calendar.YEAR),
                        fragment.selectedDate.get(Calendar.MONTH),
                        fragment.selectedDate.get(Calendar.DAY_OF_MONTH));
                // Pickable dates run from 365 days before now to one hour before now, with both
                // bounds taken from DateUtils.now() at click time; for example, at 00:30 the
                // maximum falls at 23:30 the previous day, so today cannot be picked.
                fragment.datePicker.getDatePicker().setMaxDate(DateUtils.now().getTimeInMillis() -
                        TimeUnit.HOURS.toMillis(1));
                fragment.datePicker.getDatePicker().setMinDate(DateUtils.now().getTimeInMillis() -
                        TimeUnit.DAYS.toMillis(365));
                fragment.datePicker.show();
                break;
        }
    }
}
