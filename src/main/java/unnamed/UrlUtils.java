/*
 * Static helpers that inspect, split and rewrite URL strings. They cover prefix tests for schemes
 * and the browser's own pages, plus hand-written index scanners that find the host, scheme, user
 * info and query parameters. Conversions are built on Android's Uri, java.net.URL and URLDecoder.
 * Several helpers build on one another: normalizeUrl encodes each host label with toPunycode and
 * rebuilds the authority with buildAuthority, and stripFirstPrefix serves the scheme and www
 * strippers, so the order of SCHEMES and WWW_PREFIXES matters. The block near the end gives
 * further names that forward to the earlier methods.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.opera.android.news.offline.OfflineHtmlProvider;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class UrlUtils extends BaseUtils {
    /**
     * Two signed decimal numbers separated by a comma, such as "52.52, 13.40"; each number needs
     * at least two digits, so "1,2" does not match. isLikelyUrl rejects text that matches it
     * whole.
     */
    public static final Pattern COORDINATE_PATTERN = Pattern.compile("([+-]?\\d+\\.?\\d+)\\s*,\\s*([+-]?\\d+\\.?\\d+)");
    public static final int DEFAULT_DEPTH = 5;
    public static final LazyValue<Pattern> JAVASCRIPT_PATTERN = new LazyValue<Pattern>() {
        @Override
        public Pattern create() {
            // Anchored at the start: any run of space or control characters, then one or more
            // "javascript:" prefixes (the word matched case-insensitively), each followed by more
            // such characters.
            return Pattern.compile("^[\\p{Z}\\p{C}]*((?i)javascript(?-i):[\\p{Z}\\p{C}]*)+");
        }
    };
    public static final String[] SCHEMES = {"https", "http", "ftp"};
    public static final String[] WWW_PREFIXES = {"https://www.", "http://www.", "ftp://ftp.", "ftp://www.", "https://", "http://", "ftp://"};

    /**
     * Returns "" at once when getHostName finds no host. Otherwise it joins the parser's domain
     * and publicSuffix fields with a dot, leaving out the dot when either is empty, so the result
     * may be only one of the two.
     */
    public static String getRegistrableDomain(String urlS) {
        if ("".equals(getHostName(urlS))) {
            return "";
        }
        AvatarModel domainUrlParser = AvatarModel.parse(AppContext.context, urlS);
        String hostLabelsBeforeEtld = domainUrlParser.domain;
        String etldPlusOne = domainUrlParser.publicSuffix;
        StringBuilder result = new StringBuilder();
        if (!hostLabelsBeforeEtld.isEmpty()) {
            result.append(hostLabelsBeforeEtld);
            if (!etldPlusOne.isEmpty()) {
                result.append('.');
            }
        }
        if (!etldPlusOne.isEmpty()) {
            result.append(etldPlusOne);
        }
        return result.toString();
    }

    public static boolean equalsDecodedUrl(String url, String otherUrl) {
        return decodeLegacyUrl(url).equals(decodeLegacyUrl(otherUrl));
    }

    public static String[] getDomainLabelsBefore(String domain, String url) {
        String hostName = getHostName(url);
        int index = hostName.indexOf(domain);
        String prefix = index != -1 ? hostName.substring(0, index) : "";
        return prefix.isEmpty() ? new String[0] : prefix.split("\\.");
    }

    public static String getHostWithoutWww(String url) {
        String host = AppUtils.extractHost(url);
        if (host == null) {
            return null;
        }
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        return host.toLowerCase(Locale.US);
    }

    /**
     * Uses the text after the path's last '.' as the extension; with no dot, lastIndexOf gives -1
     * and the whole path is looked up. A null path is reported and yields null.
     */
    public static String getMimeType(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            StringUtils.reportError("getMimeTypeFromUrl: unexpected missing path");
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf(46) + 1));
    }

    /**
     * Scheme and host only, with no port; "" when AppUtils.parseUrl returns null.
     */
    public static String getOrigin(String url) {
        URL parsedUrl = AppUtils.parseUrl(url);
        return parsedUrl != null ? parsedUrl.getProtocol() + "://" + parsedUrl.getHost() : "";
    }

    /**
     * Android's Uri throws UnsupportedOperationException from getQueryParameter for
     * non-hierarchical URIs such as "mailto:x"; that case counts as having no parameter.
     */
    public static boolean hasContinueMetaParam(String url) {
        try {
            if (Uri.parse(url).getQueryParameter("tp2_continue_meta") != null) {
                return true;
            }
        } catch (UnsupportedOperationException ignore) {}
        return false;
    }

    public static boolean isDataUrl(String url) {
        return url != null && url.startsWith("data:");
    }

    /**
     * Opaque URIs have a null host, which is rejected before domainMatches sees it.
     */
    public static boolean isFacebookUri(Uri uri) {
        if (uri.getHost() == null) {
            return false;
        }
        return AppUtils.domainMatches(uri.getHost(), "facebook.com");
    }

    public static boolean isFacebookUrl(String url) {
        return AppUtils.hostMatches(url, "facebook.com");
    }

    public static boolean isFeedNewsUrl(String url) {
        return url != null && url.startsWith("feed-news:");
    }

    public static boolean isFeedUrl(String url) {
        return url != null && url.startsWith("feed://");
    }

    public static boolean isFtpUrl(String url) {
        return url != null && url.startsWith("ftp:");
    }

    public static boolean isGoogleDomain(String url) {
        if (url == null) {
            return false;
        }
        String hostName = getHostName(url);
        if (TextUtils.isEmpty(hostName) || !hostName.startsWith("google.")) {
            return false;
        }
        return true;
    }

    /**
     * The isHierarchical check comes first because getQueryParameterNames throws for opaque URIs.
     * A "q" parameter with any value qualifies.
     */
    public static boolean isGoogleSearchUrl(String url) {
        if (!TextUtils.isEmpty(url) && isGoogleDomain(url)) {
            Uri uri = Uri.parse(url);
            return uri.isHierarchical() && uri.getQueryParameterNames().contains("q");
        }
        return false;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isHttpsFacebookUrl(String url) {
        return url != null && url.startsWith("https://") && isFacebookUrl(url);
    }

    public static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public static boolean isIpAddressLike(String host) {
        boolean result = false;
        char first = host.charAt(0);
        if (first == '[') {
            return true;
        }
        if (first < '0' || first > '9') {
            return false;
        }
        char last = host.charAt(host.length() - 1);
        if (last >= '0' && last <= '9') {
            result = true;
        }
        return result;
    }

    public static boolean isJavascriptUrl(String url) {
        return url != null && url.startsWith("javascript:");
    }

    public static boolean isLikelyUrl(String text) {
        int noEdgeDot = 0;
        if (text == null || text.length() == 0) {
            return false;
        }
        if (text.startsWith("file://") || text.startsWith("javascript:")) {
            return true;
        }
        // noEdgeDot becomes 1 only when neither the first nor the last character is a dot.
        if (!(text.charAt(0) == '.' || text.charAt(text.length() - 1) == '.')) {
            noEdgeDot = 1;
        }
        if (noEdgeDot == 0) {
            return false;
        }
        if (COORDINATE_PATTERN.matcher(text).matches()) {
            return false;
        }
        int length = text.length();
        int dots = 0;
        int colons = 0;
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (ch == ' ') {
                return false;
            }
            if (ch == '.') {
                dots++;
            } else if (ch == ':') {
                colons++;
            }
        }
        if (dots == 0 && colons == 0) {
            return false;
        }
        // The zero-dot, zero-colon case has already returned, so every count other than exactly
        // one dot with no colon counts as a URL here.
        if (dots != 1 || colons != 0) {
            return dots >= 1 ? true : colons >= 1;
        } else {
            // A single dot may just be a decimal number
            try {
                Double.parseDouble(text);
                return false;
            } catch (NumberFormatException numberFormatException) {
                return true;
            }
        }
    }

    /**
     * The scheme comparison is case-sensitive, and getScheme gives null for text without a colon,
     * which never equals "market".
     */
    public static boolean isMarketUrl(String url) {
        return "market".equals(getScheme(url));
    }

    public static boolean isOperauiUri(Uri uri) {
        return uri != null && uri.getScheme() != null && uri.getScheme().equals("operaui");
    }

    public static boolean isOperauiUrl(String url) {
        return url != null && url.startsWith("operaui://");
    }

    public static boolean isOperauiUrlExceptTest(String url) {
        return isOperauiUrl(url) && !isTestUrl(url);
    }

    public static boolean isStartpageUrl(String url) {
        return url != null && url.startsWith("operaui://startpage");
    }

    public static boolean isTestUrl(String url) {
        return url != null && url.startsWith("operaui://test");
    }

    /**
     * True when the part after the last '/' starts with "File:", as in "/wiki/File:Map.png"; a
     * string without any '/' must itself start with "File:".
     */
    public static boolean isWikiFileUrl(String url) {
        if (url == null) {
            return false;
        }
        int lastSlash = url.lastIndexOf(47);
        if (lastSlash == -1) {
            return url.startsWith("File:");
        }
        return url.startsWith("/File:", lastSlash);
    }

    public static boolean isYoutubeUri(Uri uri) {
        if (uri.getHost() == null) {
            return false;
        }
        return AppUtils.domainMatches(uri.getHost(), "youtube.com");
    }

    public static boolean isYoutubeUrl(String url) {
        return AppUtils.hostMatches(url, "youtube.com");
    }

    public static String stripUserInfo(String url) {
        int start;
        int end;
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd >= 0) {
            start = schemeEnd + 3;
        } else {
            start = 0;
        }
        int slashIndex = url.indexOf(47, start);
        int hashIndex = url.indexOf(35, start);
        int queryIndex = url.indexOf(63, start);
        int length = url.length();
        if (slashIndex >= 0) {
            length = Math.min(slashIndex, length);
        }
        if (hashIndex >= 0) {
            length = Math.min(hashIndex, length);
        }
        if (queryIndex >= 0) {
            end = Math.min(queryIndex, length);
        } else {
            end = length;
        }
        int atIndex = url.indexOf(64, start);
        if (!(atIndex <= start || atIndex >= end)) {
            StringBuilder sb = new StringBuilder();
            sb.append(url.substring(0, start));
            sb.append(url.substring(atIndex + 1));
            url = sb.toString();
        }
        return url;
    }

    public static boolean matchesOperaPage(String url, String page) {
        return matchesOperaUrl(url, page, false);
    }

    public static boolean matchesOperaUrl(String url, String page, boolean allowSuffix) {
        String pattern = StringUtils.concat("opera:/*", page, "/?");
        if (allowSuffix) {
            pattern = StringUtils.concat(pattern, ".*");
        }
        if (url == null || !url.toLowerCase(Locale.US).matches(pattern)) {
            return false;
        }
        return true;
    }

    /**
     * Resolves spec against url with java.net.URL rules, where an absolute spec replaces the base;
     * null when the result is malformed.
     */
    public static URL resolveUrl(URL url, String spec) {
        try {
            return new URL(url, spec);
        } catch (MalformedURLException unused) {
            return null;
        }
    }

    public static boolean sameHostNoWww(String url, String otherUrl) {
        String hostWithoutWww = getHostWithoutWww(url);
        if (hostWithoutWww == null) {
            return false;
        }
        return hostWithoutWww.equals(getHostWithoutWww(otherUrl));
    }

    /**
     * Resolves the Uri's string form against urlS as the base, using java.net.URL rules, and
     * converts the result back to an Android Uri. Null when the base does not parse or the
     * combination is malformed.
     */
    public static Uri resolveUri(String urlS, Uri uri) {
        String scheme = uri.toString();
        URL base = AppUtils.parseUrl(urlS);
        URL u = null;
        if (base != null) {
            try {
                u = new URL(base, scheme);
            } catch (MalformedURLException e) {
            }
            if (u != null) {
                return Uri.parse(u.toString());
            }
        }
        return null;
    }

    /**
     * Encodes one label with the Punycode algorithm. ASCII code points are copied first, then a
     * '-' if others follow, then each remaining code point, smallest first, as a variable-length
     * base-36 delta of its value and insertion position. "xn--" is added only when the output
     * length differs from the label's, so an all-ASCII label comes back unchanged. Example:
     * "bücher" copies "bcher", appends '-', then encodes ü (252) as (252 - 128) * 6 plus 1 for the
     * 'b' before it = 745, written "kva", giving "xn--bcher-kva". Case is kept; normalizeUrl
     * lowercases afterwards.
     */
    public static String toPunycode(String label) {
        char[] chars = label.toCharArray();
        int codePointCount = Character.codePointCount(chars, 0, label.length());
        int[] codePoints = new int[codePointCount];
        int count = 0;
        // Steps over the low half of each surrogate pair, so codePoints holds exactly one entry
        // per code point.
        for (int i = 0; i < chars.length; i++) {
            int codePoint = Character.codePointAt(chars, i);
            codePoints[count] = codePoint;
            count++;
            i += Character.charCount(codePoint) - 1;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int basicCount = 0;
        while (index < codePointCount) {
            if (codePoints[index] < 128) {
                sb.append((char) codePoints[index]);
                basicCount++;
            }
            index++;
        }
        int handled = basicCount;
        // The '-' delimiter is written only when the label has both ASCII and non-ASCII code
        // points; an all-non-ASCII label gets none.
        if (basicCount > 0 && basicCount != codePointCount) {
            sb.append('-');
        }
        // Starting state of the algorithm: the first code point past ASCII, an initial bias of 72
        // and a zero delta.
        int n = 128;
        int bias = 72;
        int delta = 0;
        // Each round takes the smallest code point not yet encoded (at least n) and writes one
        // delta for every occurrence of it in the label.
        while (handled < codePointCount) {
            int next = Integer.MAX_VALUE;
            for (int codePoint : codePoints) {
                if (codePoint >= n && codePoint < next) {
                    next = codePoint;
                }
            }
            int increment = next - n;
            int handledPlusOne = handled + 1;
            // Overflow guard: increment * (handled + 1) + delta must fit in an int, or
            // IllegalStateException is thrown.
            if (increment <= (Integer.MAX_VALUE - delta) / handledPlusOne) {
                int current = (increment * handledPlusOne) + delta;
                for (int codePoint : codePoints) {
                    // Every code point smaller than next moves the insertion position by one; a
                    // wrap to 0 means the count overflowed.
                    if (codePoint < next) {
                        current++;
                        if (current == 0) {
                            throw new IllegalStateException("Punycode overflow.");
                        }
                    }
                    if (codePoint == next) {
                        // Writes current as variable-length digits. The threshold for digit
                        // position k is k - bias clamped to 1..26; digits 0–25 map to 'a'–'z' (q +
                        // 97) and 26–35 to '0'–'9' (q + 22). The digit below its threshold ends
                        // the number.
                        int k = 36;
                        int q = current;
                        while (true) {
                            int threshold;
                            int diff = k - bias;
                            if (diff > 1) {
                                threshold = Math.min(diff, 26);
                            } else {
                                threshold = 1;
                            }
                            if (q < threshold) {
                                int digit;
                                if (q < 26) {
                                    digit = q + 97;
                                } else {
                                    digit = q + 22;
                                }
                                sb.append((char) digit);
                                int newHandled = handled + 1;
                                int scaled;
                                // Bias adaptation: the first delta of the label is divided by 700
                                // and later ones by 2. The result is then raised by itself divided
                                // by the handled count and divided by 35 while above 455 ((36 - 1)
                                // * 26 / 2), and it yields the bias for the next digits.
                                if (handled == basicCount) {
                                    scaled = current / 700;
                                } else {
                                    scaled = current / 2;
                                }
                                int adapted = scaled + (scaled / newHandled);
                                int shift = 0;
                                while (adapted > 455) {
                                    adapted /= 35;
                                    shift += 36;
                                }
                                bias = shift + ((adapted * 36) / (adapted + 38));
                                handled = newHandled;
                                current = 0;
                                break;
                            }
                            int remainder = q - threshold;
                            int base = 36 - threshold;
                            int digit = (remainder % base) + threshold;
                            if (digit < 26) {
                                digit += 97;
                            } else {
                                digit += 22;
                            }
                            sb.append((char) digit);
                            q = remainder / base;
                            k += 36;
                        }
                    }
                }
                // The next round looks only at code points above this one, and delta restarts one
                // past the final position count.
                n = next + 1;
                delta = current + 1;
            } else {
                throw new IllegalStateException("Punycode overflow.");
            }
        }
        String encoded = sb.toString();
        return label.length() != encoded.length() ? StringUtils.concat("xn--", encoded) : encoded;
    }

    public static String getHostName(String url) {
        int start = url.indexOf("://");
        if (start == -1) {
            start = 0;
        } else {
            start += 3;
        }
        int end = url.indexOf(47, start);
        int queryIndex = url.indexOf(63, start);
        if (queryIndex != -1 && (end == -1 || queryIndex < end)) {
            end = queryIndex;
        }
        int hashIndex = url.indexOf(35, start);
        if (hashIndex != -1 && (end == -1 || hashIndex < end)) {
            end = hashIndex;
        }
        if (end == -1) {
            end = url.length();
        }
        int atIndex = url.indexOf(64, start);
        if (atIndex >= start && atIndex < end) {
            start = atIndex + 1;
        }
        if (url.startsWith("www.", start)) {
            start += 4;
        }
        int colonIndex = url.indexOf(58, start);
        if (colonIndex >= start && colonIndex < end) {
            end = colonIndex;
        }
        return url.substring(start, end);
    }

    /**
     * Drops the query and fragment with Android's Uri first, then strips user info from the
     * rebuilt string.
     */
    public static String stripToHostPath(String url) {
        return stripUserInfo(stripQueryAndFragment(url));
    }

    @Deprecated
    public static String decodeLegacyUrl(String legacyUrl) {
        // Strip http://www., http:// and www. prefixes
        String urlNoSchemeWww = stripFirstPrefix(legacyUrl, new String[] { "http://www.", "http://", "www." });
        String urlNoSchemeWwwDecoded;
        if (urlNoSchemeWww.indexOf('/') < 0) {
            // URL has no path, add trailing slash
            urlNoSchemeWwwDecoded = urlNoSchemeWww + "/";
        } else {
            urlNoSchemeWwwDecoded = urlNoSchemeWww;
        }
        try {
            urlNoSchemeWwwDecoded = URLDecoder.decode(urlNoSchemeWwwDecoded, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException unused) {
        }
        return urlNoSchemeWwwDecoded;
    }

    /**
     * An empty side is compared literally and never passed to UrlNormalizer; otherwise both sides
     * are normalized with the same mode and compared.
     */
    public static boolean equalsNormalized(String url, String otherUrl, int mode) {
        if (url.isEmpty() || otherUrl.isEmpty()) {
            return url.equals(otherUrl);
        }
        return UrlNormalizer.normalize(url, mode).equals(UrlNormalizer.normalize(otherUrl, mode));
    }

    /**
     * The fixed mode used by urlsMatch and its aliases.
     */
    public static boolean equalsNormalizedDefault(String url, String otherUrl) {
        return equalsNormalized(url, otherUrl, 70);
    }

    public static Uri parseUri(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url);
    }

    /**
     * Unknown charset names and malformed '%' escapes both fall back to the input unchanged; '+'
     * decodes to a space.
     */
    public static String decodeWithCharset(String text, String charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException unused) {
            return text;
        }
    }

    public static String decodeUtf8(String text) {
        return decodeWithCharset(text, "UTF-8");
    }

    /**
     * Removes at most one prefix: the first in array order that matches, compared
     * case-sensitively.
     */
    public static String stripFirstPrefix(String url, String[] prefixes) {
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                return url.substring(prefix.length());
            }
        }
        return url;
    }

    public static String stripSchemeRemainder(String url) {
        String stripped = stripFirstPrefix(url, SCHEMES);
        if (stripped.startsWith("://")) {
            return stripped.substring(3);
        }
        return stripped;
    }

    /**
     * Goes through Android's Uri builder, so the string is rebuilt from its parsed parts rather
     * than cut at '?' or '#'.
     */
    public static String stripQueryAndFragment(String url) {
        return Uri.parse(url).buildUpon().clearQuery().fragment(null).build().toString();
    }

    /**
     * Rebuilds "userinfo@host:port". User info is re-encoded with ':' left literal, and it is left
     * out when stripUserInfo is true. getPort() returns -1 when no port is given, and then no ':'
     * is written. host is used as given.
     */
    public static String buildAuthority(Uri uri, String host, boolean stripUserInfo) {
        String userInfo = uri.getUserInfo();
        int port = uri.getPort();
        StringBuilder authority = new StringBuilder();
        if (userInfo != null && !stripUserInfo) {
            authority.append(Uri.encode(userInfo, ":"));
            authority.append('@');
        }
        authority.append(host);
        if (port != -1) {
            authority.append(':');
            authority.append(port);
        }
        return authority.toString();
    }

    public static String normalizeUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (isSpecialUrl(url) || url.startsWith("opera:")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Each host label is converted to punycode
        String asciiHost = host != null ? TextUtils.join(".", AppUtils.mapAll(AppUtils2.splitString(host, '.', true), UrlUtils::toPunycode)).toLowerCase(Locale.US) : "";
        return uri.buildUpon().encodedAuthority(buildAuthority(uri, asciiHost, false)).build().toString();
    }

    /**
     * Walks the raw query from '&' to '&' and collects the names whose value equals value exactly,
     * with no decoding. Example: "a=1&b=2&c=1" with value "1" gives {a, c}. Parameters without '='
     * or with an empty value never match, and an empty query or value gives an empty set.
     */
    public static Set<String> getParamNamesWithValue(String query, String value) {
        HashSet<String> names = new HashSet<>();
        if (!(TextUtils.isEmpty(query) || TextUtils.isEmpty(value))) {
            int length = query.length();
            int start = 0;
            while (true) {
                int nextAmpIndex = query.indexOf(38, start);
                int paramEnd = nextAmpIndex != -1 ? nextAmpIndex : length;
                // The '=' search starts at the parameter's own start; an '=' found past this
                // parameter's '&' belongs to a later one, so the name then runs to paramEnd.
                int eqIndex = query.indexOf(61, start);
                if (eqIndex > paramEnd || eqIndex == -1) {
                    eqIndex = paramEnd;
                }
                int valueStart = eqIndex + 1;
                if (valueStart < paramEnd && value.equals(query.substring(valueStart, paramEnd))) {
                    names.add(query.substring(start, eqIndex));
                }
                if (nextAmpIndex == -1) {
                    return names;
                }
                start = nextAmpIndex + 1;
            }
        }
        return names;
    }

    /**
     * Null instead of an exception for opaque URIs, where Android's Uri throws.
     */
    public static String getQueryParamSafe(Uri uri, String name) {
        try {
            return uri.getQueryParameter(name);
        } catch (UnsupportedOperationException unused) {
            return null;
        }
    }

    /**
     * Uses the same '&' walk as getParamNamesWithValue, but stops at the first parameter whose raw
     * name equals paramNeedle exactly, case included. A bare name gives "" and an absent one null.
     * Example: in "a=1&b&c=x%20y", "b" gives "", and "c" gives "x y" with decodeValue and "x%20y"
     * without.
     */
    public static String getQueryParamValue(String queryString, String paramNeedle, boolean decodeValue) {
        if (TextUtils.isEmpty(queryString) || TextUtils.isEmpty(paramNeedle)) {
            return null;
        }
        int end = queryString.length();
        int start = 0;
        while (true) {
            String result = null;
            int nextAmpIndex = queryString.indexOf('&', start);
            int endOfParam = nextAmpIndex != -1 ? nextAmpIndex : end;
            int eqIndex = queryString.indexOf('=', start);
            int paramEndIndex = (eqIndex <= endOfParam && eqIndex != -1) ? eqIndex : endOfParam;
            if (paramEndIndex - start == paramNeedle.length() && queryString.regionMatches(start, paramNeedle, 0, paramNeedle.length())) {
                if (paramEndIndex == endOfParam) {
                    return "";
                }
                String value = queryString.substring(paramEndIndex + 1, endOfParam);
                if (decodeValue) {
                    try {
                        result = URLDecoder.decode(value, "UTF-8");
                    }
                    catch (UnsupportedEncodingException ignore) {
                    }
                    catch (IllegalArgumentException ignore) {
                        result = value;
                    }
                    // Returns null if UTF-8 decoding is unsupported; on bad escapes the undecoded
                    // value is returned.
                    return result;
                } else {
                    return value;
                }
            } else if (nextAmpIndex == -1) {
                return null;
            } else {
                start = nextAmpIndex + 1;
            }
        }
    }

    /**
     * Everything before the first ':' when that colon is not at position 0, with no check of the
     * characters, so "localhost:8080" gives "localhost". Null for empty text, for text with no
     * colon and for a leading colon.
     */
    public static String getScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int colonIndex = url.indexOf(58);
        if (colonIndex > 0) {
            return url.substring(0, colonIndex);
        }
        return null;
    }

    /**
     * The pattern is anchored, so only the leading run is removed: " JavaScript:javascript:foo()"
     * gives "foo()".
     */
    public static CharSequence stripJavascriptPrefix(CharSequence text) {
        return JAVASCRIPT_PATTERN.get().matcher(text).replaceAll("");
    }

    public static String toOfflineOrFileUrl(String snapshotFile) {
        StringBuilder sb;
        String prefix;
        if (OfflineHtmlProvider.isAllowedFile(snapshotFile)) {
            sb = new StringBuilder();
            prefix = "content://com.opera.mini.pro.offlinehtml";
        } else {
            sb = new StringBuilder();
            prefix = "file://";
        }
        return StringUtils.appendAndBuild(sb, prefix, snapshotFile);
    }

    public static int indexOfHostStart(String url) {
        int doubleSlashStart;
        int colonIndex = url.indexOf(58);
        if (colonIndex == -1) {
            doubleSlashStart = 0;
        } else {
            int slashIndex = url.indexOf(47);
            if (slashIndex != -1 && slashIndex < colonIndex) {
                doubleSlashStart = 0;
            } else if (url.startsWith("://", colonIndex)) {
                doubleSlashStart = colonIndex + 3;
                if (url.startsWith("www.", doubleSlashStart)) {
                    doubleSlashStart += 4;
                }
            } else {
                doubleSlashStart = colonIndex + 1;
            }
        }
        return doubleSlashStart;
    }

    /**
     * Exclusive end index of the first occurrence of the extracted host in url; -1 when
     * AppUtils.extractHost returns null.
     */
    public static int indexOfHostEnd(String url) {
        String host = AppUtils.extractHost(url);
        if (host != null) {
            return host.length() + url.indexOf(host);
        }
        return -1;
    }

    public static String[] splitPathSegments(String url) {
        String stripped = stripQueryAndFragment(stripWwwAndScheme(url));
        if (TextUtils.isEmpty(stripped)) {
            return new String[0];
        }
        return stripped.split("/");
    }

    public static String stripWwwAndScheme(String url) {
        return stripFirstPrefix(url, WWW_PREFIXES);
    }

    /**
     * Carries a fragment change from an original URL over to a target. When the new original has a
     * fragment, the target keeps its part before '#' and takes the new fragment. When the old one
     * had a fragment and the new one has none, the target loses its fragment. When neither had
     * one, the target is returned as it is. Example: old "a#x", new "a#y" and target "b#x" give
     * "b#y".
     */
    public static String replaceFragment(String originalUrlOld, String originalUrlNew, String targetUrl) {
        int oldFragmentStart = originalUrlOld.indexOf('#');
        int fragmentStart = originalUrlNew.indexOf('#');
        int targetFragmentStart = targetUrl.indexOf('#');
        String targetPreFragment = targetFragmentStart == -1 ? targetUrl : targetUrl.substring(0, targetFragmentStart);
        if (fragmentStart == -1) {
            return oldFragmentStart == -1 ? targetUrl : targetPreFragment;
        } else {
            return StringUtils.newBuilder(targetPreFragment).append(originalUrlNew.substring(fragmentStart)).toString();
        }
    }

    public static String addHttpIfMissing(String url) {
        if (url.indexOf(58) == -1) {
            return StringUtils.concat("http://", url);
        }
        return url;
    }

    public static boolean startsWithKnownScheme(String url) {
        for (String scheme : SCHEMES) {
            if (url.regionMatches(true, 0, scheme, 0, scheme.length())) {
                return true;
            }
        }
        return false;
    }

    // ---- the names other callers use for the checks and conversions above ----

    /** Length of "data:", where a data URL's media type starts. */
    public static final int DATA_PREFIX_LENGTH = "data:".length();
    public static final int DATA_URL_PREFIX_LENGTH = DATA_PREFIX_LENGTH;

    /** The browser's own pages. */
    public static boolean isInternalUrl(String url) {
        return url != null && (isOperauiUrl(url) || url.startsWith("opera:") || url.startsWith("about:"));
    }

    /** Data, script, blob and internal URLs: no network address to take a file name from. */
    public static boolean isSpecialUrl(String url) {
        // && binds tighter than ||, so the null check guards only the blob test; the other three
        // checks reject null themselves.
        return isDataUrl(url) || isJavascriptUrl(url) || isInternalUrl(url) || url != null && url.startsWith("blob:");
    }

    public static String getQueryParameter(Uri uri, String name) {
        return getQueryParamSafe(uri, name);
    }

    public static String normalize(String url) {
        return normalizeUrl(url);
    }

    public static boolean isWebUrl(String url) {
        return isHttpUrl(url);
    }

    public static boolean isHttpOrHttps(String url) {
        return isHttpUrl(url);
    }

    public static boolean isUrl(String text) {
        return isLikelyUrl(text);
    }

    public static boolean looksLikeUrl(String text) {
        return isLikelyUrl(text);
    }

    public static boolean isAddressLike(String text) {
        return isLikelyUrl(text);
    }

    public static boolean isStartPageUrl(String url) {
        return isStartpageUrl(url);
    }

    /** Whether two URLs are the same page once normalized; null matches nothing. */
    public static boolean urlsMatch(String url, String otherUrl) {
        return url != null && otherUrl != null && equalsNormalizedDefault(url, otherUrl);
    }

    public static boolean isSameUrl(String url, String otherUrl) {
        return urlsMatch(url, otherUrl);
    }

    public static boolean matches(String url, String otherUrl) {
        return urlsMatch(url, otherUrl);
    }

    /** The URL without its query. */
    public static String stripQuery(String url) {
        // The fragment is kept, unlike in stripQueryAndFragment.
        return Uri.parse(url).buildUpon().clearQuery().build().toString();
    }

    /** The URL as a crash report may carry it: no user info, query or fragment. */
    public static String sanitizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return stripQueryAndFragment(stripUserInfo(url));
    }

    /**
     * Guards the empty string, which isIpAddressLike cannot take.
     */
    public static boolean isIpAddress(String host) {
        return !TextUtils.isEmpty(host) && isIpAddressLike(host);
    }

    /** A web page whose host is a name (the Save-Data header is for such hosts only). */
    public static boolean supportsSaveData(String url) {
        if (!isHttpUrl(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return !TextUtils.isEmpty(host) && !isIpAddress(host) && !"localhost".equals(host);
    }

    /** Only web pages are loaded ahead. */
    public static boolean isPreloadCandidate(Uri uri) {
        // Exact, case-sensitive comparison against "http" and "https"; a null scheme gives false.
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /** The URL parsed, or null when it is not a valid URL. */
    public static URL parseUrl(String url) {
        if (url == null) {
            return null;
        }
        // java.net.URL needs an absolute URL with a protocol it has a handler for; relative text
        // or an unknown scheme is malformed and gives null.
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static boolean isValidUrl(String url) {
        return parseUrl(url) != null;
    }

    public static String getHost(String url) {
        return getHostName(url);
    }

    public static String decode(String text, String charset) {
        return decodeWithCharset(text, charset);
    }

    /** Decodes %XX escapes only ('+' stays as it is). */
    public static String unescape(String text) {
        return Uri.decode(text);
    }

    /**
     * Null, "" and "/" all count as an empty path.
     */
    public static boolean isEmptyPath(String path) {
        return path == null || path.isEmpty() || "/".equals(path);
    }
}
