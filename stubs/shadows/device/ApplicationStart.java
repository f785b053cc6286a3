package device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's start of the application's process (a shadow, registered for every run):
 * as the system does when it binds the application, the content providers that the manifest declares
 * for the application's process are created (in their init order) before the application's onCreate,
 * and their authorities are registered. Robolectric creates the application without them.
 */
@Implements(Instrumentation.class)
public class ApplicationStart extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application application) throws Exception {
        installProviders(application);
        reflector(InstrumentationReflector.class, realObject).callApplicationOnCreate(application);
    }

    private static void installProviders(Application application) throws Exception {
        ProviderInfo[] declared = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        String process = application.getApplicationInfo().processName;
        List<ProviderInfo> providers = new ArrayList<>();
        for (ProviderInfo info : declared == null ? new ProviderInfo[0] : declared) {
            if (info.enabled && (info.processName == null || info.processName.equals(process))) {
                providers.add(info);
            }
        }
        providers.sort(Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
        for (ProviderInfo info : providers) {
            ContentProvider provider = (ContentProvider) application.getClassLoader().loadClass(info.name)
                    .getDeclaredConstructor().newInstance();
            provider.attachInfo(application, info);
            for (String authority : info.authority.split(";")) {
                ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        }
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application application);
    }
}
