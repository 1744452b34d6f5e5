/*
 * Extends Volley's HurlStack by changing only how connections are created, and chooses redirect
 * handling per instance by its mode.
 */
package app.callbacks;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RedirectingUrlOpener extends HurlStack {

    /**
     * Read on every createConnection call: 0 keeps HurlStack's connection untouched, while any
     * other value, negatives included, turns off instance redirect following.
     */
    public final int mode;

    public RedirectingUrlOpener(int mode) { super(); this.mode = mode; }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        switch (mode) {
            case 0: return super.createConnection(url);
            default:
                final HttpURLConnection connection = super.createConnection(url);
                connection.setInstanceFollowRedirects(false);
                return connection;
        }
    }
}
