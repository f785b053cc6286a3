package unnamed;

/**
 * Marker parameter of the constructors that only neighbouring classes call; always passed as null.
 */
public final class BitmapHolderAccess {
    private BitmapHolderAccess() {}
}
