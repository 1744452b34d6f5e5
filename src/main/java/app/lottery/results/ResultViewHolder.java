/*
 * Holds the date, time and number texts and the clickable container of a PremiumAdapter row.
 */
package app.lottery.results;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

public final class ResultViewHolder extends RecyclerView.ViewHolder {

    public final TextView dateText, timeText, numberText;
    public final LinearLayout holderLayout;

    public ResultViewHolder(@NonNull View itemView) {
        super(itemView);
        numberText = itemView.findViewById(R.id.text_number);
        dateText = itemView.findViewById(R.id.text_date);
        timeText = itemView.findViewById(R.id.text_time);
        // layout_holder must be a LinearLayout in both premium layouts, because assigning
        // findViewById's result to this field casts it to that type.
        holderLayout = itemView.findViewById(R.id.layout_holder);
    }
}
