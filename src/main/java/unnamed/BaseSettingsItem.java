/*
 * Subclass of AdViewHolder3 that declares no members of its own.
 */
package unnamed;

public class BaseSettingsItem extends AdViewHolder3 {
}
