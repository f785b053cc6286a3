package com.opera.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.RadioButton;
import com.opera.android.news.NewsFeedRowsTest;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdConfigParser;
import unnamed.AdFactoryRegistry;
import unnamed.AdItemBinder;
import unnamed.AdxAdLayouts;
import unnamed.LayoutStyleProvider;
import unnamed.AdMobAd;
import unnamed.AdStyle;
import unnamed.NativeAdMarker;
import unnamed.AdSpaceType;
import unnamed.AdxNativeAd;
import unnamed.ExpiringItem;
import unnamed.AdPreloadScheduler;
import unnamed.AdsController;
import unnamed.AppContext;
import unnamed.NewsFeedItemViewHolder;

// Ads past no fill: the in-house ad server (here on this machine) serves an ad for the main feed's
// placement; the started app parses and keeps it, and the feed's ad becomes the in-house ad model.
// The app's ads stack and the ad SDK keep their ads for the process, so this test has a sandbox of
// its own (another instrumentation config), and AdRequestTest starts without its ads.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.opera.android.ads")
public class AdFillTest extends MainActivityJobTest {
    @Test
    public void servedAdBecomesTheFeedsAdModel() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String ad = "{\"statusCode\":0,\"expireTimestamp\":" + (System.currentTimeMillis() + 3600000) + ",\"ads\":[{\"creativeType\":\"big_card\","
                    + "\"adParts\":[{\"creative\":{\"type\":\"big_card\",\"id\":\"c1\",\"headline\":\"Headline\",\"description\":\"Body\",\"callToAction\":\"Open\"},"
                    + "\"clickUrl\":\"http://localhost/click\"}]}]}";
            byte[] body = ad.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            startMainActivity();
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("ad_server_url", "http://localhost:" + server.getAddress().getPort());
            AdsController ads = (AdsController) AppContext.getBrowserContext();
            // A config whose only ad space is the main feed's (it replaces the app's start config).
            String config = AdRequestTest.CONFIG.replaceFirst(",\\{\"name\":\"INTERSTITIAL\".*", "]}");
            ads.configManager.setConfig(AdConfigParser.parseConfig(config, System.currentTimeMillis(), ads.configManager.requestBuilder.providerFilter));
            AdPreloadScheduler scheduler = ads.activeRequest;
            for (int i = 0; i < 250 && !scheduler.activeItems.isEmpty(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // The main feed's placement gets the served ad, makes its list item, and the ad models'
            // registry its model.
            ExpiringItem ad = ads.feedLoader.select(AdSpaceType.MAIN_FEED);
            assertEquals("Headline", ((AdxNativeAd) ad).nativeAd.headline);
            AdMobAd item = ((NativeAdMarker) ad).createAsset(AdStyle.BIG, ads.createEventListener(AdSpaceType.MAIN_FEED), null, null);
            LayoutStyleProvider<?> factory = (LayoutStyleProvider<?>) AdxAdLayouts.INSTANCE.invoke(new Object(), new Object());
            AdItemBinder<?> model = (AdItemBinder<?>) new AdFactoryRegistry(Collections.<LayoutStyleProvider<?>>singletonList(factory)::iterator).createAdItemBinder(item.countChildren(), item, 0);
            assertSame(ad, model.advertisement);
        } finally {
            server.stop(0);
        }
    }

