package unnamed;

/**
 * Marker interface with no members of its own. It only adds a type over Job (a job that is
 * completed from outside).
 */
public interface SettingsActionListener extends Job {
}
