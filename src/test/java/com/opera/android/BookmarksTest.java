package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.BookmarkFolder;
import unnamed.BookmarkSyncManager;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;

// Bookmarks: the main menu's bookmarks entry opens the bookmarks list at the root folder.
// The app's native bookmark model isn't loaded under the JVM: with its JNI classes instrumented,
// their native calls answer nothing, and the test gives the sync manager an empty root folder.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.opera.android.sync", "com.opera.android.bookmarks"})
public class BookmarksTest extends MainActivityJobTest {
    @Test
    public void menuEntryOpensTheList() {
        BookmarkSyncManager bookmarks = AppContext.getBookmarkSyncManager();
        bookmarks.bookmarkModel = new BookmarkModel(1);
        bookmarks.rootFolder = new BookmarkFolder(new BookmarkNode(2), BookmarkFolder.FolderKind.ROOT);
        bookmarks.preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.BOOKMARKS.prefName, 0);
        OperaMainActivity activity = startMainActivity();
        assertNull(activity.findViewById(R.id.bookmark_list_view));
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        activity.operaMenu.findViewById(R.id.menu_bookmarks).performClick();
        ShadowLooper.idleMainLooper();
        View list = activity.findViewById(R.id.bookmark_list_view);
        assertTrue(list != null && list.isShown());
        TextView title = activity.findViewById(R.id.actionbar_title_text);
        assertEquals(activity.getString(R.string.bookmarks_fragment_title), title.getText().toString());
    }
}
