package app.callbacks;

import connection.UrlConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RedirectingUrlOpener extends UrlConnectionFactory {

    public final int mode;

    public RedirectingUrlOpener(int mode) { super(); this.mode = mode; }

    @Override
    public final HttpURLConnection openConnection(URL url) throws IOException {
        // Mode 0 keeps the connection's default redirect handling. Every other mode turns
        // redirects off, so 3xx responses reach the caller.
        switch (mode) {
            case 0: return super.openConnection(url);
            default:
                final HttpURLConnection connection = super.openConnection(url);
                connection.setInstanceFollowRedirects(false);
                return connection;
        }
    }
}
