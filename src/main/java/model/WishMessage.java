/*
 * Turns the wish JSON text into a WishMessage. Malformed text throws JSONException, while missing
 * keys read as empty strings through optString. parse leaves image null.
 */
package model;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The day's wish notice, sent as a JSON object in the remote values.
 */
public final class WishMessage {
    public String date, imageUrl, message, yesText, noText, continueText, action;
    public boolean showClose;
    public Bitmap image;

    public static WishMessage parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        WishMessage wish = new WishMessage();
        wish.date = json.optString("date");
        wish.imageUrl = json.optString("image_url");
        wish.message = json.optString("message");
        wish.yesText = json.optString("yes_text");
        wish.noText = json.optString("no_text");
        wish.continueText = json.optString("continue_text");
        wish.action = json.optString("action");
        // The close option stays on unless the JSON turns it off.
        wish.showClose = json.optBoolean("show_close", true);
        return wish;
    }
}
