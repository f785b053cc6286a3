package unnamed;

/**
 * A tab as its list items see it; pendingLoad is the load still running for it, cleared when it
 * fails.
 */
public class TabInfo {
    public Disposable pendingLoad;
}
