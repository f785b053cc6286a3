/*
 * A Runnable whose run does nothing, for callers that require one.
 */
package unnamed;

public class NoOpRunnable
  implements Runnable
{
  public void run() {}
}
