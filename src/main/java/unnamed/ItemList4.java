/*
 * List extension that adds indexed item access, a copy, a snapshot and listener registration.
 */
package unnamed;

import java.util.List;

public interface ItemList4 extends List {
    ItemList4 copyAsList();

    Object getItem(int i);

    void addListener(ByteString3 byteString3);

    List<?> getSnapshot();
}
