package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Simple utility for setting Field and Constructor accessible.
 */
public final class AccessibleObjectEnabler extends AccessibleSetter {
    /**
     * Turns off Java language access checks for this field, method or constructor.
     */
    @Override
    public void makeAccessible(AccessibleObject o) {
        o.setAccessible(true);
    }
}
