/*
 * Callback that receives a config holder.
 */
package unnamed;

public interface ConfigCallback {

    void accept(ConfigHolder config);
}
