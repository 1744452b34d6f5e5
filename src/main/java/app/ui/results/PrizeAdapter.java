/*
 * Shows either bumper rows or prize rows in a RecyclerView, fixed by the mode given at
 * construction: 0 means BumperItem rows and any other value means PrizeItem rows. Both modes keep
 * their items in one list that setItems replaces whole. Prize row layouts also depend on the
 * global AppConfig.uiMode when each holder is created. The listener field is typed Object and is
 * cast to BumperCallback in bumper mode and to DetailsActionCallback in prize mode; the click
 * listeners read their item from this adapter by position when clicked.
 */
package app.ui.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

import config.AppConfig;
import model.BumperItem;
import model.PrizeItem;

import lottery.ui.BumperCallback;

import app.details.ui.DetailsActionCallback;

import java.util.ArrayList;
import java.util.List;

public final class PrizeAdapter extends RecyclerView.Adapter {
    // 0: bumper list, otherwise prize list
    public final int viewType;
    public final ArrayList items;
    public Object listener;

    /**
     * Both branches create an empty list, so the mode only decides which items and views the
     * adapter expects.
     */
    public PrizeAdapter(int mode) {
        viewType = mode;
        if (mode != 1) {
            items=new ArrayList();
        }else {
            items=new ArrayList();
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * In both modes the given list is copied into items and every row is redrawn; null empties the
     * list.
     */
    public final void setItems(List items) {
        switch (viewType){
            case 0:
                ArrayList arrayList = this.items;
                arrayList.clear();
                if (items != null) {
                    arrayList.addAll(items);
                }
                notifyDataSetChanged();
                return;
            default:
                arrayList = this.items;
                arrayList.clear();
                if (items != null) {
                    arrayList.addAll(items);
                }
                notifyDataSetChanged();
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (viewType){
            case 0: return this.items.size();
        }
        return this.items.size();
    }

    /**
     * The viewType argument is ignored; the layout depends on this adapter's mode. For prizes,
     * uiMode 2 uses item_layout_in, other nonzero values use item_layout_dear, and 0 throws
     * NullPointerException.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType){
            case 0:
                // Bumper rows use one layout and do not depend on uiMode.
                return new BumperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bumper_item_layout, parent, false));
        }
        View view;
        // uiMode is read on each holder creation, so a change to it affects only rows created
        // afterwards.
        int uiMode = AppConfig.uiMode;
        if (uiMode == 0) {
            throw null;
        }
        if (uiMode == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_in, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_dear, parent, false);
        }
        return new PrizeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType){
            case 0:
                BumperViewHolder bumperViewHolder = (BumperViewHolder) holder;
                // In mode 0 every item must be a BumperItem, or this cast throws
                // ClassCastException.
                BumperItem bumperItem = (BumperItem) items.get(position);
                bumperViewHolder.nameText.setText(bumperItem.name);
                bumperViewHolder.dateText.setText(bumperItem.date);
                // The cast runs here, so a non-null listener that is not a BumperCallback throws
                // ClassCastException during binding; a null listener skips the click setup.
                if ((BumperCallback) listener != null) {
                    // The search and ok cards get separate listeners of kind 0 and 1, both holding
                    // this row's position.
                    ResultItemClickListener searchListener = new ResultItemClickListener(this, position,0);
                    bumperViewHolder.searchCard.setOnClickListener(searchListener);

                    ResultItemClickListener okListener = new ResultItemClickListener(this, position,1);
                    bumperViewHolder.okCard.setOnClickListener(okListener);
                }
                return;
        }
        PrizeViewHolder prizeViewHolder = (PrizeViewHolder) holder;
        // In prize mode every item must be a PrizeItem.
        PrizeItem prizeItem = (PrizeItem) items.get(position);
        prizeViewHolder.nameText.setText(prizeItem.name);
        prizeViewHolder.dateText.setText(prizeItem.date + " :: " + prizeItem.time);
        // An info value of 500 shows as "Rs. 500".
        prizeViewHolder.amountText.setText("Rs. " + prizeItem.info);
        String rank = prizeItem.kind;
        // A null rank throws NullPointerException at the switch.
        String ordinal = "";
        // Ranks "1" to "6" become ordinals. Any other rank leaves ordinal empty, so the label reads
        // just " Prize".
        switch (rank) {
            case "1":
                ordinal = "1st";
                break;
            case "2":
                ordinal ="2nd";
                break;
            case "3":
                ordinal="3rd";
                break;
            case "4":
                ordinal="4th";
                break;
            case "5":
                ordinal="5th";
                break;
            case "6":
                ordinal="6th";
                break;
        }
        // A rank of "3" shows as "3rd Prize".
        prizeViewHolder.prizeText.setText(ordinal.concat(" Prize"));
        prizeViewHolder.numberText.setText(prizeItem.value);
        prizeViewHolder.nameText.setText(prizeItem.name);
        // As in bumper mode, the cast runs here, so a listener that is not a DetailsActionCallback
        // throws during binding.
        if ((DetailsActionCallback) listener != null) {
            // Kinds 0 and 1 lead to the same openResult call in PrizeClickListener, so both cards
            // open the same result.
            PrizeClickListener prizeClickListener = new PrizeClickListener(this, position, 0);
            prizeViewHolder.searchCard.setOnClickListener(prizeClickListener);

            prizeClickListener = new PrizeClickListener(this, position, 1);
            prizeViewHolder.okCard.setOnClickListener(prizeClickListener);
        }
    }
}
