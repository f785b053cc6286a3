/*
 * Channel that decodes recommended-settings payloads into ConfigImpl values and applies them to
 * the settings manager. readFrom parses payloads, and its n argument gates which trailing fields
 * are read; decode always uses 5. onAfterLoad and onChanged both push the flags into preferences
 * through applyValues, which then lets the proxy react. The default from createDefault has no
 * domain set and zero flags.
 */
package unnamed;


import com.opera.android.loc.Localize;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingsState extends Channel<Object> {

    public static final PushChannel defaultSetting = PushChannel.RECOMMENDED_SETTINGS;

    /**
     * The singleton comes from defaultSetting.create() and is cast, so that channel must create a
     * SettingsState.
     */
    public static SettingsState getInstance() {
        return (SettingsState) defaultSetting.create();
    }

    public SettingsState() {
        super(defaultSetting, FeedCategory.Category.GENERAL, "defaultDiscoverCategories", 5);
    }

    @Override
    public Object createDefault() {
        return new ConfigImpl();
    }

    @Override
    public Object readContent(final InputStream inputStream, final int n3, final int n2) throws IOException {
        return this.readFrom(inputStream, n3);
    }

    @Override
    public void onChanged(final Object o) {
        this.applyValues((ConfigImpl)o);
        // Only this path sets the flag; onAfterLoad applies the same values without it.
        FeatureFlags2.setFlags(524288);
    }

    @Override
    public Object decode(final byte[] buf) throws IOException {
        final ByteArrayInputStream stream = new ByteArrayInputStream(buf);
        final int length = buf.length;
        return this.readFrom(stream, 5);
    }

    @Override
    public void onAfterLoad(final Object o) {
        this.applyValues((ConfigImpl)o);
    }

    /**
     * Reads fields in a fixed order, each higher n adding one at the end. The fields are: a count
     * and that many domain strings; block flags (n>=1); a string (n>=2); optional ratings (n>=3);
     * accept flags (n>=4); and domain rules (n>=5). Levels that are not reached get 0, null or the
     * default social rules; for example, n=2 gives no ratings, accept flags 0 and the six default
     * rules.
     */
    public ConfigImpl readFrom(final InputStream inputStream, final int n) throws IOException {
        List<DomainParser.DomainRule> socialDomainRules;
        // The count is masked to 0..255; for example, a first byte of 0x03 reads three strings.
        final int read = inputStream.read() & 0xFF;
        final int n2 = 0;
        final HashSet<String> set = new HashSet<String>(read);
        for (int i = 0; i < read; ++i) {
            set.add(ByteUtils.readString(inputStream));
        }
        final int read2 = (n >= 1) ? (inputStream.read() & 0xFF) : 0;
        String string;
        if (n >= 2) {
            string = ByteUtils.readString(inputStream);
        }
        else {
            string = null;
        }
        Rating[] array2;
        // Ratings exist only when the marker byte is positive, and then exactly three follow. Each
        // is a varint priority and a short divided by 100, so 250 becomes weight 2.5.
        if (n >= 3 && (inputStream.read() & 0xFF) > 0) {
            final Rating[] array = new Rating[3];
            for (int j = 0; j < 3; ++j) {
                array[j] = new Rating(Localize.PackIndex.readVarInt(new DataInputStream(inputStream)), ByteUtils.readShort(inputStream) / 100.0f);
            }
            array2 = array;
        }
        else {
            array2 = null;
        }
        int acceptFlags;
        if (n >= 4) {
            try {
                // The accept flags are an int (bits up to 31 are read); a stream that ends before
                // them leaves the flags at 0 instead of failing.
                acceptFlags = ByteUtils.readInt(inputStream);
            }
            catch (EOFException ex) {
                acceptFlags = n2;
            }
        }
        else {
            acceptFlags = 0;
        }
        final DomainParser domainParser = new DomainParser();
        // An EOF anywhere in the rule list drops the rules already read and falls back to
        // socialDomainRules.
        if (n >= 5) {
            try {
                final int varInt = Localize.PackIndex.readVarInt(new DataInputStream(inputStream));
                final ArrayList list = new ArrayList(varInt);
                socialDomainRules = list;
                for (int k = 0; k < varInt; ++k) {
                    list.add(domainParser.parse(ByteUtils.readString(inputStream)));
                }
            }
            catch (EOFException ex2) {
                socialDomainRules = socialDomainRules(domainParser);
            }
        }
        else {
            socialDomainRules = socialDomainRules(domainParser);
        }
        return new ConfigImpl(set, read2, string, array2, acceptFlags, socialDomainRules);
    }

    /**
     * Three domains, each parsed first as a wildcard-subdomain pattern and then as the bare
     * domain.
     */
    public static List<DomainParser.DomainRule> socialDomainRules(final DomainParser domainParser) {
        final ArrayList<DomainParser.DomainRule> list = new ArrayList<>(6);
        list.add(domainParser.parse("*.facebook.com"));
        list.add(domainParser.parse("facebook.com"));
        list.add(domainParser.parse("*.youtube.com"));
        list.add(domainParser.parse("youtube.com"));
        list.add(domainParser.parse("*.instagram.com"));
        list.add(domainParser.parse("instagram.com"));
        return list;
    }

    /**
     * Maps flag bits to settings. Block value 8 drives obml_ad_blocking and the accept sign bit
     * drives acceptable_ads. news_notifications is on unless block value 128 is set, and accept
     * value 268435456 sets allow_opera_news_poking to 1, otherwise 0.
     */
    public final void applyValues(final ConfigImpl configImpl) {
        PreferenceStore2.getSettingsManager().setFlagWithAlias("obml_ad_blocking", "default_ad_blocking", configImpl.hasBlockFlag(8));
        PreferenceStore2.getSettingsManager().setFlagWithAlias("acceptable_ads", "default_acceptable_ads", configImpl.hasAcceptFlag(Integer.MIN_VALUE));
        // When the manager reports enabled and the sign bit is clear, acceptable_ads is also
        // forced to false with setBooleanSetting.
        if (PreferenceStore2.getSettingsManager().isEnabled() && !configImpl.hasAcceptFlag(Integer.MIN_VALUE)) {
            PreferenceStore2.getSettingsManager().setBooleanSetting("acceptable_ads", "default_acceptable_ads", false);
        }
        PreferenceStore2.getSettingsManager().setFlagWithAlias("news_notifications", "default_news_notifications", !configImpl.hasBlockFlag(128));
        PreferenceStore2.getSettingsManager().setIntSetting("allow_opera_news_poking", configImpl.hasAcceptFlag(268435456) ? 1 : 0);
        final TurboProxy proxy = BuildInfo.getProxy();
        if (proxy != null) {
            proxy.onSettingsChanged();
        }
    }
    
    public static class Rating
    {
        public final int priority;
        public final float weight;
        
        public Rating(final int priority, final float weight) {
            this.priority = priority;
            this.weight = weight;
        }
    }
    
    public static class ConfigImpl
    {
        public final Set<String> domains;
        public final int blockFlags;
        public final Rating[] ratings;
        public final int acceptFlags;
        public final List<DomainParser.DomainRule> allowedDomains;
        
        public ConfigImpl() {
            this(null, 0, null, null, 0, null);
        }
        
        public ConfigImpl(final Set<String> set, final int blockFlags, final String s, final Rating[] ratings, final int acceptFlags, final List<DomainParser.DomainRule> allowedDomains) {
            // A non-null set is wrapped in a read-only view, not copied, so later changes to the
            // passed set still show through; null stays null.
            this.domains = ((set != null) ? Collections.unmodifiableSet(set) : null);
            this.blockFlags = blockFlags;
            this.ratings = ratings;
            this.acceptFlags = acceptFlags;
            this.allowedDomains = allowedDomains;
        }
        
        /**
         * Whether these settings came from the channel: only the built-in default has no domain
         * set.
         */
        public boolean isEnabled() {
            return this.domains != null;
        }
        
        public boolean isAcceptableAds() {
            // Tests accept value 4, which is a different bit from the sign bit that applyValues
            // uses for acceptable_ads.
            return this.hasAcceptFlag(4);
        }
        
        /** Ad blocking is on (block flag 8, the one default_ad_blocking follows). */
        public boolean isAdFree() {
            return this.hasBlockFlag(8);
        }

        public boolean isPrivacyEnabled() {
            return this.hasAcceptFlag(67108864);
        }
        
        /**
         * True when any bit of n is set in the flags. For example, acceptFlags 6 with n 4 gives
         * true, and n 0 always gives false.
         */
        public boolean hasAcceptFlag(final int n) {
            return (n & this.acceptFlags) != 0x0;
        }
        
        public boolean hasBlockFlag(final int n) {
            return (n & this.blockFlags) != 0x0;
        }
    }
}
