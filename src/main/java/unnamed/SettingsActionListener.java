package unnamed;

/**
 * Marker interface with no members of its own. It only adds a type over BaseListener.
 */
public interface SettingsActionListener extends BaseListener {
}
