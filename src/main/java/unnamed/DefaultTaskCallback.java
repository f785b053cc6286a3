/*
 * A final callback implementation that declares no members of its own.
 */
package unnamed;

public final class DefaultTaskCallback
    implements TaskCallbacks.Callback
  {
  }
