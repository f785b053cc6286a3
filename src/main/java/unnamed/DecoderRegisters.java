package unnamed;

/**
 * Scratch registers of the byte-array message decoder: a decode step returns the new position and
 * leaves the value it read in int1, long1 or object1. extensionRegistry resolves extension fields.
 */
public final class DecoderRegisters {
    public int int1;
    public long long1;
    public Object object1;
    public final ExtensionLookup extensionRegistry;

    public DecoderRegisters(ExtensionLookup extensionRegistry) {
        if (extensionRegistry == null) {
            throw new NullPointerException("extensionRegistry");
        }
        this.extensionRegistry = extensionRegistry;
    }
}
