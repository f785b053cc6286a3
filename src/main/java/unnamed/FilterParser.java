/*
 * Loads a gzip-compressed filter list into per-list request matchers and answers whether a
 * request, described by a RequestContext of precomputed domain and token sets, hits any rule. The
 * constructor decompresses the list and passes it to parseStream. parseStream reads a token
 * grammar of parenthesised arrays of "key": value pairs and objects of values through readArray,
 * readObject and skipValue, with callback objects filling hash maps keyed by domain or token.
 * Those maps become RequestMatcher objects stored in listMatchers or exceptionRules. Each matcher
 * probes its maps with the context's sets and tests the conditions it finds through a
 * StringMatcher. splitDomains and extractTokens build such sets from a host name and a URL.
 */
package unnamed;

import android.content.Context;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class FilterParser {

    /**
     * Compares a candidate against a rule's stored key; the static instances further down are
     * chosen by numeric code in matcherFor.
     */
    public interface StringMatcher {
        boolean matches(ByteString condition, ByteString candidate);
    }

    /**
     * Called by readObject once per element; an implementation must consume exactly one value so
     * that readObject's comma and closing checks stay aligned.
     */
    public interface ValueReader {
        void readValue(TokenReader r) throws IOException, TokenReader.TokenException;
    }

    /**
     * Called by readArray once per pair, after the string key and the colon have been consumed;
     * the implementation must consume the whole value.
     */
    public interface KeyValueReader {
        void readKeyValue(ByteString key, TokenReader r) throws IOException, TokenReader.TokenException;
    }

    /**
     * readRule parses one rule; newArray supplies a correctly typed array so that readRuleList can
     * turn its ArrayList into a T[].
     */
    public interface RuleFactory<T extends Condition2> {
        T[] newArray(int size);

        T readRule(TokenReader r) throws IOException, TokenReader.TokenException;
    }

    /**
     * Pairs a key with the matcher used to compare it; matchers here always call
     * matcher.matches(key, candidate), so the key is the pattern side.
     */
    public static class Condition2 {
        public final ByteString key;
        public final StringMatcher matcher;

        public Condition2(ByteString k, StringMatcher m) {
            this.key = k;
            this.matcher = m;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + ": " + String.valueOf(matcher.getClass()) + ": " + key.toString();
        }
    }

    public static class SimpleCondition extends Condition2 {
        public SimpleCondition(ByteString k, StringMatcher m) {
            super(k, m);
        }
    }

    /**
     * Adds a party restriction and an optional domain set; a null domain set means the rule is not
     * limited by domain.
     */
    public static class OptionCondition extends Condition2 {
        public final PartyType party;
        public final HashSet<ByteString> domains;

        public OptionCondition(ByteString k, StringMatcher m, PartyType p, HashSet<ByteString> d) {
            super(k, m);
            this.party = p;
            this.domains = d;
        }

        /**
         * The first test rejects FIRST rules on third-party requests and THIRD rules on
         * first-party requests, while DEFAULT passes both. The domain set is then checked through
         * anyDomainMatches, and a null key matches any URL. The type argument is not used at this
         * level.
         */
        public boolean matchesRequest(ByteString url, HashSet<ByteString> originDomains, HashSet<ByteString> documentDomains,
                                      boolean isThirdParty, int type) {
            if (this.party != (isThirdParty ? PartyType.FIRST : PartyType.THIRD)) {
                if (this.domains == null || FilterParser.anyDomainMatches(this.domains, originDomains, documentDomains)) {
                    return (this.key == null || this.matcher.matches(this.key, url));
                }
            }
            return false;
        }

        public enum PartyType {
            DEFAULT, FIRST, THIRD
        }
    }

    public static class MaskedCondition extends OptionCondition {
        public final int mask;

        public MaskedCondition(ByteString k, StringMatcher m, PartyType p, HashSet<ByteString> d, int mask) {
            super(k, m, p, d);
            this.mask = mask;
        }

        @Override
        public boolean matchesRequest(ByteString url, HashSet<ByteString> originDomains, HashSet<ByteString> documentDomains,
                                      boolean isThirdParty, int type) {
            // The type is a bit set: mask 6 (binary 110) with type 4 gives a nonzero AND and goes
            // on to the inherited checks, while type 1 fails at once.
            return (this.mask & type) != 0 && super.matchesRequest(url, originDomains, documentDomains, isThirdParty, 0);
        }
    }

    public interface RequestMatcher {
        boolean matches(RequestContext ctx);
    }

    /**
     * Mutable holder for one request's precomputed sets and flags; matchers in this class only
     * read it. splitDomains and extractTokens clear the set they fill, so a context can be reused
     * between requests.
     */
    public static class RequestContext {
        public final HashSet<ByteString> documentDomains = new HashSet<>();
        public final HashSet<ByteString> domains = new HashSet<>();
        public final HashSet<ByteString> excludedDomains = new HashSet<>();
        public final HashSet<ByteString> originDomains = new HashSet<>();
        public final HashSet<ByteString> thirdPartyOrigins = new HashSet<>();
        public final HashSet<ByteString> types = new HashSet<>();
        public ByteString origin = new ByteString();
        public boolean thirdParty;
        public ByteString url = new ByteString();
        public boolean glob;
        public int type;
    }

    /**
     * Each field stays null when its list has no rules of that kind, and every check below tests
     * for null first. matches returns true on the first check that hits.
     */
    public static class RuleMatcher implements RequestMatcher {
        public CompoundMatcher compound;
        public HostSetMatcher firstPartyRules;
        public DomainMatcher firstDomains;
        public SimpleMatcher simpleMatcher;
        public HostSetMatcher thirdPartyRules;
        public DomainMatcher thirdDomains;
        public HostSetMatcher hostRules;
        public DomainSetMatcher domainMatcher;
        public DomainMatcher typeMatcher;

        @Override
        public boolean matches(RequestContext ctx) {
            // Compound rules are skipped when ctx.type is 0, because their MaskedConditions AND
            // their mask with the type and 0 can never match.
            if (this.compound != null && ctx.type != 0 && this.compound.matches(ctx)) {
                return true;
            }
            if (this.domainMatcher != null && this.domainMatcher.matches(ctx)) {
                return true;
            }
            // For glob requests the host, party and type checks are skipped; only compound,
            // domain-set and simple rules can match.
            if (!ctx.glob) {
                if (this.hostRules != null && FilterParser.intersects(this.hostRules.domains, ctx.domains)) {
                    return true;
                }
                // The thirdParty flag chooses which of the two party rule families is consulted;
                // the other family is never tried for this request.
                if (!ctx.thirdParty) {
                    if (this.firstPartyRules != null && FilterParser.intersects(this.firstPartyRules.domains, ctx.domains)) {
                        return true;
                    }
                    if (this.firstDomains != null && this.firstDomains.matches(ctx)) {
                        return true;
                    }
                } else {
                    if (this.thirdPartyRules != null && FilterParser.intersects(this.thirdPartyRules.domains, ctx.domains)) {
                        return true;
                    }
                    if (this.thirdDomains != null && this.thirdDomains.matches(ctx)) {
                        return true;
                    }
                }
                if (this.typeMatcher != null && this.typeMatcher.matches(ctx)) {
                    return true;
                }
            }
            return this.simpleMatcher != null && this.simpleMatcher.matches(ctx);
        }
    }

    /**
     * Same three-map layout as SimpleMatcher, but it forwards ctx.type so that the masks of its
     * MaskedConditions take effect.
     */
    public static class CompoundMatcher implements RequestMatcher {
        public final HashMap<ByteString, MaskedCondition[]> exceptRules;
        public final HashMap<ByteString, MaskedCondition[]> plainRules;
        public final HashMap<ByteString, HashMap<ByteString, MaskedCondition[]>> nestedRules;

        public CompoundMatcher(HashMap<ByteString, MaskedCondition[]> plain, HashMap<ByteString, HashMap<ByteString, MaskedCondition[]>> nested, HashMap<ByteString, MaskedCondition[]> except) {
            this.plainRules = plain;
            this.nestedRules = nested;
            this.exceptRules = except;
        }

        @Override
        public boolean matches(RequestContext ctx) {
            return FilterParser.matchesRules(this.plainRules, this.nestedRules, this.exceptRules,
                    ctx.url, ctx.origin, ctx.types, ctx.originDomains, ctx.domains,
                    ctx.documentDomains, ctx.thirdPartyOrigins, ctx.thirdParty, ctx.type, ctx.glob);
        }
    }

    /**
     * rules maps a request domain to conditions tested against ctx.origin. nestedRules maps a
     * domain, then an origin domain, to conditions. exceptRules is keyed by request type and
     * tested against ctx.url.
     */
    public static class DomainMatcher implements RequestMatcher {
        public final HashMap<ByteString, SimpleCondition[]> exceptRules;
        public final HashMap<ByteString, SimpleCondition[]> rules;
        public final HashMap<ByteString, HashMap<ByteString, SimpleCondition[]>> nestedRules;

        public DomainMatcher(HashMap<ByteString, SimpleCondition[]> rules, HashMap<ByteString, HashMap<ByteString, SimpleCondition[]>> nestedRules,
                             HashMap<ByteString, SimpleCondition[]> exceptRules) {
            this.rules = rules;
            this.nestedRules = nestedRules;
            this.exceptRules = exceptRules;
        }

        @Override
        public boolean matches(RequestContext ctx) {
            // The direct rules of a domain are tried before its nested map, and the first
            // condition that matches ends the search.
            Iterator<ByteString> iter1 = ctx.domains.iterator();
            while (iter1.hasNext()) {
                ByteString domain = iter1.next();
                SimpleCondition[] conditions = this.rules.get(domain);
                if (conditions != null && FilterParser.matchesAnyCondition(ctx.origin, conditions)) {
                    return true;
                }
                HashMap<ByteString, SimpleCondition[]> typeRules = this.nestedRules.get(domain);
                if (typeRules == null) continue;
                Iterator<ByteString> iter2 = ctx.originDomains.iterator();
                while (iter2.hasNext()) {
                    SimpleCondition[] nestedConditions = typeRules.get(iter2.next());
                    if (nestedConditions != null && FilterParser.matchesAnyCondition(ctx.origin, nestedConditions)) {
                        return true;
                    }
                }
            }
            // The type-keyed rules apply only when ctx.domains contains the "*" entry.
            if (this.exceptRules != null && ctx.domains.contains(FilterParser.wildcard)) {
                Iterator<ByteString> iter2 = ctx.types.iterator();
                while (iter2.hasNext()) {
                    SimpleCondition[] conditions = this.exceptRules.get(iter2.next());
                    if (conditions != null && FilterParser.matchesAnyCondition(ctx.url, conditions)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Forwards type 0 rather than ctx.type, so plain OptionConditions are matched without a
     * request-type test.
     */
    public static class SimpleMatcher implements RequestMatcher {
        public final HashMap<ByteString, OptionCondition[]> exceptRules;
        public final HashMap<ByteString, OptionCondition[]> plainRules;
        public final HashMap<ByteString, HashMap<ByteString, OptionCondition[]>> nestedRules;

        public SimpleMatcher(HashMap<ByteString, OptionCondition[]> plainRules,
                HashMap<ByteString, HashMap<ByteString, OptionCondition[]>> nestedRules,
                HashMap<ByteString, OptionCondition[]> exceptRules) {
            this.plainRules = plainRules;
            this.nestedRules = nestedRules;
            this.exceptRules = exceptRules;
        }

        @Override
        public boolean matches(RequestContext ctx) {
            return FilterParser.matchesRules(this.plainRules, this.nestedRules, this.exceptRules,
                    ctx.url, ctx.origin, ctx.types, ctx.originDomains,
                    ctx.domains, ctx.documentDomains, ctx.thirdPartyOrigins, ctx.thirdParty, 0, ctx.glob);
        }
    }

    /**
     * Discards every value it is handed; one stateless shared instance, skipper, serves as the
     * callback inside skipValue.
     */
    public static class SkipReader implements KeyValueReader, ValueReader {
        private SkipReader() {
        }

        @Override
        public void readValue(TokenReader r) throws IOException, TokenReader.TokenException {
            FilterParser.skipValue(r);
        }

        @Override
        public void readKeyValue(ByteString key, TokenReader r) throws IOException, TokenReader.TokenException {
            FilterParser.skipValue(r);
        }
    }

    /**
     * Matches when any domain in its set also appears in ctx.domains.
     */
    public static class HostSetMatcher implements RequestMatcher {
        public final HashSet<ByteString> domains;

        public HostSetMatcher(HashSet<ByteString> domains) {
            this.domains = domains;
        }

        @Override
        public boolean matches(RequestContext ctx) {
            return FilterParser.intersects(this.domains, ctx.domains);
        }
    }

    /**
     * domainMap maps a request domain to the domain set it applies to; wildcardSet serves requests
     * whose domains include "*".
     */
    public static class DomainSetMatcher implements RequestMatcher {
        public final HashMap<ByteString, HashSet<ByteString>> domainMap;
        public final HashSet<ByteString> wildcardSet;

        public DomainSetMatcher(HashMap<ByteString, HashSet<ByteString>> domainMap, HashSet<ByteString> wildcardSet) {
            this.domainMap = domainMap;
            this.wildcardSet = wildcardSet;
        }

        @Override
        public boolean matches(RequestContext ctx) {
            HashSet<ByteString> domains = ctx.domains;
            HashSet<ByteString> originDomains = ctx.documentDomains;
            HashSet<ByteString> thirdPartyDomains = ctx.thirdPartyOrigins;
            // For glob requests, sets made only of "~" or "*" entries are ignored, so only sets
            // that name a concrete domain can match.
            boolean requestExcluded = ctx.glob;
            Iterator<ByteString> iter1 = domains.iterator();
            while (iter1.hasNext()) {
                HashSet<ByteString> excludedDomains = domainMap.get(iter1.next());
                if (excludedDomains != null) {
                    if (!requestExcluded || !FilterParser.allWildcards(excludedDomains)) {
                        if (FilterParser.anyDomainMatches(excludedDomains, originDomains, thirdPartyDomains)) {
                            return true;
                        }
                    }
                }
            }
            // Consulted only when no per-domain set matched, and its result is returned directly.
            if (wildcardSet != null && domains.contains(FilterParser.wildcard)) {
                if (!requestExcluded || !FilterParser.allWildcards(wildcardSet)) {
                    return FilterParser.anyDomainMatches(wildcardSet, originDomains, thirdPartyDomains);
                }
            }
            return false;
        }
    }

    /**
     * Matches either when its plain domain set meets ctx.excludedDomains, or when a request domain
     * has conditions that match ctx.origin.
     */
    public static class ExceptionMatcher implements RequestMatcher {
        public final HashSet<ByteString> domains;
        public final HashMap<ByteString, SimpleCondition[]> rulesByDomain;

        public ExceptionMatcher(HashSet<ByteString> domains, HashMap<ByteString, SimpleCondition[]> rulesByDomain) {
            this.domains = domains;
            this.rulesByDomain = rulesByDomain;
        }

        @Override
        public boolean matches(RequestContext ctx) {
            if (this.domains != null && FilterParser.intersects(this.domains, ctx.excludedDomains)) {
                return true;
            }
            if (this.rulesByDomain != null) {
                Iterator<ByteString> iter = ctx.domains.iterator();
                while (iter.hasNext()) {
                    SimpleCondition[] matchedConditions = this.rulesByDomain.get(iter.next());
                    if (matchedConditions != null && FilterParser.matchesAnyCondition(ctx.origin, matchedConditions)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Keeps at most 10 compiled patterns. LruCache calls create on a miss, which compiles the
     * key's text, so a malformed pattern throws PatternSyntaxException from Pattern.compile.
     * matches() requires the whole candidate to fit the pattern, not just a part of it.
     */
    public static final StringMatcher regexMatcher = new StringMatcher() {
        final LruCache<ByteString, Pattern> cache = new LruCache<ByteString, Pattern>(10) {
            @Override
            protected Pattern create(ByteString key) {
                return Pattern.compile(key.toString());
            }
        };

        @Override
        public boolean matches(ByteString condition, ByteString candidate) {
            return this.cache.get(condition).matcher(candidate.toString()).matches();
        }
    };
    public static final StringMatcher suffixMatcher = new StringMatcher() {
        @Override
        public boolean matches(ByteString condition, ByteString candidate) {
            // Compares the candidate's last suffix.length bytes with the key.
            byte[] suffix = condition.data;
            return candidate.regionMatches(candidate.data.length - suffix.length, suffix, 0, suffix.length);
        }
    };
    /**
     * Substring search. For example, needle "ad" in "bad" finds 'a' at position 1; the position
     * moves to 2 and the remaining "d" is compared there, which succeeds.
     */
    public static final StringMatcher containsMatcher = new StringMatcher() {
        @Override
        public boolean matches(ByteString condition, ByteString candidate) {
            byte[] needle = condition.data;
            if (needle.length == 0) {
                return true;
            }
            if (needle.length > candidate.data.length) {
                return false;
            }
            byte first = needle[0];
            int pos = 0;
            while (true) {
                // Find the next occurrence of the needle's first byte
                while (pos < candidate.data.length && candidate.data[pos] != first) {
                    pos++;
                }
                if (pos == candidate.data.length) {
                    return false;
                }
                // If the needle cannot fit from this start, it cannot fit from any later start
                // either, so the search stops.
                if (needle.length + pos > candidate.data.length) {
                    return false;
                }
                // The position now sits just past the matched first byte; if the rest fails to
                // match, the scan resumes from here.
                pos++;
                if (candidate.rangeEquals(pos, needle, 1, needle.length - 1)) {
                    return true;
                }
            }
        }
    };
    public static final StringMatcher equalsMatcher = new StringMatcher() {
        @Override
        public boolean matches(ByteString condition, ByteString candidate) {
            return candidate.equals(condition);
        }
    };
    /**
     * Glob match of the key over the full byte range of both the candidate and the pattern.
     */
    public static final StringMatcher regionMatcher = new StringMatcher() {
        @Override
        public boolean matches(ByteString condition, ByteString candidate) {
            return GlobMatcher.matchPattern(candidate, 0, candidate.data.length, condition, 0, condition.data.length);
        }
    };
    public static final StringMatcher prefixMatcher = new StringMatcher() {
        @Override
        public boolean matches(ByteString condition, ByteString candidate) {
            byte[] prefix = condition.data;
            return candidate.regionMatches(0, prefix, 0, prefix.length);
        }
    };

    public static final SkipReader skipper = new SkipReader();
    /**
     * Each thread gets its own RequestContext, created on its first get and reused afterwards, so
     * contexts are not shared between threads.
     */
    public final ThreadLocal<RequestContext> contextHolder = new ThreadLocal<RequestContext>() {
        @Override
        protected RequestContext initialValue() {
            return new RequestContext();
        }
    };
    /**
     * Catch-all key: extractTokens always adds it, addWildcard adds it to sets made only of
     * negations, and several matchers test for its presence.
     */
    public static final ByteString wildcard = new ByteString("*");
    public static final ByteString firstFiltersMarker = new ByteString("/FIRST_FILTERS/");
    public static final ByteString thirdFiltersMarker = new ByteString("/THIRD_FILTERS/");
    public static final ByteString firstPartyMarker = new ByteString("/FIRST/");
    public static final ByteString thirdPartyMarker = new ByteString("/THIRD/");
    public static final ByteString typeFiltersMarker = new ByteString("/TYPE_FILTERS/");
    public static final ByteString domainFiltersMarker = new ByteString("/DOMAIN_FILTERS/");
    public static final ByteString domainDirectMarker = new ByteString("/DOMAIN_DIRECT/");
    public static final ByteString hostOnlyMarker = new ByteString("HOST_ONLY");

    // Bit sets over the 256 byte values: ASCII letters and digits
    public static final int[] alphaNumMask = {0, 67043360, 134217726, 134217726, 0, 0, 0, 0};
    // ASCII letters, digits, '-' and '_'
    public static final int[] wordCharMask = {0, 67051552, -2013265922, 134217726, 0, 0, 0, 0};

    /**
     * label is compared with the dotted list names read in the default section; EXCEPTIONS sends a
     * list to exceptionRules and GLOB switches rule parsing to glob mode.
     */
    public enum ListType {
        GENERICBLOCK("GENERICBLOCK", EnumSet.of(ListFlag.EXCEPTIONS)),
        BLACK_PLAIN("BLACK.PLAIN", EnumSet.noneOf(ListFlag.class)),
        BLACK_GLOB("BLACK.GLOB", EnumSet.of(ListFlag.GLOB)),
        WHITE_PLAIN("WHITE.PLAIN", EnumSet.noneOf(ListFlag.class)),
        WHITE_GLOB("WHITE.GLOB", EnumSet.of(ListFlag.GLOB));

        public final EnumSet<ListFlag> flags;
        public final String label;

        ListType(String label, EnumSet<ListFlag> listFlags) {
            this.label = label;
            this.flags = listFlags;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    public enum ListFlag {
        EXCEPTIONS,
        GLOB,
    }

    public static final ByteString directMarker = new ByteString("/DIRECT/");
    public static final ByteString hostPathMarker = new ByteString("HOST_PATH");
    /**
     * One matcher per list type; a later list with the same label replaces the earlier matcher.
     */
    public final HashMap<ListType, RequestMatcher> listMatchers;
    /**
     * Stays null when the stream has no exceptions list, or when that list yields no domains and
     * no rules.
     */
    public ExceptionMatcher exceptionRules;

    public FilterParser() {
        this.listMatchers = new HashMap<>();

        MainThread.shutdown();
        // With null data no list is parsed, and listMatchers stays empty.
        byte[] compressed = ((AdblockListResource.AdblockListData) ((AdblockListResource) AdblockListResource.TYPE.create()).get()).data;
        if (compressed != null) {
            InputStream in = null;
            try {
                in = new GZIPInputStream(new ByteArrayInputStream(compressed));
                parseStream(in);
            } catch (IOException | TokenReader.TokenException e) {
                // A malformed list keeps whatever was parsed before the error
            } finally {
                // Errors on close are ignored, because the parse result is already stored in the
                // fields.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Maps a numeric match kind to a shared StringMatcher: 0 glob, 1 equality, 2 prefix, 3 suffix,
     * 4 substring, 5 regex; any other code gives null.
     */
    public static StringMatcher matcherFor(int type) {
        switch (type) {
            case 0:
                return regionMatcher;
            case 1:
                return equalsMatcher;
            case 2:
                return prefixMatcher;
            case 3:
                return suffixMatcher;
            case 4:
                return containsMatcher;
            case 5:
                return regexMatcher;
            default:
                return null;
        }
    }

    /**
     * Codes 0 to 2 map to DEFAULT, FIRST and THIRD; any other code gives null.
     */
    public static OptionCondition.PartyType partyFor(int partyType) {
        switch (partyType) {
            case 0:
                return OptionCondition.PartyType.DEFAULT;
            case 1:
                return OptionCondition.PartyType.FIRST;
            case 2:
                return OptionCondition.PartyType.THIRD;
            default:
                return null;
        }
    }

    /**
     * The stream is a series of "[name]" sections, and only the section named default is read. Its
     * entries have the form dotted.name = value and continue until the next '[' or the end of
     * input.
     */
    public final void parseStream(InputStream in) throws IOException, TokenReader.TokenException {
        TokenReader reader = new TokenReader(in);

        while (!reader.isEof()) {
            reader.expectSeparator('[');
            ByteString sectionName = reader.expectIdentifier();
            reader.expectSeparator(']');
            if (sectionName.toString().equals("default")) {
                while (!reader.isEof() && !reader.isSeparator('[')) {
                    // Dotted names are rebuilt from separate identifier tokens; for example,
                    // BLACK, '.' and GLOB give "BLACK.GLOB".
                    StringBuilder listName = new StringBuilder(reader.expectIdentifier().toString());
                    while (reader.isSeparator('.')) {
                        reader.advance();
                        listName.append('.');
                        listName.append(reader.expectIdentifier().toString());
                    }
                    String nameStr = listName.toString();
                    ListType[] arrListType = ListType.values();
                    int count = arrListType.length;
                    int index = 0;
                    ListType listType = null;
                    while (index < count) {
                        ListType currentType = arrListType[index];
                        if (currentType.label.equals(nameStr)) {
                            listType = currentType;
                            break;
                        }
                        ++index;
                    }
                    reader.expectSeparator('=');

                    // Values of unrecognised list names are skipped as a whole so that the next
                    // name starts on the right token.
                    if (listType == null) {
                        FilterParser.skipValue(reader);
                    } else {
                        if (listType.flags.contains(ListFlag.EXCEPTIONS)) {
                            HashSet<ByteString> exceptionDomains = new HashSet<>();
                            HashMap<ByteString, SimpleCondition[]> exceptionTypes = new HashMap<>();

                            JsonValueWriter exceptionReader = new JsonValueWriter(this, exceptionDomains, exceptionTypes);
                            reader.expectSeparator('(');
                            reader.expectSeparator('[');
                            FilterParser.readArray(reader, exceptionReader);

                            // An empty container becomes null, which lets ExceptionMatcher's null
                            // checks skip that branch.
                            exceptionRules = exceptionDomains.isEmpty() && exceptionTypes.isEmpty() ? null : new ExceptionMatcher(
                                    exceptionDomains.isEmpty() ? null : exceptionDomains,
                                    exceptionTypes.isEmpty() ? null : exceptionTypes);
                        } else {
                            boolean isGlob = listType.flags.contains(ListFlag.GLOB);
                            final RuleMatcher ruleMatcher = new RuleMatcher();

                            HashMap<ByteString, SimpleCondition[]> typeRules = new HashMap<>();

                            HashMap<ByteString, HashMap<ByteString, SimpleCondition[]>> nestedRules = new HashMap<>();

                            TypeParser adIndex = new TypeParser(isGlob);

                            JsonFieldAdapter listParser = new JsonFieldAdapter(this, isGlob, ruleMatcher, typeRules, adIndex, nestedRules);

                            reader.expectSeparator('(');
                            reader.expectSeparator('[');
                            FilterParser.readArray(reader, listParser);

                            if (!typeRules.isEmpty() || !nestedRules.isEmpty()) {
                                // The map passed as nestedRules is the same object that remove
                                // then changes, so the "*" entry ends up only in exceptRules.
                                ruleMatcher.typeMatcher = new DomainMatcher(typeRules, nestedRules, nestedRules.remove(wildcard));
                            }

                            listMatchers.put(listType, ruleMatcher);
                        }
                    }
                }
            }
            // Skip the body of a section that is not parsed
            while (!reader.isEof()) {
                // A '[' that directly follows '(' opens a nested value and is consumed here, so
                // only a bare '[' ends the skip as the start of the next section header.
                if (!reader.isSeparator('(')) {
                    if (reader.isSeparator('[')) break;
                    reader.advance();
                    continue;
                }
                reader.advance();

                if (reader.isSeparator('[')) {
                    reader.advance();
                }
            }
        }
    }

    /**
     * Reads "({ rule, rule, ... })" into a list; a key with no rules is left out of ruleMap
     * instead of being mapped to an empty array.
     */
    public static <T extends Condition2> void readRuleList(HashMap<ByteString, T[]> ruleMap, ByteString key, TokenReader r, RuleFactory<T> factory) throws IOException, TokenReader.TokenException {
        ArrayList<T> list = new ArrayList<>();

        RuleListReader ruleListReader = new RuleListReader(factory, list);

        r.expectSeparator('(');
        r.expectSeparator('{');
        FilterParser.readObject(r, ruleListReader);

        if (!list.isEmpty()) {
            ruleMap.put(key, list.toArray(factory.newArray(list.size())));
        }
    }

    /**
     * Reads "([ \"key\": ... ])" into an inner map that ParserCallback fills; the inner map is
     * stored only when it is not empty.
     */
    public static <T extends Condition2> void readNestedRuleList(HashMap<ByteString, HashMap<ByteString, T[]>> ruleMap, ByteString key, TokenReader r, RuleFactory<T> factory) throws IOException, TokenReader.TokenException {
        HashMap<ByteString, T[]> map = new HashMap<>();

        ParserCallback ruleMapReader = new ParserCallback(map, factory);

        r.expectSeparator('(');
        r.expectSeparator('[');
        readArray(r, ruleMapReader);

        if (!map.isEmpty()) {
            ruleMap.put(key, map);
        }
    }

    /**
     * Returns null when both maps are empty. Otherwise the "*" nested entry is moved into the
     * matcher's type-keyed exceptRules.
     */
    public static DomainMatcher readRuleSet(TokenReader r, boolean isGlob) throws IOException, TokenReader.TokenException {
        HashMap<ByteString, SimpleCondition[]> plainRules = new HashMap<>();
        HashMap<ByteString, HashMap<ByteString, SimpleCondition[]>> nestedRules = new HashMap<>();
        readRuleMaps(plainRules, nestedRules, r, new TypeParser(isGlob));
        return plainRules.isEmpty() && nestedRules.isEmpty() ? null :
                new DomainMatcher(plainRules, nestedRules, nestedRules.remove(wildcard));
    }

    /**
     * Returns null rather than an empty matcher, so RuleMatcher's null checks can skip it.
     */
    public static HostSetMatcher readHostSet(TokenReader r) throws IOException, TokenReader.TokenException {
        HashSet<ByteString> domains = readDomainSet(r);
        return domains.isEmpty() ? null : new HostSetMatcher(domains);
    }

    /**
     * Each pair has the form "key": ({kind, payload}). Kind 1 is a plain rule list, kind 2 is a
     * nested map keyed by a second domain, and any other kind is skipped.
     */
    public static <T extends Condition2> void readRuleMaps(HashMap<ByteString, T[]> plainRules, HashMap<ByteString, HashMap<ByteString, T[]>> nestedRules, TokenReader r, RuleFactory<T> factory) throws IOException, TokenReader.TokenException {
        KeyValueReader callback = new KeyValueReader() {
            @Override
            public void readKeyValue(ByteString key, TokenReader r) throws IOException, TokenReader.TokenException {
                r.expectSeparator('(');
                r.expectSeparator('{');
                int entryKind = r.expectNumber();
                r.expectSeparator(',');
                switch (entryKind) {
                    case 1:
                        // A plain list stored under "*" is discarded rather than stored.
                        if (wildcard.equals(key)) {
                            FilterParser.skipValue(r);
                            break;
                        }
                        FilterParser.readRuleList(plainRules, key, r, factory);
                        break;
                    case 2:
                        FilterParser.readNestedRuleList(nestedRules, key, r, factory);
                        break;
                    default:
                        FilterParser.skipValue(r);
                }
                FilterParser.endBlock(r);
            }
        };
        r.expectSeparator('(');
        r.expectSeparator('[');
        readArray(r, callback);
    }

    /**
     * Closes a "({ ... })" block and tolerates one trailing comma before the brace.
     */
    public static void endBlock(TokenReader r) throws IOException, TokenReader.TokenException {
        if (r.isSeparator(',')) {
            r.advance();
        }
        r.expectSeparator('}');
        r.expectSeparator(')');
    }

    /**
     * The number 0 stands for null and is consumed; any other number throws. A non-number token
     * returns false and is left unconsumed.
     */
    public static boolean readNull(TokenReader r) throws IOException, TokenReader.TokenException {
        Integer value = r.tokenType == TokenReader.TokenType.NUMBER ? r.numberValue : null;
        if (value != null) {
            if (value != 0) {
                throw new TokenReader.TokenException("Expected 0 as null");
            }
            r.advance();
            return true;
        }
        return false;
    }

    /**
     * Never returns null; an object with no entries yields an empty set.
     */
    public static HashSet<ByteString> readDomainSet(TokenReader r) throws IOException, TokenReader.TokenException {
        HashSet<ByteString> set = new HashSet<>();

        HostSetReader hostSetReader = new HostSetReader(set);
        r.expectSeparator('(');
        r.expectSeparator('{');
        FilterParser.readObject(r, hostSetReader);
        return set;
    }

    /**
     * Skips one value of any shape. Arrays and objects recurse through readArray or readObject
     * with skipper, strings are consumed, and any other token is read with expectNumber.
     */
    public static void skipValue(TokenReader r) throws IOException, TokenReader.TokenException {
        if (r.isSeparator('(')) {
            r.advance();
            if (r.isSeparator('[')) {
                r.advance();
                readArray(r, skipper);
            } else {
                r.expectSeparator('{');
                FilterParser.readObject(r, skipper);
            }
        } else if ((r.tokenType == TokenReader.TokenType.STRING ? r.tokenValue : null) != null) {
            r.advance();
        } else {
            r.expectNumber();
        }
    }

    /**
     * The caller must already have consumed "(" and "{". A trailing comma before '}' is accepted,
     * and the closing "})" is consumed.
     */
    public static void readObject(TokenReader r, ValueReader listener) throws IOException, TokenReader.TokenException {
        boolean first = true;
        while (!r.isSeparator('}')) {
            if (first) {
                first = false;
            } else {
                r.expectSeparator(',');
                if (r.isSeparator('}')) break;
            }
            listener.readValue(r);
        }
        r.advance();
        r.expectSeparator(')');
    }

    /**
     * Despite the name, reads "key": value pairs with string keys. The caller must already have
     * consumed "(" and "["; a trailing comma is accepted, and "])" is consumed.
     */
    public static void readArray(TokenReader r, KeyValueReader listener) throws IOException, TokenReader.TokenException {
        boolean first = true;
        while (!r.isSeparator(']')) {
            if (first) {
                first = false;
            } else {
                r.expectSeparator(',');
                if (r.isSeparator(']')) break;
            }
            ByteString key = r.expectString();
            r.expectSeparator(':');
            listener.readKeyValue(key, r);
        }
        r.advance();
        r.expectSeparator(')');
    }

    /**
     * Trims a host name to one label in front of the suffix returned by the lookup. If the lookup
     * returns "example.com" for "a.b.example.com", lastIndexOf searches back from index 2, finds
     * the dot at 1, and the result is "b.example.com".
     */
    public static String simplifyName(Context context, String hostname) {
        String tld = PublicSuffixList.getRegistrableDomain(context, hostname);
        if (tld != null) {
            // The host name is left as it is unless it is longer than the suffix plus one dot.
            if (tld.length() + 1 < hostname.length()) {
                int dot = hostname.lastIndexOf('.', hostname.length() - tld.length() - 2);
                hostname = hostname.substring(dot + 1);
            }
        }
        return hostname;
    }

    /**
     * For "a.b.c", the set gets "a.b.c", then "b.c" and "c" at each dot. When shouldSplit is false
     * it also gets the prefixes ending at each dot, "a." and "a.b.".
     */
    public static void splitDomains(HashSet<ByteString> domains, ByteString hostname, boolean shouldSplit) {
        domains.clear();
        if (hostname.data.length != 0) {
            // A leading dot is dropped, and a host name that is only "." leaves the set empty.
            if (hostname.data[0] == '.') {
                if (hostname.data.length == 1) {
                    return;
                }
                hostname = hostname.substringFrom(1);
            }
            domains.add(hostname);
            int dotPosition = 0;
            while (true) {
                while (dotPosition < hostname.data.length && hostname.data[dotPosition] != '.') {
                    dotPosition++;
                }
                if (dotPosition == hostname.data.length) {
                    return;
                }
                dotPosition++;
                if (!shouldSplit) {
                    domains.add(hostname.substring(0, dotPosition));
                }
                domains.add(hostname.substringFrom(dotPosition));
            }
        }
    }

    public static void extractTokens(HashSet<ByteString> tokens, ByteString value) {
        tokens.clear();
        tokens.add(wildcard);
        if (value.data.length >= 3) {
            // Lower-case ASCII capitals into a copy, if there are any
            for (int pos = 0; pos < value.data.length; ++pos) {
                byte ch = value.data[pos];
                // A copy is made only at the first capital letter, so a value without capitals is
                // used as it is.
                if (!(ch >= 65 && ch <= 90)) continue;
                byte[] data = new byte[value.data.length];
                int offset = 0;
                do {
                    System.arraycopy(value.data, offset, data, offset, pos - offset);
                    if (pos == value.data.length) {
                        value = new ByteString(data);
                        break;
                    }
                    // Setting bit 5 turns an ASCII capital into its lower-case letter.
                    data[pos] = (byte) (value.data[pos] | 32);
                    offset = ++pos;
                    while (pos < value.data.length) {
                        ch = value.data[pos];
                        if (ch >= 65 && ch <= 90) break;
                        ++pos;
                    }
                } while (true);
                // The lower-casing is finished after the first capital, because the inner loop has
                // already handled every later one.
                break;
            }
            int length = value.data.length;
            // Runs only count after the first separator, hence the negative start
            int start = Integer.MIN_VALUE;
            int candidateStart = Integer.MIN_VALUE;
            for (int pos = 0; pos < length; ++pos) {
                byte ch = value.data[pos];
                // Looks up the byte's bit in the 8-word masks: the top three bits pick the word
                // and the low five bits pick the bit.
                int word = (ch & 0xff) >>> 5;
                int bit = 1 << (ch & 0x1f);
                if ((wordCharMask[word] & bit) != 0) {
                    ++start;
                    if ((alphaNumMask[word] & bit) != 0) {
                        ++candidateStart;
                        continue;
                    }
                    // A '-' or '_' ends a run of letters and digits, which is added when it has at
                    // least 3 bytes, while the longer word run carries on.
                    if (candidateStart >= 3) {
                        tokens.add(value.substring(pos - candidateStart, pos));
                    }
                } else {
                    // Any other byte ends both runs, and each run is added only if it has at least
                    // 3 bytes. Runs are added only when such a byte ends them, never at the end of
                    // the value.
                    if (start >= 3) {
                        tokens.add(value.substring(pos - start, pos));
                        if (candidateStart >= 3) {
                            tokens.add(value.substring(pos - candidateStart, pos));
                        }
                    }
                    start = 0;
                }
                candidateStart = 0;
            }
        }
    }

    /**
     * Applies addWildcard to the domain set of every condition in the map; conditions with null
     * domains are left alone.
     */
    public static <T extends OptionCondition> void addWildcards(HashMap<ByteString, T[]> rules) {
        Iterator<T[]> conditionArray = rules.values().iterator();
        while (conditionArray.hasNext()) {

            for (OptionCondition optionCondition : conditionArray.next()) {
                if (optionCondition.domains != null) {
                    addWildcard(optionCondition.domains);
                }
            }
        }
    }

    public static <T extends OptionCondition> void addWildcardsAll(HashMap<ByteString, T[]> rules, HashMap<ByteString, HashMap<ByteString, T[]>> nested) {
        FilterParser.addWildcards(rules);
        Iterator<HashMap<ByteString, T[]>> iter1 = nested.values().iterator();
        while (iter1.hasNext()) {
            FilterParser.addWildcards(iter1.next());
        }
    }

    /**
     * Returns at the first entry that does not start with '~'. So only a set made entirely of
     * negations, or an empty set, gains "*": for example, {"~a.com"} becomes {"~a.com", "*"}.
     */
    public static void addWildcard(HashSet<ByteString> domains) {
        Iterator<ByteString> iter = domains.iterator();
        while (iter.hasNext()) {
            if (iter.next().data[0] == '~') continue;
            return;
        }
        domains.add(wildcard);
    }

    /**
     * True only for a non-empty set in which every entry starts with '~' or '*'.
     */
    public static boolean allWildcards(HashSet<ByteString> domains) {
        if (domains.isEmpty()) {
            return false;
        }
        Iterator<ByteString> iter = domains.iterator();
        while (iter.hasNext()) {
            byte startChar = iter.next().data[0];
            if (startChar == '~' || startChar == '*') continue;
            return false;
        }
        return true;
    }

    /**
     * Walks the first set and looks each entry up in the second, so the cost grows with the size
     * of the first set.
     */
    public static boolean intersects(HashSet<ByteString> set, HashSet<ByteString> other) {
        for (ByteString item : set) {
            if (other.contains(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesAnyCondition(ByteString val, SimpleCondition[] conditions) {
        for (SimpleCondition aCondition : conditions) {
            if (aCondition.matcher.matches(aCondition.key, val)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In glob mode, a condition counts only if its domain set names at least one concrete domain;
     * null sets and sets made only of "~" or "*" entries are skipped.
     */
    public static <T extends OptionCondition> boolean matchesAnyRule(ByteString requestPath, T[] conditions, HashSet<ByteString> exclusions, HashSet<ByteString> documentDomains, boolean thirdParty, int type, boolean isGlob) {
        for (T condition : conditions) {
            boolean validDomains = !isGlob || (condition.domains != null && !FilterParser.allWildcards(condition.domains));
            if (!validDomains || !condition.matchesRequest(requestPath, exclusions, documentDomains, thirdParty, type))
                continue;
            return true;
        }
        return false;
    }

    /**
     * Takes the first requestOrigins entry (in iterator order) that is in the set; if there is
     * none, the result is false. If no documentDomains entry is in the set, the result is true.
     * Otherwise the origin entry's length is compared with the document entry's length.
     */
    public static boolean anyDomainMatches(HashSet<ByteString> excludedDomains, HashSet<ByteString> requestOrigins, HashSet<ByteString> documentDomains) {
        ByteString excludedDomain = null;
        Iterator<ByteString> iter = requestOrigins.iterator();
        while (iter.hasNext()) {
            ByteString potential = iter.next();
            if (!excludedDomains.contains(potential)) continue;
            excludedDomain = potential;
            break;
        }
        if (excludedDomain == null) {
            return false;
        }
        ByteString requestDomain = null;
        iter = documentDomains.iterator();
        while (iter.hasNext()) {
            ByteString potential = iter.next();
            if (!excludedDomains.contains(potential)) continue;
            requestDomain = potential;
            break;
        }
        if (requestDomain == null) {
            return true;
        }
        // True when the origin entry is at least as long: "b.a.com" (7) against "a.com" (5)
        // passes, while 5 against 7 fails because 5 > 6 is false.
        return excludedDomain.data.length > requestDomain.data.length - 1;
    }

    /**
     * Matchers call this with ctx.domains as excludedDomains, ctx.origin as requestFull,
     * ctx.originDomains as requestOrigins, ctx.types as includedDomains and ctx.url as
     * requestPath. documentDomains and originDomains go on to matchesRequest as its origin and
     * document sets.
     */
    public static <T extends OptionCondition> boolean matchesRules(HashMap<ByteString, T[]> rules, HashMap<ByteString, HashMap<ByteString, T[]>> nestedRules, HashMap<ByteString, T[]> negationRules, ByteString requestPath, ByteString requestFull, HashSet<ByteString> includedDomains, HashSet<ByteString> requestOrigins, HashSet<ByteString> excludedDomains, HashSet<ByteString> documentDomains, HashSet<ByteString> originDomains, boolean firstParty, int requestType, boolean standard) {
        Iterator<ByteString> iter1 = excludedDomains.iterator();
        while (iter1.hasNext()) {
            ByteString domain = iter1.next();
            T[] conditions = rules.get(domain);
            if (conditions != null && matchesAnyRule(requestFull, conditions, documentDomains, originDomains, firstParty, requestType, standard)) {
                return true;
            }
            HashMap<ByteString, T[]> typeRules = nestedRules.get(domain);
            if (typeRules == null) continue;
            Iterator<ByteString> iter2 = requestOrigins.iterator();
            while (iter2.hasNext()) {
                T[] nestedRulesArray = typeRules.get(iter2.next());
                if (nestedRulesArray == null || !matchesAnyRule(requestFull, nestedRulesArray, documentDomains, originDomains, firstParty, requestType, standard))
                    continue;
                return true;
            }
        }
        // The type-keyed negation rules are tried only when the request domains include "*", and
        // they are tested against requestPath rather than requestFull.
        if (negationRules != null && excludedDomains.contains(wildcard)) {
            Iterator<ByteString> iter2 = includedDomains.iterator();
            while (iter2.hasNext()) {
                T[] conditions = negationRules.get(iter2.next());
                if (conditions == null || !FilterParser.matchesAnyRule(requestPath, conditions, documentDomains, originDomains, firstParty, requestType, standard)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }
}
