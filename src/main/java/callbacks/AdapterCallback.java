package callbacks;

import android.content.Intent;

import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;

import app.lottery.LotteryActivity;
import app.lottery.results.NumberSelectListener;
import app.lottery.results.SpecialGroupAdapter;

/**
 * Number taps of a nested list; owner is the adapter holding the list. Kind 2 (Special4 groups)
 * opens the grouped search for the number; kind 3 only carries its GroupAdapter owner.
 */
public final class AdapterCallback implements NumberSelectListener {
    public final int kind;
    public final Object owner;

    public AdapterCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String number) {
        if (kind == 2) {
            LotteryActivity activity = (LotteryActivity) ((SpecialGroupAdapter) owner).context;
            Intent intent = new Intent(activity, DetailsNewActivity.class);
            intent.putExtra("num", number);
            intent.putExtra("type", "0");
            activity.showAdThenStart(intent);
        }
    }
}
