/*
 * Stateless class whose constructor takes two values and keeps neither.
 */
package unnamed;

public class ToggleSetting {
    public ToggleSetting(boolean disableUnstableBuilds, String value) {
    }
}
