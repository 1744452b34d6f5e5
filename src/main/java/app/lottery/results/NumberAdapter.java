/*
 * RecyclerView adapter that shows number strings, one item_layout_single row each. setItems
 * replaces the list and refreshes every row. A row's number gets a ListItemClickListener only if
 * listener is set when that row is bound.
 */
package app.lottery.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.results.ListItemClickListener;

import com.priraren.lotterysambad.R;

import java.util.ArrayList;
import java.util.List;

public final class NumberAdapter extends RecyclerView.Adapter<NumberViewHolder> {

    public final int layoutRes;
    public final ArrayList<String> items = new ArrayList<>();
    /**
     * Checked only while binding, so rows bound before it is set get no click handler until they
     * are bound again.
     */
    public NumberSelectListener listener;

    public NumberAdapter() {
        this.layoutRes = R.layout.item_layout_single;
    }

    public final void setItems(@Nullable List<String> items) {
        this.items.clear();
        // A null list empties the adapter.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View  view = inflater.inflate(layoutRes, parent, false);
        return new NumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
        String data = items.get(position);
        holder.numberText.setText(data);
        if (listener != null) {
            // The click listener captures this adapter, the row position as it stands at bind
            // time, and kind 1.
            holder.numberText.setOnClickListener(
                    new ListItemClickListener(this, position, 1));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    }
}
