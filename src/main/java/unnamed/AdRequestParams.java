package unnamed;

/**
 * The parameters an ad loader adds to its ad requests; each loader and params provider has its own.
 * As the AdState of a loader outside a news feed it names no feed backend and no main feed.
 */
public class AdRequestParams implements AdState {
    @Override
    public AdSize getAdSize() {
        return AdSize.None;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }
}
