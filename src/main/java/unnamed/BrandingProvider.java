package unnamed;

import android.content.Context;

/**
 * The build's branding: the name of the preinstall branding the loader found, or "" when the app
 * was not preinstalled with one.
 */
public final class BrandingProvider {
    private BrandingProvider() {
    }

    public static String getBranding(Context context) {
        PreinstallBrandingLoader.Branding branding = PreinstallBrandingLoader.brandingLoader.get();
        return branding == null || branding.brandingName == null ? "" : branding.brandingName;
    }
}
