/*
 * Receives a downloaded result for PdfActivity, writes its bytes to temp.pdf in the app's files
 * directory and shows that file, or shows an error string. Both response branches run the same
 * steps: a null result means the result is not declared, and any exception while writing or
 * showing means it was not found. Network errors in every mode show not found. As an ad-close
 * callback, onRetry asks the activity to download again.
 */
package lottery.ui;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.PdfActivity;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;

import ads.manager.AdCloseCallback;

import model.ResultData;

public final class PdfCallback implements Response.Listener, Response.ErrorListener, AdCloseCallback {
    public final int mode;
    public final PdfActivity activity;

    public PdfCallback(PdfActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.mode) {
            case 0: {
                final ResultData result = (ResultData) response;
                final PdfActivity activity = this.activity;
                try {
                    if (result != null) {
                        // The fixed file name means each response overwrites the last saved PDF.
                        final File f = new File(activity.getBaseContext().getFilesDir(), "temp.pdf");
                        final FileOutputStream outputStream = new FileOutputStream(f);
                        try {
                            // The whole body is written in one call, and the finally block closes
                            // the stream even when the write throws; that exception then goes to
                            // the result-not-found message.
                            outputStream.write(result.body);
                        } finally {
                            outputStream.close();
                        }
                        activity.showPdf(f.getAbsolutePath());
                        // Loading is switched off only on this success path; the error paths call
                        // showError alone.
                        activity.setLoading(false);
                    } else {
                        activity.showError(activity.getString(R.string.result_not_declared));
                    }
                } catch (Exception e) {
                    activity.showError(activity.getString(R.string.result_not_found));
                }
                break;
            }
            default: {
                final ResultData result = (ResultData) response;
                final PdfActivity activity = this.activity;
                try {
                    if (result != null) {
                        // Same write, show and error steps as mode 0, including the overwrite of
                        // the shared temp.pdf.
                        final File f = new File(activity.getBaseContext().getFilesDir(), "temp.pdf");
                        final FileOutputStream outputStream = new FileOutputStream(f);
                        try {
                            outputStream.write(result.body);
                        } finally {
                            outputStream.close();
                        }
                        activity.showPdf(f.getAbsolutePath());
                        activity.setLoading(false);
                    } else {
                        activity.showError(activity.getString(R.string.result_not_declared));
                    }
                } catch (Exception e) {
                    activity.showError(activity.getString(R.string.result_not_found));
                }
                break;
            }
        }
    }

    @Override
    public void onRetry() {
        final PdfActivity activity = this.activity;
        // A retry starts the download again, and its reply arrives through the listeners below.
        activity.download();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Mode 1 and every other mode show the same not-found message whatever the error type.
        switch (this.mode) {
            case 1: {
                final PdfActivity activity = this.activity;
                activity.showError(activity.getString(R.string.result_not_found));
                break;
            }
            default: {
                final PdfActivity activity = this.activity;
                activity.showError(activity.getString(R.string.result_not_found));
                break;
            }
        }
    }
}
