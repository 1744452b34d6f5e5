/*
 * Holds the header, info header and nested number grid of a SpecialGroupAdapter row.
 */
package app.lottery.results;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

public final class SpecialGroupViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerText;
    public final TextView infoText;
    public final RecyclerView childRecycler;

    public SpecialGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.text_header);
        childRecycler = itemView.findViewById(R.id.child_recyclerView);
        // info_header must exist in both special layouts, because SpecialGroupAdapter sets its
        // visibility on every bind and a missing id leaves this field null.
        infoText = itemView.findViewById(R.id.info_header);
    }
}
