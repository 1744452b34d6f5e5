/*
 * Holds the header text and nested list views of a GroupAdapter row, looked up once for each
 * inflated view.
 */
package app.lottery.results;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.lotterysambad.R;

public final class GroupViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerText;
    public final RecyclerView childRecycler;

    public GroupViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null when an id is absent, so a layout without it fails later, at
        // setText or setAdapter during bind.
        headerText = itemView.findViewById(R.id.text_header);
        childRecycler = itemView.findViewById(R.id.child_recyclerView);
    }
}
