package unnamed;

/**
 * The state of a load as a pair: a value (the tries count of an error or a timeout) and a code
 * that tells the plain states apart (empty 0, loading 1; none for the counted ones).
 */
public abstract class LoadState {
    public final int value;
    public final Integer code;

    public LoadState(int value, Integer code) {
        this.value = value;
        this.code = code;
    }

    public int getValue() {
        return value;
    }
}
