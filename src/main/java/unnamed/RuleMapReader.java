package unnamed;

import java.io.IOException;
import java.util.HashMap;

/**
 * Reads the entries of a "( [ "key": ( { rule, ... } ), ... ] )" block: each key's rules go into
 * the map under that key, and a key with no rules is left out.
 */
public final class RuleMapReader<T extends FilterParser.Condition2> implements FilterParser.KeyValueReader {
    public final HashMap<ByteString, T[]> rules;
    public final FilterParser.RuleFactory<T> factory;

    public RuleMapReader(HashMap<ByteString, T[]> rules, FilterParser.RuleFactory<T> factory) {
        this.rules = rules;
        this.factory = factory;
    }

    @Override
    public void readKeyValue(ByteString key, TokenReader r) throws IOException, TokenReader.TokenException {
        FilterParser.readRuleList(rules, key, r, factory);
    }
}
