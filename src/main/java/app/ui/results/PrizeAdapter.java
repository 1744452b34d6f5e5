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

/**
 * Shows either bumper rows (viewType 0) or prize rows. The mode is fixed at construction, and
 * items and listener must match it, because binding casts them to BumperItem/BumperCallback or
 * PrizeItem/DetailsActionCallback.
 */
public final class PrizeAdapter extends RecyclerView.Adapter {
    // 0: bumper list, otherwise prize list
    public final int viewType;
    public final ArrayList items;
    public Object listener;

    public PrizeAdapter(int i) {
        viewType = i;
        if (i != 1) {
            items=new ArrayList();
        }else {
            items=new ArrayList();
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Replaces the whole list and triggers a full refresh. A null list leaves the adapter empty.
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
     * lotteryType 2 uses item_layout_in, other nonzero values use item_layout_dear, and 0 throws
     * NullPointerException.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType){
            case 0:
                return new BumperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bumper_item_layout, parent, false));
        }
        View view;
        int i = AppConfig.uiMode;
        if (i == 0) {
            throw null;
        }
        if (i == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_in, parent, false);;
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
                BumperItem prizeItem = (BumperItem) items.get(position);
                bumperViewHolder.nameText.setText(prizeItem.name);
                bumperViewHolder.dateText.setText(prizeItem.date);
                // Handlers are attached only when a listener is set. Each one captures this bind's
                // position and reads the item when clicked, so the list must still hold that
                // index.
                if ((BumperCallback) listener != null) {
                    ResultItemClickListener resultItemClickListener = new ResultItemClickListener(this, position,0);
                    bumperViewHolder.searchCard.setOnClickListener(resultItemClickListener);

                    ResultItemClickListener resultItemClickListener2 = new ResultItemClickListener(this, position,1);
                    bumperViewHolder.okCard.setOnClickListener(resultItemClickListener2);
                }
                return;
        }
        PrizeViewHolder prizeViewHolder1 = (PrizeViewHolder) holder;
        PrizeItem prizeItem1 = (PrizeItem) items.get(position);
        prizeViewHolder1.nameText.setText(prizeItem1.name);
        // Date and time are joined with " :: ".
        prizeViewHolder1.dateText.setText(prizeItem1.date + " :: " + prizeItem1.time);
        prizeViewHolder1.amountText.setText("Rs. " + prizeItem1.info);
        String string = prizeItem1.kind;
        // A null rank throws NullPointerException at the switch.
        String str = "";
        // Ranks "1" to "6" become ordinals. Any other rank leaves str empty, so the label reads
        // just " Prize".
        switch (string) {
            case "1":
                str = "1st";
                break;
            case "2":
                str ="2nd";
                break;
            case "3":
                str="3rd";
                break;
            case "4":
                str="4th";
                break;
            case "5":
                str="5th";
                break;
            case "6":
                str="6th";
                break;
        }
        prizeViewHolder1.prizeText.setText(str.concat(" Prize"));
        prizeViewHolder1.numberText.setText(prizeItem1.value);
        prizeViewHolder1.nameText.setText(prizeItem1.name);
        // The cast throws ClassCastException if the listener is non-null but not a
        // DetailsActionCallback.
        if ((DetailsActionCallback) listener != null) {
            PrizeClickListener prizeClickListener = new PrizeClickListener(this, position, 0);
            prizeViewHolder1.searchCard.setOnClickListener(prizeClickListener);

            prizeClickListener = new PrizeClickListener(this, position, 1);
            prizeViewHolder1.okCard.setOnClickListener(prizeClickListener);
        }
    }
}
