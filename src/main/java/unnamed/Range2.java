package unnamed;

/**
 * A pair of thresholds read from configuration: where something starts and where it ends.
 */
public interface Range2 {
    int getStart();

    int getEnd();
}
