package unnamed;

public interface ResultSource {
    /**
     * Registers the observer to receive this source's results.
     */
    void subscribe(ResultObserver observer);
}
