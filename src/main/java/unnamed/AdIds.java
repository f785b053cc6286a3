package unnamed;

import java.util.concurrent.Callable;

/**
 * The advertising id that the ads manager puts into its requests; absent without the user's ad
 * consent. Once loaded, the id is kept in adIdCache.
 */
public final class AdIds {
    public static final Cache adIdCache = new Cache();

    public static String getAdId() {
        String id = ClientInfo.getAdvertisingId();
        return id == null ? "" : id;
    }

    /** The in-house ad SDK's ad unit, as the remote config names it. */
    public static String getAdUnitId() {
        return AppContext.getRemoteConfigProvider().remoteConfig.getString("ad_unit_id");
    }

    /** The in-house ad server's base url (remote config). */
    public static String getAdServerUrl() {
        return AppContext.getRemoteConfigProvider().remoteConfig.getString("ad_server_url");
    }

    public static BidOptional<String> loadAdId() {
        return new BidOptional<>(ClientInfo.getAdvertisingId());
    }

    /** Holds the loaded value; callers fetch under its lock. */
    public static final class Cache {
        public BidOptional<String> value;

        /** The kept value, else a source that runs loader on subscribe and keeps its result. */
        public BaseViewHolder2<BidOptional<String>> fetch(Callable<BidOptional<String>> loader) {
            if (value != null) {
                return new ObservableJust<>(value);
            }
            return new EmitterObservable<>(emitter -> {
                BidOptional<String> loaded = loader.call();
                synchronized (this) {
                    value = loaded;
                }
                emitter.onNext(loaded);
                emitter.onComplete();
            });
        }
    }
}
