package unnamed;

/**
 * Maps a flag's 1-based type (1 boolean, 2 long, 3 double, 4 string) to the branch of Flag.get()
 * that reads it.
 */
public final class FlagTypeIndex {
    public static final int[] indices = {1, 2, 3, 4};

    private FlagTypeIndex() {
    }
}
