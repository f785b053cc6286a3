/*
 * Receives each key and its value reader from FilterParser, reads a domain set from the reader and
 * stores it in the shared map under that key, but only when the set is non-empty.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

public final class CollectingCallback implements FilterParser.KeyValueReader {
    public final HashMap<ByteString, HashSet<ByteString>> map;

    public CollectingCallback(HashMap<ByteString, HashSet<ByteString>> map_) {
        map = map_;
    }

    @Override
    public void readKeyValue(ByteString key, TokenReader reader) throws IOException, TokenReader.TokenException {
        // The set is read before the emptiness test, so the reader moves past the value even when
        // nothing is stored.
        HashSet<ByteString> set = FilterParser.readDomainSet(reader);

        // A repeated key with a non-empty set replaces the earlier set. An empty set leaves any
        // earlier entry unchanged.
        if (!set.isEmpty()) {
            map.put(key, set);
        }
    }
}
