/*
 * Caches the serial, number and count texts and the row container of one number row, found by id
 * once; NumberAdapter binds data into them and sets its click handler on the container.
 */
package app.ui.results;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

public final class NumberViewHolder extends RecyclerView.ViewHolder {
    public final TextView numberText, slNoText,countText;
    public final LinearLayout holderLayout;
    public NumberViewHolder(View itemView) {
        super(itemView);
        numberText = itemView.findViewById(R.id.text_number);
        slNoText = itemView.findViewById(R.id.text_sl_no);
        countText = itemView.findViewById(R.id.text_count);
        holderLayout = itemView.findViewById(R.id.layout_holder);
    }
}
