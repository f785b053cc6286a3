package unnamed;

import java.lang.reflect.Proxy;

/**
 * A Retrofit API whose base url the remote config doesn't give (the key reads empty): it is not
 * built, and each of its calls fails with the key's name, so its callers' error handling sees it.
 */
public final class MissingBaseUrlApi {

    public static boolean isMissing(RemoteConfigKeys.Key key) {
        return AppContext.getRemoteConfigProvider().remoteConfig.getString(key.firebaseKey).isEmpty();
    }

    public static <T> T create(Class<T> api, RemoteConfigKeys.Key key) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return api.getSimpleName() + " without " + key.firebaseKey;
                default:
                    throw new IllegalStateException("No base url under " + key.firebaseKey);
            }
        }));
    }
}
