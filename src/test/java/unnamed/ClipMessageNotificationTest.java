/*
 * Builds two feed items from one push Bundle, saves them through
 * NotificationStore.BoundedFileStore to a file in the cache directory, and loads them back with
 * the same PushNotificationFactory. The checks show that the order, the concrete
 * ClipMessageNotification type and its text all survive the round trip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipMessageNotificationTest {

    // A stored clip message (a push kept while the screen is locked) reads back with its text,
    // and the notification stored after it too.
    @Test
    public void storedClipMessageReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The factory is used twice: its actionRouter supplies the intent helper for the clip
        // notification, and load uses the factory to rebuild the stored items.
        PushNotificationFactory factory = new PushNotificationFactory(context);
        // Both items are built from this one Bundle, so its "title" is what the second loaded item
        // is expected to carry.
        Bundle data = new Bundle();
        data.putString("title", "Clips");
        data.putString("news_header_title", "Clips");
        data.putString("show_news_backend", "newsfeed");
        data.putString("clip_text", "A new clip");
        data.putString("clip_avatar", "http://localhost/a.png");
        List<FeedItem> stored = new ArrayList<>();
        stored.add(new ClipMessageNotification(context, data, new ClipMessageOperation(data), factory.actionRouter.intentHelper));
        stored.add(new TextNotification(context, data, null));
        NotificationStore.BoundedFileStore store =
                new NotificationStore.BoundedFileStore(new File(context.getCacheDir(), "pending").getPath(), 4);
        store.save(stored);

        List<FeedItem> loaded = store.load(context, factory);

        // The size of 2, with the clip at index 0 and the text item at index 1, shows that load
        // returns the items in the order they were saved.
        assertEquals(2, loaded.size());
        assertEquals("A new clip", ((ClipMessageNotification) loaded.get(0)).text);
        assertEquals("Clips", loaded.get(1).title);
    }
}
