package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

public final class CollectingCallback implements FilterParser.KeyValueReader {
    public final HashMap<ByteChunk, HashSet<ByteChunk>> map;

    public CollectingCallback(HashMap<ByteChunk, HashSet<ByteChunk>> map_) {
        map = map_;
    }

    @Override
    public void readKeyValue(ByteChunk key, TokenReader reader) throws IOException, TokenReader.TokenException {
        HashSet<ByteChunk> set = FilterParser.readDomainSet(reader);

        if (!set.isEmpty()) {
            map.put(key, set);
        }
    }
}
