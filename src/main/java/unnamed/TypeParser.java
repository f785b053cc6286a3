package unnamed;

import java.io.IOException;

/**
 * Reads one condition per rule; hostOnly rules are just a string matched with regionMatcher.
 */
public final class TypeParser implements RuleSet.RuleFactory {
    public final boolean hostOnly;

    public TypeParser(boolean hostOnly) {
        this.hostOnly = hostOnly;
    }

    @Override
    public RuleSet.Condition[] newArray(int size) {
        return new RuleSet.SimpleCondition[size];
    }

    @Override
    public RuleSet.Condition readRule(TokenReader tokenReader) throws IOException, TokenReader.TokenException {
        RuleSet.SimpleCondition simpleCondition;
        if (this.hostOnly) {
            simpleCondition = new RuleSet.SimpleCondition(tokenReader.expectString(), RuleSet.regionMatcher);
        } else {
            // Non-host rules are written as a number, a comma, then a string; the number selects
            // the matcher.
            int expectNumber = tokenReader.expectNumber();
            tokenReader.expectSeparator(',');
            StringToken expectString = tokenReader.expectString();
            RuleSet.StringMatcher matcherFor = RuleSet.matcherFor(expectNumber);
            // An unknown matcher number gives null instead of an exception, so callers must handle
            // a null condition.
            if (matcherFor != null) {
                return new RuleSet.SimpleCondition(expectString, matcherFor);
            }
            simpleCondition = null;
        }
        return simpleCondition;
    }
}
