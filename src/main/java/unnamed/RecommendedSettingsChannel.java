package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The settings the server recommends for this client: a set of flag bits (the meaning of each bit
 * is its reader's) and the news categories to follow. Nothing is recommended until the server has
 * sent the channel.
 */
public class RecommendedSettingsChannel extends Channel<RecommendedSettingsChannel.Settings> {
    public static final PushChannel type = PushChannel.RECOMMENDED_SETTINGS;

    /** Bit of the recommendation to use the compressed (OBML) connection. */
    public static final int FLAG_COMPRESSION = 1;
    /** Bit telling that this client is to show no ads. */
    public static final int FLAG_AD_FREE = 2;

    public static final LazyValue<RecommendedSettingsChannel> instance = new LazyValue<RecommendedSettingsChannel>() {
        @Override
        public RecommendedSettingsChannel create() {
            return (RecommendedSettingsChannel) Channel.getInstance(type, RecommendedSettingsChannel::new);
        }
    };

    /** The settings as flags, for the readers that test flags and features. */
    public interface State {
        boolean hasFlag(int flag);

        boolean hasFeature(int flag);
    }

    /** The settings as the set of defaults the user may accept. */
    public interface DefaultSettings {
        boolean hasAcceptFlag(int flag);
    }

    /** The settings as seen by a connection deciding on compression. */
    public interface Snapshot {
        boolean isCompressionEnabled();
    }

    /** The settings as the switches that hold features back. */
    public interface Limiter {
        boolean isFlagSet(int flag);
    }

    public static class Settings implements State, DefaultSettings, Snapshot, Limiter {
        public final int flags;
        /** The categories to follow; null when the server named none. */
        public final Set<String> categoryIds;

        public Settings(int flags, Set<String> categoryIds) {
            this.flags = flags;
            this.categoryIds = categoryIds;
        }

        @Override
        public boolean hasFlag(int flag) {
            return (flags & flag) == flag;
        }

        public boolean isEnabled(int flag) {
            return hasFlag(flag);
        }

        @Override
        public boolean hasFeature(int flag) {
            return hasFlag(flag);
        }

        @Override
        public boolean hasAcceptFlag(int flag) {
            return hasFlag(flag);
        }

        @Override
        public boolean isFlagSet(int flag) {
            return hasFlag(flag);
        }

        @Override
        public boolean isCompressionEnabled() {
            return isEnabled();
        }

        public boolean isEnabled() {
            return hasFlag(FLAG_COMPRESSION);
        }

        public boolean isAdFree() {
            return hasFlag(FLAG_AD_FREE);
        }
    }

    public RecommendedSettingsChannel() {
        super(type, FeedCategory.Category.SETTINGS, "recommended_settings", 0);
    }

    public static RecommendedSettingsChannel getInstance() {
        return instance.get();
    }

    public static RecommendedSettingsChannel instance() {
        return instance.get();
    }

    /** The current settings, under the names their readers use. */
    public Settings getSettings() {
        return get();
    }

    public Settings getCurrent() {
        return get();
    }

    public Settings getState() {
        return get();
    }

    @Override
    public Settings createDefault() {
        return new Settings(0, null);
    }

    /**
     * The flags (four bytes), then the number of categories (two bytes) and each category id.
     */
    @Override
    public Settings readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        int flags = ByteUtils.readInt(inputStream);
        int count = ByteUtils.readCount(inputStream);
        Set<String> categories = null;
        if (count > 0) {
            categories = new HashSet<>();
            for (int i = 0; i < count; i++) {
                String id = ByteUtils.readString(inputStream);
                if (id != null) {
                    categories.add(id);
                }
            }
            categories = Collections.unmodifiableSet(categories);
        }
        return new Settings(flags, categories);
    }

    @Override
    public Settings decode(byte[] bytes) throws IOException {
        return readContent(new ByteArrayInputStream(bytes), 0, bytes.length);
    }
}
