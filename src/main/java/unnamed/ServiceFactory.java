/*
 * Two-argument function object that builds a CombinedService from a ServiceRepository and a
 * ServiceConfig, each looked up through the receiver by its Kotlin class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ServiceFactory extends Lambda implements Function2 {

  public static final ServiceFactory INSTANCE = new ServiceFactory();

  public ServiceFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o1) {
    ObservableFormat receiver = (ObservableFormat) o;
    ArgsHolder2 parametersHolder = (ArgsHolder2) o1;
    // Both arguments must be non-null, and the casts above already fail if either one has the
    // wrong type.
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(parametersHolder, "");
    return new CombinedService(
        (ServiceRepository) receiver.get(Reflection.getOrCreateKotlinClass(ServiceRepository.class), null, null),
        (ServiceConfig) receiver.get(Reflection.getOrCreateKotlinClass(ServiceConfig.class), null, null));
  }

}
