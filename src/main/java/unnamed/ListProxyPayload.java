/*
 * Binary message with eight fields: two string-keyed maps of AggregateRecord at indices 0 and 1,
 * and six nested AggregateRecord fields at 2 to 7. Readers get the maps as read-only views, and
 * mergeFrom folds another payload into this one field by field.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class ListProxyPayload extends BinaryMessage {
  public ListProxyPayload() {
    super(938, 1);
    // Registers indices 0 to 7 with identical default arguments; every getField call below reads
    // one of these indices.
    putWithDefault(0, 0, false, null);
    putWithDefault(1, 0, false, null);
    putWithDefault(2, 0, false, null);
    putWithDefault(3, 0, false, null);
    putWithDefault(4, 0, false, null);
    putWithDefault(5, 0, false, null);
    putWithDefault(6, 0, false, null);
    putWithDefault(7, 0, false, null);
  }
  
  public Map<String, AggregateRecord> getStringMapField0() {
    // Returns null when the field holds no map, otherwise an unmodifiable view, so callers cannot
    // change the stored map through it.
    Map map = (Map)getField(0);
    return map != null ? Collections.unmodifiableMap(map) : null;
  }
  
  public Map<String, AggregateRecord> getStringMapField1() {
    Map map = (Map)getField(1);
    return map != null ? Collections.unmodifiableMap(map) : null;
  }
  
  @Override
  public int getTypeId() {
    return 1623662760;
  }
  
  @Override
  public BinaryMessage mergeFrom(BinaryMessage message) {
    // Throws ClassCastException unless the argument is a ListProxyPayload.
    BinaryMessage other = (ListProxyPayload)message;
    Map map0 = mergeMessageMaps((Map)other.getField(0), (Map)getField(0));
    // A null merge result leaves the current field value in place; only a non-null result is
    // stored.
    if (map0 != null)
      putObject(0, 1, map0); 
    Map map1 = mergeMessageMaps((Map)other.getField(1), (Map)getField(1));
    if (map1 != null)
      putObject(1, 1, map1); 
    // Fields 2 to 7 hold nested messages and are merged with mergeMessages rather than as maps.
    AggregateRecord record2 = (AggregateRecord)mergeMessages((BinaryMessage)other.getField(2), (BinaryMessage)getField(2));
    if (record2 != null)
      putObject(2, 1, record2); 
    AggregateRecord record3 = (AggregateRecord)mergeMessages((BinaryMessage)other.getField(3), (BinaryMessage)getField(3));
    if (record3 != null)
      putObject(3, 1, record3); 
    AggregateRecord record4 = (AggregateRecord)mergeMessages((BinaryMessage)other.getField(4), (BinaryMessage)getField(4));
    if (record4 != null)
      putObject(4, 1, record4); 
    AggregateRecord record5 = (AggregateRecord)mergeMessages((BinaryMessage)other.getField(5), (BinaryMessage)getField(5));
    if (record5 != null)
      putObject(5, 1, record5); 
    AggregateRecord record6 = (AggregateRecord)mergeMessages((BinaryMessage)other.getField(6), (BinaryMessage)getField(6));
    if (record6 != null)
      putObject(6, 1, record6); 
    AggregateRecord record7 = (AggregateRecord)mergeMessages((BinaryMessage)other.getField(7), (BinaryMessage)getField(7));
    if (record7 != null)
      putObject(7, 1, record7); 
    return this;
  }
}
