/*
 * Creates objects by invoking a stored reflective method on a stored target, passing the requested
 * Class as the only argument.
 */
package unnamed;

import java.lang.reflect.Method;

public class MethodObjectFactory extends ObjectFactory2 {
   public final Method method;
   public final Object target;

   public MethodObjectFactory(Method method, Object target) {
      this.method = method;
      this.target = target;
   }

   @Override
   public <T> T create(Class<T> type) throws Exception {
      // The type is checked by ObjectFactory2.checkInstantiable before the reflective call, and
      // any exception from invoke propagates to the caller.
      ObjectFactory2.checkInstantiable(type);
      // The cast is unchecked, so a result of the wrong type only fails later, where the caller
      // uses it.
      return (T) this.method.invoke(this.target, type);
   }
}
