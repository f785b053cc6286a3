/*
 * Dependency factory that builds a profile request client from the scope it is invoked on. It
 * combines the app-wide network client, the IO dispatcher taken from the scope's ProviderSet, and
 * an OkHttpClient resolved under a string qualifier. The parameter holder is only null-checked.
 * The shared INSTANCE holds no state, so it can be reused.
 */
package unnamed;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AuthorizedHttpFactory extends Lambda implements TwoArgFunction {
   public static final AuthorizedHttpFactory INSTANCE = new AuthorizedHttpFactory();

   public AuthorizedHttpFactory() {
      // Arity 2 matches the receiver and parameter arguments that invoke takes.
      super(2);
   }

   @Override
   public Object invoke(Object receiver, Object params) {
      ObservableFormat scope = (ObservableFormat)receiver;
      ArgsHolder2 args = (ArgsHolder2)params;
      // Both arguments must be non-null. The Kotlin intrinsic throws, naming "$receiver" or "it",
      // when either is null.
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(args, "it");
      // Fails with an exception if the app has no network client, instead of passing null into the
      // new client.
      RequestTypes http = AppContext.getNetworkClient();
      Intrinsics.checkExpressionValueIsNotNull(http, "App.getHttp()");
      // Wraps the app HTTP client with the ProviderSet scope and with the OkHttpClient bound under
      // the "not_authorized_okhttp" qualifier.
      return new ProfileRequestClient(http, ((ProviderSet)scope.get(Reflection.getOrCreateKotlinClass(ProviderSet.class), null, null)).ioDispatcher(), (OkHttpClient)scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), new StringValue("not_authorized_okhttp"), null));
   }
}
