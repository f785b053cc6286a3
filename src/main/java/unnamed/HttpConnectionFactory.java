/*
 * HTTP fetcher with caching turned off. It opens connections with fixed settings and reads whole
 * response bodies into memory. Below Android KitKat it installs its own TLS socket factory on
 * HTTPS connections; from KitKat on, the platform default is kept.
 */
package unnamed;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConnectionFactory extends HttpFetcher {
    public final SSLSocketFactory sslSocketFactory;

    @Override
    public final boolean isCacheEnabled() {
        return false;
    }

    public HttpConnectionFactory(FetchConfig config) {
        super(config);
        SSLSocketFactory sSLSocketFactory;
        // The custom factory is created only below API 19. On later versions the field stays null
        // and openConnection leaves the socket factory unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sSLSocketFactory = new TlsSocketFactory();
        } else {
            sSLSocketFactory = null;
        }
        this.sslSocketFactory = sSLSocketFactory;
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        // Schemes that do not yield an HttpURLConnection, such as file URLs, are refused with
        // IOException.
        if (!(openConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        SSLSocketFactory sSLSocketFactory = this.sslSocketFactory;
        if (sSLSocketFactory != null && (openConnection instanceof HttpsURLConnection)) {
            ((HttpsURLConnection) openConnection).setSSLSocketFactory(sSLSocketFactory);
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        // Caching is turned off both as the default and for this connection. Connecting times out
        // after 60 s and reading after 61 s.
        httpURLConnection.setDefaultUseCaches(false);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setConnectTimeout(60000);
        httpURLConnection.setReadTimeout(61000);
        // Redirects are not followed automatically, so the caller receives any 3xx response
        // itself.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }

    public static byte[] readFully(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            // Copies the body in 1 KB chunks until read returns -1 at end of stream. The whole
            // body is held in memory before it is returned.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (inputStream != null) {
                inputStream.close();
            }
            return byteArray;
        } catch (Throwable error) {
            if (inputStream != null) {
                inputStream.close();
            }
            throw error;
        }
    }
}
