/*
 * Resource callback whose attach and dispose do nothing; createAdapter returns the shared
 * AppConfigAdapter for its config from the global adapter cache.
 */
package unnamed;

public class SourceProvider4 implements Resource.ResourceCallback {

   public final Repository provider;
   public final AppConfig key;

   public SourceProvider4(Repository provider, AppConfig key) {
      this.provider = provider;
      this.key = key;
   }

   @Override
   public void attach(Resource resource) {
   }

   @Override
   public void dispose() {
   }

   // Returns the cached adapter for the config, creating it on first use.
   @Override
   public AppConfig createAdapter() {
      AppConfig key = this.key;
      AdapterCache cache = Services.getAdapterCache();
      // Only RemoteAppConfig keys are supported; any other config, including null, throws
      // IllegalArgumentException.
      if (!(key instanceof RemoteAppConfig)) {
         throw new IllegalArgumentException();
      }
      RemoteAppConfig remoteConfig = (RemoteAppConfig) key;
      AppConfigAdapter adapter = cache.adapters.get(remoteConfig);
      if (adapter == null) {
         adapter = new AppConfigAdapter(remoteConfig);
         cache.adapters.put(remoteConfig, adapter);
      }
      return adapter;
   }
}
