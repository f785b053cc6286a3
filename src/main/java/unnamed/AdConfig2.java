/*
 * Immutable holder for one ad configuration: its name, version, description, placement and space
 * lists, per-provider schedule map and cache settings. Identity rests on name plus version alone,
 * so two configs with the same pair are equal and hash alike whatever their lists and maps hold.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdConfig2 {
    public final String description;
    public final Map<AdProvider2, ScheduleKey> attributes;
    public final CacheSettings config;
    public final String name;
    public final List<AdPlacement> items;
    public final List<SpaceConfig> labels;
    public final long version;

    public AdConfig2(String name, long version, String description, List<AdPlacement> items, List<SpaceConfig> labels, Map<AdProvider2, ScheduleKey> attributes, CacheSettings config) {
        this.name = name;
        this.version = version;
        this.description = description;
        this.items = items;
        this.labels = labels;
        this.attributes = attributes;
        this.config = config;
    }

    public Set<AdSpaceType> getTags() {
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, so no labels yields
        // an explicit empty set; otherwise each label is mapped through ValueExtractor.INSTANCE
        // into its space type.
        return this.labels.isEmpty() ? EnumSet.noneOf(AdSpaceType.class) : EnumSet.copyOf(AppUtils.mapAll(this.labels, ValueExtractor.INSTANCE));
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (!(obj instanceof AdConfig2)) {
            return false;
        }
        AdConfig2 config = (AdConfig2) obj;
        // Description, lists, map and cache settings are not compared, so configs that differ only
        // there count as equal.
        if (this.name.equals(config.name) && this.version == config.version) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        int hashCode = this.name.hashCode();
        // Folds the 64-bit version into 32 bits the way Long.hashCode does, then adds the name
        // hash; for example, version 5 gives (0 ^ 5) = 5 on top of the name hash.
        return hashCode + ((int) ((version >>> 32) ^ version));
    }
}
