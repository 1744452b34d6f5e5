/*
 * Holds the name and date texts and the search and ok cards of one bumper row, looked up by id
 * once when the row view is created.
 */
package app.ui.results;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

public final class BumperViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText,dateText;
    public final CardView searchCard,okCard;
    public BumperViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.text_name);
        dateText = itemView.findViewById(R.id.text_date);
        searchCard = itemView.findViewById(R.id.card_search);
        okCard = itemView.findViewById(R.id.card_ok);
    }
}
