package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's map from web domains to the installed apps that open them in app: pairs of
 * domain and package name. Empty until the server sends it.
 */
public class InappDomainMapChannel extends Channel<Map<String, String>> {
    public static final PushChannel type = PushChannel.INAPP_DOMAIN_MAP;

    public InappDomainMapChannel() {
        super(type, FeedCategory.Category.SETTINGS, "inapp_domain_map", 0);
    }

    @Override
    public Map<String, String> createDefault() {
        return Collections.emptyMap();
    }

    /**
     * The number of pairs (two bytes), then each domain and its package name.
     */
    @Override
    public Map<String, String> readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        int count = ByteUtils.readCount(inputStream);
        Map<String, String> map = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            String domain = ByteUtils.readString(inputStream);
            String packageName = ByteUtils.readString(inputStream);
            if (domain != null && packageName != null) {
                map.put(domain, packageName);
            }
        }
        return Collections.unmodifiableMap(map);
    }

    @Override
    public Map<String, String> decode(byte[] bytes) throws IOException {
        return readContent(new ByteArrayInputStream(bytes), 0, bytes.length);
    }
}
