/*
 * Holds a logging level, a version and a required property map, and forces the level to 0 when the
 * firebear.preference system property equals "local". Checking that property also switches logging
 * off through LoggingProperties.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.support.annotation.LoggingProperties;

import java.lang.reflect.Method;
import java.util.Map;

public final class LoggingConfig
{
    public final int resolvedLevel;
    public final int version;
    public final Map<String, Integer> properties;

    public LoggingConfig(int resolvedLevel, int version, Map<String, Integer> properties) {
        this.resolvedLevel = isLocalBuildMode() ? 0 : resolvedLevel;
        this.version = version;
        Preconditions.checkNotNull(properties);
        this.properties = properties;
        isLocalBuildMode();
    }

    /** Reads the firebear.preference system property; the value "local" disables logging. */
    public static boolean isLocalBuildMode() {
        String buildMode = null;
        boolean isLocalBuild = false;
        try {
            // SystemProperties is reached by reflection; any failure along the way leaves
            // buildMode null, so the result is false.
            Class<?> mClassType = Class.forName("android.os.SystemProperties");
            Method mGetMethod = mClassType.getDeclaredMethod("get", String.class);
            Object mAction = mGetMethod.invoke(null, (Object) "firebear.preference");
            // A non-String return value is treated like a missing property.
            if (mAction != null && !String.class.isAssignableFrom(mAction.getClass())) {
                mAction = null;
            }
            buildMode = (String) mAction;

        } catch (final Exception e) {
        }

        isLocalBuild = "local".equals(buildMode);
        if (isLocalBuild) {
            LoggingProperties.DisableLogging();
        }

        return isLocalBuild;
    }
}
