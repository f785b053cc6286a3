/*
 * Chooses a page compression mode for a URL from pushed host rules. RulesCache is a channel that
 * parses the pushed bytes into a RuleSet: rules that each hold URL patterns, a mode and their
 * position, plus maps from host labels or IP strings to rule positions. getCompressionForUrl
 * splits the host into dot-separated labels, looks up each label, confirms a candidate by matching
 * its patterns against the whole host, and when several labels match, the rule that came earliest
 * in the pushed data decides. A host with no match falls back to the "*" rule or to a built-in
 * default.
 */
package com.opera.android.browser;

import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ByteUtils;
import unnamed.Channel;
import unnamed.FeedCategory;
import unnamed.EventBus;
import unnamed.PreferenceStore2;
import unnamed.PushChannel;
import unnamed.RulesCacheFactory;
import unnamed.UrlMatcher;
import unnamed.UrlUtils;

public class SmartCompressionManager {
    /**
     * Holds the same value getDefaultCompression returns, though that method returns the enum
     * constant directly.
     */
    public static final SettingsManager.CompressionMode DEFAULT_COMPRESSION;
    public static final PushChannel SETTING_TYPE;
    public final RulesCache rulesCache;
    public final UrlMatcher urlMatcher;

    public SmartCompressionManager() {
        this.rulesCache = (RulesCache) Channel.getOrCreate(SmartCompressionManager.SETTING_TYPE, new RulesCacheFactory(this));
        // Compiles every pattern string that parseRules reads.
        this.urlMatcher = new UrlMatcher();
    }

    static {
        DEFAULT_COMPRESSION = SettingsManager.CompressionMode.OBML;
        SETTING_TYPE = PushChannel.SMART_COMPRESSION;
    }

    public static SettingsManager.CompressionMode getDefaultCompression() {
        return SettingsManager.CompressionMode.OBML;
    }

