package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.net.Uri;

import java.util.Locale;

public final class UrlNormalizer {
    // normalizationType bits: 1 strip "www.", 2 strip trailing "/", 4 drop "http" scheme,
    // 8 clear query, 16 passed on to the authority builder, 32 clear fragment, 64 add missing scheme
    public static final String normalize(String inputUrl, int normalizationType) {
        boolean isAddedUrlScheme;
        String newUrl;
        String authority;
        Intrinsics.checkNotNullParameter(inputUrl, "inputUrl");
        // "//example.com/a" becomes "://example.com/a", and isAddedUrlScheme forces the scheme to
        // be dropped below.
        if (StringsKt.startsWith(inputUrl, "//", false)) {
            newUrl = ":" + inputUrl;
            isAddedUrlScheme = true;
        } else if ((normalizationType & 64) == 64) {
            // A scheme is added unless the text after the first colon is something other than a port number
            boolean addScheme = true;
            if (StringsKt.contains(inputUrl, ":", false)) {
                int colonIndex = StringsKt.indexOf(inputUrl, ":", 0, false);
                int slashIndex = StringsKt.indexOf(inputUrl, "/", 0, false);
                int length = inputUrl.length();
                addScheme = false;
                if (colonIndex >= 0 && (slashIndex <= 0 || colonIndex < slashIndex - 1)) {
                    if (slashIndex > 0) {
                        length = slashIndex;
                    }
                    String substring = inputUrl.substring(colonIndex + 1, length);
                    Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    addScheme = true;
                    for (int i = 0; i < substring.length(); i++) {
                        if (!Character.isDigit(substring.charAt(i))) {
                            addScheme = false;
                            break;
                        }
                    }
                }
            }
            if (addScheme) {
                newUrl = StringUtils.concatStrings("://", inputUrl);
                isAddedUrlScheme = true;
            } else {
                newUrl = inputUrl;
                isAddedUrlScheme = false;
            }
        } else {
            newUrl = inputUrl;
            isAddedUrlScheme = false;
        }
        if (isValidUrlScheme(newUrl)) {
            boolean stripTrailingSlash = (normalizationType & 2) == 2;
            int colonIndex = StringsKt.indexOf(newUrl, ":", 0, false);
            String scheme = newUrl.substring(0, colonIndex);
            Intrinsics.checkNotNullExpressionValue(scheme, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
            String lowerScheme = scheme.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerScheme, "(this as java.lang.String).toLowerCase(locale)");
            String rest = newUrl.substring(colonIndex);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            StringBuilder sb = new StringBuilder();
            sb.append(lowerScheme);
            sb.append(rest);
            String normalized = sb.toString();
            if (!stripTrailingSlash) {
                return normalized;
            }
            String trimSuffix = AppUtils2.trimSuffix(normalized, "/");
            Intrinsics.checkNotNullExpressionValue(trimSuffix, "StringUtils.stripSuffix(normalized, \"/\")");
            return trimSuffix;
        }
        Uri parsedUrl = Uri.parse(newUrl);
        Uri.Builder builder = parsedUrl.buildUpon();
        Intrinsics.checkNotNullExpressionValue(parsedUrl, "parsedUrl");
        // Bit 4 compares getScheme with "http" before any lowercasing.
        boolean dropScheme = (normalizationType & 4) != 4 ? false : Intrinsics.areEqual("http", parsedUrl.getScheme());
        if (isAddedUrlScheme) {
            dropScheme = true;
        }
        String newScheme = null;
        if (!dropScheme) {
            String scheme = parsedUrl.getScheme();
            if (scheme != null) {
                Locale locale2 = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale2, "Locale.US");
                newScheme = scheme.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(newScheme, "(this as java.lang.String).toLowerCase(locale)");
            }
        }
        // A null scheme, whether dropped or never parsed, is passed to the builder as null.
        builder.scheme(newScheme);
        String host = parsedUrl.getHost();
        if (host != null) {
            Locale locale3 = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale3, "Locale.US");
            String lowerCase = host.toLowerCase(locale3);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            String newHost = AppUtils2.trimSuffix(lowerCase, ".");
            Intrinsics.checkNotNullExpressionValue(newHost, "StringUtils.stripSuffix(\u2026owerCase(Locale.US), \".\")");
            if ((normalizationType & 1) == 1) {
                newHost = UrlUtils.stripFirstPrefix(newHost, new String[]{"www."});
                Intrinsics.checkNotNullExpressionValue(newHost, "UrlUtils.stripPrefixFrom\u2026newHost, arrayOf(\"www.\"))");
            }
            authority = UrlUtils.buildAuthority(parsedUrl, newHost, (normalizationType & 16) == 16);
        } else {
            // Without a host, the encoded authority is copied unchanged, so bits 1 and 16 have no
            // effect.
            authority = parsedUrl.getEncodedAuthority();
        }
        builder.encodedAuthority(authority);
        String path = parsedUrl.getPath();
        // Bit 2 also trims a trailing slash from the decoded path, turning "/a/b/" into "/a/b",
        // and the builder encodes it again.
        Uri.Builder pathBuilder = builder.path((normalizationType & 2) == 2 && path != null ? AppUtils2.trimSuffix(path, "/") : path);
        if ((normalizationType & 8) == 8) {
            pathBuilder.clearQuery();
        }
        if ((normalizationType & 32) == 32) {
            pathBuilder.fragment("");
        }
        String result = pathBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
        return result;
    }

    // True when the url starts with a scheme such as "mailto:" that is not followed by "//"
    private static boolean isValidUrlScheme(String url) {
        // Rejects input that starts with "//", contains "://", or has its first colon missing or
        // at index 0.
        if (StringsKt.startsWith(url, "//", false)
                || StringsKt.contains(url, "://", false)
                || StringsKt.indexOf(url, ":", 0, false) <= 0) {
            return false;
        }
        String scheme = url.substring(0, StringsKt.indexOf(url, ":", 0, false));
        Intrinsics.checkNotNullExpressionValue(scheme, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        // Scheme characters may be letters, digits, '.', '-' or '+', so "tel" passes and "my_app"
        // fails on '_'. Character.isLetterOrDigit also accepts non-ASCII letters.
        for (int i = 0; i < scheme.length(); i++) {
            char c = scheme.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                Intrinsics.checkNotNullParameter(".-+", "$this$contains");
                if (StringsKt.indexOf(".-+", c, 0, false) < 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
