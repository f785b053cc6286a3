/*
 * Rule factory for a filter parser that reads one condition per rule from a token stream. In
 * host-only mode a rule is a single string matched with the shared region matcher; otherwise it is
 * a number, a comma and a string, where the number picks the string matcher.
 */
package unnamed;

import java.io.IOException;

public final class TypeParser implements FilterParser.RuleFactory {
    public final boolean hostOnly;

    public TypeParser(boolean hostOnly) {
        this.hostOnly = hostOnly;
    }

    @Override
    public FilterParser.Condition2[] newArray(int size) {
        return new FilterParser.SimpleCondition[size];
    }

    @Override
    public FilterParser.Condition2 readRule(TokenReader tokenReader) throws IOException, TokenReader.TokenException {
        FilterParser.SimpleCondition simpleCondition;
        if (this.hostOnly) {
            simpleCondition = new FilterParser.SimpleCondition(tokenReader.expectString(), FilterParser.regionMatcher);
        } else {
            int expectNumber = tokenReader.expectNumber();
            tokenReader.expectSeparator(',');
            ByteString expectString = tokenReader.expectString();
            FilterParser.StringMatcher matcherFor = FilterParser.matcherFor(expectNumber);
            if (matcherFor != null) {
                return new FilterParser.SimpleCondition(expectString, matcherFor);
            }
            // When no matcher exists for the number, the rule yields null instead of a condition.
            simpleCondition = null;
        }
        return simpleCondition;
    }
}
