/*
 * Subclass of BaseSettings that passes its three strings and two flags through unchanged.
 */
package unnamed;

public class ExtendedSettings extends BaseSettings {
    public ExtendedSettings(String str, String str2, String str3, boolean z, boolean z2) {
        super(str, str2, str3, z, z2);
    }
}
