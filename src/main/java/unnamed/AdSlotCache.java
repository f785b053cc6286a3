package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The feed's ad slots by ad index: those still waiting for a placeholder and those already loaded. */
public class AdSlotCache {
    public final Map<Integer, AdSlot> pendingAds = new HashMap<>();
    public final Map<Integer, AdSlot> loadedAds = new HashMap<>();

    public void clear() {
        pendingAds.clear();
        loadedAds.clear();
    }
}
