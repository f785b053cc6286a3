/*
 * A BinaryMessage holding three long counters. Fields 0 and 1 start at zero and must be present
 * before the message is written; field 2 starts unset. mergeFrom adds another tile's counters into
 * this one, field by field.
 */
package unnamed;

public class HomeTile extends BinaryMessage {
  
  public HomeTile() {
      super(938, -1);
      final Long zero = Long.valueOf(0); 
      putWithDefault(0, -1, false, zero);
      putWithDefault(1, -1, false, zero);
      putWithDefault(2, 0, false, null);
  }

  public void setCount(int fieldNum, long value) {
      switch (fieldNum) {
      case 0:
      case 1:
          // Fields 0 and 1 are stored with the same -1 argument the constructor gives them; any
          // other field number is stored with 1.
          putLong(fieldNum, -1, value);
          break;
      default:
          putLong(fieldNum, 1, value);
      }
  }

  @Override
  public void onBeforeWrite() {
      requireField(0);
      requireField(1);
  }

  @Override
  public int getTypeId() {
      return -1838996203;
  }

  @Override
  public BinaryMessage mergeFrom(BinaryMessage message) {
      HomeTile tile = (HomeTile) message;
      // Each field is added separately, and a null sum leaves this tile's field as it was. The
      // argument must be a HomeTile, otherwise the cast throws ClassCastException.
      Long sum = addLongs((Long) tile.getField(0), (Long) getField(0));
      if (sum != null) {
          putObject(0, -1, sum);
      }
      sum = addLongs((Long) tile.getField(1), (Long) getField(1));
      if (sum != null) {
          putObject(1, -1, sum);
      }
      sum = addLongs((Long) tile.getField(2), (Long) getField(2));
      if (sum != null) {
          putObject(2, 1, sum);
      }
      return this;
  }
}
