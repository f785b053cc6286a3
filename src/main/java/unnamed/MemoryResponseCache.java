/*
 * Keeps HTTP responses in an in-memory LRU cache sized by their content length and serves them
 * back until they expire. submit looks up and evicts expired entries; transformWith decides from a
 * cacheability value whether to pass a response through, cache it as is, or first rewrite its
 * caching headers. CachedResponse does that rewrite by copying the headers and forcing a max-age,
 * delegating status and body to the wrapped response. All access to the LruCache is synchronized
 * on the cache object.
 */
package unnamed;

import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSession;

public class MemoryResponseCache extends BaseTransformer {

    public final LruCache<String, HttpResponse> cache;
    public final long maxAge;

    public MemoryResponseCache(long maxBytes, long maxAge) {
        this.maxAge = maxAge;
        // Capacity and entry sizes share one unit, the content length, and both are cast to int.
        cache = new LruCache<String, HttpResponse>((int) maxBytes) {
            @Override
            public int sizeOf(String key, HttpResponse response) {
                long size = response.getContentLength();
                return (int)size;
            }
        };
    }

    @Override
    public HttpResponse submit(String key) {
        // The lookup and the removal of an expired entry happen under one lock, so no other thread
        // can store a fresh entry for the key in between.
        synchronized (cache) {
            HttpResponse response = cache.get(key);
            if (response == null) {
                return null;
            }
            // An expired entry is dropped and treated as a miss, so the caller fetches anew.
            if (CacheHeaders.isExpired(response, true)) {
                cache.remove(key);
                return null;
            }
            return response;
        }
    }

    @Override
    public HttpResponse transformWith(String key, HttpResponse response, CacheHeaders.Cacheability cacheability) {
        // Ordinal 0 bypasses the cache. Ordinal 1 caches a copy with a forced max-age, or bypasses
        // it when maxAge is 0 or below. Any other ordinal caches the response as is.
        switch (cacheability.ordinal()) {
            case 0:
                return response;

            case 1: {
                if (maxAge <= 0) {
                    return response;
                }
                response = new CachedResponse(response, maxAge);
            }
            // falls through: the rewritten response is cached as well

            default: {
                synchronized (cache) {
                    long size = response.getContentLength();
                    // A response larger than the whole cache capacity is returned uncached rather
                    // than stored.
                    if (size > cache.maxSize()) {
                        return response;
                    }
                    // Responses that are not already BufferedHttpResponse instances are wrapped
                    // before storing. The stored object is also the one returned at the end.
                    if (!(response instanceof BufferedHttpResponse)) {
                        response = new BufferedHttpResponse(response, true);
                    }
                    cache.put(key, response);
                }
            }
        }
        return response;
    }

    /**
     * Wraps a response with copied headers in which the original caching headers are replaced by a
     * fixed max-age.
     */
    public static class CachedResponse implements HttpResponse{
        public final HttpResponse delegate;
        public final Map<String, List<String>> headers;

        public CachedResponse(HttpResponse delegate, long maxAge) {
            this.delegate = delegate;
            this.headers = new HashMap<>();

            // Matching is exact, so only lower-case header keys are removed; getHeader likewise
            // lowercases names before lookup.
            Set<String> removeHeaders = new HashSet<>();
            removeHeaders.add("cache-control");
            removeHeaders.add("pragma");
            removeHeaders.add("expires");

            for (Map.Entry<String, List<String>> entry : delegate.getHeaders().entrySet()) {
                if (!removeHeaders.contains(entry.getKey())) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }

            // For example, maxAge 300 yields the single value "max-age=300".
            headers.put("cache-control", Collections.singletonList("max-age=" + maxAge));

            // Without a date header, the current time is formatted with the shared DateParser
            // formatter and added.
            if (!headers.containsKey("date")) {
                Date date = new Date();
                headers.put("date", Collections.singletonList(DateParser.formatter.get().format(date)));
            }
        }

        @Override
        public int getStatusCode() {
            return delegate.getStatusCode();
        }

        @Override
        public String getReasonPhrase() {
            return delegate.getReasonPhrase();
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        @Override
        public SSLSession getSslSession() {
            return SslSessionHelper.getSslSession(this);
        }

        @Override
        public String getHeader(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.US));
            // Only the first value of a multi-valued header is returned.
            return values != null ? values.get(0) : null;
        }

        @Override
        public long getContentLength() {
            return delegate.getContentLength();
        }

        @Override
        public byte[] getBodyBytes() {
            return delegate.getBodyBytes();
        }

        @Override
        public InputStream openBodyStream() throws IOException {
            return delegate.openBodyStream();
        }

        @Override
        public boolean writeBodyTo(OutputStream out) throws IOException {
            return delegate.writeBodyTo(out);
        }
    }
}
