/*
 * Builds the feed request URI from configured host settings and defines a JSON request that adds
 * identity, locale and client headers. buildUri() copies scheme, authority and path from the
 * configured URL and appends fixed and per-call query parameters. AuthenticatedRequest carries
 * such a URI with optional authorization, user, device and region values and writes them as
 * headers in applyHeaders.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.net.URL;
import java.util.UUID;

public class RequestUrlBuilder {
    public final ConfigItem params;

    public RequestUrlBuilder(ConfigItem params) {
        this.params = params;
    }

    public Uri.Builder buildUri() {
        MiscUtils.getNetworkTypeName();
        URL url = this.params.hostConfig.newsFeedUrl;
        Uri.Builder buidler = new Uri.Builder();
        // Only protocol, authority and path are copied, so any query or fragment on the configured
        // URL is dropped.
        buidler.scheme(url.getProtocol())
                .encodedAuthority(url.getAuthority())
                .encodedPath(url.getPath());

        // request_id is a fresh random UUID on each call, so two calls never build the same URI.
        // With index 5 and name "u1" the query holds features=5 and uid=u1; the values are
        // percent-encoded.
        buidler.appendQueryParameter("flag", String.valueOf(31))
                .appendQueryParameter("request_id", UUID.randomUUID().toString())
                .appendQueryParameter("product", "mini")
                .appendQueryParameter("features", String.valueOf(this.params.index))
                .appendQueryParameter("uid", this.params.name)
                .appendQueryParameter("ac", MiscUtils.getNetworkTypeName());
        return buidler;
    }

   public static class AuthenticatedRequest extends JsonRequestParams {
        public final String authorization;
        public final KeyValue region;
        public final String deviceId;
        public final Uri uri;
        public final String userId;

        public AuthenticatedRequest(String authorization, String userId, KeyValue region, String deviceId, Uri uri, String contentType, String body) {
            super(uri.toString(), contentType, body);
            this.uri = uri;
            this.authorization = authorization;
            this.region = region;
            this.deviceId = deviceId;
            this.userId = userId;
        }

        /**
         * The url and str arguments are ignored; authorization and userId stay null, so those
         * headers are never sent.
         */
        public AuthenticatedRequest(String url, String str, KeyValue region, String deviceId, Uri uri) {
            super(uri.toString());
            this.uri = uri;
            this.authorization = null;
            this.region = region;
            this.deviceId = deviceId;
            this.userId = null;
        }

        @Override
        public boolean isAllowed(SettingsManager.CompressionMode mode, boolean z) {
            // True only for the no-compression mode, whatever the flag.
            return mode.equals(SettingsManager.CompressionMode.NO_COMPRESSION);
        }

        @Override
        public void applyHeaders(Request request) {
            super.applyHeaders(request);
            String accessType = MiscUtils.getNetworkTypeName();

            // Checked only for null, so an empty authorization is still sent, unlike Device-Id and
            // User-Id.
            if (this.authorization != null) {
                request.addHeader("authorization", this.authorization);
            }
            request.addHeader("Access-Type", accessType);
            if (this.region != null) {
                // Case is changed with the default locale.
                request.addHeader("Country", this.region.country.toUpperCase());
                request.addHeader("Language", this.region.language.toLowerCase());
            }
            if (!TextUtils.isEmpty(this.deviceId)) {
                request.addHeader("Device-Id", this.deviceId);
            }
            request.addHeader("Content-Type", "application/json");
            if (!TextUtils.isEmpty(this.userId)) {
                request.addHeader("User-Id", this.userId);
            }
            // Version is read when headers are applied, not when the request is built.
            request.addHeader("Version", PreferenceStore2.getInstance().versionName);
        }

        @Override // java.lang.Object
        public int hashCode() {
            // The hash comes from the text below, so requests with the same URI, ids,
            // authorization and region hash alike.
            return toString().hashCode();
        }

        @Override // java.lang.Object
        public String toString() {
            StringBuilder stringBuilders = new StringBuilder(this.uri.toString());
            stringBuilders.append(':');
            stringBuilders.append(this.userId);
            stringBuilders.append('|');
            stringBuilders.append(this.deviceId);
            stringBuilders.append('|');
            stringBuilders.append(this.authorization);
            stringBuilders.append('|');
            if (this.region != null) {
                stringBuilders.append(this.region.toString());
            }
            return stringBuilders.toString();
        }
    }

}
