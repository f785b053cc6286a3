/*
 * Converts a list of cookies to and from a compact binary form: a header with version, timestamp
 * and sync time, then cookies grouped by domain and by path within each domain, each cookie stored
 * as a length-prefixed record. parse reads that form into a CookieBundle and also notes whether a
 * c_user cookie appeared under a facebook.com domain. serialize groups the list with groupBy and
 * writes the same layout back, throwing IOException when a count does not fit its field.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CookieBundle {

    public static final DomainParser domainMatcher = new DomainParser();
    /**
     * Built once from the shared parser. Together the two rules match facebook.com itself and any
     * subdomain of it.
     */
    public static final DomainParser.DomainRule facebookDomainRules[] = {
            domainMatcher.parse("*.facebook.com"),
            domainMatcher.parse("facebook.com")
    };

    public final int version;
    public final long timestamp;
    public final long syncTime;
    public final List<Cookie> cookies;
    /**
     * Set only by the five-argument constructor; parse sets it when a c_user cookie is found under
     * a facebook.com domain.
     */
    public final boolean hasUserCookie;

    public CookieBundle(int version, long timestamp, long syncTime, List<Cookie> cookies) {
        this.version = version;
        this.timestamp = timestamp;
        this.syncTime = syncTime;
        this.cookies = cookies;
        this.hasUserCookie = false;
    }

    public CookieBundle(int version, long timestamp, long syncTime, List<Cookie> cookies,
                         boolean hasUserCookie) {
        this.version = version;
        this.timestamp = timestamp;
        this.syncTime = syncTime;
        this.cookies = cookies;
        this.hasUserCookie = hasUserCookie;
    }

    /**
     * Reads the fields in this order: version, timestamp, sync time and domain count; then, for
     * each domain, its name and path count; for each path, its name and cookie count; and for each
     * cookie, a record size followed by that many bytes.
     */
    public static CookieBundle parse(byte[] data) throws IOException {
        int i;
        boolean foundCUser = false;
        ArrayList<Cookie> cookies = new ArrayList<>();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        final int version = ByteUtils.readUnsignedByte(in);
        final long timestamp = ByteUtils.readUnsignedInt(in);
        final long syncTime = ByteUtils.readUnsignedInt(in);
        boolean isFacebookDomain;
        String domain;
        int pathCount;
        int cookieCount;
        final int domainCount = ByteUtils.readUnsignedShort(in);
        final long now = System.currentTimeMillis();
        for (i=0; i<domainCount; ++i) {
            domain = ByteUtils.readString(in);
            isFacebookDomain = false;
            // The domain is matched once, and the result applies to every cookie under it.
            for (DomainParser.DomainRule facebookDomainRule : facebookDomainRules) {
                if (facebookDomainRule.matches(domain)) {
                    isFacebookDomain = true;
                    break;
                }
            }
            pathCount = ByteUtils.readUnsignedByte(in);
            for (int j=0; j<pathCount; ++j) {
                String path = ByteUtils.readString(in);
                cookieCount = ByteUtils.readUnsignedByte(in);
                for (int k=0; k<cookieCount; ++k) {
                    int cookieSize = ByteUtils.readShort(in);
                    // Read length-prefixed serialized cookie
                    ByteArrayInputStream bs = new ByteArrayInputStream(ByteUtils.readBytes(in, cookieSize));
                    String name = ByteUtils.readString(bs);
                    String value = ByteUtils.readString(bs);
                    // Expiry is stored in seconds and converted to milliseconds as a long, so 3600
                    // becomes 3600000.
                    long expiry = ByteUtils.readUnsignedInt(bs) * 1000L;
                    int flags = ByteUtils.readShort(bs);

                    // Calculate cookie's expiry
                    if (expiry == 1337000) {
                        value = "";
                        expiry = 1;
                    } else if (expiry == 0 || (flags & 0x2) != 0)
                        expiry = -1;
                    boolean isSecure   = (flags & 0x4) != 0;
                    boolean isHttpOnly = (flags & 0x8) != 0;

                    // Add new cookie
                    final String httpOnlyDomain = (flags & 0x1) != 0 || domain.startsWith(".")
                            ? domain
                            : StringUtils.concat(".", domain);
                    Cookie cookie = new Cookie(
                            name, value, httpOnlyDomain, path, isSecure, expiry, isHttpOnly);
                    if (expiry == 1)
                        cookie.state = -1;
                    cookies.add(cookie);

                    // Assume user logged in if we have c_user cookie
                    if (isFacebookDomain && "c_user".equals(cookie.name))
                        foundCUser = true;
                }
            }
        }
        return new CookieBundle(version, timestamp, syncTime, cookies, foundCUser);
    }

    public byte[] serialize() throws IOException {
        // Grouping uses the exact domain string, so ".a.com" and "a.com" become two separate
        // domain entries, both written under the name "a.com".
        final Map<String, List<Cookie>> domains = groupBy(cookies, cookie -> cookie.domain);
        // The domain count is written as two bytes, high byte first, so the limit is 65535.
        // ByteArrayOutputStream.write keeps only the low 8 bits of each value.
        if (domains.size() > 0xFFFF) {
            throw new IOException("Too many domains to sync");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(version);
        // The int cast keeps the low 32 bits, which parse reads back as an unsigned value.
        ByteUtils.writeInt(out, (int) timestamp);
        ByteUtils.writeInt(out, (int) syncTime);
        out.write((domains.size() >>> 8));
        out.write(domains.size());

        for (Map.Entry<String, List<Cookie>> domainCookies : domains.entrySet()) {
            final String d = domainCookies.getKey();
            final Map<String, List<Cookie>> paths =
                    groupBy(domainCookies.getValue(), cookie -> cookie.path);
            // Path and cookie counts are single bytes, so each is limited to 255.
            if (paths.size() > 0xFF) {
                throw new IOException("Too many paths per domain");
            }
            // Strips one leading dot unless the domain is only ".".
            ByteUtils.writeString(out, d.startsWith(".") && d.length() > 1 ? d.substring(1) : d);
            out.write(paths.size());

            for (Map.Entry<String, List<Cookie>> pathCookies : paths.entrySet()) {
                final String p = pathCookies.getKey();
                final List<Cookie> cookies = pathCookies.getValue();
                final int cookieCount = cookies.size();
                if (cookieCount > 0xFF) {
                    throw new IOException("Too many cookies per path");
                }
                ByteUtils.writeString(out, p);
                out.write(cookieCount);

                for (Cookie cookie : cookies) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    ByteUtils.writeString(bs, cookie.name);
                    ByteUtils.writeString(bs, cookie.value);
                    // Expiry is written in whole seconds, clamped to the non-negative int range,
                    // and any expiry of 0 or less is written as 0. For example, 5500 ms is written
                    // as 5 and parsed back as 5000 ms.
                    ByteUtils.writeInt(bs, (int) (cookie.expiry <= 0
                            ? 0 : AppUtils2.clampLong(cookie.expiry / 1000, 0, Integer.MAX_VALUE)));

                    // These flag bits are the ones parse decodes: 0x1 for no leading dot, 0x2 for
                    // no expiry, 0x4 for secure and 0x8 for HTTP-only.
                    int flags = 0;
                    if (!cookie.domain.startsWith(".")) {
                        flags |= 0x1;
                    }
                    if (cookie.expiry <= 0) {
                        flags |= 0x2;
                    }
                    if (cookie.secure) {
                        flags |= 0x4;
                    }
                    if (cookie.httpOnly) {
                        flags |= 0x8;
                    }
                    bs.write(flags >>> 8);
                    bs.write(flags);

                    byte[] cookieSerialized = bs.toByteArray();
                    // The record length goes out as two bytes, high byte first, ahead of the
                    // record itself, matching the size that parse reads before each cookie.
                    out.write(cookieSerialized.length >>> 8);
                    out.write(cookieSerialized.length);
                    out.write(cookieSerialized);
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * Collects the elements into one list per extracted key, keeping input order inside each list.
     * The order of keys in the result follows the ArrayMap, not the input.
     */
    public static <T, U> Map<T, List<U>> groupBy(
            List<U> list, KeyExtractor<T, U> keyExtractor) {
        ArrayMap<T, List<U>> map = new ArrayMap<>();
        for (U e : list) {
            T k = keyExtractor.extract(e);
            List<U> l = map.get(k);
            if (l == null) {
                l = new ArrayList<>();
                map.put(k, l);
            }
            l.add(e);
        }
        return map;
    }

    public interface KeyExtractor<T, U> {
        T extract(U e);
    }
}
