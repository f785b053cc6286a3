/*
 * ExtensionWriter bound to ExtendableMessage.ExtensionKey. Both the size and the write methods
 * start by casting the entry's key to that type, so an entry keyed by any other type fails there
 * with ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ExtensionSerializer
        extends ExtensionWriter<ExtendableMessage.ExtensionKey> {
    @Override
    public final int getSerializedSize(Map.Entry<?, ?> entry) {
        ExtendableMessage.ExtensionKey key =
                (ExtendableMessage.ExtensionKey) entry.getKey();
        throw new NoSuchMethodError();
    }

    @Override
    public final void writeTo(FieldWriter writer, Map.Entry<?, ?> entry)
            throws IOException {
        ExtendableMessage.ExtensionKey key =
                (ExtendableMessage.ExtensionKey) entry.getKey();
        throw new NoSuchMethodError();
    }
}
