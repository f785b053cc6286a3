/*
 * Binary message with a single field, index 0, whose merge stores the mergeObjects result only
 * when it is non-null.
 */
package unnamed;

public class ListProxyPayloadSimple extends BinaryMessage {
  public ListProxyPayloadSimple() {
    super(938, -1);
    putWithDefault(0, 0, false, null);
  }
  
  @Override
  public int getTypeId() {
    return 1695340101;
  }
  
  @Override
  public BinaryMessage mergeFrom(BinaryMessage message) {
    String value = mergeObjects(((ListProxyPayloadSimple)message).getField(0), getField(0));
    if (value != null)
      putObject(0, 1, value); 
    return this;
  }
}
