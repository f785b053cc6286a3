package unnamed;

@Deprecated
public interface LegacyBuilderHolder extends Source2 {
    /**
     * Gives access to a LifecycleRegistry; the whole interface is deprecated.
     */
    LifecycleRegistry getSource();
}
