/*
 * Drives the main activity through the history screen as a user would. Pages are opened by URL and
 * the main looper is idled so the visits reach the history; then the history is opened from the
 * main menu and its rows are found by their text. The two helpers do the shared work: openHistory
 * opens the screen, and findText searches a view tree for a label. Rows are touched through the
 * label's parent, because the label sits inside the row that handles the touch. Each test then
 * checks the current tab's URL, whether the history view is gone, or the saved history file.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import unnamed.AlertDialogBuilder;
import unnamed.EventBus;
import unnamed.FeedCategory;

// History: the pages visited in a tab are listed in the history (the main menu's history entry), a row
// opens its page, and clearing the history (after its confirmation) empties the list.
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends MainActivityJobTest {
    @Test
    public void visitedPagesAreListedOpenAndAreCleared() {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl("https://a.example/", Browser.NavigationSource.Typed);
        activity.openUrl("https://b.example/", Browser.NavigationSource.Typed);
        // Idling runs the queued navigation work, so both visits are recorded before the history
        // is read.
        ShadowLooper.idleMainLooper();

        openHistory(activity);
        assertNotNull(findText(activity.findViewById(R.id.history_view), "https://b.example/"));
        // touch fails the test unless the row shows and has a size, so a row that is not laid out
        // cannot pass unnoticed.
        touch(((View) findText(activity.findViewById(R.id.history_view), "https://a.example/").getParent()));
        ShadowLooper.idleMainLooper();
        assertEquals("https://a.example/", activity.tabManager.currentTab.getUrl());
        // A null lookup means the history screen closed once the row had opened its page.
        assertNull(activity.findViewById(R.id.history_view));

        openHistory(activity);
        // The menu button is looked up from the root view because it sits in the window's action
        // bar, outside the history view.
        touch(activity.findViewById(R.id.history_view).getRootView().findViewById(R.id.actionbar_menu_button));
        ShadowLooper.idleMainLooper();
        // The latest dialog is the clearing confirmation, and its positive button confirms it.
        touch(((AlertDialogBuilder) ShadowDialog.getLatestDialog()).positiveSlot.button);
        ShadowLooper.idleMainLooper();
        assertNull(findText(activity.findViewById(R.id.history_view), "https://a.example/"));
        assertNull(findText(activity.findViewById(R.id.history_view), "https://b.example/"));
    }

    // A row's long press offers to remove the page from the history: it leaves the list and the saved history,
    // from which the history is read at the next start.
    @Test
    public void removedPageLeavesTheSavedHistory() throws Exception {
        OperaMainActivity activity = startMainActivity();
        activity.openUrl("https://a.example/", Browser.NavigationSource.Typed);
        activity.openUrl("https://b.example/", Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();

        openHistory(activity);
        ((View) findText(activity.findViewById(R.id.history_view), "https://a.example/").getParent()).performLongClick();
        ShadowLooper.idleMainLooper();
        // The remove entry's view carries the string resource's id as its view id, so it is found
        // with R.string rather than R.id.
        touch(ShadowDialog.getLatestDialog().findViewById(R.string.ctx_menu_remove_history_item));
        ShadowLooper.idleMainLooper();
        assertNull(findText(activity.findViewById(R.id.history_view), "https://a.example/"));
        String saved;
        // The saved history is read back whole, as UTF-8 text, from the history category's "all"
        // stream, and try-with-resources closes the stream.
        try (InputStream in = FeedCategory.openInputStream(FeedCategory.Category.HISTORY, "all")) {
            saved = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // These are plain substring checks: the removed URL is gone from the saved text and the
        // kept one remains.
        assertFalse(saved.contains("https://a.example/"));
        assertTrue(saved.contains("https://b.example/"));
    }

    // Pages of one site show as one row for the site, with their count; a touch on it lists them
    // under it, and a touch on one of them opens it.
    @Test
    public void sitesPagesOpenFromTheirGroup() {
        OperaMainActivity activity = startMainActivity();
        // All three pages are on the host c.example, so the history shows them as one group.
        for (String page : new String[] {"one", "two", "three"}) {
            activity.openUrl("https://c.example/" + page, Browser.NavigationSource.Typed);
        }
        ShadowLooper.idleMainLooper();

        openHistory(activity);
        View group = (View) findText(activity.findViewById(R.id.history_view), "c.example").getParent();
        // "3" is the group's count, matching the three pages opened above.
        assertNotNull(findText(group, "3"));
        // Before the group is touched, no single page of it is listed as a row.
        assertNull(findText(activity.findViewById(R.id.history_view), "https://c.example/two"));
        touch(group);
        // No idle is needed before this lookup, because touch idles the main looper for a
        // simulated second after it dispatches, which lets the group open its rows.
        touch((View) findText(activity.findViewById(R.id.history_view), "https://c.example/two").getParent());
        assertEquals("https://c.example/two", activity.tabManager.currentTab.getUrl());
        assertNull(activity.findViewById(R.id.history_view));
    }

    /**
     * Posting the menu operation on the event bus opens the main menu without touching its button;
     * idling lets the menu show before its history row is touched.
     */
    private static void openHistory(OperaMainActivity activity) {
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        touch(activity.operaMenu.findViewById(R.id.menu_history));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given text exactly. A null or childless view yields null, because neither instanceof check
     * holds for it.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
