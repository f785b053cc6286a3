/*
 * Immutable record pairing an id, message text, action and integer code, with equality over all
 * four fields, a matching hash and a space-separated text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ActionMessage {
  //消息编号
  public final String id;
  //消息本身
  public final String message;
  //进行某个操作的动作
  public final String action;
  //该消息对应的操作码
  public final int code;

  /**
   * A null id, message or action throws here before any field is assigned; code is a primitive and
   * needs no check.
   */
  public ActionMessage(String id, String message, int code, String action) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(action, "action");
    this.id = id;
    this.message = message;
    this.code = code;
    this.action = action;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ActionMessage)) {
      return false;
    }
    ActionMessage actionMessage = (ActionMessage) other;
    return Intrinsics.areEqual(id, actionMessage.id)
        && Intrinsics.areEqual(message, actionMessage.message)
        && code == actionMessage.code
        && Intrinsics.areEqual(action, actionMessage.action);
  }

  @Override
  public int hashCode() {
    int result;
    result = (id != null ? id.hashCode() : 0) * 31;
    // Fields are folded in the order id, message, code, action with multiplier 31, so objects
    // equal under equals always hash alike.
    result = (result + (message != null ? message.hashCode() : 0)) * 31 + code;
    result = result * 31 + (action != null ? action.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // For id 7, message hi, code 3 and action open, this yields: 7 "hi" 3 open.
    return id + " \"" + message + "\" " + code + ' ' + action;
  }
}
