/*
 * Drives the start page's speed dial by item type rather than by position. tap scans the
 * FavoriteAdapter for the first item of the given class, also matching the URL when one is given,
 * and touches that item's view holder. A view holder exists only for laid-out positions, so layOut
 * drains the looper and forces a measure and a 1000 by 1000 layout before each tap. One test adds
 * a tile through the add dialog's address field and opens it in the current tab; the other taps
 * the sync tile and expects the sign-in fragment.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AddFolderButton;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteItem;
import unnamed.SyncButtonFavoriteItem;
import unnamed.SyncLoginFragment;

// The start page's speed dial: the plus tile opens the add dialog, whose address becomes a new tile,
// and a tile's tap opens its site in the tab; the sync tile opens the sign-in.
@RunWith(RobolectricTestRunner.class)
public class SpeedDialTest extends MainActivityJobTest {
    public static void tap(RecyclerView speedDial, Class<?> kind, String url) {
        FavoriteAdapter adapter = (FavoriteAdapter) speedDial.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FavoriteItem item = adapter.getItem(i);
            // isInstance also matches subclasses, so FavoriteItem.class can match any tile kind; a
            // null url takes the first tile of that kind.
            if (kind.isInstance(item) && (url == null || url.equals(item.getUrl()))) {
                // findViewHolderForAdapterPosition gives a holder only for positions that have a
                // laid-out view, which is why callers run layOut first.
                touch(speedDial.findViewHolderForAdapterPosition(i).itemView);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The message names the kind and URL that were not found.
        throw new AssertionError("no tile " + kind.getSimpleName() + " " + url);
    }

    public static void layOut(OperaMainActivity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView speedDial = activity.findViewById(R.id.recycler_view_speed_dials);
        // Gives the list a fixed box so RecyclerView creates views for its first tiles even
        // without a real screen.
        speedDial.measure(1000, 1000);
        speedDial.layout(0, 0, 1000, 1000);
    }

    @Test
    public void plusTileAddsASiteThatItsTileOpens() {
        OperaMainActivity activity = startMainActivity();
        layOut(activity);
        RecyclerView speedDial = activity.findViewById(R.id.recycler_view_speed_dials);
        tap(speedDial, AddFolderButton.class, null);

        EditText address = activity.findViewById(R.id.favorite_match_input);
        address.setText("https://example.org/dial");
        // The Done action submits the typed address; draining the looper lets the new tile reach
        // the adapter.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();

        // Laid out again so that the new tile has a view holder to tap.
        layOut(activity);
        tap(speedDial, FavoriteItem.class, "https://example.org/dial");
        assertEquals("https://example.org/dial", activity.tabManager.currentTab.getUrl());
    }

    // While signed out, the speed dial's sync tile opens the sign-in.
    @Test
    public void syncTileOpensTheSignIn() {
        OperaMainActivity activity = startMainActivity();
        layOut(activity);
        tap(activity.findViewById(R.id.recycler_view_speed_dials), SyncButtonFavoriteItem.class, null);
        // Any SyncLoginFragment held by the fragment manager counts as the sign-in having opened.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SyncLoginFragment));
    }
}
