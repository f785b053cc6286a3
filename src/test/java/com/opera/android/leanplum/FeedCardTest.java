package com.opera.android.leanplum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.leanplum.ActionContext;
import com.opera.android.MainActivityJobTest;
import com.opera.android.news.NewsFeedRowsTest;
import com.opera.mini.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.EmptyFeedItem;
import unnamed.EmptyFeedViewHolder;
import unnamed.FeedCardItem;
import unnamed.StartPageFragment;
import com.opera.mini.android.Browser;

// Feed card: once the EULA is accepted in the onboarding, Leanplum starts with the feed card
// template, a "Feed Card" message queues its card for the news feed's main page, and the main page's
// feed shows it as a row with its title.
// It runs in a sandbox of its own (another instrumentation config): the start-up flags outlive a
// test, and in the sandbox that the earlier job tests share, the feed never showed the card's row
// after the onboarding.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.opera.android.leanplum")
public class FeedCardTest extends MainActivityJobTest {
    @Test
    public void feedCardMessageShowsCardInMainFeed() throws Exception {
        onboard();
        Map<String, Object> message = new HashMap<>();
        message.put("__name__", "Feed Card");
        message.put("Title", "Hello");
        message.put("Message", "A card");
        message.put("Card Position", "3");
        message.put("Card Category", "main");
        message.put("Primary Button Text", "Open");
        new ActionContext("Open", Collections.singletonMap("Show", message), null).runActionNamed("Show");
        ShadowLooper.idleMainLooper();

        FeedCardItem card = (FeedCardItem) AppContext.inFeedItemsRepository.subscriptions.iterator().next();
        assertEquals("topnews", card.getMatcher().category);
        assertEquals(3, card.getPosition());

        NewsFeedRowsTest news = new NewsFeedRowsTest();
        try {
            EmptyFeedViewHolder row = (EmptyFeedViewHolder) news.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof StartPageFragment && f.getView() != null) {
                        RecyclerView list = f.getView().findViewById(R.id.start_page_recycler_view);
                        for (int c = 0; c < list.getChildCount(); c++) {
                            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                            if (holder instanceof EmptyFeedViewHolder
                                    && ((EmptyFeedItem) ((EmptyFeedViewHolder) holder).item).feedItem == card) {
                                return holder;
                            }
                        }
                    }
                }
                return null;
            });
            assertEquals("Hello", row.titleView.getText().toString());
        } finally {
            news.finishMainActivity();
        }
    }

    // The first start's onboarding, as the user goes through it: the terms page's Continue accepts
    // the EULA, the ads page's Allow ends it.
    private static void onboard() {
        ShadowChoreographer.setPaused(true);
        try {
            Context context = RuntimeEnvironment.getApplication();
            ActivityController<Browser> launcher = Robolectric.buildActivity(Browser.class,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
            idle(5);
            touch(launcher.get().findViewById(R.id.continue_button));
            idle(2);
            touch(launcher.get().findViewById(R.id.allow_button));
            idle(2);
            assertTrue(launcher.get().isFinishing());
            launcher.pause().stop().destroy();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    // in steps, so that each step draws a frame and the views' animations end
    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
