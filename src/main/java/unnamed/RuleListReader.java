package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Reads the rules of a "( { rule, rule, ... } )" block through the factory into a list. A rule
 * the factory cannot build (it gives null) is left out.
 */
public final class RuleListReader<T extends FilterParser.Condition2> implements FilterParser.ValueReader {
    public final FilterParser.RuleFactory<T> factory;
    public final List<T> rules;

    public RuleListReader(FilterParser.RuleFactory<T> factory, List<T> rules) {
        this.factory = factory;
        this.rules = rules;
    }

    @Override
    public void readValue(TokenReader r) throws IOException, TokenReader.TokenException {
        T rule = factory.readRule(r);
        if (rule != null) {
            rules.add(rule);
        }
    }
}
