package unnamed;

/**
 * The browser's stats section; 32 holds the entry funnel steps.
 */
public class BrowserRoot extends StatsSection {
    @Override
    public int getTypeId() {
        return "BrowserRoot".hashCode();
    }
}
