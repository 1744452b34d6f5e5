/*
 * One instance serves one kind, and activity is cast to a different type per kind, so each kind
 * must be built with the matching target or the cast fails. onRetry and onCancel switch on kind;
 * kinds not named in a switch do nothing there. The same object also acts as the Volley response
 * listener: downloadImage passes it to NetworkTask, and onResponse writes the body into the cache
 * directory. showFile decodes a file for ViewActivity and reveals it, or hands the path to
 * FileCleanupCallback when it cannot be decoded.
 */
package adstate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.android.volley.Response;

import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;
import com.priraren.lotterysambad.ui.new_ui.TargetActivity;
import com.priraren.lotterysambad.ui.search.NumberActivity;
import com.priraren.lotterysambad.ui.view.PdfActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;

import ads.manager.ActionTarget;

import app.base.BaseActivity;

import config.WishData;

import java.io.File;
import java.io.FileOutputStream;

import lottery.ui.FileCleanupCallback;

import model.ResultData;

import networktask.NetworkTask;

import ui.dialog.NoticeCallback;
import ui.dialog.RetryCallback;

/**
 * Retry and cancel adapter whose kind picks the target. 15 holds MainActivity for the wish image;
 * 16, 18, 20 and 22 forward to the wrapped callbacks; 17, 19, 23, 24 and 25 retry their screen's
 * load and finish it on cancel; 26 shows ViewActivity's downloaded result image.
 */
public final class AdStateListener implements NoticeCallback, RetryCallback, ActionTarget, Response.Listener {
    /**
     * Picks both the branch and the type activity is cast to.
     */
    public final int kind;
    public final Object activity;

    public AdStateListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        switch (kind) {
            case 16:
            case 18:
            case 20:
            case 22:
                ((NoticeCallback) activity).onRetry();
                return;
            case 17:
                ((AnalysisActivity) activity).checkNetworkAndSearch();
                return;
            case 19:
                ((NeverNewActivity) activity).reload();
                return;
            case 23:
                ((TargetActivity) activity).startLoad();
                return;
            case 24:
                ((NumberActivity) activity).loadNumbers();
                return;
            case 25:
                ((PdfActivity) activity).download();
                return;
            // Kinds 15, 21, 26 and any others fall through with no action on retry.
            default:
        }
    }

    @Override
    public void onCancel() {
        switch (kind) {
            case 16:
            case 18:
            case 20:
            case 22:
                ((NoticeCallback) activity).onCancel();
                return;
            case 17:
            case 19:
            case 23:
            case 24:
            case 25:
                ((Activity) activity).finish();
                return;
            // The same kinds that ignore retry also ignore cancel.
            default:
        }
    }

    /**
     * Kind 15: downloads the wish image; the next resume shows it.
     */
    public void downloadImage(String url) {
        ((BaseActivity) activity).enqueuePrimaryRequest(new NetworkTask(url, this, null, 0));
    }

    /**
     * Kind 15 only: activity must be an Activity, and the file name carries WishData.today(), so
     * each day writes its own file.
     */
    @Override
    public void onResponse(Object response) {
        File file = new File(((Activity) activity).getCacheDir(), WishData.today() + "_wish.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(((ResultData) response).body);
        } catch (Exception e) {
            file.delete();
        }
    }

    /**
     * Kind 26: shows the downloaded result image and hides the progress.
     */
    public void showFile(String path) {
        ViewActivity viewActivity = (ViewActivity) activity;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for a missing or undecodable file; the path then goes to
        // FileCleanupCallback with this listener instead of being shown.
        if (bitmap == null) {
            new FileCleanupCallback(this, path).onComplete();
            return;
        }
        // The bitmap is set before the image view is shown, and the progress and not-found layouts
        // are hidden so only the image stays visible; navigation is enabled last.
        viewActivity.imageView.setImageBitmap(bitmap);
        viewActivity.progressLayout.setVisibility(View.GONE);
        viewActivity.notFoundLayout.setVisibility(View.GONE);
        viewActivity.imageView.setVisibility(View.VISIBLE);
        viewActivity.setNavEnabled(true);
    }
}
