package unnamed;

/**
 * The one value of functions that return nothing (the shrunk build's name for it).
 */
public final class vo9 {
    public static final vo9 a = new vo9();

    private vo9() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
