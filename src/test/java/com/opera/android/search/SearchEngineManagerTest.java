/*
 * Checks two paths of the search engine manager through its inner classes. The first removes an
 * engine by id through the list handler. The second builds the suggestion URL for a configured
 * engine, whose definition the test looks up through the static SearchEngineSync instance. It
 * swaps in its own sync object for that and restores the previous one in a finally block, because
 * the instance is static state that outlives the test.
 */
package com.opera.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SearchEngineItem;
import unnamed.SearchEngineRegistry;
import unnamed.SearchEngineSync;
import unnamed.SearchEntry;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineManagerTest {
    @Test
    public void removeEngineTakesItsWrapperOffTheList() {
        SearchEngineManager manager = new SearchEngineManager();
        SearchEngineManager.EngineListHandler handler = manager.new EngineListHandler();
        manager.engines.add(manager.new ConfiguredEngine(5));

        // Id 5 matches the only ConfiguredEngine in the list, so the test expects that wrapper to
        // be dropped and the list to end up empty.
        handler.removeEngine(5);

        assertTrue(manager.engines.isEmpty());
    }

    // An engine whose URL has no slot gets the encoded query appended; with keyword params that
    // query is cut off again, so it is sent once, in the params.
    @Test
    public void keywordParamsCarryAQueryWithASpaceOnce() {
        SearchEngineManager manager = new SearchEngineManager();
        SearchEngineManager.ConfiguredEngine engine = manager.new ConfiguredEngine(7);
        manager.engines.add(engine);
        SearchEngineSync previous = SearchEngineSync.sInstance;
        SearchEngineSync sync = new SearchEngineSync();
        sync.helper = manager.new EngineListHandler();
        // The map key 7 must equal the engine's id 7 for the lookup to find this entry. The URL
        // has no query slot, and the params are "q=%s".
        sync.entries.put(7, new SearchEntry(-1, new SearchEngineItem(0, "Example", "http://example.com/search", "q=%s", null, null, null, true, true, true, false, null, false)));
        SearchEngineSync.sInstance = sync;
        try {
            // Form encoding turns the space into a plus, so "a b" becomes "a+b". The expected URL
            // holds the query once, in q, and not again appended to the path.
            assertEquals("http://example.com/search?q=a+b", engine.fetchSuggestions(null, "a b", false));
        } finally {
            SearchEngineSync.sInstance = previous;
            // Taking the sync object off the registry's listeners keeps the registry from holding
            // this test's instance after the test.
            SearchEngineRegistry.getInstance().listeners.remove(sync);
        }
    }
}
