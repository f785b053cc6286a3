/*
 * Holds a TabList given at construction and declares no methods of its own.
 */
package unnamed;

public class ServiceHolder2 implements PresenterFactory {

   public final TabList provider;

   public ServiceHolder2(TabList provider) {
      this.provider = provider;
   }

}
