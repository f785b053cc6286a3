package unnamed;

import java.util.List;

/**
 * A dependency container being set up (see Checks.startKoin). All containers log errors only. The
 * constructor's argument is not used.
 */
public final class KoinApp {
    public static final KoinLogger logger = new KoinLogger(LogLevel.ERROR);
    public final KoinCore koin = new KoinCore();

    public KoinApp(Object unused) {
    }

    /** Saves each module's definitions in the root scope, in the order of the list. */
    public void load(List<RequestConfig> modules) {
        for (RequestConfig module : modules) {
            for (BeanDefinition<?> definition : module.listeners) {
                koin.rootScope.beanRegistry.save(definition);
            }
        }
    }
}
