/*
 * EngineFactory whose constructor accepts a ProtoEngine but keeps no reference to it.
 */
package unnamed;

public final class ProtoBridge implements EngineFactory {
    public ProtoBridge(ProtoEngine engine) {
    }
}
