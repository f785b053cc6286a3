/*
 * Reads one option rule from a token stream as four comma-separated fields: a matcher index, a key
 * string or null, a party index, and a domain set or null. It returns null when either index maps
 * to nothing, and newArray supplies the typed array that holds decoded rules.
 */
package unnamed;

import java.io.IOException;
import java.util.HashSet;

public final class RecordDecoder implements FilterParser.RuleFactory {
    @Override
    public FilterParser.Condition2[] newArray(int size) {
        return new FilterParser.OptionCondition[size];
    }

    @Override
    public FilterParser.Condition2 readRule(TokenReader reader) throws IOException, TokenReader.TokenException {
        int matcherIndex = reader.expectNumber();
        reader.expectSeparator(',');
        ByteString key = FilterParser.readNull(reader) ? null : reader.expectString();
        reader.expectSeparator(',');
        int partyIndex = reader.expectNumber();
        reader.expectSeparator(',');
        HashSet set = FilterParser.readNull(reader) ? null : FilterParser.readDomainSet(reader);
        FilterParser.StringMatcher matcher = FilterParser.matcherFor(matcherIndex);
        FilterParser.OptionCondition.PartyType party = FilterParser.partyFor(partyIndex);
        if (matcher == null || party == null) {
            return null;
        }
        return new FilterParser.OptionCondition(key, matcher, party, set);
    }
}
