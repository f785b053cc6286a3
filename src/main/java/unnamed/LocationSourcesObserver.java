package unnamed;

/**
 * Told when a CompositeLocationSource has rebuilt its sources (a location permission was
 * granted).
 */
public interface LocationSourcesObserver extends CompositeLocationSource.ChangeListener {
    void onSourcesChanged();
}
