/*
 * Checks that the list's state is saved into the current page only after a touch scroll, not after
 * a fling. When the page supplier gives null, nothing is saved and nothing fails.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.AbsListView;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollStateSaverTest {
    @Test
    public void savesListStateOnlyWhileTheUserScrolls() {
        ListStateHost.PageState page = new ListStateHost.PageState();
        ScrollStateSaver saver = new ScrollStateSaver(() -> page);
        ListView list = new ListView(RuntimeEnvironment.getApplication());

        saver.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // The state is cleared before each scroll so that only this onScroll call can set it.
        page.listState = null;
        saver.onScroll(list, 0, 0, 0);
        // A fling is not a touch scroll, so nothing is saved.
        assertNull(page.listState);

        saver.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        page.listState = null;
        saver.onScroll(list, 0, 0, 0);
        // A touch scroll makes the next onScroll store the list's state.
        assertNotNull(page.listState);
    }

    @Test
    public void noPageOnShowIsSkipped() {
        ScrollStateSaver saver = new ScrollStateSaver(() -> null);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        saver.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Passing means no exception was thrown when there is no page to save into.
        saver.onScroll(list, 0, 0, 0);
    }
}