    /**
     * Fetches the rule positions stored under key and returns the first rule, in stored order,
     * with a pattern matching the whole string s; the key only narrows the candidates. Returns
     * null when the key is absent or no candidate pattern matches. Positions are list indexes,
     * which parseRules keeps equal to each rule's index.
     */
    public static Rule findRule(final List<Rule> list, final Map<String, int[]> map, final String key, final String s) {
        final int[] array = map.get(key);
        if (array != null) {
            for (final int index : array) {
                final Rule rule = list.get(index);
                final Iterator<UrlMatcher.Pattern> iterator2 = rule.patterns.iterator();
                while (iterator2.hasNext()) {
                    if (iterator2.next().matches(s)) {
                        return rule;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Called once two labels have matched. Collects those two rules plus a rule for each remaining
     * non-empty label from position n onward, then the lowest index wins; when n equals the
     * length, only the two are compared. Example: for host a.b.c with rules on a (index 4) and b
     * (index 9), this runs with n = 4, adds a rule for c if one matches (say index 2), and returns
     * the mode of index 2.
     */
    public static SettingsManager.CompressionMode resolveRules(final RuleSet set, final Rule rule, final Rule rule2, final String s, final int n) {
        if (n == s.length()) {
            return pickStrictestCompression(Arrays.<Rule>asList(rule, rule2));
        }
        final ArrayList<Rule> list = new ArrayList<Rule>(2);
        list.add(rule);
        list.add(rule2);
        int labelStart = n;
        int index;
        // 46 is the character code of '.'.
        while ((index = s.indexOf(46, labelStart)) >= 0) {
            // Empty labels between adjacent dots are skipped.
            if (labelStart < index) {
                final Rule labelRule = findRule(set.rules, set.domainRules, s.substring(labelStart, index), s);
                if (labelRule != null) {
                    list.add(labelRule);
                }
            }
            labelStart = index + 1;
        }
        final Rule lastRule = findRule(set.rules, set.domainRules, s.substring(labelStart), s);
        if (lastRule != null) {
            list.add(lastRule);
        }
        return pickStrictestCompression(list);
    }

    // The rule listed first (lowest index) wins.
    public static SettingsManager.CompressionMode pickStrictestCompression(final List<Rule> list) {
        // Ties keep the earlier list entry because the comparison is strict, and list.get(0)
        // requires a non-empty list.
        int i = 1;
        Rule rule = list.get(0);
        int minIndex = rule.index;
        SettingsManager.CompressionMode compression = rule.compression;
        while (i < list.size()) {
            final Rule rule2 = list.get(i);
            final int index = rule2.index;
            if (index < minIndex) {
                minIndex = index;
                compression = rule2.compression;
            }
            ++i;
        }
        return compression;
    }

    public SettingsManager.CompressionMode getCompressionForUrl(final String s) {
        // The RuleSet is read once, so the whole lookup uses a single rule set even if the cache
        // is updated meanwhile.
        final RuleSet ruleSet = (RuleSet)this.rulesCache.get();
        final URL parseUrl = AppUtils.parseUrl(s);
        String host;
        if (parseUrl != null) {
            host = parseUrl.getHost();
        }
        else {
            host = null;
        }
        // A URL that fails to parse or has no host gets the default rule's mode.
        if (TextUtils.isEmpty(host)) {
            return ruleSet.defaultRule.compression;
        }
        // An IP-like host is looked up whole in ipRules, without splitting into labels, and falls
        // back to the default rule.
        if (UrlUtils.isIpAddressLike(host)) {
            Rule rule;
            if ((rule = findRule(ruleSet.rules, ruleSet.ipRules, host, host)) == null) {
                rule = ruleSet.defaultRule;
            }
            return rule.compression;
        }
        // Walks the labels left to right and keeps the first matching label's rule in rule2; a
        // second match hands off to resolveRules at the position after that label. Example: in
        // m.news.org with a rule only on news, rule2 holds it, org matches nothing, and the mode
        // of the news rule is returned.
        int i = 0;
        Rule rule2 = null;
        int index;
        while ((index = host.indexOf(46, i)) >= 0) {
            Rule rule3 = rule2;
            if (i < index) {
                final Rule rule4 = findRule(ruleSet.rules, ruleSet.domainRules, host.substring(i, index), host);
                if (rule4 == null) {
                    rule3 = rule2;
                }
                else {
                    if (rule2 != null) {
                        return resolveRules(ruleSet, rule2, rule4, host, index + 1);
                    }
                    rule3 = rule4;
                }
            }
            i = index + 1;
            rule2 = rule3;
        }
        // The label after the last dot, or the whole host when there is no dot, is checked
        // separately: it is compared with an earlier match, decides alone when there is none, and
        // the default rule applies when nothing matched at all.
        final Rule rule5 = findRule(ruleSet.rules, ruleSet.domainRules, host.substring(i), host);
        if (rule5 != null) {
            return (rule2 != null) ? resolveRules(ruleSet, rule2, rule5, host, host.length()) : rule5.compression;
        }
        return (rule2 != null) ? rule2.compression : ruleSet.defaultRule.compression;
    }

    /**
     * One parsed record; index is its position in the pushed data and in RuleSet.rules, and the
     * lower index wins conflicts.
     */
    public static class Rule
    {
        public final int index;
        public final List<UrlMatcher.Pattern> patterns;
        public final SettingsManager.CompressionMode compression;

        public Rule(final int index, final List<UrlMatcher.Pattern> patterns, final SettingsManager.CompressionMode compression) {
            this.index = index;
            this.patterns = patterns;
            this.compression = compression;
        }
    }

    /**
     * Read-only views over the parsed data; domainRules and ipRules map a label or IP string to
     * the indexes of the rules filed under it, in ascending order.
     */
    public static class RuleSet
    {
        public final List<Rule> rules;
        public final Map<String, int[]> domainRules;
        public final Map<String, int[]> ipRules;
        public final Rule defaultRule;

        public RuleSet(final List<Rule> list, final Map<String, int[]> map, final Map<String, int[]> map2, final Rule defaultRule) {
            this.rules = Collections.unmodifiableList(list);
            this.domainRules = Collections.unmodifiableMap(map);
            this.ipRules = Collections.unmodifiableMap(map2);
            this.defaultRule = defaultRule;
        }
    }

    /**
     * Channel that loads the pushed rules. readContent and decode both parse through parseRules,
     * but only decode records the current compression setting for onAfterLoad to write back.
     */
    public class RulesCache extends Channel
    {
        public SettingsManager.CompressionMode compressionSetting;

        public RulesCache() {
            super(SmartCompressionManager.SETTING_TYPE, FeedCategory.Category.GENERAL, "smart_comp", 1);
        }

        @Override
        public Object createDefault() {
            // Before any rules load, the lists and maps are empty, so every URL gets the default
            // rule with OBML.
            return new RuleSet(Collections.<Rule>emptyList(), Collections.<String, int[]>emptyMap(), Collections.<String, int[]>emptyMap(), new Rule(Integer.MAX_VALUE, Collections.<UrlMatcher.Pattern>emptyList(), SmartCompressionManager.getDefaultCompression()));
        }

        @Override
        public Object readContent(final InputStream stream, final int i, final int j) throws IOException {
            return this.parseRules(stream);
        }

        @Override
        public Object decode(final byte[] array) throws IOException {
            // The current setting is captured here and written back in onAfterLoad, which then
            // clears it.
            this.compressionSetting = PreferenceStore2.getSettingsManager().getCompressionMode();
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final int n = array.length;
            return this.parseRules(byteArrayInputStream);
        }

        @Override
        public void onAfterLoad(final Object o) {
            final RuleSet set = (RuleSet) o;
            final SettingsManager settingsManager = PreferenceStore2.getSettingsManager();
            // Listeners get RulesUpdatedEvent before the saved mode is written back to the
            // settings.
            EventBus.post(new RulesUpdatedEvent(null));
            settingsManager.setCompressionMode(this.compressionSetting);
            this.compressionSetting = null;
        }

        /**
         * Appends the rule to the list and records its index under key; a repeated key grows the
         * stored array by one. Example: key news holding [3] plus index 7 becomes [3, 7].
         */
        public final void addRule(final List<Rule> list, final Map<String, int[]> map, final int index, final String key, final Rule element) {
            list.add(element);
            final int[] array = map.put(key, new int[] { index });
            if (array != null) {
                final int[] copy = Arrays.copyOf(array, array.length + 1);
                copy[copy.length - 1] = index;
                map.put(key, copy);
            }
        }

        /**
         * Reads, in order, a record count and then for each record a keyword string, a pattern
         * count, that many pattern strings and a flags value. Each record becomes exactly one list
         * entry at position i, so each rule's index equals its list position, which findRule
         * relies on.
         */
        public RuleSet parseRules(final InputStream inputStream) throws IOException {
            Rule rule = null;
            final int count = ByteUtils.readCount(inputStream);
            final ArrayList<Rule> list = new ArrayList<Rule>(count);
            final HashMap<String, int[]> map = new HashMap<String, int[]>(count);
            final HashMap<String, int[]> map2 = new HashMap<String, int[]>();
            int n;
            for (int i = 0; i < count; i = n) {
                final String keyword = ByteUtils.readString(inputStream);
                final int patternCount = ByteUtils.readPatternCount(inputStream);
                final ArrayList<UrlMatcher.Pattern> patterns = new ArrayList<UrlMatcher.Pattern>(patternCount);
                n = patternCount;
                while (n-- > 0) {
                    patterns.add(SmartCompressionManager.this.urlMatcher.compile(ByteUtils.readString(inputStream)));
                }
                final int val = ByteUtils.readFlags(inputStream);
                SettingsManager.CompressionMode compressionMode;
                // The low two bits of the flags choose the mode: 1 is OBML, 2 is TURBO, and 0 or 3
                // give NO_COMPRESSION. n is reused as scratch and set to i + 1 below, so the loop
                // advances by one.
                if ((n = (val & 0x3)) != 1) {
                    if (n != 2) {
                        compressionMode = SettingsManager.CompressionMode.NO_COMPRESSION;
                    }
                    else {
                        compressionMode = SettingsManager.CompressionMode.TURBO;
                    }
                }
                else {
                    compressionMode = SettingsManager.CompressionMode.OBML;
                }
                final Rule element = new Rule(i, patterns, compressionMode);
                // A keyword of * becomes the default rule, a later * replaces an earlier one, and
                // each one also stays in the list. An empty keyword is filed under domain rules.
                if (keyword.equals("*")) {
                    rule = element;
                    list.add(element);
                }
                else if (!keyword.isEmpty() && UrlUtils.isIpAddressLike(keyword)) {
                    this.addRule(list, map2, i, keyword, element);
                }
                else {
                    this.addRule(list, map, i, keyword, element);
                }
                n = i + 1;
            }
            if (rule != null) {
                return new RuleSet(list, map, map2, rule);
            }
            // Without a "*" record, the default mode is TURBO, not the OBML used by createDefault.
            return new RuleSet(list, map, map2, new Rule(Integer.MAX_VALUE, Collections.<UrlMatcher.Pattern>emptyList(), SettingsManager.CompressionMode.TURBO));
        }
    }

    /**
     * Event with no fields; both constructors build an identical event.
     */
    public static class RulesUpdatedEvent {
        public RulesUpdatedEvent() {}

        public RulesUpdatedEvent(final RulesCacheFactory factory) {}
    }
}
