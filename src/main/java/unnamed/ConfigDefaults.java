/*
 * A one-argument Kotlin function that fills a dependency module. invoke casts the receiver to
 * RequestConfig and appends one BeanDefinition per bound type through add, which copies the
 * module's strictMode and lenient flags onto each definition. DEFAULT_INTERCEPTORS is the module
 * that CoroutineBuilders.createModule builds from an instance of this function when the class is
 * initialized. The AdFactoryRegistry factory pulls the three ad model builders out of the scope it
 * is given.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The module of the free-music screens: the country repository, the use cases and the view
 * models, each built by its factory.
 */
public final class ConfigDefaults extends Lambda implements Function1 {
    public static final RequestConfig DEFAULT_INTERCEPTORS =
            CoroutineBuilders.createModule(false, false, new ConfigDefaults(), 3);

    public ConfigDefaults() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        RequestConfig module = (RequestConfig) receiver;
        // A null receiver fails here with an exception naming $receiver, before anything is added.
        Intrinsics.checkNotNullParameter(module, "$receiver");
        add(module, Reflection.getOrCreateKotlinClass(CountryHolder.class), CountryHolderFactory.INSTANCE, BindingScope.Factory);
        add(module, Reflection.getOrCreateKotlinClass(GetCountriesUseCase.class), GetCountriesUseCaseFactory.INSTANCE, BindingScope.Factory);
        add(module, Reflection.getOrCreateKotlinClass(SelectCountryUseCase2.class), SelectCountryUseCaseFactory.INSTANCE, BindingScope.Factory);
        // Only the two view model definitions are also passed to AsyncTasks.register, which is why
        // add returns the definition.
        AsyncTasks.register(add(module, Reflection.getOrCreateKotlinClass(FreeMusicViewModel.class), FreeMusicViewModelFactory.INSTANCE, BindingScope.Factory));
        AsyncTasks.register(add(module, Reflection.getOrCreateKotlinClass(CountryPickerViewModel.class), ComponentFactory6.INSTANCE, BindingScope.Factory));
        // Among the use cases and view models, the repository is the one binding of kind Single.
        add(module, Reflection.getOrCreateKotlinClass(CountryRepository.class), CountryRepositoryFactory.INSTANCE, BindingScope.Single);
        add(module, Reflection.getOrCreateKotlinClass(GetFreeMusicDataUseCase.class), ViewModelFactory2.INSTANCE, BindingScope.Factory);
        // The lists' ad models, built by the ad networks' model factories (their definitions).
        add(module, Reflection.getOrCreateKotlinClass(AdmobNativeModelBuilder.class), AdLayoutInitializer.INSTANCE, BindingScope.Single);
        add(module, Reflection.getOrCreateKotlinClass(GbAdModelMapper.class), NewsAdLayouts.INSTANCE, BindingScope.Single);
        add(module, Reflection.getOrCreateKotlinClass(AdxAdModelFactory.class), AdxAdLayouts.INSTANCE, BindingScope.Single);
        // The registry gets an Iterable over the Admob, Gb and Adx builders, in that order.
        // Because it is a method reference to iterator, each iteration starts a fresh iterator
        // over the same list.
        add(module, Reflection.getOrCreateKotlinClass(AdFactoryRegistry.class), (TwoArgFunction<Object, Object, AdFactoryRegistry>) (scope, params) -> new AdFactoryRegistry(java.util.Arrays.<LayoutStyleProvider<?>>asList((LayoutStyleProvider<?>) ((ObservableFormat) scope).get(Reflection.getOrCreateKotlinClass(AdmobNativeModelBuilder.class), null, null), (LayoutStyleProvider<?>) ((ObservableFormat) scope).get(Reflection.getOrCreateKotlinClass(GbAdModelMapper.class), null, null), (LayoutStyleProvider<?>) ((ObservableFormat) scope).get(Reflection.getOrCreateKotlinClass(AdxAdModelFactory.class), null, null))::iterator), BindingScope.Single);
        return Unit.INSTANCE;
    }

    /** Binds the type without a qualifier, with the module's strictMode and lenient flags. */
    public static BeanDefinition add(RequestConfig module, KClass<?> type, TwoArgFunction factory, BindingScope kind) {
        BeanDefinition definition = new BeanDefinition(null, null, type);
        definition.definition = factory;
        definition.kind = kind;
        definition.options.strictMode = module.strictMode;
        definition.options.lenient = module.lenient;
        // Definitions are appended, so the module holds them in the order invoke adds them.
        module.listeners.add(definition);
        return definition;
    }
}
