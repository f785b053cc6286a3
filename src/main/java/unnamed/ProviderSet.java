/*
 * Supplies three DiskDispatcher instances, one each for I/O, main and default work.
 */
package unnamed;

public interface ProviderSet {
   DiskDispatcher ioDispatcher();

   DiskDispatcher mainDispatcher();

   DiskDispatcher defaultDispatcher();
}
