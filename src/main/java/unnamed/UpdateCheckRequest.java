/*
 * Runs one update check against baseUrl over HTTPS. buildUrl turns the installed app, device and
 * distribution details into query parameters. execute opens the connection under lock, parses a
 * 200 reply into AppUpdateInfo2, turns 304 into null and any other status into
 * HttpStatusException. cancel can be called from another thread and is also called when execute
 * ends, so each instance serves a single execute.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.DeviceID;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckRequest {
    /**
     * 30 seconds, which is 30000 milliseconds, used as the read timeout.
     */
    public static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);

    public final InstalledAppInfo appInfo;
    public final String branding;
    public final String brandingChannelId;
    /**
     * Sent as If-Modified-Since only when greater than zero.
     */
    public final long ifModifiedSince;
    public final String baseUrl;
    public final String distributionSource;
    public final String source;
    public final String product;
    /**
     * Guards connection and cancelled so that cancel and the open step in execute cannot
     * interleave.
     */
    public final Object lock = new Object();
    public Request2 connection;
    public boolean cancelled;

    public UpdateCheckRequest(String baseUrl, InstalledAppInfo appInfo, String branding, String brandingChannelId,
                              long ifModifiedSince, String distributionSource, String source, String product) {

        this.baseUrl = baseUrl;
        this.appInfo = appInfo;
        this.branding = branding;
        this.brandingChannelId = brandingChannelId;
        this.ifModifiedSince = ifModifiedSince;
        this.distributionSource = distributionSource;
        this.source = source;
        this.product = product;
    }

    public final String buildUrl() {
        StringBuilder url = new StringBuilder(baseUrl);
        url.append("?");

        AppUtils.appendQueryParam(url, "product", product);
        AppUtils.appendQueryParam(url, "package", appInfo.packageName);
        AppUtils.appendQueryParam(url, "android_api_version", Build.VERSION.SDK_INT);
        AppUtils.appendQueryParam(url, "version_code", appInfo.versionCode);
        AppUtils.appendQueryParam(url, "branding", branding);
        // The branding_channel_id parameter is left out when the value is null.
        if (brandingChannelId != null) {
            AppUtils.appendQueryParam(url, "branding_channel_id", brandingChannelId);
        }
        AppUtils.appendQueryParam(url, "android_fingerprint", Build.FINGERPRINT);
        AppUtils.appendQueryParam(url, "device", DeviceID.DevicecID() + " " + DeviceID.DevicecID());

        List<String> abis;
        // API 21 and later list all supported ABIs. Earlier releases fall back to the primary ABI
        // and, when it is non-empty, the secondary one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Arrays.asList(Build.SUPPORTED_ABIS);
        } else {
            abis = new ArrayList<>(2);
            abis.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                abis.add(Build.CPU_ABI2);
            }
        }
        // Each ABI becomes its own repeated abi parameter, in the order reported.
        for (String abi : abis) {
            AppUtils.appendQueryParam(url, "abi", abi);
        }
        InstalledAppInfo info = appInfo;
        String certificate;
        // the certificate value is computed once and cached on the app info
        synchronized (info.context) {
            if (info.certificate == null) {
                String hash = MiscUtils.getCertificateHash(info.context);
                info.certificate = hash == null ? "" : hash;
            }
            certificate = info.certificate;
        }
        AppUtils.appendQueryParam(url, "certificate", certificate);
        AppUtils.appendQueryParam(url, "distribution_source", distributionSource);
        AppUtils.appendQueryParam(url, "source", source);

        return url.toString();
    }


    public void cancel() {
        synchronized (lock) {
            // A connection that execute has opened is disconnected, and setting cancelled stops an
            // execute that has not yet opened one.
            if (connection != null) {
                connection.disconnect();
            }
            cancelled = true;
        }
    }

    public AppUpdateInfo2 execute() throws IOException, JSONException {
        try {
            String url = buildUrl();
            AppUpdateInfo2 result;

            synchronized (lock) {
                // This check uses the same lock as cancel, so a cancel either prevents the open or
                // finds the connection to disconnect.
                if (cancelled) {
                    throw new IOException("Cancelled");
                }
                connection = new Request2(new URL(url).openConnection(), false);
                // Anything other than HTTPS is refused, and the finally block still disconnects
                // the connection just opened.
                if (!(connection.connection instanceof HttpsURLConnection)) {
                    throw new StreamException2();
                }
            }

            connection.setFollowRedirects(true);
            connection.connection.setReadTimeout(TIMEOUT_MS);
            connection.connection.setAllowUserInteraction(false);
            connection.connection.setUseCaches(false);

            if (ifModifiedSince > 0) {
                connection.connection.setIfModifiedSince(ifModifiedSince);
            }

            final int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                // The stream is closed even if reading or JSON parsing fails. An error while
                // closing is ignored so it cannot replace the result or the first exception.
                try {
                    String answer = AppUtils2.readStreamAsUtf8(in);
                    result = AppUpdateInfo2.fromJson(new JSONObject(answer));
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // 304 means nothing changed since ifModifiedSince, and the caller receives null.
                result = null;
            } else {
                throw new HttpStatusException(status);
            }
            return result;
        } finally {
            // This runs on every exit, so an opened connection is disconnected and the instance is
            // marked cancelled. A second execute therefore throws IOException.
            cancel();
        }
    }

}