    // The main feed's ad in the start page's news feed: the served ad (the ad server and the news
    // host on this machine) shows as the feed's row at its slot, and the shown row reports its
    // impression to the ad's impression tracker.
    // The start page's pull spinner draws in the native graphics mode (a sandbox of its own).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void servedAdShowsAsFeedRowAndReportsItsImpression() throws Exception {
        NewsFeedRowsTest news = new NewsFeedRowsTest();
        String feed = NewsFeedRowsTest.FEED;
        for (int i = 2; i < 6; i++) {
            feed = feed.replace("[{", "[" + NewsFeedRowsTest.ARTICLE.replace("n1", "n" + i).replace("e1", "e" + i) + ",{");
        }
        try {
            TextView row = (TextView) news.loadFeed(200, feed, activity -> {
                serveAds(news, "{\"creativeType\":\"big_card\",\"adParts\":[{\"creative\":{\"type\":\"big_card\",\"id\":\"c1\","
                        + "\"headline\":\"Headline\",\"description\":\"Body\",\"callToAction\":\"Open\"},\"clickUrl\":\"http://localhost/click\","
                        + "\"adTrackers\":[{\"eventType\":\"IMPRESSION\",\"urls\":[\"http://localhost:" + news.port + "/impression\"]}]}]}");
                RecyclerView.ViewHolder holder = NewsFeedRowsTest.findRow(activity, false,
                        h -> h.itemView.findViewById(R.id.headline) instanceof TextView
                                && "Headline".equals(((TextView) h.itemView.findViewById(R.id.headline)).getText().toString()));
                return holder != null && news.requested.contains("/impression") ? holder.itemView.findViewById(R.id.headline) : null;
            });
            // The ad sits at the slot the config gives the main feed: after the feed's first two rows.
            RecyclerView list = (RecyclerView) ((View) row.getParent()).getParent();
            int first = list.getChildCount();
            for (int c = list.getChildCount() - 1; c >= 0; c--) {
                if (list.getChildViewHolder(list.getChildAt(c)) instanceof NewsFeedItemViewHolder) {
                    first = list.getChildAdapterPosition(list.getChildAt(c));
                }
            }
            assertEquals(first + 2, list.getChildAdapterPosition((View) row.getParent()));
        } finally {
            news.finishMainActivity();
        }
    }

    // Once the program runs: the ad server is the news host, which serves the given ads, and the
    // config (as the config service would send it) has only the main feed's space.
    static void serveAds(NewsFeedRowsTest news, String ads) {
        AdsController controller = (AdsController) AppContext.getBrowserContext();
        if (controller.configManager.config == null || controller.configManager.config.labels.size() != 1) {
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("ad_server_url", "http://localhost:" + news.port);
            news.answers.put("/api/v1/sdk_fetch", "{\"statusCode\":0,\"expireTimestamp\":" + (System.currentTimeMillis() + 3600000)
                    + ",\"ads\":[" + ads + "]}");
            String config = AdRequestTest.CONFIG.replaceFirst(",\\{\"name\":\"INTERSTITIAL\".*", "]}");
            try {
                controller.configManager.setConfig(AdConfigParser.parseConfig(config, System.currentTimeMillis(), controller.configManager.requestBuilder.providerFilter));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
    }

    // A survey ad and a lead ad served for the main feed show in the news feed as their cards: the
    // survey's questions are answered and its answers sent to the ad server, the lead card's form
    // opens in its dialog, is filled and sent. (A sandbox of its own too, as the ad SDK keeps the
    // served ads for the process.)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.opera.ad")
    public void servedSurveyAndLeadAdsShowAsCardsAndSubmit() throws Exception {
        NewsFeedRowsTest news = new NewsFeedRowsTest();
        String feed = NewsFeedRowsTest.FEED;
        for (int i = 2; i < 10; i++) {
            feed = feed.replace("[{", "[" + NewsFeedRowsTest.ARTICLE.replace("n1", "n" + i).replace("e1", "e" + i) + ",{");
        }
        String survey = "{\"creativeType\":\"survey_few_questions\",\"adParts\":[{\"creative\":{\"type\":\"survey_few_questions\",\"id\":\"s1\","
                + "\"headline\":\"Survey\",\"questions\":[{\"qType\":\"single\",\"qDesc\":\"Q1\",\"choices\":[\"A\",\"B\"]},"
                + "{\"qType\":\"multiple\",\"qDesc\":\"Q2\",\"choices\":[\"C\",\"D\"]}]}}]}";
        String lead = "{\"creativeType\":\"leads\",\"adParts\":[{\"creative\":{\"type\":\"leads\",\"id\":\"l1\",\"headline\":\"Join\","
                + "\"description\":\"News by mail\",\"callToAction\":\"Subscribe\",\"mediaType\":\"DIALOG\",\"successMessage\":\"Thanks\","
                + "\"mediaFiles\":[{\"type\":\"NAME\",\"label\":\"Name\"},{\"type\":\"EMAIL\",\"label\":\"Email\"}]}}]}";
        boolean[] done = {false, false};
        try {
            news.loadFeed(200, feed, activity -> {
                serveAds(news, survey + "," + lead);
                RecyclerView list = (RecyclerView) NewsFeedRowsTest.firstRow(activity).itemView.getParent();
                for (int c = 0; c < list.getChildCount(); c++) {
                    View card = list.getChildAt(c);
                    TextView title = card.findViewById(R.id.headline);
                    TextView action = card.findViewById(R.id.action_container);
                    if (title == null || action == null) {
                        continue;
                    }
                    if (!done[0] && "Q1".equals(title.getText().toString())) {
                        // The first question's choice shows the button to the next one.
                        touch(views(card, RadioButton.class).get(0));
                        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                        assertEquals(View.VISIBLE, action.getVisibility());
                        touch(action);
                        assertEquals("Q2", title.getText().toString());
                        touch(views(card, CheckBox.class).get(1));
                        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                        assertEquals(activity.getString(R.string.rate_feedback_negative_submit), action.getText().toString());
                        touch(action);
                        done[0] = true;
                    } else if (!done[1] && "Join".equals(title.getText().toString())) {
                        // The subscribe button opens the form; both fields filled, it is sent.
                        assertEquals("Subscribe", action.getText().toString());
                        // By then the feed, scrolled past half the screen, has offered location sharing: declined;
                        // the card is then scrolled whole onto the screen.
                        touch(activity.findViewById(R.id.negative_button));
                        list.scrollBy(0, Math.max(0, card.getBottom() - list.getHeight()));
                        ShadowLooper.idleMainLooper();
                        touch(action);
                        ShadowLooper.idleMainLooper();
                        Dialog form = ShadowDialog.getLatestDialog();
                        List<EditText> fields = views(form.findViewById(R.id.adx_ad_leads_dialog_edit_container), EditText.class);
                        fields.get(0).setText("Ann");
                        fields.get(1).setText("ann@example.com");
                        View send = form.findViewById(R.id.adx_ad_leads_dialog_submit_button);
                        assertTrue(send.isClickable());
                        touch(send);
                        ShadowLooper.idleMainLooper();
                        done[1] = true;
                    }
                }
                list.scrollBy(0, list.getHeight() / 3);
                return news.requested.contains("/api/v1/survey") && news.requested.contains("/api/v1/leads") ? done : null;
            });
        } finally {
            news.finishMainActivity();
        }
    }

    // A survey of one question: its choice shows the submit button, whose tap sends the answer.
    // (A sandbox of its own, as the ad SDK keeps the served ads for the process.)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.opera.ad.survey")
    public void oneQuestionSurveySubmits() throws Exception {
        NewsFeedRowsTest news = new NewsFeedRowsTest();
        String feed = NewsFeedRowsTest.FEED;
        for (int i = 2; i < 6; i++) {
            feed = feed.replace("[{", "[" + NewsFeedRowsTest.ARTICLE.replace("n1", "n" + i).replace("e1", "e" + i) + ",{");
        }
        String survey = "{\"creativeType\":\"survey_few_questions\",\"adParts\":[{\"creative\":{\"type\":\"survey_few_questions\",\"id\":\"s1\","
                + "\"headline\":\"Survey\",\"questions\":[{\"qType\":\"single\",\"qDesc\":\"Only\",\"choices\":[\"A\",\"B\"]}]}}]}";
        try {
            news.loadFeed(200, feed, activity -> {
                serveAds(news, survey);
                RecyclerView.ViewHolder row = NewsFeedRowsTest.findRow(activity, false, h -> h.itemView.findViewById(R.id.headline) instanceof TextView
                        && "Only".equals(((TextView) h.itemView.findViewById(R.id.headline)).getText().toString()));
                View card = row == null ? null : row.itemView;
                if (card != null && !news.requested.contains("/api/v1/survey")) {
                    touch(views(card, RadioButton.class).get(1));
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    TextView action = card.findViewById(R.id.action_container);
                    assertEquals(View.VISIBLE, action.getVisibility());
                    assertEquals(activity.getString(R.string.rate_feedback_negative_submit), action.getText().toString());
                    touch(action);
                }
                return news.requested.contains("/api/v1/survey") ? card : null;
            });
        } finally {
            news.finishMainActivity();
        }
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
