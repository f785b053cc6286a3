/*
 * A NewsItemContext that also keeps the name it passes to its superclass.
 */
package unnamed;

public class ConfigItem extends NewsItemContext {
    public final String name;

    public ConfigItem(HostConfig hostConfig, int i, String name) {
        super(hostConfig, i, name);
        this.name = name;
    }
}
