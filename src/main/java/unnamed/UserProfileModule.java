/*
 * Fills a dependency container module with the bindings of the profile and phone sign-in screens.
 * invoke registers each class with the function that builds it. The scope says whether the
 * container keeps one instance (Single) or builds a new one per request (Factory). Most bindings
 * share the Definition class, whose index picks what to build; the rest use their own singleton
 * function objects. Each definition looks up its dependencies through the scope it is handed when
 * it runs.
 */
package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.opera.mini.pro.R;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Container bindings of the user profile screens: the app's profile storage and Hype connector,
 * the screen navigator, the welcome messages, the selected country, the profile view model
 * that the settings' profile item shows, the crop-photo view model and phone sign-in. DefaultCategories loads it.
 */
public final class UserProfileModule extends Lambda implements Function1 {
    /**
     * This object is handed to createModule as the body whose invoke fills in the config. The
     * boolean flags and the 3 are passed through as they stand.
     */
    public static final RequestConfig module = CoroutineBuilders.createModule(false, false, new UserProfileModule(), 3);

    public UserProfileModule() {
        // Arity one: the config being filled is the only argument.
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        RequestConfig config = (RequestConfig) receiver;
        // Throws for a null receiver before any binding is added.
        Intrinsics.checkNotNullParameter(config, "$receiver");
        // Definition indices 0 to 10 are each used exactly once in this method. An index that no
        // case handles would fall into the UserProfileViewModel branch.
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(UserProfileStorage.class), new Definition(0), BindingScope.Single);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(HypeSdkInitializer.class), new Definition(1), BindingScope.Single);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(EnterPhoneNumberNavigator.class), new Definition(2), BindingScope.Single);
        // View models are Factory bindings, so each request builds a new one with its own state.
        // Index 3 has no case of its own in Definition and is served by its default branch.
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(UserProfileViewModel.class), new Definition(3), BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(CropPhotoViewModel.class), new Definition(4), BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(WelcomeMessagesConfig.class), WelcomeMessageCreator.INSTANCE, BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(SelectedCountryRepository.class), DefaultModuleFactory.INSTANCE, BindingScope.Single);
        // Single, so ProfileViewModel2 and anything else that resolves PhoneAuthState share one
        // sign-in state.
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(PhoneAuthState.class), new Definition(5), BindingScope.Single);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(NetworkDependency.class), new Definition(6), BindingScope.Single);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(CountdownTicker.class), CacheTtlFunction.INSTANCE, BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(CountryInfoFactory.class), LocaleFlagsFunction.INSTANCE, BindingScope.Single);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(PhoneVerifier.class), PhoneVerificationFactory.INSTANCE, BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(SelectCountryUseCase.class), DependencyFactory2.INSTANCE, BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(GetCountryAndPhoneNumberForE164UseCase.class), PhoneAuthFactory.INSTANCE, BindingScope.Factory);
        // Index 7 resolves the navigator, verifier, sign-in use case, ticker, country factory,
        // country use cases and network dependency registered here. All of them must stay bound
        // for this view model to be built.
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(EnterPhoneNumberViewModel.class), new Definition(7), BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(ProfileViewModel2.class), new Definition(8), BindingScope.Factory);
        // Single: one repository wraps the UserProfileApi it resolves, a class this module does
        // not register itself.
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(UserProfileRepository.class), new Definition(9), BindingScope.Single);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(SignInUseCase.class), AuthModuleDefinition.INSTANCE, BindingScope.Factory);
        // A Factory binding, so each request gets a new holder. Every holder wraps the one Single
        // SelectedCountryRepository. Case 7 builds its own holder directly rather than resolving
        // this binding.
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(SelectedCountryHolder.class), new Definition(10), BindingScope.Factory);
        ConfigDefaults.add(config, Reflection.getOrCreateKotlinClass(CountrySelectionViewModel.class), ComponentFactory3.INSTANCE, BindingScope.Factory);
        return Unit.INSTANCE;
    }

    /** Builds the binding of its index from the container. */
    public static final class Definition extends Lambda implements TwoArgFunction {
        /**
         * Set once by UserProfileModule.invoke and read on every build. Index 3, or any value
         * without a case, reaches the default branch.
         */
        public final int index;

        public Definition(int index) {
            super(2);
            this.index = index;
        }

        @Override
        public Object invoke(Object receiver, Object params) {
            // The receiver is the container scope; no case reads the params argument.
            ObservableFormat scope = (ObservableFormat) receiver;
            switch (index) {
                // Indices 0 and 1 return objects the app context already holds, so these Single
                // bindings hand out those instances.
                case 0:
                    return AppContext.getUserProfileStorage();
                case 1:
                    return AppContext.getHypeConnector();
                case 2:
                    return FragmentNavigator.INSTANCE;
                // The storage is resolved through the scope, so by binding 0 it is the app
                // context's storage.
                case 4:
                    return new CropPhotoViewModel(new CropPhotoViewModel.OptionsFactory(AppContext.context),
                            (UserProfileStorage) scope.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null));
                case 5:
                    return new PhoneAuthState();
                case 6:
                    return new NetworkDependency();
                case 7:
                    // The default-country use case gets Locale.getDefault() at build time, so a
                    // locale change reaches only view models built afterwards. The storage it
                    // reads is the shared Single one.
                    return new EnterPhoneNumberViewModel(
                            (EnterPhoneNumberNavigator) scope.get(Reflection.getOrCreateKotlinClass(EnterPhoneNumberNavigator.class), null, null),
                            (PhoneVerifier) scope.get(Reflection.getOrCreateKotlinClass(PhoneVerifier.class), null, null),
                            (SignInUseCase) scope.get(Reflection.getOrCreateKotlinClass(SignInUseCase.class), null, null),
                            false,
                            (CountdownTicker) scope.get(Reflection.getOrCreateKotlinClass(CountdownTicker.class), null, null),
                            new GetDefaultCountryUseCase((UserProfileStorage) scope.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null),
                                    Locale.getDefault(), (CountryInfoFactory) scope.get(Reflection.getOrCreateKotlinClass(CountryInfoFactory.class), null, null)),
                            (SelectCountryUseCase) scope.get(Reflection.getOrCreateKotlinClass(SelectCountryUseCase.class), null, null),
                            new SelectedCountryHolder((SelectedCountryRepository) scope.get(Reflection.getOrCreateKotlinClass(SelectedCountryRepository.class), null, null)),
                            (NetworkDependency) scope.get(Reflection.getOrCreateKotlinClass(NetworkDependency.class), null, null),
                            (GetCountryAndPhoneNumberForE164UseCase) scope.get(Reflection.getOrCreateKotlinClass(GetCountryAndPhoneNumberForE164UseCase.class), null, null));
                case 8:
                    // Shares the navigator, verifier and sign-in use case with index 7, and also
                    // takes the shared storage and the Single PhoneAuthState.
                    return new ProfileViewModel2(
                            (EnterPhoneNumberNavigator) scope.get(Reflection.getOrCreateKotlinClass(EnterPhoneNumberNavigator.class), null, null),
                            (PhoneVerifier) scope.get(Reflection.getOrCreateKotlinClass(PhoneVerifier.class), null, null),
                            (SignInUseCase) scope.get(Reflection.getOrCreateKotlinClass(SignInUseCase.class), null, null),
                            (UserProfileStorage) scope.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null),
                            (PhoneAuthState) scope.get(Reflection.getOrCreateKotlinClass(PhoneAuthState.class), null, null));
                case 9:
                    return new UserProfileRepository((UserProfileApi) scope.get(Reflection.getOrCreateKotlinClass(UserProfileApi.class), null, null));
                case 10:
                    return new SelectedCountryHolder((SelectedCountryRepository) scope.get(Reflection.getOrCreateKotlinClass(SelectedCountryRepository.class), null, null));
                default:
                    // Serves index 3. The formatter is new for each view model but wraps the phone
                    // library's shared instance. The header text is read from resources each time
                    // the view model is built.
                    return new UserProfileViewModel(
                            (UserProfileStorage) scope.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null),
                            new PhoneNumberFormatter(PhoneNumberUtil.getInstance()),
                            (EnterPhoneNumberNavigator) scope.get(Reflection.getOrCreateKotlinClass(EnterPhoneNumberNavigator.class), null, null),
                            AppContext.context.getString(R.string.opera_mini_profile_header));
            }
        }
    }
}
