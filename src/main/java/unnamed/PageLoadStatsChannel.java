package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server's list of sites whose page loads the stats report, by their index in the list. The
 * content is a host count (int) followed by that many strings.
 */
public class PageLoadStatsChannel extends Channel<List<String>> {

    public PageLoadStatsChannel() {
        super(PushChannel.PAGE_LOAD_STATS, FeedCategory.Category.GENERAL, "pageloadstats", 0);
    }

    public static PageLoadStatsChannel getInstance() {
        return PushChannel.PAGE_LOAD_STATS.get();
    }

    /** The index of the url's host, or -1 when it is not listed or the list is not loaded yet. */
    public int getSiteIndex(String url) {
        return indexOf(UrlUtils.getHost(url));
    }

    /** The index of the host, or -1 when it is not listed or the list is not loaded yet. */
    public int indexOf(String host) {
        List<String> hosts = this.loaded ? this.content : null;
        return host == null || hosts == null ? -1 : hosts.indexOf(host);
    }

    @Override
    public List<String> createDefault() {
        return Collections.emptyList();
    }

    @Override
    public List<String> readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        int count = ByteUtils.readInt(inputStream);
        if (count < 0) {
            throw new IOException("Negative host count");
        }
        List<String> hosts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            hosts.add(ByteUtils.readString(inputStream));
        }
        return Collections.unmodifiableList(hosts);
    }

    @Override
    public List<String> decode(byte[] bytes) throws IOException {
        return readContent(new ByteArrayInputStream(bytes), 0, bytes.length);
    }
}
