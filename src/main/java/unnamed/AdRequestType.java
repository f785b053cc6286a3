package unnamed;

/**
 * The kind of an ad request, stored as its value (MiscUtils.enumToInteger/fromValue). No kinds or
 * values are recorded, so it has no constants yet.
 */
public enum AdRequestType {
    ;

    public final int value;

    AdRequestType(int value) {
        this.value = value;
    }
}
