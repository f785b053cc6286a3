/*
 * Chooses once, when the class loads, which subclass makes reflected members accessible:
 * AccessibleObjectEnabler below Java 9, ModuleAccessibleSetter from 9 on.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleSetter {
    public static final AccessibleSetter INSTANCE = (JavaVersion.MAJOR < 9 ? new AccessibleObjectEnabler() : new ModuleAccessibleSetter());

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
