package com.priraren.lotterysambad.ui.main;

import app.lottery.LotteryActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.View3Activity;
import com.priraren.lotterysambad.ui.view.ViewActivity;

import app.listeners.ViewClickDispatcher;

import util.DateUtils;

/**
 * Wires eight cards to ViewClickDispatcher with kinds 9 to 16. Each kind has to stay matched to
 * its card.
 */
public class OldActivity extends LotteryActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_screen_design);
        prepareDateFormat();

        // Old Bodo Cards
        LinearLayout oldBodoBus = findViewById(R.id.oldBodoBus);
        // A card missing from the layout is skipped and gets no listener, rather than causing a
        // crash.
        if (oldBodoBus != null) {
            oldBodoBus.setOnClickListener(new ViewClickDispatcher(9, this));
        }

        LinearLayout oldBodoBiro = findViewById(R.id.oldBodoBiro);
        if (oldBodoBiro != null) {
            oldBodoBiro.setOnClickListener(new ViewClickDispatcher(10, this));
        }

        LinearLayout oldBodoMoina = findViewById(R.id.oldBodoMoina);
        if (oldBodoMoina != null) {
            oldBodoMoina.setOnClickListener(new ViewClickDispatcher(11, this));
        }

        // Old Dear Cards
        LinearLayout oldDearBusinessCenter = findViewById(R.id.oldDearBusinessCenter);
        if (oldDearBusinessCenter != null) {
            oldDearBusinessCenter.setOnClickListener(new ViewClickDispatcher(12, this));
        }

        LinearLayout oldDearBiro = findViewById(R.id.oldDearBiro);
        if (oldDearBiro != null) {
            oldDearBiro.setOnClickListener(new ViewClickDispatcher(13, this));
        }

        LinearLayout oldDearMoina = findViewById(R.id.oldDearMoina);
        if (oldDearMoina != null) {
            oldDearMoina.setOnClickListener(new ViewClickDispatcher(14, this));
        }

        // Old Amrai Cards
        LinearLayout oldAmraiAndaman = findViewById(R.id.oldAmraiAndaman);
        if (oldAmraiAndaman != null) {
            oldAmraiAndaman.setOnClickListener(new ViewClickDispatcher(15, this));
        }

        // This card is looked up by R.id.viewMore. Kind 16 goes to whichever view has that id in
        // this layout.
        LinearLayout viewMore = findViewById(R.id.viewMore);
        if (viewMore != null) {
            viewMore.setOnClickListener(new ViewClickDispatcher(16, this));
        }

        applySystemBarPadding();
    }

    /**
     * Sends the current date and the lottery name. Unlike openView, it opens View3Activity and sends
     * no "type" extra.
     */
    public final void openView3(@NonNull String name) {
        // Open view
        Intent intent = new Intent(this, View3Activity.class);
        intent.putExtra(getString(R.string.intent_date), dateFormat.format(DateUtils.now().getTime()));
        intent.putExtra(getString(R.string.intent_lottery_name), name);
        showAdThenStart(intent);
    }

    public final void openView(@NonNull String name) {
        // Open view
        Intent intent = new Intent(this, ViewActivity.class);
        // The extra keys come from string resources, so the receiving activity must read them with
        // the same resources.
        intent.putExtra(getString(R.string.intent_lottery_name), name);
        intent.putExtra("type", name);
        intent.putExtra(getString(R.string.intent_date), dateFormat.format(DateUtils.now().getTime()));
        showAdThenStart(intent);
    }
}
