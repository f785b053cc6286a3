/*
 * Wires the app's object graph by hand: each field holds a supplier built from the suppliers it
 * depends on, and most are wrapped by ProviderUtils.provider. The order of the statements matters,
 * because a factory can only be handed suppliers that already exist. Two suppliers, eventBus and
 * sdkProvider, sit in dependency cycles, so each starts as an empty DelegateFactory that earlier
 * factories can capture. Their real suppliers are attached with setDelegate near the end, once
 * everything they depend on has been built.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AppComponent {
    /**
     * The module feeds ContextSupplier, which is the root of every supplier that needs a Context.
     */
    public final LocalTestingConfig module;
    public Supplier3<Context> contextProvider;
    public Supplier3<ConfigFactory> configProvider;
    public Supplier3<StorageFactory> storageProvider;
    public Supplier3<SchedulerFactory> schedulerProvider;
    public Supplier3<SettingsManager2> analyticsProvider;
    public Supplier3<String> packageName;
    public Supplier3<FileService> eventBus;
    public Supplier3<Executor> executor;
    public Supplier3<DataSource> dataProvider;
    public Supplier3<SdkSettings> sdkProvider;
    public Supplier3<CacheFactory> cacheProvider;
    public Supplier3<NetworkFactory> networkProvider;
    public Supplier3<KeyFactory> keyProvider;
    public Supplier3<SignalFactory> signalProvider;
    public Supplier3<ClockSource> clockSource;
    public Supplier3<TimerFactory> timerProvider;
    public Supplier3<ChunkStreamOpener> flagsProvider;
    public Supplier3<SessionFactory> sessionProvider;
    public Supplier3<LogFactory> logProvider;
    public Supplier3<LimitFactory> limitProvider;
    public Supplier3<Executor> backgroundExecutor;
    public Supplier3<ServiceRegistry> uploaderProvider;
    public Supplier3<Reporter> reporter;
    public Supplier3<ResultFactory> resultProvider;

    public AppComponent(LocalTestingConfig module) {
        this.module = module;
        ContextSupplier contextSupplier = new ContextSupplier(module);
        this.contextProvider = contextSupplier;
        Supplier3<ConfigFactory> configSupplier = ProviderUtils.provider(new ConfigFactoryProvider(contextSupplier));
        this.configProvider = configSupplier;
        this.storageProvider = ProviderUtils.provider(new StorageFactoryProvider(this.contextProvider, configSupplier));
        Supplier3<SchedulerFactory> schedulerSupplier = ProviderUtils.provider(SchedulerFactoryProvider.INSTANCE);
        this.schedulerProvider = schedulerSupplier;
        this.analyticsProvider = ProviderUtils.provider(new SettingsManagerProvider(this.contextProvider, schedulerSupplier));
        this.packageName = ProviderUtils.provider(new ContextSupplier2(this.contextProvider));
        // This is a placeholder because of a cycle: the eventBus factory needs registrySupplier,
        // the registry needs sdkProvider, and the sdk factory needs dataProvider, which itself
        // needs eventBus. Its real supplier is attached further down with setDelegate.
        this.eventBus = new DelegateFactory<>();
        // This executor supplier goes to the data, signal, sdk, registry and result factories;
        // eventExecutorSupplier, built below, is a separate supplier that only the sdk factory
        // receives.
        Supplier3<Executor> executorSupplier = ProviderUtils.provider(DefaultInstances.instance);
        this.executor = executorSupplier;
        this.dataProvider = ProviderUtils.provider(new DataSourceProvider(this.storageProvider, this.eventBus, this.schedulerProvider, executorSupplier));
        // This is a second placeholder for a second cycle: cacheProvider needs sdkProvider now,
        // while the sdk factory needs logProvider, which is built from cacheProvider.
        DelegateFactory delegate = new DelegateFactory();
        this.sdkProvider = delegate;
        this.cacheProvider = ProviderUtils.provider(new CacheProviderFactory(this.storageProvider, this.eventBus, delegate, this.schedulerProvider));
        this.networkProvider = ProviderUtils.provider(new NetworkProviderFactory(this.storageProvider));
        this.keyProvider = ProviderUtils.provider(new KeyProviderFactory(this.storageProvider));
        this.signalProvider = ProviderUtils.provider(new SignalProviderFactory(this.storageProvider, this.eventBus, this.dataProvider, this.executor, this.schedulerProvider));
        Supplier3<ClockSource> clockSource = ProviderUtils.provider(ServiceHolder.INSTANCE);
        this.clockSource = clockSource;
        this.timerProvider = ProviderUtils.provider(new CompositeFactory(this.storageProvider, this.eventBus, clockSource));
        Supplier3<ChunkStreamOpener> flagsStreamSupplier = ProviderUtils.provider(new ChunkStreamOpenerProvider(this.eventBus));
        this.flagsProvider = flagsStreamSupplier;
        this.sessionProvider = ProviderUtils.provider(new CombinedProvider(this.dataProvider, this.storageProvider, flagsStreamSupplier));
        this.logProvider = ProviderUtils.provider(new LogProviderFactory(this.dataProvider, this.eventBus, this.cacheProvider, this.networkProvider, this.keyProvider, this.signalProvider, this.timerProvider, this.sessionProvider));
        Supplier3<LimitFactory> limitProvider = ProviderUtils.provider(LimitFactoryProvider.INSTANCE);
        this.limitProvider = limitProvider;
        Supplier3<Executor> eventExecutorSupplier = ProviderUtils.provider(EventExecutorProvider.INSTANCE);
        this.backgroundExecutor = eventExecutorSupplier;
        // This closes the sdk cycle; until here the placeholder has nothing to delegate to.
        DelegateFactory.setDelegate(this.sdkProvider, ProviderUtils.provider(new ServiceFactory5(this.contextProvider, this.dataProvider, this.logProvider, this.eventBus, this.schedulerProvider, limitProvider, this.clockSource, this.executor, eventExecutorSupplier)));
        Supplier3<ServiceRegistry> registrySupplier = ProviderUtils.provider(new ServiceRegistryFactory(this.packageName, this.sdkProvider, this.schedulerProvider, this.contextProvider, this.configProvider, this.executor));
        this.uploaderProvider = registrySupplier;
        // This closes the eventBus cycle, which is the last placeholder filled, so both delegates
        // are set before the constructor returns.
        DelegateFactory.setDelegate(this.eventBus, ProviderUtils.provider(new ContextBoundProvider(this.contextProvider, this.analyticsProvider, registrySupplier)));
        Supplier3<Reporter> reporterSupplier = ProviderUtils.provider(new ContextBoundProvider2(this.contextProvider));
        this.reporter = reporterSupplier;
        this.resultProvider = ProviderUtils.provider(new ResultFactoryProvider(this.storageProvider, this.eventBus, this.sdkProvider, reporterSupplier, this.dataProvider, this.schedulerProvider, this.limitProvider, this.executor));
        ProviderUtils.provider(new StartupInitializer(this.resultProvider, this.contextProvider));
    }
}
