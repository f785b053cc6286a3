/*
 * Hands each key-value entry met by the parser to FilterParser.readRuleList, together with the
 * rule map and rule factory given at construction.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class ParserCallback implements FilterParser.KeyValueReader {

    public final HashMap handlers;
    public final FilterParser.RuleFactory context;

    public ParserCallback(HashMap filterRules, FilterParser.RuleFactory userContext) {
        this.handlers = filterRules;
        this.context = userContext;
    }

    @Override
    public void readKeyValue(ByteString source,
                             TokenReader reader) throws IOException, TokenReader.TokenException {
        FilterParser.readRuleList(this.handlers, source, reader, this.context);
    }

}
