/*
 * Checks that loading tabs imports a session saved in the legacy format. Two one-entry tabs and a
 * selected index are written with SessionData.write to "legacystate.bin". SavedState.loadTabs must
 * then read back both tabs, their urls and the selection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.DataOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyStateLoaderTest {

    @Test
    public void tabsOfTheLegacyStateFileAreImported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TabManager.SessionData legacy = new TabManager.SessionData();
        // Each tab gets a single history entry that holds only its url.
        for (String url : new String[] {"https://a.example/", "https://b.example/"}) {
            SavedTabState tab = new SavedTabState();
            tab.entries = new ArrayList<>();
            tab.entries.add(new SavedTabState.TabStateEntry(url, "", new SavedTabState.PerModeData()));
            legacy.tabs.add(tab);
        }
        legacy.selectedIndex = 1;
        // Mode 0 is Context.MODE_PRIVATE, and try-with-resources closes the stream so the whole
        // file is written before it is loaded.
        try (DataOutputStream out = new DataOutputStream(context.openFileOutput("legacystate.bin", 0))) {
            legacy.write(out);
        }

        AppStateSaver.SavedState state = new AppStateSaver.SavedState();
        state.loadTabs(context);

        assertEquals(2, state.tabState.tabs.size());
        // The second tab keeps its url, so tab order survives the import.
        assertEquals("https://b.example/", state.tabState.tabs.get(1).entries.get(0).url);
        assertEquals(1, state.tabState.selectedIndex);
    }
}
