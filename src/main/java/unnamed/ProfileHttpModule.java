/*
 * Builds a ProfileRequestClient inside a dependency scope from three inputs: the application's
 * network client, the IO dispatcher of the scope's ProviderSet, and the OkHttpClient registered
 * under the profile_okhttp_client qualifier. INSTANCE is one shared object with no fields.
 */
package unnamed;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
public final class ProfileHttpModule extends Lambda
      implements TwoArgFunction {

   public static final ProfileHttpModule INSTANCE = new ProfileHttpModule();

   public ProfileHttpModule() {
      // Arity 2 matches invoke's scope receiver and its parameter holder.
      super(2);
   }

   @Override
   public Object invoke(Object receiver,
         Object it) {
      ObservableFormat scope = (ObservableFormat) receiver;
      ArgsHolder2 parameters = (ArgsHolder2) it;
      Intrinsics.checkNotNullParameter(scope, "$receiver");
      Intrinsics.checkNotNullParameter(parameters, "it");
      RequestTypes http = AppContext.getNetworkClient();
      // Fails with the "App.getHttp()" message if no network client is returned, before any scope
      // lookup runs.
      Intrinsics.checkNotNullExpressionValue(http, "App.getHttp()");
      // The IO dispatcher comes from the ProviderSet resolved in the same scope.
      DiskDispatcher dispatcher = ((ProviderSet) scope.get(
            Reflection.getOrCreateKotlinClass(ProviderSet.class), null,
            null)).ioDispatcher();
      // Must match the qualifier under which the OkHttpClient for profile requests is registered.
      StringValue qualifier = new StringValue(
            "profile_okhttp_client");
      // A null third argument is passed here, as in the ProviderSet lookup above.
      OkHttpClient client = (OkHttpClient) scope.get(
            Reflection.getOrCreateKotlinClass(OkHttpClient.class),
            qualifier, null);
      return new ProfileRequestClient(http, dispatcher, client);
   }
}
