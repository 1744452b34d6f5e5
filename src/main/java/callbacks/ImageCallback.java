/*
 * Fills a result card with an image decoded from a downloaded body, or replaces the image with a
 * "not found" text. A request delivers a ResultData to onResponse. A failed request and bytes that
 * do not decode both take the onErrorResponse path, so the image and the text never show together.
 */
package callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priraren.lotterysambad.R;

import model.ResultData;

/**
 * Shows one downloaded result image in its card (View3Activity, kind 4); an error or bytes that
 * are no image show "not found" in the card's result text instead.
 */
public final class ImageCallback implements Response.Listener, Response.ErrorListener {
    public final Activity activity;
    public final CardView card;
    public final ImageView image;
    public final TextView result;
    public final int kind;

    public ImageCallback(Activity activity, CardView card, ImageView image, TextView result, int kind) {
        this.activity = activity;
        this.card = card;
        this.image = image;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
        byte[] body = ((ResultData) response).body;
        // decodeByteArray returns null when the bytes do not form a decodable image, an empty body
        // included.
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null) {
            // Passing null is fine because onErrorResponse never reads its argument.
            onErrorResponse(null);
            return;
        }
        image.setImageBitmap(bitmap);
        image.setVisibility(View.VISIBLE);
        result.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        image.setVisibility(View.GONE);
        result.setText(activity.getString(R.string.result_not_found));
        result.setVisibility(View.VISIBLE);
    }
}
