package hosts;

import android.content.Context;

import java.io.File;

/**
 * Result image file loader of ViewActivity: the listener that shows the file (an AdStateListener of
 * kind 26), the context whose cache holds the files, and the path of the file being downloaded.
 */
public final class ImageLoader {
    public static File cacheDir;
    public final int kind;
    public Object listener;
    public Context context;
    public String path;

    public ImageLoader(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    /**
     * Points cacheDir at the context's cache folder.
     */
    public void init() {
        cacheDir = context.getCacheDir();
    }
}
