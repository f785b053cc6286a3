package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opera.mini.pro.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

// The page's Copy and Search menu: each item shows its text, and choosing it (the menu reports the
// item's id) hands that action to the callback with the page's request.
public class ContextMenuItemsProviderTest {
    @Test
    public void chosenItemsReachTheCallback() {
        List<Integer> actions = new ArrayList<>();
        ContextMenuRequest request = new ContextMenuRequest(null, 10, 20);
        ContextMenuItemsProvider provider = new ContextMenuItemsProvider(new LoadObserver.LoadObserverCallback() {
            @Override
            public void onLoad(LoadObserver loadObserver) {
            }

            @Override
            public void onContextMenu(int i, ContextMenuData data) {
            }

            @Override
            public void onAction(int id, ContextMenuRequest actionRequest) {
                assertSame(request, actionRequest);
                actions.add(id);
            }
        }, request);

        List<ContextMenu2.ContextMenuItem> items = provider.getMenuItems();
        assertEquals(R.string.ctx_menu_copy, items.get(0).text);
        assertEquals(R.string.ctx_menu_search, items.get(1).text);
        for (ContextMenu2.ContextMenuItem item : items) {
            assertTrue(provider.onItemSelected(item.id));
        }
        assertEquals(List.of(R.id.context_menu_copy, R.id.context_menu_search), actions);
    }
}
