package unnamed;

/**
 * Runs the shared message setup when this class is loaded.
 */
public class SchemaInitializer <MessageType extends MessageBase> {
    static {
        // Runs once, when this class is first loaded, before any instance exists.
        MessageRegistry.ensureInitialized();
    }

}
