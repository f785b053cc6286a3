/*
 * Binary message with two fields, a DisplayMode and a Boolean, both set up with null defaults.
 * Merging combines each field through mergeObjects and writes back only non-null results.
 */
package unnamed;

public class NotificationData extends BinaryMessage {

  public NotificationData() {
    super(938, -1);
    putWithDefault(0, 0, false, null);
    putWithDefault(1, 0, false, null);
  }

  @Override
  public int getTypeId() {
    return 770694945;
  }

  @Override
  public BinaryMessage mergeFrom(BinaryMessage other) {
    // other must be a NotificationData, or this cast throws ClassCastException.
    NotificationData typedOther = (NotificationData) other;
    DisplayMode i = BinaryMessage.mergeObjects(typedOther.getField(0), getField(0));
    if (i != null) {
      putObject(0, 1, i);
    }
    Boolean j = BinaryMessage.mergeObjects(typedOther.getField(1), getField(1));
    if (j != null) {
      putObject(1, 1, j);
    }
    return this;
  }
}
