/*
 * Picks one ApiFactory when the class loads and shares it through the static factory field, which
 * callers use to create embedded players. Reflection looks for a locally linked factory class and
 * uses it if present; otherwise a RemoteApiFactory is used.
 */
package unnamed;

import android.app.Activity;

public abstract class ApiFactory {
  public static final ApiFactory factory;
  
  static {
    ApiFactory apiFactory = null;
    try {
      Class<? extends ApiFactory> clazz = Class.forName("com.google.android.youtube.api.locallylinked.LocallyLinkedFactory").asSubclass(ApiFactory.class);
      // A missing class is the normal fallback, but a class that exists and cannot be instantiated
      // throws IllegalStateException, so class initialization fails with
      // ExceptionInInitializerError.
      try {
        apiFactory = clazz.newInstance();
      } catch (InstantiationException instantiationException) {
        throw new IllegalStateException(instantiationException);
      } catch (IllegalAccessException illegalAccessException) {
        throw new IllegalStateException(illegalAccessException);
      } 
    } catch (ClassNotFoundException classNotFoundException) {
      apiFactory = new RemoteApiFactory();
    } 
    factory = apiFactory;
  }
  
  public abstract EmbeddedPlayerBridgeTarget createPlayer(Activity activity, ConnectionClient connectionClient, boolean flag) throws PlayerServiceHelper.ServiceUnavailableException;
}
