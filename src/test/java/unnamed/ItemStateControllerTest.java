/*
 * Checks that an ItemStateController starts inactive and tells its listeners only about real
 * changes of state. A pause while inactive or a second resume while active is not reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemStateControllerTest {

    @Test
    public void listenersHearEachChangeOnce() {
        ItemStateController page = new ItemStateController();
        StringBuilder heard = new StringBuilder();
        page.listeners.add(new ItemStateController.StateListener() {
            @Override
            public void onActive() {
                heard.append('A');
            }

            @Override
            public void onInactive() {
                heard.append('I');
            }
        });
        assertFalse(page.isActive());
        // Pausing while already inactive adds nothing to the log.
        page.pause();
        page.resume();
        // The second resume changes nothing, so only one 'A' is heard.
        page.resume();
        assertTrue(page.isActive());
        page.pause();
        page.pause();
        assertFalse(page.isActive());
        // The log holds exactly one activation followed by one deactivation.
        assertEquals("AI", heard.toString());
    }
}
