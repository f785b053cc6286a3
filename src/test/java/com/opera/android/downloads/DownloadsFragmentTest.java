/*
 * Checks that putFocusArguments adds its download id and two flags to the fragment's existing
 * argument Bundle instead of replacing it, so keys already in the Bundle stay.
 */
package com.opera.android.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The arguments that make the downloads screen focus one download.
@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {
    @Test
    public void focusArgumentsJoinTheFragmentsExistingArguments() {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putString("other", "kept");
        fragment.setArguments(args);

        // 42 is the focused download id, and true and false set the low-storage sheet and
        // delete-mode flags, as the assertions below read them.
        DownloadsFragment.putFocusArguments(fragment, 42, true, false);

        assertSame(args, fragment.getArguments());
        assertEquals("kept", args.getString("other"));
        assertEquals(42, args.getInt("focused_download"));
        assertTrue(args.getBoolean("expand_low_storage_sheet"));
        // Reading with a default of true shows that false was actually stored, not just missing.
        assertFalse(args.getBoolean("activate_delete_mode", true));
    }
}
