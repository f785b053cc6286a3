/*
 * Handles one key and its value while a filter document is read. The host-only marker key's value
 * is read as an object whose host names go into the shared fieldNames set. The host-path marker
 * key's value is read as an array of rule lists, which go into the shared valueMap. The value of
 * any other key is skipped, so unknown keys don't stop parsing.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

public class JsonValueWriter implements FilterParser.KeyValueReader {
    public final HashMap valueMap;
    public final HashSet fieldNames;

    public JsonValueWriter(FilterParser parser, HashSet fieldNameSet, HashMap valueMap) {
        this.fieldNames = fieldNameSet;
        this.valueMap = valueMap;
    }

    @Override
    public void readKeyValue(ByteString key, TokenReader reader) throws IOException, TokenReader.TokenException {
        JsonValueWriter outerWriter = this;
        if (FilterParser.hostOnlyMarker.equals(key)) {
            HashSet namesRef = outerWriter.fieldNames;
            HostSetReader filter = new HostSetReader(namesRef);
            // This value is expected to open with '(' followed by '{' before the object's entries
            // are read.
            reader.expectSeparator('(');
            reader.expectSeparator('{');
            FilterParser.readObject(reader, filter);
        } else if (FilterParser.hostPathMarker.equals(key)) {
            FilterParser.RuleFactory factory = new TypeParser(false);
            // Each array element goes to readRuleList with the shared map and a TypeParser built
            // with false, so all rule lists collect in valueMap.
            FilterParser.KeyValueReader elementReader = (byteString, tokenReader) -> FilterParser.readRuleList(outerWriter.valueMap, byteString, tokenReader, factory);
            reader.expectSeparator('(');
            reader.expectSeparator('[');
            FilterParser.readArray(reader, elementReader);
        } else {
            FilterParser.skipValue(reader);
        }

    }
}
