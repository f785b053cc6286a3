package unnamed;

/**
 * The browser section of the stats: 32 the entry funnel steps (BrowserRecord).
 */
public class BrowserRoot extends StatsSection {
}
