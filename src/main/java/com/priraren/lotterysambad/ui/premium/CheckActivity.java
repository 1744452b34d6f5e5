/*
 * Runs a ticket check form: the user picks a draw date and a game type and types a code, or
 * onTextReceived parses ticket text to fill all three. validateAndSubmit then requires a date at
 * most 30 days old, a chosen type and a code that matches AppConfig.codePattern. It builds the URL
 * from AppConfig.requestFormat and passes it to submitRequest, which queues a Volley
 * StringRequest. The date text is both shown and parsed back for validation, and the calendar
 * field is shared by the picker's first value and setDate. setLoadingState and showFormError
 * decide what the form area shows.
 */
package com.priraren.lotterysambad.ui.premium;

import app.dispatch.DispatchRunnable;
import app.listeners.EditorActionListener;
import app.listeners.ViewClickDispatcher;
import app.lottery.LotteryActivity;
import app.lottery.ui.DateSetListener;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.controls.ProgressCircles;

import com.android.volley.toolbox.StringRequest;

import config.AppConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import actions.ContextLongClickListener;
import actions.EditTouchListener;

import ui.dialog.NoticeDialog;

public class CheckActivity extends LotteryActivity {
    public ProgressCircles progressView;
    public LinearLayout mainLayout, formLayout;
    public ImageView iconView;
    public EditText codeInput;
    public TextView dateText, infoText, detailText, footerText;
    public TextView statusText, ticketTypeText;
    public CardView searchCard, clearCard;
    public DatePickerDialog datePicker;
    public GregorianCalendar calendar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_test);
        searchCard = findViewById(R.id.input_card);
        searchCard.setOnClickListener(new ViewClickDispatcher(38, this));
        clearCard = findViewById(R.id.close_card);
        codeInput = findViewById(R.id.code_input);
        dateText = findViewById(R.id.date_text);
        ticketTypeText = findViewById(R.id.type_text);
        infoText = findViewById(R.id.info_text);
        detailText = findViewById(R.id.detail_text);
        footerText = findViewById(R.id.footer_text);
        mainLayout = findViewById(R.id.main_layout);
        formLayout = findViewById(R.id.form_layout);
        iconView = findViewById(R.id.icon_view);
        statusText = findViewById(R.id.status_text);
        progressView = findViewById(R.id.progress_view);
        calendar = new GregorianCalendar();
        DateSetListener dateListener = new DateSetListener(CheckActivity.this, 1);
        // The picker opens on today's date because calendar was just created. The values are
        // passed as ints, so later setDate calls do not move the picker's initial date.
        datePicker = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateText.setOnClickListener(new ViewClickDispatcher(42, this));
        ticketTypeText.setOnClickListener(new ViewClickDispatcher(39, this));
        clearCard.setOnClickListener(new ViewClickDispatcher(40, this));
        findViewById(R.id.back_arrow).setOnClickListener(new ViewClickDispatcher(41, this));
        findViewById(R.id.search_btn).setOnClickListener(new ViewClickDispatcher(36, CheckActivity.this));
        findViewById(R.id.reset_btn).setOnClickListener(new ViewClickDispatcher(37, CheckActivity.this));
        hideSearch();
        prepareDateFormat();
        // validateAndSubmit parses this text back with dateFormat, so whatever is displayed here
        // must parse with it.
        dateText.setText(dateFormat.format(new Date()));
        codeInput.setOnEditorActionListener(new EditorActionListener(this, 2));
        findViewById(R.id.title_bar).setSelected(true);
        // The game type is chosen from the context menu that onCreateContextMenu builds on this
        // view.
        registerForContextMenu(ticketTypeText);
        ticketTypeText.setOnTouchListener(new EditTouchListener());
        ticketTypeText.setOnLongClickListener(new ContextLongClickListener());
        // A ticket text shared to this screen is offered on the search card.
        searchCard.setTag(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        // Task 26 is posted to the main looper and runs 300 ms after this point, once onCreate has
        // finished the setup above.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(26, this), 300);
    }

    public final void onTextReceived(String input) {
        // Groups used: 1 game name, 3 day, 4 month (1-based), 5 year, 6 code; group 2 is not read.
        Matcher ticketMatcher = Pattern.compile(AppConfig.ticketPattern, Pattern.MULTILINE).matcher(input);
        if (ticketMatcher.find()) {
            String year = ticketMatcher.group(5);
            // Two-digit years get a 20 prefix, so 24 becomes 2024, while four-digit years pass
            // through unchanged. The month has 1 subtracted because Calendar months start at 0, so
            // 03 becomes 2 (March).
            if (year.length() == 2) {
                year = "20" + year;
            }
            setDate(Integer.parseInt(Objects.requireNonNull(ticketMatcher.group(3))), Integer.parseInt(Objects.requireNonNull(ticketMatcher.group(4))) - 1, Integer.parseInt(year));
            // Spaces are removed before the name is compared with the analysis_* strings. A match
            // sets the corresponding check_* label, and a name that matches none leaves the
            // previous type text in place.
            String gameName = Objects.requireNonNull(ticketMatcher.group(1)).replace(" ", "");
            if (gameName.equals(getString(R.string.analysis_regular))) {
                ticketTypeText.setText(R.string.check_regular);
            } else if (gameName.equals(getString(R.string.analysis_deluxe))) {
                ticketTypeText.setText(R.string.check_deluxe);
            } else if (gameName.equals(getString(R.string.analysis_super_deluxe))) {
                ticketTypeText.setText(R.string.check_super_deluxe);
            }
            // The captured code goes into the field, and validateAndSubmit then re-checks the
            // date, type and code like a manual entry.
            codeInput.setText(ticketMatcher.group(6));
            validateAndSubmit();
        } else {
            // When there is no match, all three fields are cleared so that stale values from an
            // earlier ticket are not kept.
            codeInput.setText("");
            ticketTypeText.setText("");
            dateText.setText("");
            showFormError(getString(R.string.error_ticket_invalid));
        }
    }

    public final void hideSearch() {
        searchCard.setVisibility(View.GONE);
    }

    public final void showSearch() {
        searchCard.setVisibility(View.VISIBLE);
    }

    /**
     * The month is 0-based (0 = January).
     */
    public final void setDate(int day, int month, int year) {
        // GregorianCalendar is lenient by default, so an out-of-range day rolls over: setDate(31,
        // 1, 2023) gives 3 March 2023, and the field shows that rolled date.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        prepareDateFormat();
        dateText.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Spaces are removed from both the shown text and the labels before comparing. Any text that
     * matches neither deluxe label, including the regular label, returns ticket_param_regular.
     */
    public final String getTicketType() {
        String type = ticketTypeText.getText().toString().replace(" ", "").trim();
        String deluxeName = getString(R.string.check_deluxe).replace(" ", "");
        String superDeluxeName = getString(R.string.check_super_deluxe).replace(" ", "");
        if (type.equals(deluxeName)) {
            return getString(R.string.ticket_param_deluxe);
        }
        if (type.equals(superDeluxeName)) {
            return getString(R.string.ticket_param_super_deluxe);
        }
        return getString(R.string.ticket_param_regular);
    }

    public final void validateAndSubmit() {
        codeInput.setEnabled(false);
        codeInput.setEnabled(true);
        Date dateObj = null;
        try {
            // Dates more than 30 days back count as expired
            long cutoff = System.currentTimeMillis() - 2592000000L;
            prepareDateFormat();
            dateObj = dateFormat.parse(dateText.getText().toString());
            if (cutoff > Objects.requireNonNull(dateObj).getTime()) {
                showFormError(getString(R.string.error_ticket_expired));
                return;
            }
        } catch (Exception e) {
            showFormError(getString(R.string.error_ticket_expired));
            return;
        }
        // The type is checked after the date, so an old ticket reports expiry even when no game is
        // chosen.
        if (ticketTypeText.getText().toString().isEmpty()) {
            showFormError(getString(R.string.error_select_game));
            return;
        }
        // The code is upper-cased and all spaces are removed before matching. Text equal to the
        // text_redeemed string, ignoring case, skips matching entirely, leaves formattedCode null
        // and ends in the invalid-code error.
        String value = codeInput.getText().toString().toUpperCase().replace(" ", "").trim();
        String formattedCode = null;
        if (!value.equalsIgnoreCase(getString(R.string.text_redeemed))) {
            Matcher matcher = Pattern.compile(AppConfig.codePattern, Pattern.MULTILINE).matcher(value);
            if (matcher.find()) {
                // Groups 1 and 2 are joined and group 3 follows after one space for display:
                // groups "X", "1" and "234" show as "X1 234" and are sent as "X1234".
                value = matcher.group(1) + matcher.group(2) + " " + matcher.group(3);
                codeInput.setText(value);
                formattedCode = value.replace(" ", "");
            }
        }
        if (formattedCode == null) {
            showFormError(getString(R.string.error_code_invalid));
            return;
        }
        // Argument order date, type parameter, code must match AppConfig.requestFormat.
        submitRequest(String.format(AppConfig.requestFormat, dateText.getText().toString(), getTicketType(), formattedCode));
    }

    /**
     * One DispatchRunnable that carries the endpoint serves as both the success and the error
     * listener of the Volley request. When offline, the dialog gets a new task 27 with the same
     * endpoint and is shown only while the activity is alive.
     */
    public final void submitRequest(String endpoint) {
        if (isNetworkAvailable()) {
            setLoadingState(true);
            statusText.setText(R.string.status_submitting);
            DispatchRunnable submitTask = new DispatchRunnable(27, this, endpoint);
            enqueuePrimaryRequest(new StringRequest(endpoint, submitTask, submitTask));
        } else {
            if (!isFinishing() && !isDestroyed()) {
                new NoticeDialog(this, new DispatchRunnable(27, this, endpoint)).show();
                setLoadingState(false);
            }
        }
    }

    /**
     * setLoadingState(false) hides the status text, so it has to be made visible again afterwards
     * to show the message.
     */
    public final void showFormError(String message) {
        setLoadingState(false);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(message);
    }

    /**
     * Both branches hide the form, icon and main layout; only the status text and progress circles
     * differ between them.
     */
    public final void setLoadingState(boolean show) {
        formLayout.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        if (show) {
            statusText.setText(getString(R.string.status_loading));
            statusText.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        // The menu items carry no ids, so the chosen title itself becomes the type text that
        // getTicketType later maps to a request parameter.
        ticketTypeText.setText(menuItem.getTitle());
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // These labels must equal, apart from spaces, the check_* strings that getTicketType
        // compares against.
        contextMenu.add(R.string.check_regular);
        contextMenu.add(R.string.check_deluxe);
        contextMenu.add(R.string.check_super_deluxe);
    }
}
