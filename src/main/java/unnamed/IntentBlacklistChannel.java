package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server's list of URL patterns ('*' for any run of characters) that the browser must not
 * hand to other apps as intents. Empty until the server sends one. The content is a pattern count
 * (int) followed by that many strings.
 */
public class IntentBlacklistChannel extends Channel<IntentBlacklistChannel.Blacklist> {
    public static final PushChannel type = PushChannel.ANDROID_INTENT_BLACKLIST;

    public static final LazyValue<IntentBlacklistChannel> INSTANCE = new LazyValue<IntentBlacklistChannel>() {
        @Override
        public IntentBlacklistChannel compute() {
            return (IntentBlacklistChannel) Channel.getInstance(type, IntentBlacklistChannel::new);
        }
    };

    public static class Blacklist {
        public final List<UrlMatcher.Pattern> patterns;

        public Blacklist(List<UrlMatcher.Pattern> patterns) {
            this.patterns = Collections.unmodifiableList(patterns);
        }
    }

    public final UrlMatcher matcher = new UrlMatcher();

    public IntentBlacklistChannel() {
        super(type, FeedCategory.Category.GENERAL, "intentblacklist", 0);
    }

    @Override
    public Blacklist createDefault() {
        return new Blacklist(new ArrayList<>());
    }

    @Override
    public Blacklist readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        int count = ByteUtils.readInt(inputStream);
        if (count < 0) {
            throw new IOException("Negative pattern count");
        }
        List<UrlMatcher.Pattern> patterns = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String pattern = ByteUtils.readString(inputStream);
            // A null or empty entry would match nothing or only the empty URL; it is skipped.
            if (pattern != null && !pattern.isEmpty()) {
                patterns.add(matcher.compile(pattern));
            }
        }
        return new Blacklist(patterns);
    }

    @Override
    public Blacklist decode(byte[] bytes) throws IOException {
        return readContent(new ByteArrayInputStream(bytes), 0, bytes.length);
    }
}
