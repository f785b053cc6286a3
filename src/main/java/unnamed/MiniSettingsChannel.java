/*
 * Channel for the MINI_SETTINGS push type that turns a byte stream into an immutable Settings2.
 * readContent and decode both go through parse. parse reads nine values one after another from the
 * same stream; each read is keyed by a ReadFilters option, checked by a predicate and given a
 * default. The defaults passed to those reads equal the values of the no-argument Settings2 that
 * createDefault returns.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MiniSettingsChannel extends Channel {
    /**
     * Each constant's value equals its declaration position, 0 through 3.
     */
    public enum FilterMode {
        ALL(0),
        USER_AND_SELECTED(1),
        SELECTED_ONLY(2),
        NONE(3);

        public final int value;

        FilterMode(int value) {
            this.value = value;
        }
    }

    public static final PushChannel SETTINGS_TYPE = PushChannel.MINI_SETTINGS;

    /**
     * Casts whatever SETTINGS_TYPE.create returns, so any other result type would throw
     * ClassCastException here.
     */
    public static MiniSettingsChannel getInstance() {
        return (MiniSettingsChannel) SETTINGS_TYPE.create();
    }

    public MiniSettingsChannel() {
        super(SETTINGS_TYPE, FeedCategory.Category.GENERAL, "miniSettings", 0);
    }

    @Override
    public Object createDefault() {
        return new Settings2();
    }

    @Override
    public Object readContent(InputStream in, int length, int version) throws IOException {
        return parse(in);
    }

    @Override
    public Object decode(byte[] body) throws IOException {
        return parse(new ByteArrayInputStream(body));
    }

    /**
     * The reads run in a fixed order against one stream. Several of them reuse the same option
     * key: secondOption four times and thirdOption three times. Apart from predicate and default,
     * their position in this method is what tells those calls apart, so reordering them changes
     * which field each value fills.
     */
    public final Settings2 parse(InputStream in) {
        Settings2 settings;
        int bufferSize = ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.firstOption).key, in, ReadFilters::alwaysTrue, 512);
        int pageSize = ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.secondOption).key, in, (Integer value) -> value >= 2, 24);
        int maxPages = ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.secondOption).key, in, ReadFilters::isPositive, 3);
        int cacheSize = ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.thirdOption).key, in, (Integer value) -> ReadFilters.inRange(1024 * 1024, 1024, value), 20 * 1024);
        // The stored number is in units of 1024 and is checked by inRange against bounds 1024 and
        // 1. The default 100 becomes 102400, the same as the no-argument maxCacheBytes.
        int maxCacheBytes = 1024 * ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.thirdOption).key, in, (Integer value) -> ReadFilters.inRange(1024, 1, value), 100);
        String userAgent = ReadFilters.readIfMatches(((StringSetting) ReadFilters.stringOption).key, in, ReadFilters::alwaysTrue, null);
        int prefetchCount = ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.secondOption).key, in, (Integer value) -> value >= 1, 24);
        int reserved = ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.secondOption).key, in, (Integer value) -> value >= 1, 48);
        int timeoutMillis = ReadFilters.readIfMatchesCopy(((IntSetting) ReadFilters.thirdOption).key, in, ReadFilters::isPositive, 1000);
        // Arguments are positional: prefetchCount fills the prePageSize slot, and reserved
        // (default 48) fills the initialPageSize slot.
        settings = new Settings2(bufferSize, pageSize, maxPages, cacheSize, maxCacheBytes, prefetchCount,
                reserved, userAgent, timeoutMillis);
        return settings;
    }

    public static class Settings2 {
        public final int bufferSize;
        public final int pageSize;
        public final int maxPages;
        public final int cacheSize;
        public final int maxCacheBytes;
        public final int prefetchCount;
        public final String userAgent;
        public final int timeoutMillis;
        public final int pokeIntervalHours;

        public Settings2() {
            this.bufferSize = 512;
            this.pageSize = 24;
            this.maxPages = 3;
            this.cacheSize = 20 * 1024;
            this.maxCacheBytes = 100 * 1024;
            this.prefetchCount = 24;
            this.userAgent = null;
            this.timeoutMillis = 1000;
            this.pokeIntervalHours = 48;
        }

        /**
         * The constructor stores prePageSize as prefetchCount and initialPageSize as
         * pokeIntervalHours, so callers must pass values in exactly this order.
         */
        public Settings2(int bufferSize,
                            int pageSize,
                            int maxPages,
                            int cacheSize,
                            int maxCacheBytes,
                            int prePageSize,
                            int initialPageSize,
                            String userAgent,
                            int timeoutMillis) {
            this.bufferSize = bufferSize;
            this.pageSize = pageSize;
            this.maxPages = maxPages;
            this.cacheSize = cacheSize;
            this.maxCacheBytes = maxCacheBytes;
            this.prefetchCount = prePageSize;
            this.userAgent = userAgent;
            this.timeoutMillis = timeoutMillis;
            this.pokeIntervalHours = initialPageSize;
        }

        /**
         * Flags are bits of bufferSize. For example, 768 is 512 + 256 and reports both isEnabled
         * and isCompressionEnabled. The default 512 leaves both compression and private mode off.
         */
        public final boolean hasFlag(int flag) {
            return (bufferSize & flag) != 0;
        }

        public boolean isCompressionEnabled() {
            return hasFlag(256);
        }

        public boolean isPrivateMode() {
            // Bit 32768 can only be set when bufferSize is at least 32768, so any smaller
            // non-negative size never reports private mode.
            return hasFlag(32768);
        }

        /** The location features' flag; 512 is the bit the defaults set, so they are on by default. */
        public boolean isEnabled() {
            return hasFlag(512);
        }
    }
}
