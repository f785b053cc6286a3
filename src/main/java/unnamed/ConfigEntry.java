/*
 * Immutable holder of a name and an enabled flag, both set once by the constructor.
 */
package unnamed;

public final class ConfigEntry
{

    public final String name;
    public final boolean enabled;

    @Deprecated
    public ConfigEntry(String name, String childIndex, boolean enabled)
    {
        this.name = name;
        this.enabled = enabled;
    }
}
