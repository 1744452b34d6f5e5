/*
 * Shows a list of NumberItem rows in a RecyclerView, each with a 1-based serial number, its number
 * and its count, using one of two row layouts and highlight colors picked by the isDear flag.
 * setItems replaces the whole list and redraws every row. When a listener is set, each bound row
 * gets a ListItemClickListener of kind 0 that reports the item at that position to it.
 */
package app.ui.results;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

import app.model.NumberItem;

import java.util.ArrayList;
import java.util.List;

public final class NumberAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public ItemSelectionListener listener;
    public final int rowLayout;
    public final int highlightColor;

    public NumberAdapter(Context context, boolean isDear) {
        this.items =new ArrayList();
        highlightColor = context.getResources().getColor(isDear ? R.color.color_shadow : R.color.color_shadow2);
        rowLayout = isDear ? R.layout.num_layout:R.layout.num_layout2;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the argument list do
     * not show; null leaves the list empty.
     */
    public final void setItems(List items) {
        ArrayList arrayList = this.items;
        arrayList.clear();
        if (items != null) {
            arrayList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NumberViewHolder numberViewHolder = (NumberViewHolder) holder;
        NumberItem numberItem = (NumberItem) items.get(position);
        // Serial numbers start at 1, so position 0 shows 1.
        numberViewHolder.slNoText.setText(String.valueOf(position+1));
        numberViewHolder.numberText.setText(numberItem.number);
        numberViewHolder.countText.setText(String.valueOf(numberItem.count));
        // Alternate row shading
        if (position % 2 == 0) {
            // Even rows show the parent's background.
            numberViewHolder.holderLayout.setBackgroundColor(Color.TRANSPARENT);
        }else {
            // Odd positions, such as the second row at position 1, get the highlight color.
            numberViewHolder.holderLayout.setBackgroundColor(highlightColor);
        }
        // Click handlers are attached only once a listener is set, and each captures the position
        // at bind time.
        if (listener != null) {
            numberViewHolder.holderLayout.setOnClickListener(new ListItemClickListener(this, position, 0));
        }
    }
}
