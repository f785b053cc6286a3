package unnamed;

/**
 * Task that schedules the given event again with the next attempt number.
 */

public final class RetryTask implements TaskGuard.Task
{
  public final UploadCoordinator owner;
  public final Event request;
  public final int attempt;

  public RetryTask(UploadCoordinator owner, Event request, int attempt)
  {
    this.owner = owner;
    this.request = request;
    this.attempt = attempt;
  }

  @Override
  public Object call()
  {
    // Each retry raises the attempt by one: attempt 2 schedules attempt 3.
    owner.scheduler.schedule(request, attempt + 1);
    return null;
  }
}
