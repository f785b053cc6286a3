/*
 * Loader settings copied from a Config. Each instance also gets two executors, one for network and
 * one for disk, plus a default memory cache, a decoder factory and a request factory.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadedLoader {

    public interface Factory {
        ThreadedLoader create();
    }

    public static final class Config {

        /**
         * Defaults: four threads, no retries, no request limit and a twenty-second keep-alive.
         */
        public int threadCount = 4;
        public int retryCount = 0;
        public int maxRequests = Integer.MAX_VALUE;
        public int keepAliveSeconds = 20;
    }

    public ThreadedLoader(Config config) {
        threadCount = config.threadCount;
        retryCount = config.retryCount;
        maxRequests = config.maxRequests;
        keepAliveSeconds = config.keepAliveSeconds;
    }

    public final int threadCount, retryCount, maxRequests, keepAliveSeconds;

    public final Executor
            networkExecutor = createExecutor(),
            diskExecutor = createExecutor();

    public final MemoryCache memoryCache = MemoryCache.getDefault();
    public final DecoderFactory decoderFactory = new DefaultDecoderFactory();
    public final RequestFactory requestFactory = new RequestFactory();

    public final Executor createExecutor() {
        // Pool size is the processor count minus one, clamped to 2..4. Eight cores give 4; two
        // cores give 1, which is raised to 2.
        return Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));
    }
}
