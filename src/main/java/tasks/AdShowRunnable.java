/*
 * Groups several callbacks, each used by a different kind. onRetry starts the stored intent,
 * onComplete applies the fetched remote values, onResponse writes a downloaded image to a file and
 * passes its path on, and onErrorResponse closes a progress dialog and reports the failure. target
 * and argument change type with the kind, so each method casts them to what its kind stores.
 */
package tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;

import ads.manager.AdCloseCallback;
import ads.manager.AdManager;

import app.lottery.CompletionListener;

import config.WishData;

import model.ResultData;

import ui.dialog.PromptDialog;

/**
 * Kind 1 starts an intent once the interstitial closed; 2 takes the remote values; 4 saves a
 * downloaded result image and shows it; 5 ends a failed results download.
 */
public final class AdShowRunnable implements AdCloseCallback, OnCompleteListener, Response.Listener, Response.ErrorListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdShowRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onRetry() {
        ((Activity) target).startActivity((Intent) argument);
    }

    /**
     * The remote values replace the defaults; a wish payload waits for MainActivity, and a newer
     * app version shows the update prompt.
     */
    @Override
    public void onComplete(Task task) {
        // A failed fetch leaves every AdManager value as it was.
        if (!task.isSuccessful()) {
            return;
        }
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) argument;
        AdManager.bannerIds = config.getString("banner_ids");
        AdManager.bannerIdList = null;
        AdManager.firstInterId = config.getString("first_inter_id");
        AdManager.interIds = config.getString("inter_ids");
        AdManager.nativeId = config.getString("native_id");
        AdManager.showBannerAdsNew = config.getBoolean("show_banner_ads_new");
        AdManager.enabled = config.getBoolean("ads_enabled");
        AdManager.showCollapsible = config.getBoolean("show_collapsible");
        AdManager.autoGuide = config.getBoolean("auto_guide");
        AdManager.channel = config.getString("live_channel");
        AdManager.useBannerNoNative = config.getBoolean("use_banner_no_native");
        AdManager.nativeDataC = (int) config.getLong("native_data_c");
        AdManager.targetOnline = config.getBoolean("target_online");
        String wish = config.getString("wish");
        // An empty wish leaves any earlier pending wish untouched.
        if (!wish.equals("")) {
            WishData.data = wish;
            WishData.pending = true;
        }
        Activity activity = (Activity) target;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // The prompt shows only when the remote app_version is above this install's
            // versionCode and the activity is not closing. Any exception here, such as a missing
            // package, is swallowed.
            if (config.getLong("app_version") > info.versionCode && !activity.isFinishing()) {
                new PromptDialog(activity).show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResponse(Object response) {
        // For this kind, target is the download's ImageLoader and argument is the destination
        // file.
        hosts.ImageLoader downloader = (hosts.ImageLoader) target;
        File file = (File) argument;
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(((ResultData) response).body);
        } catch (Exception e) {
            // A failed write deletes the partly written file.
            file.delete();
        }
        // A listener detached by ViewActivity.onDestroy means nobody shows the file.
        if (downloader.listener != null) {
            ((adstate.AdStateListener) downloader.listener).showFile(file.getAbsolutePath());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((ProgressDialog) argument).dismiss();
        ((CompletionListener) target).onError();
    }
}
