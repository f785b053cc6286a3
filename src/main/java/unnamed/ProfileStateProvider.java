/*
 * A supplier that builds a new ProfileState on each get call. The profile and the state store are
 * fetched at once from their suppliers. The settings and config suppliers are not called here;
 * they are wrapped with LazyProviders.lazy and passed on.
 */
package unnamed;

public final class ProfileStateProvider implements Supplier3 {

    public final Supplier3<Profile> profileProvider;
    public final Supplier3<FileService> settingsProvider;
    public final Supplier3<ProfileConfig> configProvider;
    public final Supplier3<StateStore> stateProvider;

    public ProfileStateProvider(Supplier3<Profile> profileProvider, Supplier3<FileService> settingsProvider, Supplier3<ProfileConfig> configProvider, Supplier3<StateStore> stateProvider) {
        this.profileProvider = profileProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object get() {
        return new ProfileState(
                profileProvider.get(),
                LazyProviders.lazy(settingsProvider),
                LazyProviders.lazy(configProvider),
                stateProvider.get());
    }
}
