/*
 * Declares one callback that yields an AssetFetcher from an AssetManager and a string.
 */
package app.imaging;

import android.content.res.AssetManager;

import app.imaging.fetch.AssetFetcher;

public interface FontLoader {
    AssetFetcher loadTypeface(AssetManager assetManager, String str);
}
