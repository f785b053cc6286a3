package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CacheHeadersTest {
    private enum Method { GET, POST }

    private static HttpResponse response(int status, String... headers) {
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], Collections.singletonList(headers[i + 1]));
        }
        return new BufferedHttpResponse(status, map, new byte[0]);
    }

    private static String now() {
        return DateParser.DATE_FORMAT.get().format(new Date());
    }

    @Test
    public void decidesWhereAResponseMayBeKept() {
        assertEquals(CacheHeaders.Cacheability.DISK_ALLOWED, CacheHeaders.evaluate(
                response(200, "date", now(), "cache-control", "public, max-age=60"), Method.GET));
        assertEquals(CacheHeaders.Cacheability.MEMORY_ONLY, CacheHeaders.evaluate(
                response(200, "date", now(), "cache-control", "private, max-age=60"), Method.GET));
        assertEquals(CacheHeaders.Cacheability.NO_LIFETIME, CacheHeaders.evaluate(response(200), Method.GET));
        assertEquals(CacheHeaders.Cacheability.NOT_CACHEABLE, CacheHeaders.evaluate(
                response(200, "date", now(), "cache-control", "max-age=60"), Method.POST));
        assertEquals(CacheHeaders.Cacheability.NOT_CACHEABLE, CacheHeaders.evaluate(
                response(404, "date", now(), "cache-control", "max-age=60"), Method.GET));
        assertEquals(CacheHeaders.Cacheability.NOT_CACHEABLE, CacheHeaders.evaluate(
                response(200, "date", now(), "cache-control", "no-store, max-age=60"), Method.GET));
    }

    @Test
    public void expiresByMaxAgeFromTheDateThenByExpires() {
        String hourAgo = DateParser.DATE_FORMAT.get().format(new Date(System.currentTimeMillis() - 3600_000L));
        assertTrue(CacheHeaders.isExpired(response(200, "date", hourAgo, "cache-control", "max-age=60"), false));
        assertFalse(CacheHeaders.isExpired(response(200, "date", hourAgo, "cache-control", "max-age=7200"), false));
        // max-age wins over a later Expires.
        assertTrue(CacheHeaders.isExpired(response(200, "date", hourAgo, "cache-control", "max-age=0",
                "expires", "Fri, 01 Jan 2100 00:00:00 GMT"), false));
        assertFalse(CacheHeaders.isExpired(response(200, "expires", "Fri, 01 Jan 2100 00:00:00 GMT"), true));
        assertTrue(CacheHeaders.isExpired(response(200, "expires", "0"), false));
        assertTrue(CacheHeaders.isExpired(response(200), true));
        assertFalse(CacheHeaders.isExpired(response(200), false));
    }
}
