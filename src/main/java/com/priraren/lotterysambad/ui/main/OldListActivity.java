/*
 * Lists the 180 days before today as cards whose layout and header depend on which old lottery
 * list the launching intent names, and opens ViewActivity for a tapped date. onCreate reads the
 * name, picks the adapter and title, builds the dates and wires the list and an options icon.
 * showOptions builds a bottom-sheet dialog once and reuses it, only retitling it on later calls;
 * its four rows get ViewClickDispatcher kinds 18 to 21. openView sends the chosen date and the
 * list name onward.
 */
package com.priraren.lotterysambad.ui.main;

import app.lottery.LotteryActivity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DateAdapter;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.ViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import app.listeners.ViewClickDispatcher;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class OldListActivity extends LotteryActivity {

    public BottomSheetDialog dateOptionsDialog;
    public TextView dialogText;
    public ArrayList dates;
    public DatePickerDialog datePicker;

    public DateAdapter adapter;
    /**
     * Name from the launching intent; it selects the card layout and is forwarded with every
     * opened date.
     */
    public String listType;

    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_list_screen_design);

        listType = getIntent().getStringExtra(getString(R.string.intent_lottery_name));

        String header = getString(R.string.label_date);
        // Objects.equals is used so a missing extra, which leaves listType null, matches no branch
        // instead of throwing.
        if (Objects.equals(
                listType,
                getString(R.string.technical_name_old_bv)
        )) {
            header = header + getString(R.string.technical_name_old_bv_header);
            adapter = new DateAdapter(R.layout.old_item_card);
        } else if (Objects.equals(
                listType,
                getString(R.string.technical_name_old_bodo_lottery)
        )
        ) {
            header = header + getString(R.string.old_bodo_lottery_name_);
            adapter = new DateAdapter(R.layout.old_bodo_item_card);
        } else if (Objects.equals(
                listType,
                getString(R.string.technical_name_old_dearbl)
        )) {
            header = header + getString(R.string.title_dear_bl);
            adapter = new DateAdapter(R.layout.old_dear_bl_item_card);
        } else if (Objects.equals(
                listType,
                getString(R.string.technical_name_old_samabay)
        )) {
            // This branch only sets the layout, so the header stays the bare date label.
            adapter = new DateAdapter(R.layout.old_samabay_item_card);
        }

        // Toolbar - custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The custom toolbar becomes the action bar only if the layout has one; the next check
        // covers having no action bar at all.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Go back
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(header);
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Get today's date
        Calendar calendar = new GregorianCalendar();
        Date now = new Date();
        calendar.setTime(now);

        // Generate dates
        calendar.add(Calendar.DATE, -INITIAL_INDEX - 1);
        //noinspection rawtypes
        dates = new ArrayList();

        // Starting from yesterday, each pass records the day and moves back one, giving 180
        // entries from 1 to 180 days ago.
        for (int i = 0; i < 180; i++) {
            prepareDateFormat();
            dates.add(dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DATE, -INITIAL_INDEX - 1);
        }

        applySystemBarPadding();

        RecyclerView recyclerViewDate = findViewById(R.id.recyclerViewDate);

        /* Set up the adapter */
        ArrayList items = adapter.items;
        items.addAll(dates);
        adapter.notifyItemRangeInserted(0, items.size());
        // The lambda reads listType when a row is tapped, so each date is sent with the name this
        // activity was opened for.
        adapter.onItemClickListener = date -> openView(
                date,
                listType
        );

        // Set layout manager to position the items
        recyclerViewDate.setLayoutManager(new LinearLayoutManager(
                OldListActivity.this,
                RecyclerView.VERTICAL,
                false
        ));

        // Attach the adapter to the recyclerview
        recyclerViewDate.setAdapter(adapter);

        // Options
        ImageView optionsDate = findViewById(R.id.optionsDate);
        // Kind 17 on the options icon. Kinds 18 to 21 belong to the dialog rows.
        optionsDate.setOnClickListener(new ViewClickDispatcher(17, this));
    }

    /**
     * The date only fills the dialog title; nothing else here uses it.
     */
    public final void showOptions(String date) {
        // The dialog, its title view and row listeners are created on the first call only; later
        // calls skip this block and reuse the dialogText found here, so both fields stay set
        // together.
        if (dateOptionsDialog == null) {
            dateOptionsDialog = new BottomSheetDialog(this);
            dateOptionsDialog.setContentView(R.layout.date_options);
            dateOptionsDialog.setCancelable(true);
            dialogText = dateOptionsDialog.findViewById(R.id.dateOptionsDialogTitle);

            // View
            LinearLayout optionsView = dateOptionsDialog.findViewById(R.id.optionsView);
            if (optionsView != null) {
                optionsView.setOnClickListener(new ViewClickDispatcher(18, this));
            }

            // View 3
            LinearLayout optionsView3 = dateOptionsDialog.findViewById(R.id.optionsView3);
            if (optionsView3 != null) {
                optionsView3.setOnClickListener(new ViewClickDispatcher(19, this));
            }

            // View all
            LinearLayout optionsViewAll = dateOptionsDialog.findViewById(R.id.optionsViewAll);
            if (optionsViewAll != null) {
                optionsViewAll.setOnClickListener(new ViewClickDispatcher(20, this));
            }

            // The fourth row is found by R.id.viewMore and gets kind 21.
            LinearLayout optionsClose = dateOptionsDialog.findViewById(R.id.viewMore);
            // Each row listener is attached only when the dialog layout has that view, so a
            // missing row simply gets no kind.
            if (optionsClose != null) {
                optionsClose.setOnClickListener(new ViewClickDispatcher(21, this));
            }
        }
        // Runs on every call, so reopening the sheet for another date replaces the previous title.
        dialogText.setText(date);
        dateOptionsDialog.show();
    }

    public final void openView(@NonNull String date, @NonNull String name) {
        // Open view
        Intent intent = new Intent(this, ViewActivity.class);
        intent.putExtra(getString(R.string.intent_lottery_name), name);
        // The same name goes under both the lottery-name key and the literal "type" key, and the
        // date is passed through unchanged rather than taken from the clock.
        intent.putExtra("type", name);
        intent.putExtra(getString(R.string.intent_date), date);
        showAdThenStart(intent);
    }
}
