package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Stand-in for the JSON library's accessor for Java 9 and later, where modules may refuse
 * reflective access: the refusal is reported with the member that could not be opened.
 */
public final class ModuleAccessibleSetter extends AccessibleSetter {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        try {
            accessibleObject.setAccessible(true);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Cannot make " + accessibleObject + " accessible", e);
        }
    }
}
