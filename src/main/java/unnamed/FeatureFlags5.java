/*
 * A single global on/off flag. It is false until some code sets it.
 */
package unnamed;

public class FeatureFlags5 {
    public static boolean enabled = false;
}
