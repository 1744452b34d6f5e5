/*
 * RecyclerView adapter for result groups, each row showing a group title over a nested vertical
 * list of that group's draw results. The nested PremiumAdapter receives an AdapterCallback that
 * points back to this adapter, so a tap on a draw result can reach this adapter's listener through
 * ItemClickHandler. Rows come from the public items list, which has no setter.
 */
package app.lottery.results;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DetailsDialogActions;

import callbacks.AdapterCallback;

import com.priraren.lotterysambad.R;

import config.AppConfig;

import models.DrawResult;
import models.ResultGroup;

import java.util.ArrayList;

public final class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

    public final ArrayList<ResultGroup> items = new ArrayList<>();
    /**
     * Read by ItemClickHandler when a draw result is tapped; while it is null, those taps do
     * nothing.
     */
    public DetailsDialogActions listener;

    public GroupAdapter(Context context) {
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View view;
        // uiMode 2 picks the _in layout and any other value the default one, so both must define
        // text_header and child_recyclerView.
        switch (AppConfig.uiMode) {
            case 2:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_layout_search_special_in, parent, false);
                return new GroupViewHolder(view);
            default:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_layout_search_special, parent, false);
                return new GroupViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        ResultGroup data = items.get(position);
        holder.headerText.setText(data.title);

        // A new PremiumAdapter is created on every bind, so nested lists carry no state over when
        // a row holder is recycled.
        PremiumAdapter adapter = new PremiumAdapter();
        ArrayList<DrawResult> results = data.results;
        adapter.items.clear();
        // A null results list gives an empty nested list instead of an error.
        if (results != null) {
            adapter.items.addAll(results);
        }
        adapter.notifyDataSetChanged();
        // Each bind also replaces the layout manager, because the nested RecyclerView must have
        // one before it can lay out the adapter set below.
        LinearLayoutManager lm = new LinearLayoutManager(holder.itemView.getContext());
        holder.childRecycler.setLayoutManager(lm);
        // Kind 3 with this adapter as owner lets ItemClickHandler cast the owner back to
        // GroupAdapter and read its listener.
        adapter.listener = new AdapterCallback(3, this);
        holder.childRecycler.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    }
}
