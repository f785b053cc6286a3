package unnamed;

/**
 * Where metric collectors keep their values; a collector tells its host when a value changed.
 */
public interface MetricsHost {
    void markDirty();
}
