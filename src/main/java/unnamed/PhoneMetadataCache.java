/*
 * The constructor leaves both maps empty. It stores the metadata source along with a fixed
 * classpath resource path.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds {@link Record2} instances keyed by region and by country code.
 */
public final class PhoneMetadataCache {
    public final ConcurrentHashMap<String, Record2> regionMetadata;
    public final ConcurrentHashMap<Integer, Record2> codeMetadata;
    public final MetadataSource source;
    public final String metadataPath;

    public PhoneMetadataCache(MetadataSource source) {
        this.regionMetadata = new ConcurrentHashMap<>();
        this.codeMetadata = new ConcurrentHashMap<>();
        this.metadataPath = "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto";
        this.source = source;
    }
}
