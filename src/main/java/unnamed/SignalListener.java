/*
 * Abstract contract for adding data and event listeners and removing one by string.
 */
package unnamed;

public abstract class SignalListener {

  public abstract void addDataListener(String topic, Message2 response);

  public abstract void addEventListener(String key, ConfigEntry json);

  public abstract void removeListener(String dataPiadString);
}
