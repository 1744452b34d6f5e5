/*
 * Rows come from items, which the caller fills and which is read by position on each bind. Every
 * bind sets a new click listener on the row that holds that row's own date. onItemClickListener is
 * read only when a row is tapped, so it can be set after the rows are bound.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

import java.util.ArrayList;

/**
 * List of dates (dd/MM/yyyy), one row each in the given row layout (0 = the Bodo row); a tapped row
 * hands its date to onItemClickListener.
 */
public final class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {

    /**
     * Told the date of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(String date);
    }

    public final int layoutRes;
    public final ArrayList items = new ArrayList();
    public OnItemClickListener onItemClickListener;

    public DateAdapter(int layoutRes) {
        // A layoutRes of 0 picks the Bodo row layout; any other id is used as given.
        this.layoutRes = layoutRes == 0 ? R.layout.old_bodo_item_card : layoutRes;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        // items is a raw list, so an element that is not a String fails this cast.
        String date = (String) items.get(position);
        holder.dateText.setText(date);
        holder.itemView.setOnClickListener(view -> {
            // The listener is checked at tap time: a tap does nothing while it is null, and a
            // listener set later takes effect without a rebind.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(date);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;

        public DateViewHolder(View view) {
            super(view);
            // Every layout passed in must contain a view with id text_date, since binding sets its
            // text.
            dateText = view.findViewById(R.id.text_date);
        }
    }
}
