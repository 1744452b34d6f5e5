package app.ui.results;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NumberItem;

/**
 * Shared click handler for NumberAdapter (kind 0) and the number-string list
 * app.lottery.results.NumberAdapter (any other kind). The kind must match the adapter's real class
 * or the cast throws. The item is read at click time from the stored position.
 */
public final class ListItemClickListener implements View.OnClickListener {
    // 0: number list, otherwise text list
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ListItemClickListener(RecyclerView.Adapter adapter, int position,int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                NumberAdapter numberAdapter = (NumberAdapter) adapter;
                numberAdapter.listener.onItemSelected(
                        (NumberItem) numberAdapter.items.get(position));
                return;
            default:
                app.lottery.results.NumberAdapter textAdapter = (app.lottery.results.NumberAdapter) adapter;
                textAdapter.listener.onItemSelected(
                        textAdapter.items.get(position));
                return;
        }
    }
}
