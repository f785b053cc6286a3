/*
 * Drives the bookmarks screen through the main activity as a user would, in one scenario that
 * opens the list from the main menu and then creates, opens, edits, moves and deletes a bookmark
 * and its folder. The rows are checked after each step. The helpers find rows by the text of their
 * title view and click them through the ListView. They look up fragments by class in the support
 * fragment manager, and they run the main looper after each action so that dialogs and list
 * changes have settled before the next assertion.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.BookmarkEditFragment;
import unnamed.BookmarkFolderFragment;
import unnamed.BookmarksFragment;
import unnamed.EventBus;

// Bookmarks: the main menu's bookmarks entry opens the list; a folder and, in it, a bookmark are
// added, the bookmark is listed, opened in the tab, edited, moved out of the folder, and deleted
// with its folder.
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends MainActivityJobTest {
    /**
     * The stages depend on their order: opening a bookmark closes the list, so each later stage
     * reopens it and goes back into Work first.
     */
    @Test
    public void bookmarkIsAddedListedOpenedEditedAndDeleted() {
        OperaMainActivity activity = startMainActivity();
        // Before the menu is used, no bookmark list is in the view tree, so the lookup returns
        // null.
        assertNull(activity.findViewById(R.id.bookmark_list_view));
        BookmarksFragment bookmarks = openBookmarks(activity);
        TextView title = activity.findViewById(R.id.actionbar_title_text);
        assertEquals(activity.getString(R.string.bookmarks_fragment_title), title.getText().toString());

        // a new folder, and in it a new bookmark, listed
        bookmarks.optionsMenuCallback.onItemSelected(R.string.bookmarks_menu_new_folder);
        idle();
        // With a null url, save only sets the title before Done, which is what the new-folder
        // dialog needs.
        save(activity, "Work", null);
        click(activity, "Work");
        bookmarks.optionsMenuCallback.onItemSelected(R.string.bookmarks_menu_new_item);
        idle();
        save(activity, "Example", "http://example.com/");
        // Inside a folder, the first row is "..", which leads up to the parent, as the click on it
        // further down shows.
        assertEquals(Arrays.asList("..", "Example"), rows(activity));

        // opened in the tab
        click(activity, "Example");
        assertNull(activity.findViewById(R.id.bookmark_list_view));
        assertEquals("http://example.com/", activity.tabManager.currentTab.getUrl());

        // edited: a new title and address
        bookmarks = openBookmarks(activity);
        click(activity, "Work");
        // select first puts the list into selection mode and then clicks the row to mark it, so
        // the edit action that follows acts on that bookmark.
        select(activity, bookmarks, "Example");
        touch(activity.findViewById(R.id.bookmark_edit_action));
        idle();
        save(activity, "Example site", "http://example.org/");
        assertEquals(Arrays.asList("..", "Example site"), rows(activity));
        click(activity, "Example site");
        assertEquals("http://example.org/", activity.tabManager.currentTab.getUrl());

        // moved out of its folder: the edit dialog's folder browser goes up from Work and selects
        bookmarks = openBookmarks(activity);
        click(activity, "Work");
        select(activity, bookmarks, "Example site");
        touch(activity.findViewById(R.id.bookmark_edit_action));
        idle();
        touch(activity.findViewById(R.id.bookmark_parent_folder));
        idle();
        View browser = find(activity, BookmarkFolderFragment.class).getView();
        // Touching the browser's title goes up one level from Work, and the select button then
        // picks that level as the bookmark's new parent.
        touch(browser.findViewById(R.id.actionbar_title));
        touch(browser.findViewById(R.id.folder_browser_select_folder));
        idle();
        save(activity, "Example site", null);
        assertEquals(Arrays.asList(".."), rows(activity));
        click(activity, "..");
        assertTrue(rows(activity).contains("Example site"));

        // deleted, and its folder too
        select(activity, bookmarks, "Example site");
        touch(activity.findViewById(R.id.bookmark_remove_action));
        idle();
        assertFalse(rows(activity).contains("Example site"));
        select(activity, bookmarks, "Work");
        touch(activity.findViewById(R.id.bookmark_remove_action));
        idle();
        assertFalse(rows(activity).contains("Work"));
        // closing the list (its title) ends the offer to undo: the deletion is in the bookmarks
        touch(bookmarks.getView().findViewById(R.id.actionbar_title));
        idle();
        assertNull(activity.findViewById(R.id.bookmark_list_view));
        assertTrue(AppContext.getBookmarkSyncManager().getRootFolder().getItems().isEmpty());
    }

    /**
     * Posts an OperaMenuOperation on the event bus to open the main menu and touches its bookmarks
     * entry. It then asserts that the list is present and shown and returns its fragment.
     */
    static BookmarksFragment openBookmarks(OperaMainActivity activity) {
        EventBus.post(new OperaMenuOperation());
        idle();
        touch(activity.operaMenu.findViewById(R.id.menu_bookmarks));
        idle();
        View list = activity.findViewById(R.id.bookmark_list_view);
        assertTrue(list != null && list.isShown());
        return find(activity, BookmarksFragment.class);
    }

    // The open edit dialog takes the title (and url) and is saved with Done.
    private static void save(OperaMainActivity activity, String title, String url) {
        BookmarkEditFragment edit = find(activity, BookmarkEditFragment.class);
        edit.titleEdit.setText(title);
        if (url != null) {
            ((EditText) edit.getView().findViewById(R.id.bookmark_url)).setText(url);
        }
        // Touching the title holder's mode view is the Done action, which saves the entry and
        // closes the dialog.
        touch(edit.titleHolder.getModeView());
    }

    private static void select(OperaMainActivity activity, BookmarksFragment bookmarks, String title) {
        bookmarks.optionsMenuCallback.onItemSelected(R.string.downloads_menu_select);
        idle();
        click(activity, title);
    }

    private static void idle() {
        // Each pass advances the main looper's clock by 100 ms and runs the tasks that are due, so
        // five passes cover 500 ms of posted and delayed work.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static <T> T find(OperaMainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Failing with the class name gives a readable message where a null result would fail
        // later with a bare NullPointerException.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> rows(OperaMainActivity activity) {
        ListView list = activity.findViewById(R.id.bookmark_list_view);
        List<String> titles = new ArrayList<>();
        // Only the children that are laid out are read, so rows scrolled off screen are not
        // counted, and children without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.bookmark_title);
            if (t != null) {
                titles.add(t.getText().toString());
            }
        }
        return titles;
    }

    static void click(OperaMainActivity activity, String title) {
        ListView list = activity.findViewById(R.id.bookmark_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.bookmark_title);
            if (t != null && title.equals(t.getText().toString())) {
                // The position is the adapter position: the first visible position plus the child
                // index. For example, child 2 with first visible position 3 gives position 5.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(activity));
    }
}
