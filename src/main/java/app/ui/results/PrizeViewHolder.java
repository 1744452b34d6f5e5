/*
 * Caches the five text views and two cards of one prize row, found by id once when the row view is
 * created. Both row layouts PrizeAdapter can inflate need all these ids, since a missing one
 * leaves its field null and binding then throws NullPointerException.
 */
package app.ui.results;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

public final class PrizeViewHolder extends RecyclerView.ViewHolder {
    public final TextView numberText, prizeText,amountText, nameText,dateText;
    public final CardView searchCard,okCard;
    public PrizeViewHolder(View itemView) {
        super(itemView);
        numberText = itemView.findViewById(R.id.text_number);
        prizeText = itemView.findViewById(R.id.text_prize);
        amountText = itemView.findViewById(R.id.text_amount);
        nameText = itemView.findViewById(R.id.text_name);
        dateText = itemView.findViewById(R.id.text_date);
        searchCard = itemView.findViewById(R.id.card_search);
        okCard = itemView.findViewById(R.id.card_ok);
    }
}
