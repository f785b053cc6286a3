package unnamed;

/**
 * Marks a fragment that is shown in the task container, above the main fragments: while one is
 * showing, the fragment queue lets only such fragments through.
 */
public interface SettingsFragment3 {
}
