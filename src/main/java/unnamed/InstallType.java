/*
 * Tells a fresh installation apart from an upgrade of an existing one.
 */
package unnamed;

public enum InstallType {
    INSTALL,
    UPGRADE;
}
