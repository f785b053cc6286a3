package unnamed;

import java.io.IOException;
import java.util.HashSet;

/**
 * Reads one type-filter rule: the four fields of an option rule (matcher index, a nullable
 * string, party index, a nullable domain set), then the request-type bit mask.
 */
public final class TypeFilterCallback implements FilterParser.RuleFactory {
    @Override
    public FilterParser.Condition2[] newArray(int size) {
        return new FilterParser.MaskedCondition[size];
    }

    @Override
    public FilterParser.Condition2 readRule(TokenReader reader) throws IOException, TokenReader.TokenException {
        int matcherIndex = reader.expectNumber();
        reader.expectSeparator(',');
        ByteString str = FilterParser.readNull(reader) ? null : reader.expectString();
        reader.expectSeparator(',');
        int partyIndex = reader.expectNumber();
        reader.expectSeparator(',');
        HashSet set = FilterParser.readNull(reader) ? null : FilterParser.readDomainSet(reader);
        reader.expectSeparator(',');
        int mask = reader.expectNumber();
        FilterParser.StringMatcher matcher = FilterParser.matcherFor(matcherIndex);
        FilterParser.OptionCondition.PartyType party = FilterParser.partyFor(partyIndex);
        if (matcher == null || party == null) {
            return null;
        }
        return new FilterParser.MaskedCondition(str, matcher, party, set, mask);
    }
}
