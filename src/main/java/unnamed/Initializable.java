/*
 * Exposes a ProtoMessageOrBuilder component and whether this object is initialized.
 */
package unnamed;

public interface Initializable {

    ProtoMessageOrBuilder getComponent();

    boolean isInitialized();
}
