/*
 * Pairs a required handler with mutable payload, timestamp and status fields, which start as null
 * and zero.
 */
package unnamed;

public final class RequestHolder2 {
    public Object payload;
    public final ExtensionRegistryLite handler;
    public long timestamp;
    public int status;

    public RequestHolder2(ExtensionRegistryLite extensionRegistryLite) {
        if (extensionRegistryLite == null) {
            throw null;
        }
        this.handler = extensionRegistryLite;
    }
}
