package unnamed;

/**
 * The type of the parameter that sets a generated constructor apart from the public ones; no
 * value of it is made, callers pass null.
 */
public final class Unused {
    private Unused() {
    }
}
