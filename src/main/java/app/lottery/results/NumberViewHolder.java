/*
 * Holds the text_number view of a NumberAdapter row, looked up once for each inflated layout.
 */
package app.lottery.results;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

public final class NumberViewHolder extends RecyclerView.ViewHolder {

    public final TextView numberText;

    public NumberViewHolder(@NonNull View itemView) {
        super(itemView);
        numberText = itemView.findViewById(R.id.text_number);
    }
}
