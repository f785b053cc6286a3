package com.opera.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.bream.DynamicContentManager;
import com.opera.mini.pro.R;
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
import unnamed.LanguageRegionDialog;
import unnamed.NewsFeedController;
import unnamed.NewsFeedRepository;
import unnamed.NewsOptionsFragment;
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

    // The start page's news settings button opens the news options; their region button, once the
    // server's locales are in, opens the region dialog, and the region picked there becomes the
    // news locale, whose regional hosts are stored.
    @Test
    public void pickedRegionSelectsItsHosts() throws Exception {
        NewsFeedController feed = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = feed.settings2;
        repository.setHostConfig(null);
        feed.articleStore.invalidate();
        OperaMainActivity activity = startMainActivity();
        NewsSourcesCodec sources = (NewsSourcesCodec) NewsSourcesCodec.TYPE.get();
        try {
            assertEquals(new KeyValue("ng", "en"), pushSources(sources, repository, "ng:en", "in:en").languageRegion);
            touch(activity.findViewById(R.id.news_category_settings));
            ShadowLooper.idleMainLooper();
            View region = fragment(activity, NewsOptionsFragment.class).getView().findViewById(R.id.discover_settings_language);
            touch(region);
            ShadowLooper.idleMainLooper();
            ViewGroup choices = fragment(activity, LanguageRegionDialog.class).radioGroup;
            for (int i = 0; i < choices.getChildCount(); i++) {
                if (((LanguageRegionDialog.RegionItem) choices.getChildAt(i).getTag()).region.equals(new KeyValue("in", "en"))) {
                    touch(choices.getChildAt(i));
                }
            }
            ShadowLooper.idleMainLooper();
            repository.hostConfigLoaded = false;
            assertEquals(new KeyValue("in", "en"), feed.accountObservable.value.locale);
            assertEquals("news-in.mobile-feed.example", repository.getHostConfig().newsFeedUrl.getHost());
            // Back closes the news options, which save their categories for the new hosts.
            activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        } finally {
            sources.content = sources.createDefault();
            Channel.notifyListeners(sources, false);
            repository.setHostConfig(null);
            feed.articleStore.invalidate();
            ShadowLooper.idleMainLooper();
        }
    }

    // On a first start no news host is known: the news options open from the start page's news
    // settings button, and their arrow leaves them for the start page, writing no categories; also
    // once the news sources are in.
    @Test
    public void leavingOptionsWithoutHostWritesNothing() throws Exception {
        NewsFeedController feed = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = feed.settings2;
        repository.setHostConfig(null);
        feed.articleStore.invalidate();
        OperaMainActivity activity = startMainActivity();
        NewsSourcesCodec sources = (NewsSourcesCodec) NewsSourcesCodec.TYPE.get();
        try {
            for (int i = 0; i < 2; i++) {
                if (i == 1) {
                    pushSources(sources, repository, "ng:en");
                }
                touch(activity.findViewById(R.id.news_category_settings));
                touch(fragment(activity, NewsOptionsFragment.class).getView().findViewById(R.id.actionbar_arrow));
                ShadowLooper.idleMainLooper();
                assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NewsOptionsFragment));
                assertTrue(activity.findViewById(R.id.news_category_settings).isShown());
                assertTrue(repository.queryCategories(false, false).isEmpty());
            }
        } finally {
            sources.content = sources.createDefault();
            Channel.notifyListeners(sources, false);
            repository.setHostConfig(null);
            feed.articleStore.invalidate();
            ShadowLooper.idleMainLooper();
        }
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    // The news sources (channel 79) as the library hands the channel a pushed payload: the primary
    // pairs, no secondary ones, and the fallback pair (the first); then the hosts read back from the
    // settings, as on a later start.
    static HostConfig pushSources(NewsSourcesCodec sources, NewsFeedRepository repository, String... pairs) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(pairs.length);
        for (String pair : pairs) {
            out.writeUTF(pair);
        }
        out.writeInt(0);
        out.writeUTF(pairs[0]);
        DynamicContentManager.newContent(PushChannel.NEWS_SOURCES.id, 1, bytes.toByteArray());
        ShadowLooper.idleMainLooper();
        repository.hostConfigLoaded = false;
        return repository.getHostConfig();
    }
}
