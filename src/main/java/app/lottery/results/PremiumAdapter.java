/*
 * RecyclerView adapter for draw results that shows each result's date, time and number, using a
 * layout chosen by AppConfig.uiMode. Each row's holder layout gets a kind 0 ItemClickHandler,
 * which reaches the owning GroupAdapter through listener to open the result's screen.
 */
package app.lottery.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.AdapterCallback;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import models.DrawResult;

import java.util.ArrayList;

public final class PremiumAdapter extends RecyclerView.Adapter<ResultViewHolder> {

    public final ArrayList<DrawResult> items = new ArrayList<>();

    /**
     * GroupAdapter sets this to an AdapterCallback whose owner is that GroupAdapter; while it is
     * null, row taps do nothing.
     */
    public AdapterCallback listener;

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        LayoutInflater inflater;
        View view;
        // uiMode 2 uses num_layout_premium2; every other value uses num_layout_premium.
        switch (AppConfig.uiMode) {
            case 2:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.num_layout_premium2, parent, false);
                return new ResultViewHolder(view);
            default:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.num_layout_premium, parent, false);
                return new ResultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder,
                                 int position) {
        DrawResult data = items.get(position);
        holder.dateText.setText(data.date);
        holder.timeText.setText(data.time);
        holder.numberText.setText(data.number);
        // A new handler on each bind captures the DrawResult itself rather than its position, so a
        // tap opens the result shown when the row was bound.
        holder.holderLayout.setOnClickListener(new ItemClickHandler(0, this, data));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    }
}
