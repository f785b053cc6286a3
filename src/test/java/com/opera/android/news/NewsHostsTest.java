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
import unnamed.NewsFeedController;
import unnamed.NewsFeedRepository;
import unnamed.NewsSourcesCodec;
import unnamed.PushChannel;

// News hosts: with no host config stored and no hosts service, once the server has pushed the news
// sources (so the feed has a news locale) the application's fallback hosts for that locale are
// stored in the news settings.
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
        // The news sources channel (79): one primary pair, no secondary ones, and the fallback pair.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        out.writeUTF("ng:en");
        out.writeInt(0);
        out.writeUTF("ng:en");
        NewsSourcesCodec sources = (NewsSourcesCodec) NewsSourcesCodec.TYPE.get();
        try {
            // The sources as the library hands the channel a pushed payload.
            DynamicContentManager.newContent(PushChannel.NEWS_SOURCES.id, 1, bytes.toByteArray());
            ShadowLooper.idleMainLooper();

            // Read back from the settings, as on a later start.
            repository.hostConfigLoaded = false;
            HostConfig stored = repository.getHostConfig();
            assertEquals(HostConfig.HostOrigin.APPLICATION_FALLBACK, stored.origin);
            assertEquals(feed.accountObservable.value.locale, stored.languageRegion);
        } finally {
            // No sources and no hosts again, so that later tests start without news pages.
            sources.content = sources.createDefault();
            Channel.notifyListeners(sources, false);
            repository.setHostConfig(null);
            feed.articleStore.invalidate();
            ShadowLooper.idleMainLooper();
        }
    }
}
