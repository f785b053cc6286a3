/*
 * Builds five module configurations once in the static initializer and returns them from
 * collectItems as a new list. Each module comes from CoroutineBuilders.createModule with the same
 * two false flags and the count 3, and differs only in the ModuleSetup constant passed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AppModules extends DefinitionReporter {
  public static final AppModules INSTANCE = new AppModules();
  public static final RequestConfig repositoryModule;
  public static final RequestConfig themeSettingsModule;
  public static final RequestConfig authModule;
  public static final RequestConfig networkModule;
  public static final RequestConfig accountModule;

  @Override
  public List<RequestConfig> collectItems() {
    // This array fixes the returned order: networkModule first, then repositoryModule, authModule,
    // themeSettingsModule and accountModule last, whatever the field declaration order.
    RequestConfig[] modules = new RequestConfig[]{networkModule, repositoryModule, authModule, themeSettingsModule, accountModule};
    Intrinsics.checkNotNullParameter(modules, "elements");
    // A new ArrayList is built on every call, so a caller can change the returned list without
    // affecting later calls.
    return new ArrayList<>(new ArrayAsCollection(modules, true));
  }

  static {
    repositoryModule = CoroutineBuilders.createModule(false, false, ModuleSetup.REPOSITORY, 3);
    themeSettingsModule = CoroutineBuilders.createModule(false, false, ModuleSetup.AUTH, 3);
    authModule = CoroutineBuilders.createModule(false, false, ModuleSetup.ACCOUNT, 3);
    networkModule = CoroutineBuilders.createModule(false, false, ModuleSetup.NETWORK, 3);
    accountModule = CoroutineBuilders.createModule(false, false, ModuleSetup.THEME, 3);
  }
}
