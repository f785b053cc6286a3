package unnamed;

/**
 * A list section that loads its items on request and reports when the load is done.
 */
public interface RecyclerSection {
    /**
     * Reloads the items from the start; the callback gets whether it succeeded.
     */
    void refresh(ResultCallback<Boolean> callback);

    /**
     * Fetches newer, older and refreshed items at once; the callback gets whether all succeeded.
     */
    void fetchAll(ResultCallback<Boolean> callback);

    SectionLifecycle getLifecycle();
}
