package unnamed;

public final class ConfigEntry
{

    public final String name;
    public final boolean incoming;

    /**
     * The childIndex argument is ignored; only name and incoming are stored.
     */
    @Deprecated
    public ConfigEntry(String name, String childIndex, boolean incoming)
    {
        this.name = name;
        this.incoming = incoming;
    }
}
