package com.opera.android.news;

import static org.junit.Assert.assertEquals;

import com.opera.android.MainActivityJobTest;
import com.opera.android.bream.DynamicContentManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import unnamed.AppContext;
import unnamed.Channel;
import unnamed.HostConfig;
import unnamed.KeyValue;
import unnamed.NewsFeedController;
import unnamed.NewsFeedRepository;
import unnamed.NewsSourcesCodec;
import unnamed.PushChannel;

// News hosts: with no host config stored and no hosts service, once the server has pushed the news
// sources (so the feed has the locale they offer) the application's fallback hosts for that locale,
// its regional ones, are stored in the news settings, and replaced when the locale changes.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsHostsTest extends MainActivityJobTest {
    @Test
    public void startWithoutHostsStoresFallback() throws Exception {
        NewsFeedController feed = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = feed.settings2;
        repository.setHostConfig(null);
        feed.articleStore.invalidate();
        startMainActivity();
        NewsSourcesCodec sources = (NewsSourcesCodec) NewsSourcesCodec.TYPE.get();
        try {
            // The server offers Nigeria in English: the fallback hosts are Nigeria's regional ones.
            HostConfig stored = pushSources(sources, repository, "ng:en");
            assertEquals(HostConfig.HostOrigin.APPLICATION_FALLBACK, stored.origin);
            assertEquals(new KeyValue("ng", "en"), feed.accountObservable.value.locale);
            assertEquals(new KeyValue("ng", "en"), stored.languageRegion);
            assertEquals("news-af.mobile-feed.example", stored.newsFeedUrl.getHost());
            // It offers India instead: the stored fallback gives way to India's hosts.
            stored = pushSources(sources, repository, "in:en");
            assertEquals(new KeyValue("in", "en"), stored.languageRegion);
            assertEquals("news-in.mobile-feed.example", stored.newsFeedUrl.getHost());
        } finally {
            // No sources and no hosts again, so that later tests start without news pages.
            sources.content = sources.createDefault();
            Channel.notifyListeners(sources, false);
            repository.setHostConfig(null);
            feed.articleStore.invalidate();
            ShadowLooper.idleMainLooper();
        }
    }

    // The news sources (channel 79) as the library hands the channel a pushed payload: one primary
    // pair, no secondary ones, and the fallback pair; then the hosts read back from the settings,
    // as on a later start.
    static HostConfig pushSources(NewsSourcesCodec sources, NewsFeedRepository repository, String pair) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        out.writeUTF(pair);
        out.writeInt(0);
        out.writeUTF(pair);
        DynamicContentManager.newContent(PushChannel.NEWS_SOURCES.id, 1, bytes.toByteArray());
        ShadowLooper.idleMainLooper();
        repository.hostConfigLoaded = false;
        return repository.getHostConfig();
    }
}
