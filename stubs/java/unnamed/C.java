package unnamed;

/** Stand-in for the media player library's constants: what its data sources return. */
public final class C {
    /** A length that is not known. */
    public static final int LENGTH_UNSET = -1;
    /** A read that reached the end of the input. */
    public static final int RESULT_END_OF_INPUT = -1;

    private C() {}
}
