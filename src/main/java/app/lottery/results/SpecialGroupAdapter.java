/*
 * RecyclerView adapter for groups of numbers. Each row shows the group's count with a localized
 * suffix, a four-column grid of its numbers in a nested NumberAdapter, and an info header for
 * large groups. isDear fixes the row layout once for the whole adapter. Each nested adapter gets
 * an AdapterCallback of kind 2 that points back to this adapter.
 */
package app.lottery.results;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.Special4HelpListener;

import callbacks.AdapterCallback;

import com.priraren.lotterysambad.R;

import models.SpecialGroup;

import java.util.ArrayList;

public final class SpecialGroupAdapter extends RecyclerView.Adapter<SpecialGroupViewHolder> {

    public final int layoutRes;
    public final String countSuffix;
    public final ArrayList<SpecialGroup> items = new ArrayList<>();
    public Special4HelpListener listener;
    public final Context context;

    public SpecialGroupAdapter(Context context,
                               boolean isDear) {
        this.context = context;
        // Dear and non-Dear rows inflate different layouts, so both must provide the ids
        // SpecialGroupViewHolder looks up.
        this.layoutRes = isDear ?
                R.layout.item_layout_special : R.layout.item_layout_special_in;
        // The suffix is resolved once, with a leading space, so a count of 12 shows as "12 "
        // followed by the number_with_count string.
        this.countSuffix = " "+context.getString(R.string.number_with_count);
    }

    @NonNull
    @Override
    public SpecialGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutRes, parent, false);
        return new SpecialGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialGroupViewHolder holder, int position) {
        SpecialGroup data = items.get(position);
        holder.headerText.setText(data.count + countSuffix);
        // setItems copies the group's numbers into the new adapter's own list and treats a null
        // list as empty.
        NumberAdapter adapter = new NumberAdapter();
        adapter.setItems(data.numbers);
        // A span count of 4 places numbers four per row, so 10 numbers fill three rows of 4, 4 and
        // 2.
        GridLayoutManager lm = new GridLayoutManager(holder.itemView.getContext(), 4);
        holder.childRecycler.setLayoutManager(lm);
        // The listener is set before the adapter is attached, so NumberAdapter already sees it
        // when it binds its rows and gives them click handlers.
        adapter.listener = new AdapterCallback(2, this);
        holder.childRecycler.setAdapter(adapter);

        // Show the info header only for groups with more than 90 numbers
        if (data.numbers != null && data.numbers.size() > 90) {
            holder.infoText.setVisibility(View.VISIBLE);
        } else {
            // GONE is set explicitly because a recycled holder may still show the header from a
            // larger group; a null list or exactly 90 numbers reaches this branch.
            holder.infoText.setVisibility(View.GONE);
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
