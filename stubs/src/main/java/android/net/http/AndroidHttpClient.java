// Stands in for android.net.http.AndroidHttpClient (gone from SDK 35): an HTTP client with a fixed user agent,
// over HttpURLConnection; open(url) hands out a connection carrying it until close().
package android.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AndroidHttpClient {
    private final String userAgent;
    private volatile boolean closed;

    private AndroidHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpURLConnection open(String url) throws IOException {
        if (closed) {
            throw new IllegalStateException("AndroidHttpClient is closed");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    public void close() {
        closed = true;
    }
}
