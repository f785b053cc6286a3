package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class FeedDescriptorTest {

    @Test
    public void descriptorTakesHostsAndCategoriesFromTheLoadResult() throws Exception {
        URL feedUrl = new URL("https://news.example.com/feed");
        KeyValue region = new KeyValue("de", "de");
        HostConfig hosts = new HostConfig(feedUrl, new URL("https://news.example.com/a"),
                new URL("https://news.example.com/acc"), HostConfig.HostOrigin.APPLICATION_FALLBACK, region);
        FeedSection top = new FeedSection("top", "Top", true, true);
        FeedSection sport = new FeedSection("sport", "Sport", true, true);
        List<FeedSection> all = Arrays.asList(top, sport);
        List<FeedSection> selected = Collections.singletonList(sport);

        FeedDescriptor descriptor =
                new FeedDescriptor(new NewsFeedResult(hosts, 3, "user-1", all, selected));

        assertEquals("user-1", descriptor.name);
        assertEquals(feedUrl, descriptor.url);
        assertSame(region, descriptor.settings);
        assertSame(all, descriptor.sections);
        assertSame(selected, descriptor.selectedSections);
    }
}
