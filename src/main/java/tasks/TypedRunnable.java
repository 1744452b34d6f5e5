/*
 * Applies a background load's result to one of four screens picked by kind, casting activity and
 * data to that screen's types. Any kind besides 5, 6 and 7 is taken as the Number screen. Kind 6
 * rebuilds the ad wrapper around the Special4 adapter on every run, kind 7 both shows and stores
 * the target lists, and the Number branch builds fresh adapters for both columns each time.
 */
package tasks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.ads.nativetemplates.rvadapter.AdmobNativeAdAdapter;
import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;

import java.util.List;

import ads.manager.AdManager;

import app.details.ui.NumberItemClickListener;
import app.ui.results.NumberAdapter;

import config.AppConfig;

import model.DrawRecord;

import models.ResultsBundle;

/**
 * Main-thread display step of a background load: kind 5 shows the Analysis record, 6 the Special4
 * groups, 7 the Target lists (and caches them), 8 the two Number columns [first, second]. A null
 * data shows the empty state.
 */
public final class TypedRunnable implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object data;

    public TypedRunnable(int kind, Object activity, Object data) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                AnalysisActivity a = (AnalysisActivity) activity;
                DrawRecord record = (DrawRecord) data;
                a.showLoading(false);
                if (record == null) {
                    a.detailsLayout.setVisibility(View.INVISIBLE);
                    a.errorLayout.setVisibility(View.VISIBLE);
                    a.noPrizeImage.setVisibility(View.VISIBLE);
                } else {
                    a.middleAdapter.setItems(record.prefixes);
                    // Sizing the view cache to the item count keeps every row built once it has
                    // been shown, so scrolling back does not rebind it.
                    a.middleRecycler.setItemViewCacheSize(a.middleAdapter.getItemCount());
                    a.partsAdapter.setItems(record.suffixes);
                    a.partsRecycler.setItemViewCacheSize(a.partsAdapter.getItemCount());
                }
                // The filter is re-enabled in both outcomes, so another range can be picked after
                // an empty result.
                a.filterView.setEnabled(true);
                return;
            }
            case 6: {
                Special4Activity a = (Special4Activity) activity;
                // Clearing first means a null result leaves an empty list rather than the previous
                // groups.
                a.adapter.items.clear();
                if (data != null) {
                    a.adapter.items.addAll((List) data);
                }
                a.adapter.notifyDataSetChanged();
                a.releaseAds();
                // A wrapper is built only when ads are on, the list is longer than nativeDataC and
                // canShowNative agrees. With nativeDataC 5, six groups get ads and five do not.
                // Otherwise the next line uses nativeAdAdapter only if it is non-null.
                if (a.adsEnabled && a.adapter.getItemCount() > AdManager.nativeDataC && AdManager.canShowNative()) {
                    a.nativeAdAdapter = AdmobNativeAdAdapter.Builder.with(a.adapter).build();
                }
                a.bestRecyclerView.setAdapter(a.nativeAdAdapter == null ? a.adapter : a.nativeAdAdapter);
                a.filterDaysText.setEnabled(true);
                a.bestRecyclerView.setVisibility(View.VISIBLE);
                a.progressLayout.setVisibility(View.GONE);
                return;
            }
            case 7: {
                TargetActivity a = (TargetActivity) activity;
                if (data == null) {
                    a.setLoadingState(false);
                    a.detailsLayout.setVisibility(View.INVISIBLE);
                    a.errorLayout.setVisibility(View.VISIBLE);
                    a.noPrizeImage.setVisibility(View.VISIBLE);
                    return;
                }
                a.showResults((ResultsBundle) data);
                a.saveResults((ResultsBundle) data);
                return;
            }
            default: {
                NumberActivity a = (NumberActivity) activity;
                List columns = (List) data;
                // A null result hides the progress bar and message and offers the retry card
                // instead.
                if (columns == null) {
                    a.progressBar.setVisibility(View.GONE);
                    a.messageText.setVisibility(View.GONE);
                    a.retryCard.setVisibility(View.VISIBLE);
                    return;
                }
                a.setLoadingState(false);
                // Column 0 (least often) goes to the first card, column 1 (most often) to the
                // second, as the layout's headers read.
                a.bestList = (List) columns.get(0);
                a.lowList = (List) columns.get(1);
                // The second argument is true for every mode except IN (2), including mode 0 when
                // the mode has not been read yet.
                NumberAdapter bestAdapter = new NumberAdapter(a, AppConfig.uiMode != 2);
                // Each listener gets its column's index, 0 or 1.
                bestAdapter.listener = new NumberItemClickListener(a, 0);
                bestAdapter.setItems(a.bestList);
                a.bestRecycler.setLayoutManager(new LinearLayoutManager(a));
                a.bestRecycler.setAdapter(bestAdapter);
                NumberAdapter lowAdapter = new NumberAdapter(a, AppConfig.uiMode != 2);
                lowAdapter.listener = new NumberItemClickListener(a, 1);
                lowAdapter.setItems(a.lowList);
                a.lowRecycler.setLayoutManager(new LinearLayoutManager(a));
                a.lowRecycler.setAdapter(lowAdapter);
            }
        }
    }
}
