/*
 * Reads one key/value entry of a filter description and stores the parsed rules. Known marker keys
 * fill fields of the shared RuleMatcher. Any other key is read as a tuple whose leading number
 * decides whether its rules go to mapA, go to mapB or are skipped. The direct, first-party,
 * third-party and domain-direct markers are read as host or domain sets only when enableFlag is
 * false. When it is true, they take the generic tuple path. Map-based sections build a matcher
 * only when something was read, and keep the wildcard entry separate.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

public class JsonFieldAdapter implements FilterParser.KeyValueReader {
    public final HashMap mapA;
    public final HashMap mapB;
    public final FilterParser.RuleFactory factory;
    public final boolean enableFlag;
    public final FilterParser.RuleMatcher fieldSet;

    public JsonFieldAdapter(FilterParser outer, boolean enableFlag, FilterParser.RuleMatcher fieldSet, HashMap mapA,
            FilterParser.RuleFactory factory, HashMap mapB) {

        this.enableFlag = enableFlag;
        this.fieldSet = fieldSet;
        this.mapA = mapA;
        this.factory = factory;
        this.mapB = mapB;
    }

    @Override
    public void readKeyValue(ByteString key, TokenReader reader) throws IOException, TokenReader.TokenException {
        // The first branch is taken when enableFlag is set or the key is none of the four direct
        // markers. Keys there that match no filter marker fall through to the generic tuple read.
        // The else branch handles each of the four markers and returns.
        if (enableFlag || (!FilterParser.directMarker.equals(key) && !FilterParser.firstPartyMarker.equals(key)
                && !FilterParser.thirdPartyMarker.equals(key) && !FilterParser.domainDirectMarker.equals(key))) {
            if (FilterParser.firstFiltersMarker.equals(key)) {
                // enableFlag is passed on to readRuleSet, so it also affects how these domain rule
                // sets are read.
                fieldSet.firstDomains = FilterParser.readRuleSet(reader, enableFlag);
                return;
            }
            if (FilterParser.thirdFiltersMarker.equals(key)) {
                fieldSet.thirdDomains = FilterParser.readRuleSet(reader, enableFlag);
                return;
            }
            if (FilterParser.typeFiltersMarker.equals(key)) {
                FilterParser.RuleMatcher matcher = fieldSet;
                HashMap keyA = new HashMap<>();
                HashMap keyB = new HashMap<>();
                // readRuleMaps fills two maps at once, with each value decoded by
                // TypeFilterCallback.
                FilterParser.readRuleMaps(keyA, keyB, reader, new TypeFilterCallback());
                FilterParser.CompoundMatcher compound;
                // When both maps come back empty, compound is set to null rather than to an empty
                // matcher.
                if (!keyA.isEmpty() || !keyB.isEmpty()) {
                    // The wildcard entry is taken only out of keyB and handed to the matcher as
                    // its own argument. Wildcards are added to it separately, before
                    // addWildcardsAll processes the remaining entries of both maps.
                    HashMap wild = (HashMap) keyB.remove(FilterParser.wildcard);
                    if (wild != null) {
                        FilterParser.addWildcards(wild);
                    }

                    FilterParser.addWildcardsAll(keyA, keyB);
                    compound = new FilterParser.CompoundMatcher(keyA, keyB, wild);
                } else {
                    compound = null;
                }

                matcher.compound = compound;
                return;
            }
            if (FilterParser.domainFiltersMarker.equals(key)) {
                FilterParser.RuleMatcher matcher = fieldSet;
                HashMap simpleA = new HashMap<>();
                HashMap simpleB = new HashMap<>();
                // This section follows the same pattern as the type filters, but decodes records
                // with RecordDecoder and produces a SimpleMatcher.
                FilterParser.readRuleMaps(simpleA, simpleB, reader, new RecordDecoder());
                FilterParser.SimpleMatcher simpleMatcher;
                if (!simpleA.isEmpty() || !simpleB.isEmpty()) {
                    HashMap wild = (HashMap) simpleB.remove(FilterParser.wildcard);
                    if (wild != null) {
                        FilterParser.addWildcards(wild);
                    }

                    FilterParser.addWildcardsAll(simpleA, simpleB);
                    simpleMatcher = new FilterParser.SimpleMatcher(simpleA, simpleB, wild);
                } else {
                    simpleMatcher = null;
                }

                matcher.simpleMatcher = simpleMatcher;
                return;
            }
        } else {
            if (FilterParser.directMarker.equals(key)) {
                fieldSet.hostRules = FilterParser.readHostSet(reader);
                return;
            }

            if (FilterParser.firstPartyMarker.equals(key)) {
                fieldSet.thirdPartyRules = FilterParser.readHostSet(reader);
                return;
            }

            if (FilterParser.thirdPartyMarker.equals(key)) {
                fieldSet.firstPartyRules = FilterParser.readHostSet(reader);
                return;
            }

            if (FilterParser.domainDirectMarker.equals(key)) {
                FilterParser.RuleMatcher matcher = fieldSet;
                HashMap<ByteString, HashSet<ByteString>> domainSets = new HashMap<>();
                CollectingCallback collector = new CollectingCallback(domainSets);
                // A domain-direct value must open with '(' and then '['. readArray then passes
                // each element to the collector, which groups domains into sets in domainSets.
                reader.expectSeparator('(');
                reader.expectSeparator('[');
                FilterParser.readArray(reader, collector);
                FilterParser.DomainSetMatcher domainMatcher;
                if (!domainSets.isEmpty()) {
                    // The wildcard set is removed before the loop. As a result, addWildcard is
                    // applied to it once, and to each remaining set once.
                    HashSet<ByteString> wild = domainSets.remove(FilterParser.wildcard);
                    if (wild != null) {
                        FilterParser.addWildcard(wild);
                    }

                    for (HashSet<ByteString> set : domainSets.values()) {
                        FilterParser.addWildcard(set);
                    }

                    domainMatcher = new FilterParser.DomainSetMatcher(domainSets, wild);
                } else {
                    // An empty array leaves domainMatcher null.
                    domainMatcher = null;
                }

                matcher.domainMatcher = domainMatcher;
                return;
            }
        }
        // Any other key holds a tuple whose first number tells how the rest is read.
        reader.expectSeparator('(');
        // The tuple is read as '(' '{', the kind number and a ','. Kind 1 adds a rule list to
        // mapA, except for the wildcard key, whose value is skipped. Kind 2 adds a nested rule
        // list to mapB. Any other kind is skipped. For example, key "x" with kind 2 ends up in
        // mapB. endBlock closes the tuple in every case.
        reader.expectSeparator('{');

        int kind = reader.expectNumber();
        reader.expectSeparator(',');
        switch (kind) {
            case 1:
                if (FilterParser.wildcard.equals(key)) {
                    FilterParser.skipValue(reader);
                } else {
                    FilterParser.readRuleList(mapA, key, reader, factory);
                }
                break;
            case 2:
                FilterParser.readNestedRuleList(mapB, key, reader, factory);
                break;
            default:
                FilterParser.skipValue(reader);
                break;
        }
        FilterParser.endBlock(reader);
    }
}
