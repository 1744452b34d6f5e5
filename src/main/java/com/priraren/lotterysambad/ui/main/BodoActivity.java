/*
 * Shows today's date above a scrollable list of the 180 days before it, and opens a PDF for
 * whichever date is tapped. onCreate formats the dates with the inherited dateFormat, fills a
 * DateAdapter with them and sends item taps to openPdf. openPdf turns the date into a URL and
 * hands a PdfActivity intent to showAdThenStart. Two more views get ViewClickDispatcher kinds 7
 * and 8.
 */
package com.priraren.lotterysambad.ui.main;

import app.lottery.LotteryActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DateAdapter;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.PdfActivity;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.listeners.ViewClickDispatcher;

public class BodoActivity extends LotteryActivity {

    /**
     * Raw list of formatted date strings, newest first; its elements are copied into the adapter's
     * items by addAll rather than the list itself being shared.
     */
    public ArrayList dates;
    public TextView dateText;
    public String today;
    public DateAdapter adapter;

    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodo_screen_design);

        // Set title of actionbar
        setTitle(getString(R.string.title_bodo));

        // Set date screen
        dateText = findViewById(R.id.textViewDate);

        // Get today's date
        Calendar calendar = new GregorianCalendar();
        Date now = new Date();
        calendar.setTime(now);

        // Format and set today's date
        prepareDateFormat();
        // dateFormat is read only after prepareDateFormat() has run.
        today = dateFormat.format(calendar.getTime());
        dateText.setText(today);

        // Generate previous dates
        calendar.add(Calendar.DATE, -INITIAL_INDEX - 1);
        //noinspection rawtypes
        dates = new ArrayList();

        // Each pass formats the current calendar day and then steps back one more, because
        // -INITIAL_INDEX - 1 is -1; the list runs from yesterday (1 day back) to 180 days back,
        // and today is not in it.
        for (int i = 0; i < 180; i++) {
            prepareDateFormat();
            dates.add(dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DATE, -INITIAL_INDEX - 1);
        }

        RecyclerView recyclerViewDate = findViewById(R.id.recyclerViewDate);

        /* Set up the adapter */
        adapter = new DateAdapter(0);
        ArrayList items = adapter.items;
        items.addAll(dates);
        adapter.notifyItemRangeInserted(0, items.size());
        // A tapped row's date string goes straight to openPdf.
        adapter.onItemClickListener = date -> openPdf(date);

        // Set layout manager to position the items
        recyclerViewDate.setLayoutManager(new LinearLayoutManager(BodoActivity.this, RecyclerView.VERTICAL, false));

        // Attach the adapter to the recyclerview
        recyclerViewDate.setAdapter(adapter);

        // List to view
        LinearLayout layoutList = findViewById(R.id.layoutList);
        layoutList.setOnClickListener(new ViewClickDispatcher(7, this));

        // View PDF
        CardView viewPdf = findViewById(R.id.viewPdf);
        viewPdf.setOnClickListener(new ViewClickDispatcher(8, this));

        applySystemBarPadding();
    }

    public final void openPdf(@NonNull String date) {
        // Format PDF URL
        String formattedDate = date.replace("/", "");
        String pdfForDate = String.format(AppConfig.PDF_URL_FORMAT, formattedDate);

        // Open PDF view
        Intent intent = new Intent(this, PdfActivity.class);
        // The URL goes under the key held in R.string.intent_url, the same key PrivacyActivity
        // reads its URL from.
        intent.putExtra(getString(R.string.intent_url), pdfForDate);
        showAdThenStart(intent);
    }
}
