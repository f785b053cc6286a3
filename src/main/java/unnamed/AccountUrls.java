/*
 * Builds the HTTPS addresses for the account service's login, signup, social login and social
 * provider list pages, and supplies the request headers sent with them. Each URL is assembled with
 * Uri.Builder, which percent-encodes every appended query value, while the authority and path are
 * set already encoded. The headers live in one static map shared by all callers, and getHeaders
 * refreshes its color entry from the current theme before returning a read-only view of it.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;

import com.opera.android.OperaThemeManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AccountUrls {
    /**
     * The capacity of 3 matches the three entries the static block adds. The color entry starts
     * empty and is filled on each getHeaders call.
     */
    public static final HashMap<String, String> defaultHeaders = new HashMap<String, String>(3);
    static {
        defaultHeaders.put("x-desktop-client-authapi", "2");
        defaultHeaders.put("x-mobile-client", "mini");
        defaultHeaders.put("x-mobile-primary-color", "");
    }
    public static String getLoginUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .encodedAuthority("auth.accounts.example")
                .encodedPath("account/login")
                .appendQueryParameter("service", "mini")
                .appendQueryParameter("get_opera_access_token", "1");
        return builder.build().toString();
    }

    public static String getSignupUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .encodedAuthority("auth.accounts.example")
                .encodedPath("account/signup")
                .appendQueryParameter("service", "mini")
                .appendQueryParameter("get_opera_access_token", "1");
        return builder.build().toString();
    }

    /**
     * The provider string goes in as a query value, so characters such as spaces or ampersands are
     * percent-encoded rather than splitting the query.
     */
    public static String getSocialLoginUrl(String provider) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .encodedAuthority("auth.accounts.example")
                .encodedPath("account/social/login")
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("get_opera_access_token", "1")
                .appendQueryParameter("create_user_if_not_exists", "1");
        return builder.build().toString();
    }

    /**
     * The country parameter is taken from the default locale at call time, so a locale change
     * alters the URLs built afterwards.
     */
    public static String getSocialProvidersUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .encodedAuthority("auth.accounts.example")
                .encodedPath("account/social/providers")
                .appendQueryParameter("country", AppUtils2.getCountryCode(Locale.getDefault()))
                .appendQueryParameter("service", "mini");
        return builder.build().toString();
    }

    public static Map<String, String> getHeaders() {
        HashMap<String, String> headers = defaultHeaders;
        int color = OperaThemeManager.primaryColor;
        // Alpha is dropped and each channel becomes two lowercase hex digits, so red 255, green 51
        // and blue 204 give "#ff33cc". Because the map is shared, views returned by earlier calls
        // also show this new value.
        headers.put("x-mobile-primary-color",
                String.format(Locale.US, "#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color)));
        return Collections.unmodifiableMap(defaultHeaders);
    }
}
