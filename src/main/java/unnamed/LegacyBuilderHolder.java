package unnamed;

@Deprecated
public interface LegacyBuilderHolder extends Source2 {
    /**
     * Gives access to a SourceRegistry; the whole interface is deprecated.
     */
    SourceRegistry getSource();
}
