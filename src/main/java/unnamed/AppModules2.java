/*
 * Builds four module configurations at class initialization. Each passes one ModuleDefinitions
 * instance to CoroutineBuilders.createModule with the same false, false and 3 arguments, and that
 * instance picks the bindings.
 */
package unnamed;

public final class AppModules2 {

   public static final RequestConfig storageModule = CoroutineBuilders.createModule(
         false, false, ModuleDefinitions.STORAGE, 3);

   public static final RequestConfig profileModule = CoroutineBuilders.createModule(
         false, false, ModuleDefinitions.PROFILE, 3);

   public static final RequestConfig downloadModule = CoroutineBuilders.createModule(
         false, false, ModuleDefinitions.DOWNLOAD, 3);

   public static final RequestConfig syncModule = CoroutineBuilders.createModule(
         false, false, ModuleDefinitions.SYNC, 3);

}
