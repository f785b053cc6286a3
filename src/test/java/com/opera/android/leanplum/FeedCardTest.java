package com.opera.android.leanplum;

import static org.junit.Assert.assertEquals;

import com.leanplum.ActionContext;
import com.opera.android.MainActivityJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.FeedCardItem;
import com.opera.mini.android.Browser;

// Feed card: once the EULA is accepted Leanplum starts with the feed card template, and a
// "Feed Card" message queues its card for the news feed's main page.
@RunWith(RobolectricTestRunner.class)
public class FeedCardTest extends MainActivityJobTest {
    @Test
    public void feedCardMessageQueuesCardForMainPage() {
        startMainActivity();
        Robolectric.buildActivity(Browser.class).create().get().acceptEula();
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
        assertEquals("Hello", card.getTitle());
    }
}
