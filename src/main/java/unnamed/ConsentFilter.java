/*
 * Boolean filter bound to the registry's cache manager. It is enabled by the settings config flag
 * and treats a stored false as an opt-out.
 */
package unnamed;

import android.content.Context;

public class ConsentFilter extends BooleanFilter {

    public ConsentFilter(Context context, Settings2 options) {
        super(ManagerRegistry.getInstance(context, options).cacheManager);
    }

    @Override
    public boolean isEnabled(SettingsEvent settings) {
        return settings.config.enabled;
    }

    @Override
    public boolean isOptedOut(Object value) {
        // Unboxes directly, so the value must be a non-null Boolean.
        return !(Boolean) value;
    }
}
