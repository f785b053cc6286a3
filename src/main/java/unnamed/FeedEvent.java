package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * The language and region picker data that the locale source hands to its listeners: the locales
 * on offer with their display info, split into primary and secondary languages, the selected
 * locale with where it came from, and the default one.
 */
public class FeedEvent {
    public final Map<KeyValue, LocaleInfo> localeInfo;
    public final Set<KeyValue> primaryLanguages;
    public final Set<KeyValue> secondaryLanguages;
    public final KeyValue locale;
    public final LocaleOriginType originType;
    public final KeyValue defaultLocale;

    public FeedEvent(Map<KeyValue, LocaleInfo> localeInfo, Set<KeyValue> primaryLanguages,
            Set<KeyValue> secondaryLanguages, KeyValue locale, LocaleOriginType originType,
            KeyValue defaultLocale) {
        this.localeInfo = localeInfo;
        this.primaryLanguages = primaryLanguages;
        this.secondaryLanguages = secondaryLanguages;
        this.locale = locale;
        this.originType = originType;
        this.defaultLocale = defaultLocale;
    }

    /**
     * The copy shares the maps and sets of the original.
     */
    public FeedEvent(FeedEvent other) {
        this(other.localeInfo, other.primaryLanguages, other.secondaryLanguages, other.locale,
                other.originType, other.defaultLocale);
    }
}
