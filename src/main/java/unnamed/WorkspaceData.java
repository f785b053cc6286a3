/*
 * Binary message with two numeric fields that are accumulated across updates: mergeFrom adds the
 * earlier message's values into this one.
 */
package unnamed;

public class WorkspaceData extends BinaryMessage {

  public WorkspaceData() {
    super(938, -1);

    // Both fields, 0 and 1, are registered in the constructor with identical arguments.
    putWithDefault(0, 0, true, null);

    putWithDefault(1, 0, true, null);

  }

  @Override
  public int getTypeId() {
    return -895802271;
  }

  @Override
  public BinaryMessage mergeFrom(BinaryMessage previous) {
    // The earlier message must be a WorkspaceData; any other type throws ClassCastException.
    WorkspaceData other = (WorkspaceData) previous;

    Long prevValue0 = (Long) other.getField(0);
    Long currentValue0 = (Long) getField(0);
    Long newValue0 = addLongs(prevValue0, currentValue0);
    // A field is written only when addLongs returns non-null; otherwise its current value is left
    // untouched.
    if (newValue0 != null) {
      putObject(0, 1, newValue0);
    }

    Long prevValue1 = (Long) other.getField(1);
    Long currentValue1 = (Long) getField(1);
    Long newValue1 = addLongs(prevValue1, currentValue1);
    if (newValue1 != null) {
      putObject(1, 1, newValue1);
    }

    // Returns this merged message rather than a new instance.
    return this;
  }
}
