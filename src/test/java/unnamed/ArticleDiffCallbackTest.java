/*
 * Two track items differ only in their title. The callback counts them as the same item with
 * changed contents, so item identity does not rest on the title.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleDiffCallbackTest {
    static TrackListItem track(String title) {
        return new TrackListItem(new TrackInfo2("1", "artist", "thumb", title, 60, "pop", "url", 1));
    }

    @Test
    public void retitledTrackIsSameItemWithChangedContents() {
        ArticleDiffCallback callback = new ArticleDiffCallback();
        assertTrue(callback.areItemsTheSame(track("old"), track("new")));
        assertFalse(callback.areContentsTheSame(track("old"), track("new")));
    }
}
