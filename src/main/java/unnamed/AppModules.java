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
    RequestConfig[] modules = new RequestConfig[]{networkModule, repositoryModule, authModule, themeSettingsModule, accountModule};
    Intrinsics.checkNotNullParameter(modules, "elements");
    return new ArrayList<>(new ArrayAsCollection(modules, true));
  }

  static {
    repositoryModule = AsyncTasks.create$default(false, false, ModuleSetup.REPOSITORY, 3);
    themeSettingsModule = AsyncTasks.create$default(false, false, ModuleSetup.AUTH, 3);
    authModule = AsyncTasks.create$default(false, false, ModuleSetup.ACCOUNT, 3);
    networkModule = AsyncTasks.create$default(false, false, ModuleSetup.NETWORK, 3);
    accountModule = AsyncTasks.create$default(false, false, ModuleSetup.THEME, 3);
  }
}
